// Stand-in for Firestore's QueryDocumentSnapshot (firebase-firestore), for running under Robolectric:
// a document found by a query, so it always exists.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        super(reference, data);
    }
}
