/*
 * Holds one player's bingo tickets with a player name and a game id, and converts them to and from
 * a share link, a share message, a URI and a QR bitmap. Each of the nine ticket columns has a pool
 * of free units digits, and every change to the ticket list rebuilds those pools, so addTicket
 * draws only numbers the player does not already hold. The share key joins the latest version
 * value, the hex of each ticket, the name and the game id with "#", then Base64-encodes the
 * result. decodeGame reverses this and hands version V1 parts to parseExtendedContent, which
 * builds the tickets through parseContentArray and then sets the game id.
 */
package com.valneto.sgbingo.Paperless.Player;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.game.GameVersion;
import com.valneto.sgbingo.model.ShareMessages;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

public final class PlayerGame {
   public static final PlayerGame.Companion Companion = new PlayerGame.Companion();
   private static final String BLANK_MARK = "-1";
   private static final String FREE_MARK = "-2";
   /**
    * The host pid of a game that has no host player.
    */
   private static final String SYSTEM_HOST_PID = "system";
   /**
    * Computed once when the class loads and written as the first "#" field of every encoded key.
    */
   private static final String VERSION_PREFIX;
   private boolean flagged;
   private String gameId;
   /**
    * Marked transient, so Java serialization skips it, and it is filled only through setQrBitmap,
    * because createQrBitmap returns its bitmap without storing it.
    */
   private transient Bitmap qrBitmap;
   private String playerName;
   private int selectedIndex;
   private ArrayList<BingoTicket> tickets;
   /**
    * Nine lists, one per ticket column, of units digits not yet used by any ticket; a digit d in
    * column c stands for the number c*10+d.
    */
   private ArrayList<ArrayList<Integer>> numberColumns;

   static {
      VERSION_PREFIX = String.valueOf(GameVersion.Companion.getLatest().getValue());
   }

   /**
    * The list is copied, so later changes to the caller's list do not reach this game; both
    * branches leave the pools freshly built.
    */
   public PlayerGame(String name, List<BingoTicket> tickets) {
      this.gameId = "";
      this.numberColumns = new ArrayList<>();
      this.playerName = name;
      this.tickets = new ArrayList<>(tickets);
      if (tickets.size() > 0) {
         this.updateNumberColumns();
      } else {
         this.initNumberColumns();
      }

   }

   /**
    * The game id of a new player, and the owner id of a game without an owner.
    */
   public static final String defaultGameId() {
      return "";
   }

   public static final String getFreeMarkValue() {
      return FREE_MARK;
   }

   public static final String getBlankMarkValue() {
      return BLANK_MARK;
   }

   public final void setFlagged(boolean flagged) {
      this.flagged = flagged;
   }

   /**
    * Returns null while the name is empty. Example: one ticket with hex H, name "Ann" and game id
    * "1234" give Base64 of "<version>#H#Ann#1234"; with an empty game id the text ends in "#".
    */
   public final String buildEncodedKey() {
      if (this.hasPlayerName()) {
         String ticketsData = "";

         // Ticket hex strings are appended in list order, and the decoder renames tickets T1, T2…
         // from that same order.
         for (Iterator<BingoTicket> iterator = this.tickets.iterator(); iterator.hasNext(); ticketsData = ticketsData + iterator.next().toHex()) {
         }

         String content = VERSION_PREFIX + "#" + ticketsData + "#" + this.playerName + "#" + this.gameId;
         return Companion.encodeBase64(content);
      } else {
         return null;
      }
   }

   public final String getGameId() {
      return this.gameId;
   }

   public final void setGameId(String gameId) {
      this.gameId = gameId;
   }

   public final void setPlayerName(String playerName) {
      this.playerName = playerName;
   }

   public final String getPlayerName() {
      return this.playerName;
   }

   public final Bitmap getQrBitmap() {
      return this.qrBitmap;
   }

   public final boolean hasPlayerName() {
      // True for any name of length one or more, including one made only of spaces.
      return !(this.playerName.length() == 0);
   }

   /**
    * Cells are flattened ticket by ticket in cell order, so the result includes the "0"
    * placeholders, 27 entries per ticket.
    */
   public final List<String> getAllNumbers() {
      List<String> numbers = new ArrayList<>();
      Iterator<BingoTicket> iterator = this.tickets.iterator();

      while (iterator.hasNext()) {
         BingoTicket ticket = iterator.next();
         numbers.addAll(ticket.getNumbers());
      }

      return numbers;
   }

   public final ArrayList<BingoTicket> getTickets() {
      return this.tickets;
   }

   /**
    * Rebuilds the per-column pools and removes the units digits already used by the current tickets.
    */
   public final void updateNumberColumns() {
      // Starting from full pools lets a removed ticket's numbers become available again; without
      // this reset they would stay removed.
      this.initNumberColumns();

      // Each ticket holds 27 cells in three rows of 9. Column c is at c, c+9 and c+18, and "0"
      // marks an empty cell. For example, 47 in column 4 removes 7 from that pool, and 90 in column 8
      // removes 10. Integer.valueOf
      // forces List.remove(Object); a plain int would remove by index. A digit that is already
      // gone is skipped silently, and a non-numeric cell throws NumberFormatException.
      for (int column = 0; column <= 8; column++) {
         for (BingoTicket ticket : this.tickets) {
            String top = ticket.getNumbers().get(column);
            String middle = ticket.getNumbers().get(column + 9);
            String bottom = ticket.getNumbers().get(column + 18);
            if (!"0".equals(top)) {
               int number = Integer.parseInt(top);
               this.numberColumns.get(column).remove(Integer.valueOf(number - column * 10));
            }

            if (!"0".equals(middle)) {
               int number = Integer.parseInt(middle);
               this.numberColumns.get(column).remove(Integer.valueOf(number - column * 10));
            }

            if (!"0".equals(bottom)) {
               int number = Integer.parseInt(bottom);
               this.numberColumns.get(column).remove(Integer.valueOf(number - column * 10));
            }
         }
      }

      // Prints the rebuilt pools to standard output on every rebuild.
      String message = "numbersData: " + this.numberColumns;
      System.out.print(message);
   }

   /**
    * With the list empty the rebuild loop has nothing to remove, so every pool returns to full.
    */
   public final void resetTickets() {
      this.tickets.clear();
      this.updateNumberColumns();
   }

   /**
    * Returns null when there are no tickets; any exception thrown by the removal or the rebuild is
    * caught, and null is returned.
    */
   public final BingoTicket removeLastTicket() {
      try {
         int lastIndex = this.tickets.size() - 1;
         if (lastIndex >= 0) {
            BingoTicket removed = this.tickets.remove(lastIndex);
            this.updateNumberColumns();
            return removed;
         }
      } catch (Exception ignored) {
      }

      return null;
   }

   @SuppressWarnings("unchecked")
   public final void initNumberColumns() {
      // Column 0 has no 0 because it covers 1–9, and column 8 also has 10 so it covers 80–90; for
      // example, digit 5 left in column 3 means 35 is still free.
      ArrayList<Integer>[] columns = new ArrayList[9];
      columns[0] = CollectionsKt.arrayListOf(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9});
      columns[1] = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
      columns[2] = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
      columns[3] = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
      columns[4] = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
      columns[5] = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
      columns[6] = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
      columns[7] = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
      columns[8] = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
      this.numberColumns = CollectionsKt.arrayListOf(columns);
   }

   public final void setSelectedIndex(int selectedIndex) {
      this.selectedIndex = selectedIndex;
   }

   /**
    * With a userId, the link needs a non-empty game id and carries the userId under the game-id
    * key, this game's id under the player-id key and the URL-encoded name; without one, it falls
    * back to the encoded key and is null while the name is empty.
    */
   public final String buildShareUrl(String userId) {
      try {
         if (userId != null) {
            if (this.gameId.length() == 0) {
               return null;
            }

            String encodedName = URLEncoder.encode(this.playerName, "utf-8");
            String query = ShareMessages.Companion.getGameIdParamKey() + "=" + userId + "&"
                  + ShareMessages.Companion.getPlayerIdParamKey() + "=" + this.gameId + "&"
                  + ShareMessages.Companion.getNameParamKey() + "=" + encodedName;
            return ShareMessages.Companion.getLinkPrefix() + query;
         }

         String encodedKey = this.buildEncodedKey();
         if (encodedKey != null) {
            // Base64 output can contain '+', '/' and '=', which must be percent-encoded inside a
            // query value.
            String query = ShareMessages.Companion.getTicketParamKey() + "=" + URLEncoder.encode(encodedKey, "utf-8");
            return ShareMessages.Companion.getLinkPrefix() + query;
         }

         return null;
      } catch (Throwable thrown) {
         // URLEncoder.encode declares a checked exception; sneakyThrow rethrows whatever was
         // caught unchanged, without wrapping it.
         throw sneakyThrow(thrown);
      }
   }

   public final int getSelectedIndex() {
      return this.selectedIndex;
   }

   public final boolean isFlagged() {
      return this.flagged;
   }

   /**
    * Null whenever buildShareUrl gives null; otherwise it is a fixed greeting around the player's
    * name and the link.
    */
   public final String buildShareMessage(String userId) {
      String url = this.buildShareUrl(userId);
      String message;
      if (url != null) {
         StringBuilder builder = new StringBuilder();
         builder = builder.append("Hey ").append(this.playerName).append(",\n\n");
         builder = builder.append("Let's play tambola game with 'tbh - Tambola Bingo Housie'.");
         builder = builder.append(" Here is your game ticket: ").append(url);
         message = builder.toString();
      } else {
         message = null;
      }

      return message;
   }

   public final void setQrBitmap(Bitmap qrBitmap) {
      this.qrBitmap = qrBitmap;
   }

   /**
    * Returns null when there is no link, when encoding fails, or on any other exception, which is
    * printed rather than thrown. Colors are read from the current theme on each call.
    */
   public final Bitmap createQrBitmap(String userId) {
      try {
         String url = this.buildShareUrl(userId);
         String message = "tickets: name: " + this.playerName + " url: " + url;
         System.out.print(message);
         int backgroundColor = ThemeManager.instance.getTheme().getBackgroundColor();
         int foregroundColor = ThemeManager.instance.getTheme().getForegroundColor();
         if (url != null) {
            QRCodeWriter writer = new QRCodeWriter();
            try {
               // The size requested from the writer is 512 by 512, but the loops read the actual
               // width and height from the matrix rather than assuming 512.
               BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, 512, 512);
               int width = bitMatrix.getWidth();
               int height = bitMatrix.getHeight();
               Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

               for (int x = 0; x < width; x++) {
                  for (int y = 0; y < height; y++) {
                     // Set modules take the theme's foreground color and unset ones the background
                     // color; RGB_565 stores no alpha.
                     bitmap.setPixel(x, y, bitMatrix.get(x, y) ? foregroundColor : backgroundColor);
                  }
               }

               return bitmap;
            } catch (WriterException writerException) {
               writerException.printStackTrace();
               return null;
            }
         }

         return null;
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Parses the share link with Uri.parse, or returns null when no link can be built.
    */
   public final Uri buildUri(String userId) {
      String url = this.buildShareUrl(userId);
      return url != null ? Uri.parse(url) : null;
   }

   /**
    * The name counts from the current size, so with two tickets the new one is "T3". It is built
    * from the current pools, and the rebuild afterwards keeps its numbers out of later tickets.
    */
   public final BingoTicket addTicket() {
      String name = "T" + (this.tickets.size() + 1);
      BingoTicket ticket = BingoTicket.factory.createFromColumns(name, this.numberColumns);
      this.tickets.add(ticket);
      this.updateNumberColumns();
      return ticket;
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class Companion {
      private Companion() {
      }

      public final String getSystemHostPID() {
         return PlayerGame.SYSTEM_HOST_PID;
      }

      /**
       * A nameless player without tickets, with a random four-digit game id.
       */
      public final PlayerGame createPlayer() {
         // nextInt's upper bound is exclusive, so the id is a string from "1000" to "9999".
         PlayerGame player = new PlayerGame("", new ArrayList<BingoTicket>());
         player.setGameId(String.valueOf(Random.Default.nextInt(1000, 10000)));
         return player;
      }

      public final String getFreeMark() {
         return PlayerGame.getFreeMarkValue();
      }

      public final String getBlankMark() {
         return PlayerGame.getBlankMarkValue();
      }

      /**
       * Part 0 (the version) is not read here; part 1 is the ticket hex and part 2 the name.
       * Returns null for fewer than three parts, empty or non-multiple-of-45 hex, or any chunk
       * fromHex rejects. Example: 90 characters give tickets T1 and T2.
       */
      public final PlayerGame parseContentArray(List<String> contentArray) {
         if (contentArray.size() >= 3) {
            String ticketsData = contentArray.get(1);
            // Each ticket is encoded in 45 characters.
            if (ticketsData.length() % 45 == 0 && ticketsData.length() > 0) {
               ArrayList<BingoTicket> tickets = new ArrayList<>();
               Iterator<String> iterator = StringsKt.chunked(ticketsData, 45).iterator();

               for (int index = 1; iterator.hasNext(); ++index) {
                  String chunk = iterator.next();
                  BingoTicket ticket = BingoTicket.factory.fromHex(chunk);
                  if (ticket == null) {
                     return null;
                  }

                  ticket.setName("T" + index);
                  tickets.add(ticket);
               }

               return new PlayerGame(contentArray.get(2), tickets);
            } else {
               return null;
            }
         } else {
            return null;
         }
      }

      public final PlayerGame parsePath(String path) {
         Uri uri = Uri.parse(path);
         return this.parseUri(uri);
      }

      /**
       * Only links whose host is allowed and which have a query are read, and only the ticket
       * parameter is used, so a link built with a userId parses to null here.
       */
      public final PlayerGame parseUri(Uri uri) {
         String query = uri.getQuery();
         if (this.isAllowedHost(uri) && query != null) {
            String queryParameter = uri.getQueryParameter(ShareMessages.Companion.getTicketParamKey());
            if (queryParameter != null) {
               return this.decodeGame(queryParameter);
            }
         }

         return null;
      }

      public final boolean isAllowedHost(Uri uri) {
         String host = uri.getHost();
         // A missing host is always rejected. Otherwise the host must be contained in
         // getAllowedHosts().
         return host != null && ShareMessages.Companion.getAllowedHosts().contains(host);
      }

      /**
       * Needs a fourth part for the game id, which overrides the id the constructor left empty.
       */
      public final PlayerGame parseExtendedContent(List<String> contentArray) {
         if (contentArray.size() >= 4) {
            PlayerGame game = this.parseContentArray(contentArray);
            if (game != null) {
               game.setGameId(contentArray.get(3));
               return game;
            } else {
               return null;
            }
         } else {
            return null;
         }
      }

      /**
       * Any failure, such as bad Base64 or a version field that is not a number, is caught and
       * printed, and null is returned; versions other than V1 also give null.
       */
      public final PlayerGame decodeGame(String encodedData) {
         try {
            String decoded = this.decodeBase64(encodedData);
            // Copied into an ArrayList so the padding below can append to it.
            List<String> parts = new ArrayList<>(StringsKt.split(decoded, new String[]{"#"}, false, 0));
            if (parts.size() > 0) {
               String version = parts.get(0);
               // Pads a missing game id.
               if (parts.size() == 3) {
                  parts.add("");
               }

               GameVersion gameVersion = GameVersion.Companion.fromValue(Long.valueOf(Long.parseLong(version)));
               if (gameVersion != null) {
                  switch (gameVersion) {
                     case V1:
                        return this.parseExtendedContent(parts);
                     default:
                        return null;
                  }
               }
            }
         } catch (Exception exception) {
            exception.printStackTrace();
            String message = "exception: encodedData: " + encodedData;
            System.out.print(message);
         }

         return null;
      }

      /**
       * On API 26 and later, java.util.Base64 is used; below that, Android's encoder with NO_WRAP
       * keeps the output on one line. Both use the standard alphabet with padding.
       */
      public final String encodeBase64(String value) {
         String encoded;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.Encoder encoder = Base64.getEncoder();
            byte[] bytes = value.getBytes(Charsets.UTF_8);
            encoded = encoder.encodeToString(bytes);
         } else {
            byte[] bytes = value.getBytes(Charsets.UTF_8);
            encoded = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
         }

         return encoded;
      }

      /**
       * Both decoders throw IllegalArgumentException on malformed input, which decodeGame catches;
       * the bytes are read as UTF-8 to match encodeBase64.
       */
      public final String decodeBase64(String value) {
         byte[] decodedBytes;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.Decoder decoder = Base64.getDecoder();
            decodedBytes = decoder.decode(value);
         } else {
            decodedBytes = android.util.Base64.decode(value, android.util.Base64.NO_WRAP);
         }

         return new String(decodedBytes, Charsets.UTF_8);
      }
   }
}
