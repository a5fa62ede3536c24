// Stand-in for GoogleSignInClient (play-services-auth), for running under Robolectric: gives the
// Intent that opens Google's sign-in screen, and signs the account out again.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /** The sign-in screen's result comes back to onActivityResult (see GoogleSignIn.signInResultIntent). */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }
}
