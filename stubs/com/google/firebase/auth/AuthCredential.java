// Stand-in for AuthCredential (firebase-auth), for running under Robolectric: a provider's proof of
// an account (here a Google ID token).
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }

    public String getProvider() {
        return provider;
    }
}
