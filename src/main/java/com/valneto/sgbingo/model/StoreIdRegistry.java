package com.valneto.sgbingo.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps the games on the device in AppPreferences: each GameConfig under its store id, the id of
 * the current game, and the ids of the finished games.
 */
public final class StoreIdRegistry {
    public static final StoreIdRegistry.Companion companion = new StoreIdRegistry.Companion();
    private static final String currentStoreIdKey = "currentStoreId";
    private static final String finishedStoreIdsKey = "finishedStoreIds";

    public static final class Companion {
        private Companion() {
        }

        public final GameConfig getCurrentGame() {
            String storeId = AppPreferences.accessor.getString(currentStoreIdKey, null);
            return storeId != null ? AppPreferences.accessor.getProfile(storeId) : null;
        }

        /** A fresh game that is neither stored nor active; null gives the 1-90 board. */
        public final GameConfig createGame(BoardType boardType) {
            return new GameConfig(UUID.randomUUID().toString(), boardType != null ? boardType : BoardType.T1to90);
        }

        /** Stores the game and makes it the current game; a replaced game that was played is finished. */
        public final void saveGame(GameConfig game) {
            GameConfig current = getCurrentGame();
            if (current != null && !current.getStoreId().equals(game.getStoreId()) && !current.getPicks().isEmpty()) {
                finishGame(current);
            }
            AppPreferences.accessor.setProfile(game.getStoreId(), game);
            AppPreferences.accessor.setString(currentStoreIdKey, game.getStoreId());
        }

        /** Ends the game: it leaves the current slot and joins the finished games. */
        public final void finishGame(GameConfig game) {
            game.setActive(false);
            game.setUpdatedTime(System.currentTimeMillis());
            AppPreferences.accessor.setProfile(game.getStoreId(), game);
            Set<String> ids = new HashSet<>(getFinishedStoreIds());
            ids.add(game.getStoreId());
            AppPreferences.accessor.setStringSet(finishedStoreIdsKey, ids);
            if (game.getStoreId().equals(AppPreferences.accessor.getString(currentStoreIdKey, null))) {
                AppPreferences.accessor.setString(currentStoreIdKey, null);
            }
        }

        public final Set<String> getFinishedStoreIds() {
            return AppPreferences.accessor.getStringSet(finishedStoreIdsKey, new HashSet<String>());
        }

        public final List<GameConfig> getFinishedGames() {
            List<GameConfig> games = new ArrayList<>();
            for (String storeId : getFinishedStoreIds()) {
                GameConfig game = AppPreferences.accessor.getProfile(storeId);
                if (game != null) {
                    games.add(game);
                }
            }
            return games;
        }

        public final void deleteAll(List<GameConfig> games) {
            Set<String> ids = new HashSet<>(getFinishedStoreIds());
            for (GameConfig game : games) {
                ids.remove(game.getStoreId());
                AppPreferences.accessor.setString(game.getStoreId(), null);
            }
            AppPreferences.accessor.setStringSet(finishedStoreIdsKey, ids);
        }
    }
}
