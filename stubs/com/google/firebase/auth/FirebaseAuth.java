// Stand-in for Firebase Authentication (firebase-auth), for running under Robolectric: a plain
// in-process sign-in. Anonymous sign-in gives a user with a fresh uid; credential sign-in gives the
// user of the Google ID token's account (its "sub" claim; the token is a JWT:
// header.payload.signature), a fresh uid the first time an account signs in.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final HashMap<String, String> accountUids = new HashMap<>();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(newUid(), true));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String account;
        try {
            account = new JSONObject(new String(Base64.decode(credential.idToken.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8)).getString("sub");
        } catch (Exception e) {
            return Tasks.forException(new FirebaseException("The supplied auth credential is malformed"));
        }
        String uid;
        synchronized (accountUids) {
            uid = accountUids.get(account);
            if (uid == null) {
                uid = newUid();
                accountUids.put(account, uid);
            }
        }
        return signIn(new FirebaseUser(uid, false));
    }

    public void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signIn(final FirebaseUser user) {
        currentUser = user;
        return Tasks.<AuthResult>forResult(() -> user);
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
