/*
 * Reads bingo games from Firestore and hands the results to ResultHandler callbacks. fetchGame
 * chains two reads: it fetches the games/{id} document and parses it with Game.parser, then reads
 * the players document, has PlayersCallback decode it and attaches the result before delivering
 * the game. listenGame gives live updates of the game document alone. Failures at each step go to
 * the caller's onError, turned into the model's error types where needed.
 */
package com.valneto.sgbingo.game;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.ErrorException;
import com.valneto.sgbingo.model.FirestoreProvider;
import com.valneto.sgbingo.model.GenericErrorException;
import com.valneto.sgbingo.model.LoadError;
import com.valneto.sgbingo.model.OutdatedVersionError;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.WrappedException;

import java.util.List;
import java.util.Map;

public final class GameRepository {
    /**
     * The game is delivered only after its players load, so a players failure fails the whole
     * fetch even when the game document parsed. An empty id goes to onError without any Firestore
     * call.
     */
    public final void fetchGame(final String gameID, final ResultHandler<Game> handler) {
        if (gameID.length() == 0) {
            handler.onError(new OutdatedVersionError());
        } else {
            this.fetchGameDocument(gameID, new ResultHandler<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    try {
                        // Null here means the document is missing or has version Fail, and is
                        // reported as GenericErrorException.
                        final Game game = Game.parser.parseSnapshot(documentSnapshot, gameID);
                        if (game != null) {
                            GameRepository.this.fetchPlayers(gameID, new ResultHandler<List<PlayerGame>>() {
                                @Override
                                public void onSuccess(List<PlayerGame> players) {
                                    game.setPlayers(players);
                                    handler.onSuccess(game);
                                }

                                @Override
                                public void onError(AppException e) {
                                    handler.onError(e);
                                }
                            });
                        } else {
                            handler.onError(new GenericErrorException());
                        }
                    } catch (OutdatedVersionError versionError) {
                        handler.onError(versionError);
                    } catch (Exception error) {
                        handler.onError(new ErrorException(error.getLocalizedMessage()));
                    }
                }

                @Override
                public void onError(AppException e) {
                    handler.onError(e);
                }
            });
        }
    }

    /**
     * Live form of fetchGame for players: each change of games/{id} (picks, status, winners) is
     * parsed again; players are not loaded here.
     */
    public final ListenerRegistration listenGame(final String gameID, final ResultHandler<Game> handler) {
        // Each snapshot, the first one included, is parsed again and delivered as a new Game until
        // the caller removes the returned registration. A deleted document parses to null and is
        // reported as GenericErrorException.
        return new FirestoreProvider().getDb().collection("games").document(gameID).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
                // On a listener error Firestore gives no snapshot, so the method returns before
                // parsing.
                if (error != null) {
                    handler.onError(new WrappedException(error));
                    return;
                }
                try {
                    Game game = Game.parser.parseSnapshot(snapshot, gameID);
                    if (game != null) {
                        handler.onSuccess(game);
                    } else {
                        handler.onError(new GenericErrorException());
                    }
                } catch (OutdatedVersionError versionError) {
                    handler.onError(versionError);
                }
            }
        });
    }

    /**
     * Only builds the games/{id} read; the result and any failure reach handler through
     * FirestoreProvider.handleTask.
     */
    public final void fetchGameDocument(String gameID, final ResultHandler<DocumentSnapshot> handler) {
        DocumentReference docRef = new FirestoreProvider().getDb().collection("games").document(gameID);
        Task<DocumentSnapshot> task = docRef.get();
        new FirestoreProvider().handleTask(task, handler);
    }

    /**
     * Reads the raw player entries; PlayersCallback turns them into PlayerGame objects before
     * handler sees them.
     */
    public final void fetchPlayers(String gameID, final ResultHandler<List<PlayerGame>> handler) {
        ResultHandler<List<Map<String, String>>> playersCallback = new PlayersCallback(handler);
        this.fetchPlayerIds(gameID, playersCallback);
    }

    public final void fetchPlayerIds(String gameID, final ResultHandler<List<Map<String, String>>> handler) {
        FirebaseFirestore db = new FirestoreProvider().getDb();
        System.out.print("Fethcing players in gameID: " + gameID);
        // The players list lives in one document whose id equals the game id:
        // games/{id}/players/{id}.
        DocumentReference playersRef = db.collection("games").document(gameID).collection("players").document(gameID);
        Task<DocumentSnapshot> task = playersRef.get();
        task.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public final void onSuccess(DocumentSnapshot documentSnapshot) {
                // A missing document, absent data and a "players" field that is not a list all end
                // in the same LoadError.
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    Map<String, Object> data = documentSnapshot.getData();
                    if (data == null) {
                        GameRepository.this.reportPlayerLoadError(handler);
                        return;
                    }

                    Object value = data.get("players");
                    List players;
                    if (value instanceof List) {
                        players = (List)value;
                    } else {
                        players = null;
                    }

                    if (players == null) {
                        GameRepository.this.reportPlayerLoadError(handler);
                        return;
                    }

                    // The list is passed on unchecked; PlayersCallback expects each element to be
                    // a map with a string under "data".
                    handler.onSuccess(players);
                } else {
                    GameRepository.this.reportPlayerLoadError(handler);
                }
            }
        });
        // Read failures, as opposed to a missing document, arrive here and are wrapped by
        // FailureListener.
        task.addOnFailureListener(new FailureListener(handler));
    }

    public final void reportPlayerLoadError(ResultHandler<List<Map<String, String>>> handler) {
        handler.onError(new LoadError("Error Loading Players"));
    }
}
