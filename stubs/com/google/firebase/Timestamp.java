// Stand-in for com.google.firebase.Timestamp (firebase-firestore), for running under Robolectric:
// a point in time, here only ever "now" as a value written to a document.
package com.google.firebase;

public final class Timestamp {
    private Timestamp() {
    }

    public static Timestamp now() {
        return new Timestamp();
    }
}
