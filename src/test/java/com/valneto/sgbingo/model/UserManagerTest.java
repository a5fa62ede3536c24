package com.valneto.sgbingo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** createGame refuses a signed-out or short user and otherwise charges the coins. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    private final Object[] outcome = new Object[1];

    private ResultHandler<Void> handler() {
        return new ResultHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                outcome[0] = "ok";
            }

            @Override
            public void onError(AppException e) {
                outcome[0] = e;
            }
        };
    }

    private Object run(Runnable call) {
        outcome[0] = null;
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        return outcome[0];
    }

    @Test
    public void createGameChargesOnlyASignedInUserWithEnoughCoins() throws Exception {
        final UserManager users = UserManager.INSTANCE;
        FirebaseAuth.getInstance().signOut();
        assertTrue(run(() -> users.createGame(100, handler())) instanceof UnauthenticatedException);

        FirebaseAuth.getInstance().signInAnonymously();
        shadowOf(Looper.getMainLooper()).idle();
        final FirebaseUser user = users.getCurrentUser();
        assertEquals("ok", run(() -> users.saveUser(user, new UserInfo("Ann", null, 0, "d1"), handler())));
        assertTrue(run(() -> users.createGame(100, handler())) instanceof InsufficientCoinsException);

        assertEquals("ok", run(() -> users.grantCoins(150, handler())));
        assertEquals("ok", run(() -> users.createGame(100, handler())));
        assertEquals(50, users.getCoins());
        Object stored = FirebaseFirestore.getInstance().collection("users").document(user.getUid()).get().getResult().get("coins");
        assertEquals(50L, stored);
    }
}
