package com.valneto.sgbingo;

import static com.valneto.sgbingo.OnlineScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valneto.sgbingo.Paperless.PlayerTickets.PlayerTicketsActivity;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's "allowChat" (free group chat, the Standard tickets' promo) lets a standard ticket chat. */
@RunWith(RobolectricTestRunner.class)
public class OnlineChatPromoTest {

    @Test
    public void aStandardTicketChatsInAGameHostedWithFreeGroupChat() {
        AppPreferences.getPrefs().edit().clear().commit();
        UserManager.INSTANCE.signOut(NONE);
        PlayerTicketsActivity.launcher.setActivityIdentifier(null, null);
        signIn(false, 0);
        hostGame(GameSettings.GameType.Standard, 2, false);
        PlayerTicketsActivity ticket = join("Ravi");
        assertEquals(View.GONE, openChat(ticket).findViewById(R.id.ll_chat_access).getVisibility());
    }
}
