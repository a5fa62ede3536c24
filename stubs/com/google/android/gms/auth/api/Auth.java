// Stand-in for com.google.android.gms.auth.api.Auth (play-services-auth), for running under
// Robolectric: the entry point of the Google Sign-In stand-in's result reading.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = GoogleSignIn::readResult;

    private Auth() {
    }
}
