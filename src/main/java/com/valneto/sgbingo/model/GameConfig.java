/*
 * Holds one stored game as plain mutable fields with getters and setters. The only logic is the
 * constructor's timestamps. Until setters change them, defaults apply: an empty game code and host
 * id, a 1-to-90 board, the Basic type and a 60-second claim wait. The list getters return the live
 * lists, so callers that add to them change this object directly.
 */
package com.valneto.sgbingo.model;

import com.valneto.sgbingo.Patterns.WinningPattern;

import java.util.ArrayList;

/**
 * A game kept on the device: the caller's board and picks, plus the record of a hosted game
 * (BingoConfig fills it with setters). StoreIdRegistry stores it as Gson JSON.
 */
public final class GameConfig {
    /**
     * Fixed at construction; no setter changes it.
     */
    private String storeId = "";
    private BoardType boardType = BoardType.T1to90;
    /**
     * Has no setter, so callers change the picks through the list that getPicks returns.
     */
    private ArrayList<String> picks = new ArrayList<>();
    private boolean active;
    private String gameName;
    private String gameCode = "";
    private String hostId = "";
    private String hostName;
    private GameSettings.GameType gameType = GameSettings.GameType.Basic;
    private ArrayList<WinningPattern> patterns = new ArrayList<>();
    private boolean autoClaim;
    private GameSettings.ClaimWaitOption claimWaitOption = GameSettings.ClaimWaitOption.Sec60;
    private ArrayList<String> playerRecords = new ArrayList<>();
    private int ticketLimit;
    private int startCoins;
    private int coinsPerPlayer;
    private int ticketPrice;
    private int ticketCount;
    private int drawInterval;
    private int playerLimit;
    /**
     * createdAt and createdTime are separate fields. The constructor sets only createdTime, and
     * createdAt stays 0 until setCreatedAt is called.
     */
    private long createdAt;
    private long createdTime;
    private long updatedTime;

    /**
     * Both timestamps start from one System.currentTimeMillis reading. For example, created at
     * 1000 gives updatedTime 1000, so a new config reads as never updated.
     */
    public GameConfig(String storeId, BoardType boardType) {
        this.storeId = storeId;
        this.boardType = boardType;
        this.createdTime = System.currentTimeMillis();
        this.updatedTime = this.createdTime;
    }

    public final String getStoreId() { return storeId; }
    public final BoardType getBoardType() { return boardType; }
    /**
     * Changing the board leaves the picks as they are.
     */
    public final void setBoardType(BoardType boardType) { this.boardType = boardType; }
    public final ArrayList<String> getPicks() { return picks; }
    public final boolean isActive() { return active; }
    public final void setActive(boolean active) { this.active = active; }
    public final String getGameName() { return gameName; }
    public final void setGameName(String gameName) { this.gameName = gameName; }
    /** The Firestore games/{id} of an online game; empty for a game kept only here. */
    public final String getGameCode() { return gameCode; }
    public final void setGameCode(String gameCode) { this.gameCode = gameCode; }
    public final String getHostId() { return hostId; }
    public final void setHostId(String hostId) { this.hostId = hostId; }
    /**
     * hostName, ticketLimit, the coin and ticket counts, drawInterval, playerLimit and createdAt
     * have setters but no getters here.
     */
    public final void setHostName(String hostName) { this.hostName = hostName; }
    public final GameSettings.GameType getGameType() { return gameType; }
    public final void setGameType(GameSettings.GameType gameType) { this.gameType = gameType; }
    public final ArrayList<WinningPattern> getPatterns() { return patterns; }
    /**
     * Stores the given list reference, not a copy, so later changes to that list show here.
     */
    public final void setPatterns(ArrayList<WinningPattern> patterns) { this.patterns = patterns; }
    public final boolean isAutoClaim() { return autoClaim; }
    public final void setAutoClaim(boolean autoClaim) { this.autoClaim = autoClaim; }
    public final GameSettings.ClaimWaitOption getClaimWaitOption() { return claimWaitOption; }
    public final void setClaimWaitOption(GameSettings.ClaimWaitOption option) { this.claimWaitOption = option; }
    /** Encoded PlayerGame keys of the players (PlayerGame.Companion.decodeGame). */
    public final ArrayList<String> getPlayerRecords() { return playerRecords; }
    public final void setPlayerRecords(ArrayList<String> playerRecords) { this.playerRecords = playerRecords; }
    public final void setTicketLimit(int ticketLimit) { this.ticketLimit = ticketLimit; }
    public final void setStartCoins(int startCoins) { this.startCoins = startCoins; }
    public final void setCoinsPerPlayer(int coinsPerPlayer) { this.coinsPerPlayer = coinsPerPlayer; }
    public final void setTicketPrice(int ticketPrice) { this.ticketPrice = ticketPrice; }
    public final void setTicketCount(int ticketCount) { this.ticketCount = ticketCount; }
    public final void setDrawInterval(int drawInterval) { this.drawInterval = drawInterval; }
    public final void setPlayerLimit(int playerLimit) { this.playerLimit = playerLimit; }
    public final void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
    public final long getCreatedTime() { return createdTime; }
    public final void setCreatedTime(long createdTime) { this.createdTime = createdTime; }
    /**
     * Nothing here sets this automatically; the other setters leave it unchanged.
     */
    public final void setUpdatedTime(long updatedTime) { this.updatedTime = updatedTime; }
}
