// Stand-in for GoogleSignInAccount (play-services-auth), for running under Robolectric: a Google
// account with its names, email and an ID token (an unsigned JWT whose "sub" claim, the account's
// id, FirebaseAuth reads).
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String givenName;
    private final String familyName;

    GoogleSignInAccount(String email, String givenName, String familyName) {
        this.id = Long.toString(UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE);
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getIdToken() {
        try {
            JSONObject claims = new JSONObject().put("sub", id);
            return part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
