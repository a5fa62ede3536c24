// Stand-in for Firestore's DocumentReference (firebase-firestore), for running under Robolectric:
// reads, writes and watches one document of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(this));
    }

    /** Replaces the document with the fields of data (a Map). */
    public Task<Void> set(Object data) {
        return firestore.write(path, FirebaseFirestore.SET, (Map<String, ?>) data);
    }

    /** With SetOptions.merge(), the fields of data are merged into the document. */
    public Task<Void> set(Object data, SetOptions options) {
        return firestore.write(path, FirebaseFirestore.MERGE, (Map<String, ?>) data);
    }

    /** Sets the given fields (dotted paths reach into maps); fails with NOT_FOUND if there is no document. */
    public Task<Void> update(Map<String, Object> data) {
        return firestore.write(path, FirebaseFirestore.UPDATE, data);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.watch(this, listener);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && path.equals(((DocumentReference) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
