// Stand-in for Firestore's DocumentSnapshot (firebase-firestore), for running under Robolectric:
// the data of one document of the in-memory FirebaseFirestore at one moment (a copy).
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final HashMap<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data == null ? null : (HashMap<String, Object>) FirebaseFirestore.value(data);
    }

    public boolean exists() {
        return data != null;
    }

    /** A new copy of the fields, or null if the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) FirebaseFirestore.value(data);
    }

    /** The value at a field path ("a.b"), or null. */
    public Object get(String field) {
        return data == null ? null : FirebaseFirestore.value(FirebaseFirestore.field(data, field));
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentSnapshot && reference.equals(((DocumentSnapshot) other).reference)
                && Objects.equals(data, ((DocumentSnapshot) other).data);
    }

    @Override
    public int hashCode() {
        return reference.hashCode();
    }
}
