package com.valneto.sgbingo.model;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Firestore reads and writes of online games (paths from GameDocumentsKt). Results
 * reach a ResultHandler; a failed task becomes a WrappedException.
 */
public final class FirestoreProvider {

    public final FirebaseFirestore getDb() {
        return FirebaseFirestore.getInstance();
    }

    public final <T> void handleTask(Task<T> task, final ResultHandler<T> handler) {
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override
            public void onSuccess(T result) {
                handler.onSuccess(result);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handler.onError(new WrappedException(e));
            }
        });
    }

    /** Claim keys (dividend + separator + player) to ticket ids, merged into the claims document. */
    public final void saveClaims(HashMap<String, String> claims, String gameID, ResultHandler<Void> handler) {
        handleTask(GameDocumentsKt.gameClaimsDocument(getDb(), gameID).set(claims, SetOptions.merge()), handler);
    }

    /** The claims document's map; empty when nobody has claimed yet. */
    public final void fetchClaims(String gameID, final ResultHandler<Map<String, Object>> handler) {
        handleTask(GameDocumentsKt.gameClaimsDocument(getDb(), gameID).get(), new ResultHandler<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot snapshot) {
                Map<String, Object> data = snapshot.getData();
                handler.onSuccess(data != null ? data : new HashMap<String, Object>());
            }

            @Override
            public void onError(AppException e) {
                handler.onError(e);
            }
        });
    }

    /** The host's writes to the game document: picks, status, winners. */
    public final void updateGame(String gameID, Map<String, Object> fields, ResultHandler<Void> handler) {
        handleTask(GameDocumentsKt.gameDocument(getDb(), gameID).update(fields), handler);
    }

    /** A message is [index, sender, text] under its own field, so two senders never overwrite. */
    public final void sendMessage(int index, String senderID, String text, String gameID, ResultHandler<Void> handler) {
        List<String> message = new ArrayList<>();
        message.add(String.valueOf(index));
        message.add(senderID);
        message.add(text);
        HashMap<String, Object> data = new HashMap<>();
        data.put(index + "_" + senderID, message);
        handleTask(GameDocumentsKt.gameChatsDocument(getDb(), gameID).set(data, SetOptions.merge()), handler);
    }

    public final void updateBlockedPlayers(ArrayList<String> blockedPlayerIDs, String gameID, ResultHandler<Void> handler) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("blocked", blockedPlayerIDs);
        handleTask(GameDocumentsKt.gameChatsDocument(getDb(), gameID).set(data, SetOptions.merge()), handler);
    }

    /** The messages of a chats document in the order they were sent. */
    public static List<List<String>> chatMessages(Map<String, Object> data) {
        List<List<String>> messages = new ArrayList<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (!entry.getKey().equals("blocked") && entry.getValue() instanceof List) {
                messages.add((List<String>) entry.getValue());
            }
        }
        Collections.sort(messages, new Comparator<List<String>>() {
            @Override
            public int compare(List<String> lhs, List<String> rhs) {
                return Integer.compare(Integer.parseInt(lhs.get(0)), Integer.parseInt(rhs.get(0)));
            }
        });
        return messages;
    }
}
