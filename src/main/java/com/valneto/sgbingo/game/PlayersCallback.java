/*
 * Turns the raw "players" list from Firestore into PlayerGame objects for the caller's handler.
 * Each entry is a map whose "data" string holds one encoded player, which PlayerGame.decodeGame
 * decodes; errors from the read pass straight through.
 */
package com.valneto.sgbingo.game;

import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.LoadError;
import com.valneto.sgbingo.model.ResultHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class PlayersCallback implements ResultHandler<List<Map<String, String>>> {
    final ResultHandler<List<PlayerGame>> handler;

    @Override
    public void onSuccess(List<Map<String, String>> playerIds) {
        if (playerIds == null) {
            this.handler.onError(new LoadError());
        } else {
            Collection<String> encodedPlayers = new ArrayList<>(playerIds.size());
            Iterator<Map<String, String>> iterator = playerIds.iterator();

            while(iterator.hasNext()) {
                Map<String, String> entry = iterator.next();
                Object playerData = entry.get("data");
                Objects.requireNonNull(playerData);
                encodedPlayers.add((String)playerData);
            }

            ArrayList<PlayerGame> players = new ArrayList<>();
            Iterator<String> encodedIterator = encodedPlayers.iterator();

            // Entries that PlayerGame.decodeGame returns null for are dropped, so the result can be
            // shorter than the input.
            while(encodedIterator.hasNext()) {
                String encoded = encodedIterator.next();
                PlayerGame player = PlayerGame.Companion.decodeGame(encoded);
                if (player != null) {
                    players.add(player);
                }
            }

            this.handler.onSuccess(players);
        }
    }

    @Override
    public void onError(AppException e) {
        this.handler.onError(e);
    }

    PlayersCallback(ResultHandler<List<PlayerGame>> handler) {
        this.handler = handler;
    }
}
