// Stand-in for AuthResult (firebase-auth), for running under Robolectric: the outcome of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
