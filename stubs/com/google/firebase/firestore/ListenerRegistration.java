// Stand-in for Firestore's ListenerRegistration (firebase-firestore), for running under Robolectric.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the snapshot listener; it is told nothing more. */
    void remove();
}
