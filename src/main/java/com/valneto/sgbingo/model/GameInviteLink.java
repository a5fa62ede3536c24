package com.valneto.sgbingo.model;

import android.net.Uri;

import com.valneto.sgbingo.Paperless.Player.PlayerGame;

/**
 * An online ticket link, as PlayerGame.buildShareUrl(gameId) builds it: the game to join, the
 * player's id in it and the player's name.
 */
public final class GameInviteLink {
    public static final GameInviteLink.Parser companion = new GameInviteLink.Parser();
    private final String gameId;
    private final String playerId;
    private final String playerName;

    public GameInviteLink(String gameId, String playerId, String playerName) {
        this.gameId = gameId;
        this.playerId = playerId;
        this.playerName = playerName;
    }

    public final String getGameId() {
        return this.gameId;
    }

    public final String getPlayerId() {
        return this.playerId;
    }

    public final String getPlayerName() {
        return this.playerName;
    }

    public static final class Parser {
        private Parser() {
        }

        /**
         * Null unless the link comes from an allowed host and names a game and a player.
         */
        public final GameInviteLink fromUri(Uri uri) {
            if (!PlayerGame.Companion.isAllowedHost(uri) || uri.getQuery() == null) {
                return null;
            }
            String gameId = uri.getQueryParameter(ShareMessages.Companion.getGameIdParamKey());
            String playerId = uri.getQueryParameter(ShareMessages.Companion.getPlayerIdParamKey());
            String name = uri.getQueryParameter(ShareMessages.Companion.getNameParamKey());
            if (gameId == null || playerId == null) {
                return null;
            }
            return new GameInviteLink(gameId, playerId, name != null ? name : "");
        }

        public final GameInviteLink fromString(String link) {
            return this.fromUri(Uri.parse(link));
        }
    }
}
