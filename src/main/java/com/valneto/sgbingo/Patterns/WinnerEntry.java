/*
 * Holds one winner record as final fields, set once in the constructor and read through getters.
 * Nothing here checks or derives any of them.
 */
package com.valneto.sgbingo.Patterns;

/**
 * One winner of a dividend: the player, the winning ticket, its position (1 = first to complete)
 * and whether the prize was claimed.
 */
public final class WinnerEntry {
    private final String playerId;
    private final String playerName;
    private final String ticketId;
    private final int position;
    /**
     * Filled from the constructor's divId parameter, so the field name and the parameter name
     * differ.
     */
    private final String divisionId;
    private final boolean claimed;

    public WinnerEntry(String playerId, String playerName, String ticketId, int position, String divId, boolean claimed) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.ticketId = ticketId;
        this.position = position;
        this.divisionId = divId;
        this.claimed = claimed;
    }

    public final String getPlayerId() {
        return this.playerId;
    }

    public final String getPlayerName() {
        return this.playerName;
    }

    public final String getTicketId() {
        return this.ticketId;
    }

    /**
     * Not validated here, so zero or negative values pass through unchanged.
     */
    public final int getPosition() {
        return this.position;
    }

    public final String getDivisionId() {
        return this.divisionId;
    }

    public final boolean isClaimed() {
        return this.claimed;
    }
}
