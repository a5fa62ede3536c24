/*
 * Holds the host's choices for a new online game and turns them into two Firestore writes. Setters
 * fill in players, game type, claim wait, chat flags and host. Derived getters compute ticket
 * count, player limit and coins per player from that state when called. save() first writes the
 * game document, then the players document built by getPlayerRecords. Only after both writes
 * succeed does it store the generated id as the game code and report success. The nested enums
 * carry the numbers stored in the document, and ValueLookup maps a stored number back to its
 * constant.
 */
package com.valneto.sgbingo.model;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.game.GameVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A game being set up by its host (players, ticket type, dividends, claim rules). save() writes
 * it to Firestore as an online game; BingoConfig copies it into a GameConfig record.
 */
public final class GameSettings {
    /**
     * Kept as given here; save() puts defaultTitle() in the written document only when this is
     * null or empty.
     */
    private String gameName;
    /**
     * The constructor makes its own copy, so later changes to the caller's list don't reach it.
     * getPatterns returns this list itself, so changes made through it alter what save() writes.
     */
    private final ArrayList<WinningPattern> patterns;
    /**
     * setPlayers keeps the list it is given, not a copy. getPlayerLimit, getTicketCount and save()
     * all read it at call time.
     */
    private ArrayList<PlayerGame> players = new ArrayList<>();
    private GameType gameType = GameType.Basic;
    private boolean autoClaim;
    private boolean groupChatEnabled;
    private boolean oneOneEnabled;
    private ClaimWaitOption claimWaitOption = ClaimWaitOption.Sec60;
    /**
     * save() writes this as hostPID unless it is empty, in which case it writes the system host
     * PID instead.
     */
    private String hostId = PlayerGame.defaultGameId();
    private String hostName;
    /**
     * Empty until save() has written both documents; then it holds the Firestore id of the game.
     */
    private String gameCode = "";
    /**
     * Fixed when the object is built, not when it is saved.
     */
    private final long createdAt = System.currentTimeMillis();

    public GameSettings(String gameName, List<WinningPattern> patterns) {
        this.gameName = gameName;
        this.patterns = new ArrayList<>(patterns);
    }

    public static String defaultTitle() {
        return "Tambola Game";
    }

    public final GameType getGameType() { return gameType; }
    public final void setGameType(GameType gameType) { this.gameType = gameType; }
    public final boolean isAutoClaim() { return autoClaim; }
    public final void setAutoClaim(boolean autoClaim) { this.autoClaim = autoClaim; }
    public final ArrayList<WinningPattern> getPatterns() { return patterns; }
    public final List<PlayerGame> getPlayers() { return players; }
    public final void setPlayers(ArrayList<PlayerGame> players) { this.players = players; }
    public final void setGroupChatEnabled(boolean enabled) { this.groupChatEnabled = enabled; }
    public final void setOneOneEnabled(boolean enabled) { this.oneOneEnabled = enabled; }
    public final String getGameName() { return gameName; }
    public final void setGameName(String gameName) { this.gameName = gameName; }
    public final ClaimWaitOption getClaimWaitOption() { return claimWaitOption; }
    public final void setClaimWaitOption(ClaimWaitOption option) { this.claimWaitOption = option; }
    public final String getHostId() { return hostId; }
    public final void setHostId(String hostId) { this.hostId = hostId; }
    public final String getHostName() { return hostName; }
    public final String getGameCode() { return gameCode; }
    public final long getCreatedAt() { return createdAt; }
    /** Most tickets one player may hold. */
    public final int getTicketLimit() { return 3; }
    public final int getStartCoins() { return 0; }
    public final int getTicketPrice() { return 0; }
    /**
     * Read from preferences on every call, not stored with these settings.
     */
    public final int getDrawInterval() { return AppPreferences.accessor.getOnCallItlValue(); }
    /**
     * Equals the current number of players, e.g. 4 with four players added.
     */
    public final int getPlayerLimit() { return players.size(); }

    public final int getCoinsPerPlayer() {
        // Standard and Premium costs come from remote config at call time. Basic costs nothing.
        return gameType == GameType.Standard ? RemoteConfigHolder.accessor.getStandardPlayerCost()
                : gameType == GameType.Premium ? RemoteConfigHolder.accessor.getPremiumPlayerCost() : 0;
    }

    /**
     * Sums the tickets over all players, e.g. players holding 2, 3 and 1 tickets give 6; no
     * players give 0.
     */
    public final int getTicketCount() {
        int count = 0;
        for (PlayerGame player : players) {
            count += player.getTickets().size();
        }
        return count;
    }

    /**
     * Takes both id and name from the same PlayerGame, so hostId and hostName always match one
     * player.
     */
    public final void setHost(PlayerGame host) {
        this.hostId = host.getGameId();
        this.hostName = host.getPlayerName();
    }

    /** One record per player as the players document holds it: "data" is the encoded player. */
    public final ArrayList<HashMap> getPlayerRecords() {
        ArrayList<HashMap> records = new ArrayList<>();
        for (PlayerGame player : players) {
            HashMap<String, String> record = new HashMap<>();
            // Only the encoded key is stored per player; nothing else from PlayerGame goes into
            // the record.
            record.put("data", player.buildEncodedKey());
            records.add(record);
        }
        return records;
    }

    /**
     * Writes games/{id} with the fields Game.loadFromData reads, then the players document. The
     * new id becomes the game code.
     */
    public final void save(final ResultHandler<Void> handler) {
        FirestoreProvider provider = new FirestoreProvider();
        FirebaseFirestore db = provider.getDb();
        // document() with no path makes a reference with a new random id locally. The id is
        // therefore known before anything is written and can also name the players document.
        DocumentReference gameRef = GameDocumentsKt.gamesCollection(db).document();
        final String gameID = gameRef.getId();
        FirebaseUser user = UserManager.INSTANCE.getCurrentUser();
        ArrayList<Long> dividends = new ArrayList<>();
        // Patterns are stored by ordinal, so reordering WinningPattern constants changes which
        // pattern a saved number means; e.g. the third constant is stored as 2.
        for (WinningPattern pattern : patterns) {
            dividends.add((long) pattern.ordinal());
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("v", GameVersion.Companion.getLatest().getValue());
        data.put("name", gameName == null || gameName.isEmpty() ? defaultTitle() : gameName);
        // Both uid and owner are the signed-in user's id, or null when no user is signed in.
        data.put("uid", user != null ? user.getUid() : null);
        data.put("owner", user != null ? user.getUid() : null);
        data.put("allowChat", groupChatEnabled);
        data.put("hostPID", hostId.length() > 0 ? hostId : PlayerGame.Companion.getSystemHostPID());
        data.put("type", gameType.getValue());
        // A new game starts in Create with no picks and no winners.
        data.put("status", GameStatus.Create.getValue());
        data.put("cwt", claimWaitOption.getValue());
        data.put("dividends", dividends);
        data.put("endWhen", EndWhen.AllNumbers.getValue());
        data.put("autoClaim", autoClaim);
        data.put("1p1p", oneOneEnabled);
        data.put("picks", new ArrayList<String>());
        // Both timestamps are taken from the device clock at save time.
        data.put("cdt", Timestamp.now());
        data.put("mdt", Timestamp.now());
        data.put("winners", new HashMap<String, Object>());
        final HashMap<String, Object> playersData = new HashMap<>();
        playersData.put("players", getPlayerRecords());
        final DocumentReference playersRef = GameDocumentsKt.gamePlayersDocument(db, gameID);
        // The players write starts only inside this success callback, so it never runs when the
        // game write fails. Either failure goes straight to handler.
        provider.handleTask(gameRef.set(data), new ResultHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                provider.handleTask(playersRef.set(playersData), new ResultHandler<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Set only after both writes succeed, so a failed save leaves gameCode
                        // empty.
                        GameSettings.this.gameCode = gameID;
                        handler.onSuccess(null);
                    }

                    @Override
                    public void onError(AppException e) {
                        handler.onError(e);
                    }
                });
            }

            @Override
            public void onError(AppException e) {
                handler.onError(e);
            }
        });
    }

    /**
     * The value is what save() stores as type, and fromValue reads it back, so changing a number
     * changes how stored games are read.
     */
    public enum GameType implements Valued {
        Basic(0L), Standard(1L), Premium(2L);

        public static final ValueLookup<GameType> Companion = new ValueLookup<>(values());
        private final long value;

        GameType(long value) { this.value = value; }

        public final long getValue() { return value; }
    }

    /**
     * Stored as status; save() always writes Create.
     */
    public enum GameStatus implements Valued {
        Create(0L), Started(1L), WaitForClaims(2L), Finished(3L), Aborted(4L);

        public static final ValueLookup<GameStatus> Companion = new ValueLookup<>(values());
        private final long value;

        GameStatus(long value) { this.value = value; }

        public final long getValue() { return value; }
    }

    /** How long players may claim after a call; the value is in seconds. */
    public enum ClaimWaitOption implements Valued {
        Sec30(30L), Sec60(60L), Sec90(90L);

        public static final ValueLookup<ClaimWaitOption> Companion = new ValueLookup<>(values());
        private final long value;

        ClaimWaitOption(long value) { this.value = value; }

        public final long getValue() { return value; }
    }

    /**
     * Only one end condition exists, and save() always writes it.
     */
    public enum EndWhen implements Valued {
        AllNumbers(0L);

        public static final ValueLookup<EndWhen> Companion = new ValueLookup<>(values());
        private final long value;

        EndWhen(long value) { this.value = value; }

        public final long getValue() { return value; }
    }

    /** A constant's stored number. */
    public interface Valued {
        long getValue();
    }

    /** fromValue of the enums above: the constant stored as that number, null for none. */
    public static final class ValueLookup<T extends Valued> {
        private final T[] constants;

        /**
         * Holds the constants in the order given; fromValue returns the first one whose value
         * matches.
         */
        ValueLookup(T[] constants) { this.constants = constants; }

        public final T fromValue(Long value) {
            if (value != null) {
                for (T constant : constants) {
                    // Compares the unboxed number; e.g. fromValue(90L) on ClaimWaitOption gives
                    // Sec90, while 45L or null give null.
                    if (constant.getValue() == value) {
                        return constant;
                    }
                }
            }
            return null;
        }
    }
}
