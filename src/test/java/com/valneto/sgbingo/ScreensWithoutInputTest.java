/*
 * Builds each listed screen from a bare intent that carries none of its in-data and checks that
 * creation alone finishes it with RESULT_OK. One loop covers all sixteen screens, and each
 * controller is destroyed before the next screen is built, so no activity stays alive into the
 * next round.
 */
package com.valneto.sgbingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valneto.sgbingo.FinishedGames.FinishedGamesActivity;
import com.valneto.sgbingo.GameOptions.GameInfoActivity;
import com.valneto.sgbingo.GameOptions.GameOptionsActivity;
import com.valneto.sgbingo.Generator.GameEndWaitingActivity;
import com.valneto.sgbingo.Messages.MessagesActivity;
import com.valneto.sgbingo.Paperless.AudioSettingsActivity;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoConfigActivity;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoExtraConfigActivity;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoPlayers.BingoPlayerActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.GameResultActivity;
import com.valneto.sgbingo.Paperless.GameSettingsActivity;
import com.valneto.sgbingo.Paperless.TicketPreviewActivity;
import com.valneto.sgbingo.Patterns.PatternDetailActivity;
import com.valneto.sgbingo.Patterns.PatternList.WinningPatternListActivity;
import com.valneto.sgbingo.User.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A screen started without its in-data (e.g. recreated after its holder is gone) closes with a result. */
@RunWith(RobolectricTestRunner.class)
public class ScreensWithoutInputTest {

    @Test
    public void screensStartedWithoutTheirInDataCloseWithAResult() {
        Class<?>[] screens = {FinishedGamesActivity.class, GameInfoActivity.class, GameOptionsActivity.class,
                AudioSettingsActivity.class, BingoConfigActivity.class, BingoExtraConfigActivity.class,
                BingoPlayerActivity.class, CreatePlayersActivity.class, GameResultActivity.class,
                TicketPreviewActivity.class, WinningPatternListActivity.class, LoginActivity.class,
                GameEndWaitingActivity.class, GameSettingsActivity.class, PatternDetailActivity.class,
                MessagesActivity.class};
        for (Class<?> screen : screens) {
            // buildActivity needs a Class of an Activity subtype, so the mixed array element is
            // cast unchecked.
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) screen;
            // Only create runs, so the finish must come from onCreate, before start or resume.
            ActivityController<Activity> controller = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).create();
            Activity activity = controller.get();
            // The screen's simple name is the assertion message, so a failure shows which screen
            // did not close.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            // The code must be RESULT_OK; the default RESULT_CANCELED would fail here.
            assertEquals(screen.getSimpleName(), Activity.RESULT_OK, shadowOf(activity).getResultCode());
            controller.destroy();
        }
    }
}
