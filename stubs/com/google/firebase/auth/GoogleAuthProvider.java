// Stand-in for GoogleAuthProvider (firebase-auth), for running under Robolectric: wraps a Google ID
// token as a credential for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
