// Stand-in for AuthCredential (firebase-auth), for running under Robolectric: a provider's proof of
// an account (here a Google ID token).
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
