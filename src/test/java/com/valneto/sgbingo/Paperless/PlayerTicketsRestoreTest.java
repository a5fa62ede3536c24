/*
 * Opens the ticket screen from Home's create-ticket button, then pauses, stops and destroys it
 * after saving its instance state into a bundle. It then builds a new screen from a bare intent
 * that carries nothing but that bundle, and checks that it shows the same first ticket. Saving the
 * bundle before destroy is what lets the second screen rebuild the session without its intent
 * data.
 */
package com.valneto.sgbingo.Paperless;

import static com.valneto.sgbingo.OnlineScreens.home;
import static com.valneto.sgbingo.OnlineScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valneto.sgbingo.HomeActivity;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.Paperless.PlayerTickets.PlayerTicketsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ticket session kept in the saved state (Gson, SessionDataTypeToken) when the app's memory is gone. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTicketsRestoreTest {

    @Test
    public void aTicketScreenMadeAgainWithoutItsInDataShowsTheSavedSession() {
        Context context = RuntimeEnvironment.getApplication();
        HomeActivity home = home();
        home.findViewById(R.id.btn_create_ticket).performClick();
        // Builds the ticket screen from the exact intent Home started, so its session comes the
        // way a user would get it.
        ActivityController<PlayerTicketsActivity> first = Robolectric.buildActivity(PlayerTicketsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Bundle state = new Bundle();
        // Follows the order the system uses for a covered screen, so the bundle is filled while
        // the first instance still has its session.
        first.pause().stop().saveInstanceState(state).destroy();

        // the system makes the screen again from its saved state; the in-memory in-data is gone
        PlayerTicketsActivity again = Robolectric.buildActivity(PlayerTicketsActivity.class, new Intent(context, PlayerTicketsActivity.class)).setup(state).get();
        // The restored screen is read only after idle, so work posted during its setup has run.
        idle();
        // The first activity object stays readable after destroy, which allows this direct
        // comparison of the first ticket's numbers.
        assertEquals(first.get().getPlayers().get(0).getTickets().get(0).getNumbers(), again.getPlayers().get(0).getTickets().get(0).getNumbers());
        // Back must still finish the restored screen even though its intent carried no session
        // data.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
