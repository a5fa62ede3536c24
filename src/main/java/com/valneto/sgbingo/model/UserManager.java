/*
 * Signs the user in through Firebase Auth and keeps the user's Firestore document, caching the
 * last record written in one shared singleton. Sign-in only returns the FirebaseUser. The record
 * is filled by saveUser or by a coin change, and both read the stored document first and then
 * write it through writeUser. writeUser is the single place that updates the cache and posts
 * UserStateChanged, and only after Firestore accepts the write. Coin changes need a signed-in user
 * and refuse any change that would leave a negative balance. signOut ends an active game, clears
 * the cache and posts the same event.
 */
package com.valneto.sgbingo.model;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valneto.sgbingo.Core.AppEvent;

import java.util.HashMap;

/**
 * Sign-in and the user's record (users/{uid}: name, email, coins, deviceId). Coins are spent on
 * paid games and granted by purchases; every change posts UserStateChanged.
 */
public final class UserManager {
    /**
     * The single shared instance; its cached record is seen by every caller in the process.
     */
    public static final UserManager INSTANCE = new UserManager();
    /**
     * Null until a write succeeds and again after signOut; a sign-in by itself leaves it as it
     * was.
     */
    private UserInfo userInfo;

    private UserManager() {
    }

    public final FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public final UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Reads only the cache and never Firestore: 0 when no record is cached or its coin count is
     * null.
     */
    public final int getCoins() {
        return userInfo != null && userInfo.getCoins() != null ? userInfo.getCoins() : 0;
    }

    public final void signInWithCredential(AuthCredential credential, ResultHandler<FirebaseUser> handler) {
        handleSignIn(FirebaseAuth.getInstance().signInWithCredential(credential), handler);
    }

    public final void signInAnonymously(ResultHandler<FirebaseUser> handler) {
        handleSignIn(FirebaseAuth.getInstance().signInAnonymously(), handler);
    }

    /**
     * Passes the auth task through FirestoreProvider.handleTask and hands on just the result's
     * FirebaseUser; errors reach the handler unchanged.
     */
    private void handleSignIn(Task<AuthResult> task, final ResultHandler<FirebaseUser> handler) {
        new FirestoreProvider().handleTask(task, new ResultHandler<AuthResult>() {
            @Override
            public void onSuccess(AuthResult result) {
                handler.onSuccess(result.getUser());
            }

            @Override
            public void onError(AppException e) {
                handler.onError(e);
            }
        });
    }

    /** Writes the record; a user who has one already keeps the coins stored there. */
    public final void saveUser(FirebaseUser user, final UserInfo info, final ResultHandler<Void> handler) {
        // The document is read before it is written, so a returning user's balance is not
        // overwritten by the incoming info.
        final DocumentReference userRef = userDocument(user);
        new FirestoreProvider().handleTask(userRef.get(), new ResultHandler<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot snapshot) {
                // A missing document or a missing coins field gives null, and then info is written
                // with its own coins. For example, info with 0 coins and a stored 40 writes 40.
                Long stored = snapshot.exists() ? snapshot.getLong("coins") : null;
                UserInfo saved = stored != null
                        ? new UserInfo(info.getDisplayName(), info.getDisplayEmail(), stored.intValue(), info.getDeviceId())
                        : info;
                writeUser(userRef, saved, handler);
            }

            @Override
            public void onError(AppException e) {
                handler.onError(e);
            }
        });
    }

    /** Signing out ends the current game, as the logout warnings say. */
    public final void signOut(ResultHandler<Void> handler) {
        // The game is finished while the user is still signed in, before the auth state is
        // cleared.
        GameConfig current = StoreIdRegistry.companion.getCurrentGame();
        if (current != null && current.isActive()) {
            StoreIdRegistry.companion.finishGame(current);
        }
        FirebaseAuth.getInstance().signOut();
        // The cache is cleared before the event is posted, so listeners that call getCoins see 0.
        // The handler always gets onSuccess, called synchronously.
        userInfo = null;
        AppEvent.EventType.UserStateChanged.post(null);
        handler.onSuccess(null);
    }

    public final void grantCoins(int coins, ResultHandler<Void> handler) {
        changeCoins(coins, handler);
    }

    /** Charges the coins a paid game costs; refused when signed out or short of coins. */
    public final void createGame(int coins, ResultHandler<Void> handler) {
        changeCoins(-coins, handler);
    }

    /**
     * Shared by grants (positive delta) and charges (negative delta): it reads the current
     * balance, checks it and writes the whole record back.
     */
    private void changeCoins(final int delta, final ResultHandler<Void> handler) {
        FirebaseUser user = getCurrentUser();
        // Checked before any Firestore call; a signed-out user gets UnauthenticatedException and
        // nothing is read.
        if (user == null) {
            handler.onError(new UnauthenticatedException());
            return;
        }
        final DocumentReference userRef = userDocument(user);
        new FirestoreProvider().handleTask(userRef.get(), new ResultHandler<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot snapshot) {
                Long stored = snapshot.getLong("coins");
                // A missing document or coins field counts as 0. For example, stored 5 and a cost
                // of 8 give -3, which is refused below with a shortfall of 3 and no write.
                int balance = (stored != null ? stored.intValue() : 0) + delta;
                if (balance < 0) {
                    handler.onError(new InsufficientCoinsException(-balance));
                    return;
                }
                // The cached name, email and device id win when a record is cached. Otherwise the
                // stored fields are used, and their 0 placeholder for coins is replaced by the new
                // balance on the next line.
                UserInfo info = userInfo != null ? userInfo
                        : new UserInfo(snapshot.getString("name"), snapshot.getString("email"), 0, snapshot.getString("deviceId"));
                writeUser(userRef, new UserInfo(info.getDisplayName(), info.getDisplayEmail(), balance, info.getDeviceId()), handler);
            }

            @Override
            public void onError(AppException e) {
                handler.onError(e);
            }
        });
    }

    private void writeUser(DocumentReference userRef, final UserInfo info, final ResultHandler<Void> handler) {
        // set without merge options replaces the document with exactly these four keys.
        HashMap<String, Object> data = new HashMap<>();
        data.put("name", info.getDisplayName());
        data.put("email", info.getDisplayEmail());
        data.put("coins", info.getCoins());
        data.put("deviceId", info.getDeviceId());
        new FirestoreProvider().handleTask(userRef.set(data), new ResultHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The cache and the event change only after a successful write; on an error the
                // previously cached record stays.
                userInfo = info;
                AppEvent.EventType.UserStateChanged.post(null);
                handler.onSuccess(null);
            }

            @Override
            public void onError(AppException e) {
                handler.onError(e);
            }
        });
    }

    private DocumentReference userDocument(FirebaseUser user) {
        // The document path is users/{uid} for the given Firebase user.
        return new FirestoreProvider().getDb().collection("users").document(user.getUid());
    }
}
