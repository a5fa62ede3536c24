// Stand-in for GoogleAuthProvider (firebase-auth), for running under Robolectric: wraps a Google ID
// token as a credential for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
