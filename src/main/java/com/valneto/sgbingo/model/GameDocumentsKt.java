package com.valneto.sgbingo.model;

public final class GameDocumentsKt {
    public static final com.google.firebase.firestore.CollectionReference gamesCollection(com.google.firebase.firestore.FirebaseFirestore firestore) {
        com.google.firebase.firestore.CollectionReference collection = firestore.collection("games");
        return collection;
    }

    public static final com.google.firebase.firestore.DocumentReference gameClaimsDocument(com.google.firebase.firestore.FirebaseFirestore firestore, String gameID) {
        com.google.firebase.firestore.DocumentReference document = gamesCollection(firestore).document(gameID).collection("claims").document(gameID);
        return document;
    }

    public static final com.google.firebase.firestore.DocumentReference gameDocument(com.google.firebase.firestore.FirebaseFirestore firestore, String gameID) {
        com.google.firebase.firestore.DocumentReference document = gamesCollection(firestore).document(gameID);
        return document;
    }

    public static final com.google.firebase.firestore.DocumentReference gamePlayersDocument(com.google.firebase.firestore.FirebaseFirestore firestore, String gameID) {
        com.google.firebase.firestore.DocumentReference document = gamesCollection(firestore).document(gameID).collection("players").document(gameID);
        return document;
    }

    public static final com.google.firebase.firestore.DocumentReference gameChatsDocument(com.google.firebase.firestore.FirebaseFirestore firestore, String gameID) {
        com.google.firebase.firestore.DocumentReference document = gamesCollection(firestore).document(gameID).collection("chats").document(gameID);
        return document;
    }
}
