// Stand-in for Firestore's EventListener (firebase-firestore), for running under Robolectric.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
