// Stand-in for GoogleSignInOptions (play-services-auth), for running under Robolectric: what a
// sign-in asks for (the stand-in always gives the account's ID token, name and email).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return DEFAULT_SIGN_IN;
        }
    }
}
