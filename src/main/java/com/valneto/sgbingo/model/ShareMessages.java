package com.valneto.sgbingo.model;

import com.valneto.sgbingo.Paperless.Player.PlayerGame;

import java.util.Arrays;
import java.util.List;

/**
 * The ticket links: the link prefix, the hosts a link may come from, and the names of the query
 * parameters. An online link carries the game id, the player's id and name; an offline link
 * carries the player's whole encoded key.
 */
public final class ShareMessages {
    public static final ShareMessages.Keys Companion = new ShareMessages.Keys();
    private static final String LINK_HOST = "bingo.example";

    /**
     * One text with every player's ticket link, or null when no player has a link.
     */
    public final String buildShareText(GameConfig config, List<PlayerGame> players) {
        String gameCode = config.getGameCode();
        String gameId = gameCode != null && gameCode.length() > 0 ? gameCode : null;
        String gameName = config.getGameName();
        StringBuilder builder = new StringBuilder("Tickets");
        if (gameName != null && gameName.length() > 0) {
            builder.append(" for ").append(gameName);
        }
        builder.append(":\n");
        boolean hasLink = false;
        for (PlayerGame player : players) {
            String url = player.buildShareUrl(gameId);
            if (url != null) {
                builder.append("\n").append(player.getPlayerName()).append(": ").append(url);
                hasLink = true;
            }
        }
        return hasLink ? builder.toString() : null;
    }

    public static final class Keys {
        private String linkPrefix;
        private List<String> allowedHosts;

        private Keys() {
            this.initialize();
        }

        /**
         * Builds the link prefix and the allowed hosts from the link host.
         */
        public final void initialize() {
            this.linkPrefix = "https://" + LINK_HOST + "/ticket?";
            this.allowedHosts = Arrays.asList(LINK_HOST, "www." + LINK_HOST);
        }

        /**
         * The link up to and including '?'; the query follows.
         */
        public final String getLinkPrefix() {
            return this.linkPrefix;
        }

        /**
         * The hosts a ticket link may come from.
         */
        public final List<String> getAllowedHosts() {
            return this.allowedHosts;
        }

        /**
         * Parameter of an online link holding the game id.
         */
        public final String getGameIdParamKey() {
            return "game";
        }

        /**
         * Parameter of an online link holding the player's id in the game.
         */
        public final String getPlayerIdParamKey() {
            return "player";
        }

        /**
         * Parameter of an online link holding the player's name.
         */
        public final String getNameParamKey() {
            return "name";
        }

        /**
         * Parameter of an offline link holding the player's encoded key.
         */
        public final String getTicketParamKey() {
            return "ticket";
        }
    }
}
