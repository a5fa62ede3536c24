// Stand-in for Firestore's FieldValue (firebase-firestore), for running under Robolectric:
// write markers applied by the in-memory FirebaseFirestore to the stored value.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.List;

public final class FieldValue {
    static final int DELETE = 0, SERVER_TIMESTAMP = 1, INCREMENT = 2, ARRAY_UNION = 3, ARRAY_REMOVE = 4;
    final int kind;
    private final Object operand;

    private FieldValue(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public static FieldValue delete() {
        return new FieldValue(DELETE, null);
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(SERVER_TIMESTAMP, null);
    }

    public static FieldValue increment(long by) {
        return new FieldValue(INCREMENT, by);
    }

    public static FieldValue increment(double by) {
        return new FieldValue(INCREMENT, by);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(ARRAY_UNION, FirebaseFirestore.value(null, elements));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(ARRAY_REMOVE, FirebaseFirestore.value(null, elements));
    }

    /** The new stored value, given the old one. */
    Object apply(Object old) {
        if (kind == SERVER_TIMESTAMP) {
            return Timestamp.now();
        } else if (kind == INCREMENT) {
            if (!(old instanceof Number)) {
                return operand;
            } else if (old instanceof Long && operand instanceof Long) {
                return (Long) old + (Long) operand;
            }
            return ((Number) old).doubleValue() + ((Number) operand).doubleValue();
        }
        List<Object> list = old instanceof List ? (List<Object>) FirebaseFirestore.value(null, old) : new ArrayList<>();
        for (Object element : (List<?>) operand) {
            if (kind == ARRAY_REMOVE) {
                while (list.remove(element)) {
                }
            } else if (!list.contains(element)) {
                list.add(element);
            }
        }
        return list;
    }
}
