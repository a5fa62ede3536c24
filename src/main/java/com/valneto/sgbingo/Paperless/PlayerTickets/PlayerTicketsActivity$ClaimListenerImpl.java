/*
 * Receives the user actions from the player-ticket list and applies them to the owning
 * PlayerTicketsActivity and its session data. These cover claims, adding and removing tickets,
 * view-mode changes, audio, marking picks and navigation. The claim path has the most steps.
 * onClaim checks the session, stops the dividend's timer, marks the prize Claiming, adds the claim
 * to the activity's shared pending map and saves that whole map. ClaimSaveCallback then records
 * the claim or retries it. Most other handlers change session state, then rebuild the ticket items
 * or refresh the adapter.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import android.view.SoundEffectConstants;

import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.Paperless.GameSettingsActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.ClaimViewHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PlayerTicketViewHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.LastPicksHolder.LastPicksItem;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Paperless.Ticket.TicketView;
import com.valneto.sgbingo.Patterns.ClaimCodes;
import com.valneto.sgbingo.Patterns.DividendPattern;
import com.valneto.sgbingo.Patterns.Pattern;
import com.valneto.sgbingo.game.Game;
import com.valneto.sgbingo.model.FirestoreProvider;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.SoundPlayer;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PlayerTicketsActivity$ClaimListenerImpl implements PlayerTicketViewHolder.PlayerTicketCallback {
   /**
    * Owning screen. Every handler reads and writes state through it, directly or through the
    * static accessors that take it as an argument.
    */
   final PlayerTicketsActivity activity;

   PlayerTicketsActivity$ClaimListenerImpl(PlayerTicketsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClaim(ClaimViewHolder.ClaimItem claimItem) {
      Game game = PlayerTicketsActivity.getSessionData(this.activity).getGame();
      String sessionId = PlayerTicketsActivity.getSessionData(this.activity).getSessionId();
      // Without a game or a session id the claim cannot be keyed or sent, so the prize is reset to
      // NotClaimed.
      if (game != null && sessionId != null) {
         // A negative secondsLeft means the claim window has closed; zero still counts as open.
         if (claimItem.getPrize().getSecondsLeft() < 0L) {
            this.activity.updatePrizeStatus(claimItem.getPrize(), TicketState.NotClaimed, claimItem);
         } else {
            String divId = claimItem.getPrize().getDividend().getDivID();
            // The dividend's countdown timer is stopped and the prize shows Claiming until the
            // save callback settles it.
            PlayerTicketsActivity.getTimerManager(this.activity).stopTimer(divId);
            String gameId = game.getGameId();
            this.activity.updatePrizeStatus(claimItem.getPrize(), TicketState.Claiming, claimItem);
            // For dividend "D1" and session "S9" the key is "D1", the separator value, then "S9".
            // The value stored under it is the prize's ticket id.
            String key = divId + ClaimCodes.SEPARATOR.getValue() + sessionId;
            String value = claimItem.getPrize().getTicketId();
            this.activity.getAudioManager().playSound(SoundPlayer.SoundEffect.Unlock);
            // the pending claims map itself is shared with the save callback
            Ref.ObjectRef pending = new Ref.ObjectRef();
            pending.element = this.activity.getPendingClaims();
            ((HashMap) pending.element).put(key, value);
            // The whole pending map is saved, so claims put back after earlier failed saves go out
            // together with this one.
            new FirestoreProvider().saveClaims((HashMap) pending.element, gameId, new PlayerTicketsActivity$ClaimListenerImpl$ClaimSaveCallback(this, key, value, pending, claimItem));
         }
      } else {
         this.activity.updatePrizeStatus(claimItem.getPrize(), TicketState.NotClaimed, claimItem);
      }
   }

   @Override
   public void onSettings() {
      this.activity.getAudioManager().playSound(SoundPlayer.SoundEffect.Lock);
      PlayerTicketsActivity.getRecyclerView(this.activity).playSoundEffect(SoundEffectConstants.CLICK);
      // Opens game settings with both the style and caller options shown.
      GameSettingsActivity.InData inData = new GameSettingsActivity.InData(null, null);
      inData.setStyleVisible(true);
      inData.setCallerVisible(true);
      GameSettingsActivity.Companion.launch(this.activity, inData);
   }

   @Override
   public PlayerTicketView.OptionType getTicketsViewMode() {
      return this.activity.getTicketsViewMode();
   }

   @Override
   public void onWinners() {
      PlayerTicketsActivity.openGameResult(this.activity);
   }

   @Override
   public void onExpandToggled() {
      this.activity.notifyAdapterAsync();
   }

   @Override
   public void onRemoveTicket() {
      // At least one ticket always remains, because removal happens only when more than one
      // exists. The items are reset before the player changes and rebuilt after.
      if (PlayerTicketsActivity.getSessionData(this.activity).getPlayer().getTickets().size() > 1) {
         this.activity.resetTicketItems();
         PlayerTicketsActivity.getSessionData(this.activity).getPlayer().removeLastTicket();
         PlayerTicketsActivity.buildTicketItems(this.activity);
      }
   }

   @Override
   public List<DividendPattern> getPatterns() {
      return PlayerTicketsActivity.getDividends(this.activity);
   }

   @Override
   public TicketView.ViewMode getTicketViewMode() {
      return this.activity.getTicketViewMode();
   }

   @Override
   public void onAutoClaimUnlock() {
      this.activity.unlockAutoClaim();
   }

   @Override
   public void onAudioToggle() {
      this.activity.getAudioManager().playSound(SoundPlayer.SoundEffect.Notiifcation1);
      // Flips text-to-speech and copies the new state onto the last-picks item when one exists.
      // Only adapter position 0 is then refreshed.
      PlayerTicketsActivity.getTtsManager(this.activity).setSpeaking(!PlayerTicketsActivity.getTtsManager(this.activity).isSpeaking());
      LastPicksItem lastPicksItem = this.activity.getLastPicksItem();
      if (lastPicksItem != null) {
         lastPicksItem.setAudioOn(PlayerTicketsActivity.getTtsManager(this.activity).isSpeaking());
      }

      PlayerTicketsActivity.getAdapter(this.activity).notifyItemChanged(0);
   }

   @Override
   public void onNumberMarked() {
      String message = "clickCount: " + this.activity.getMarkCount();
      System.out.print(message);
      this.activity.getAudioManager().playSound(SoundPlayer.SoundEffect.Lock);
      // The lock sound plays on every mark. A mark is recorded only when the game is past Create
      // status and the session is not Online.
      if (this.activity.getGameStatus() != GameSettings.GameStatus.Create) {
         if (PlayerTicketsActivity.getSessionData(this.activity).getMode() != PlayerTicketsActivity.PlayerMode.Online) {
            this.activity.recordMark();
         }

      }
   }

   @Override
   public void onAddTicket() {
      // Caps the player at three tickets: with three already, the tap does nothing.
      if (PlayerTicketsActivity.getSessionData(this.activity).getPlayer().getTickets().size() < 3) {
         this.activity.resetTicketItems();
         PlayerTicketsActivity.getSessionData(this.activity).getPlayer().addTicket();
         PlayerTicketsActivity.getSessionData(this.activity).getPlayer().getTickets();
         PlayerTicketsActivity.buildTicketItems(this.activity);
      }

   }

   @Override
   public void onPremiumUnlock() {
      this.activity.unlockPremiumTicket();
   }

   @Override
   public void onPlayers() {
      Game game = PlayerTicketsActivity.getSessionData(this.activity).getGame();
      // Opens the players screen in View mode only when a game exists. It passes the game's
      // players, picks and id, and allows tickets to be sent.
      if (game != null) {
         CreatePlayersActivity.InData inData = new CreatePlayersActivity.InData(PlayerTicketsActivity.getSessionData(this.activity).getGamePlayers());
         inData.setTicketsSendable(true);
         inData.setShowAds(this.activity.shouldShowAds());
         inData.setMode(CreatePlayersActivity.CreatePlayersMode.View);
         inData.setPicks(game.getPicks());
         inData.setTitle("Players");
         inData.setSubTitle("");
         inData.setGameId(game.getGameId());
         CreatePlayersActivity.Companion.start(this.activity, inData);
      }

   }

   @Override
   public boolean checkPatterns(List<Pattern> winners) {
      Game game = PlayerTicketsActivity.getSessionData(this.activity).getGame();
      String sessionId = PlayerTicketsActivity.getSessionData(this.activity).getSessionId();
      // Manual claiming applies only when a game exists, auto-claim is off, a session id exists
      // and no claim is stored under that session id. In that case each winning pattern's prize is
      // flagged claimed and copied into claimedPrizes, and false is returned. Otherwise nothing
      // changes and true is returned.
      if (game != null && !game.getAutoClaim() && sessionId != null && this.activity.getClaims().get(sessionId) == null) {
         for (Pattern winner : winners) {
            String divId = winner.getDividend().getDivID();
            PlayerTicket prize = (PlayerTicket) this.activity.getPrizes().get(divId);
            // Winners whose dividend has no prize entry are skipped.
            if (prize != null) {
               prize.setClaimed(true);
               this.activity.getClaimedPrizes().put(divId, prize);
            }
         }

         this.activity.notifyAdapterAsync();
         return false;
      }

      return true;
   }

   @Override
   public void setOptionType(PlayerTicketView.OptionType optionType) {
      // Switching happens only when the session is not Online, the status is past Create and there
      // are two or more tickets; otherwise the call is ignored.
      if (PlayerTicketsActivity.getSessionData(this.activity).getMode() != PlayerTicketsActivity.PlayerMode.Online && this.activity.getGameStatus() != GameSettings.GameStatus.Create && PlayerTicketsActivity.getSessionData(this.activity).getPlayer().getTickets().size() > 1) {
         // The mode set is the opposite of optionType. Leaving Tickets splits each ticket into its
         // own PlayerGame named "#1", "#2" and so on, so three tickets give three single-ticket
         // entries.
         if (optionType == PlayerTicketView.OptionType.Tickets) {
            this.activity.setTicketsViewMode(PlayerTicketView.OptionType.Ticket);
            this.activity.onProgressChanged(true);
            ArrayList players = new ArrayList<>();
            int index = 1;
            for (BingoTicket ticket : PlayerTicketsActivity.getSessionData(this.activity).getPlayer().getTickets()) {
               players.add(new PlayerGame("#" + index, kotlin.collections.CollectionsKt.listOf(ticket)));
               index++;
            }

            this.activity.getPlayers().clear();
            this.activity.getPlayers().addAll(players);
            PlayerTicketsActivity.buildTicketItems(this.activity);
         } else if (optionType == PlayerTicketView.OptionType.Ticket) {
            this.activity.setTicketsViewMode(PlayerTicketView.OptionType.Tickets);
            this.activity.onProgressChanged(false);
            this.activity.getPlayers().clear();
            this.activity.getPlayers().add(PlayerTicketsActivity.getSessionData(this.activity).getPlayer());
            PlayerTicketsActivity.buildTicketItems(this.activity);
         }
      }

   }

   @Override
   public List<String> getSelectedPicks() {
      return PlayerTicketsActivity.getSessionData(this.activity).getSelectedPicks();
   }

   @Override
   public boolean setPickSelected(String value, boolean selected) {
      Game game = PlayerTicketsActivity.getSessionData(this.activity).getGame();
      // With a game, a value among the game's picks can be selected or unselected, and true is
      // returned. A value not among the picks can only be unselected. For picks 5 and 12,
      // selecting 7 returns false and leaves the selection unchanged.
      if (game != null) {
         if (game.getPicks().contains(value)) {
            if (selected) {
               PlayerTicketsActivity.getSessionData(this.activity).getSelectedPicks().add(value);
            } else {
               PlayerTicketsActivity.getSessionData(this.activity).getSelectedPicks().remove(value);
            }

            return true;
         } else {
            if (!selected) {
               PlayerTicketsActivity.getSessionData(this.activity).getSelectedPicks().remove(value);
               return true;
            } else {
               return false;
            }
         }
      } else {
         // Without a game every change is accepted.
         if (selected) {
            PlayerTicketsActivity.getSessionData(this.activity).getSelectedPicks().add(value);
         } else {
            PlayerTicketsActivity.getSessionData(this.activity).getSelectedPicks().remove(value);
         }

         return true;
      }
   }

   @Override
   public boolean isEnabled() {
      return false;
   }
}
