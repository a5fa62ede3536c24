// Stand-in for Firestore's SetOptions (firebase-firestore), for running under Robolectric:
// merge() makes DocumentReference.set merge into the stored document.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions merge = new SetOptions();

    private SetOptions() {
    }

    public static SetOptions merge() {
        return merge;
    }
}
