// Stand-in for GoogleSignInApi (play-services-auth), for running under Robolectric.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    /** The outcome carried by the sign-in screen's result Intent (null data: not signed in). */
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
