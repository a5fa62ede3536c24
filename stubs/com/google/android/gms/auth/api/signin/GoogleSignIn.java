// Stand-in for GoogleSignIn (play-services-auth), for running under Robolectric: a plain Google
// Sign-In. The sign-in screen is Google's and is not here: a test feeds its result Intent, made by
// signInResultIntent, to onActivityResult. An account read from a result is the last signed-in one
// until its client signs out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class GoogleSignIn {
    static volatile GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    /** For tests (no such member in the real library): the data Intent the sign-in screen returns for this account. */
    public static Intent signInResultIntent(String email, String givenName, String familyName) {
        return new Intent().putExtra("email", email).putExtra("givenName", givenName).putExtra("familyName", familyName);
    }

    /** Auth.GoogleSignInApi.getSignInResultFromIntent. */
    public static GoogleSignInResult readResult(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            return new GoogleSignInResult(null);
        }
        lastAccount = new GoogleSignInAccount(email, data.getStringExtra("givenName"), data.getStringExtra("familyName"));
        return new GoogleSignInResult(lastAccount);
    }
}
