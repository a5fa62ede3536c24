/*
 * Builds Firestore references for one game: the top-level "games" collection, the game's own
 * document, and one document in each of its "claims", "players" and "chats" subcollections. Each
 * helper only builds a path and does no read or write.
 */
package com.valneto.sgbingo.model;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

public final class GameDocumentsKt {
    public static final CollectionReference gamesCollection(FirebaseFirestore firestore) {
        return firestore.collection("games");
    }

    public static final DocumentReference gameClaimsDocument(FirebaseFirestore firestore, String gameID) {
        // The subcollection document reuses gameID as its own ID, so each game has exactly one
        // claims document. The players and chats helpers follow the same pattern.
        return gamesCollection(firestore).document(gameID).collection("claims").document(gameID);
    }

    public static final DocumentReference gameDocument(FirebaseFirestore firestore, String gameID) {
        return gamesCollection(firestore).document(gameID);
    }

    public static final DocumentReference gamePlayersDocument(FirebaseFirestore firestore, String gameID) {
        return gamesCollection(firestore).document(gameID).collection("players").document(gameID);
    }

    public static final DocumentReference gameChatsDocument(FirebaseFirestore firestore, String gameID) {
        return gamesCollection(firestore).document(gameID).collection("chats").document(gameID);
    }
}
