package com.valneto.sgbingo.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.OutdatedVersionError;
import com.valneto.sgbingo.model.ResultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** A game document with an unknown "v" is refused as outdated. */
@RunWith(RobolectricTestRunner.class)
public class GameRepositoryTest {
    @Test
    public void unknownVersionGivesOutdatedVersionError() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("v", 7L);
        data.put("name", "Later game");
        FirebaseFirestore.getInstance().collection("games").document("g7").set(data);
        final Object[] outcome = new Object[1];
        new GameRepository().fetchGame("g7", new ResultHandler<Game>() {
            @Override
            public void onSuccess(Game game) {
                outcome[0] = game;
            }

            @Override
            public void onError(AppException e) {
                outcome[0] = e;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(outcome[0] instanceof OutdatedVersionError);
    }
}
