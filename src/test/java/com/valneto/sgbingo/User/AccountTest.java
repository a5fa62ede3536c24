/*
 * Drives sign-in, the profile, the store and getting coins from Home, the way a user taps through
 * them. Each test starts signed out with cleared preferences. tapTo clicks a view, runs posted
 * work and builds the screen from the intent that was started, and back returns to the calling
 * screen. Google sign-in is answered with receiveResult. Firestore is read back to check the saved
 * user. Billing purchases complete only after BillingClient.Testing.completeNextPurchase, and
 * remote config defaults switch the store's query mode and the free premium player count.
 */
package com.valneto.sgbingo.User;

import static com.valneto.sgbingo.OnlineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valneto.sgbingo.Coins.GetCoinsActivity;
import com.valneto.sgbingo.Core.ActivityResultHolder;
import com.valneto.sgbingo.DeviceId;
import com.valneto.sgbingo.GeneratorActivity;
import com.valneto.sgbingo.HomeActivity;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoConfigActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.Store.StoreActivity;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.RemoteConfigHolder;
import com.valneto.sgbingo.model.StoreIdRegistry;
import com.valneto.sgbingo.model.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Sign-in, profile, store and get coins, each reached from Home as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void signedOutWithNoGame() {
        // Signing out and clearing preferences keeps a user, coins or running game from an earlier
        // test out of this one.
        UserManager.INSTANCE.signOut(new EmptyResultCallback());
        AppPreferences.getPrefs().edit().clear().commit();
    }

    /** Taps the view and builds the screen it started, from the intent it started. */
    private static <T extends Activity> T tapTo(Activity from, int viewId, Class<T> cls) {
        from.findViewById(viewId).performClick();
        // Clicks can post work, so the looper is idled before the started intent is read.
        idle();
        return open(cls, started(from));
    }

    private static int resultCode(Activity finished) {
        // The screen's result code sits in the holder data inside its result intent, not in the
        // activity's plain result code.
        return ActivityResultHolder.Companion.dataFromIntent(shadowOf(finished).getResultIntent()).getResultCode();
    }

    private static AlertDialog dialog() {
        // Returns whichever alert dialog was shown last, so it must be called right after the tap
        // that shows it.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps Google and answers the sign-in screen with the picked account (null: cancelled). */
    private static void pickGoogleAccount(LoginActivity login, Intent account) {
        login.findViewById(R.id.ll_google).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The sign-in request is recognised by its action.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // A null account is answered as cancelled; otherwise the account intent comes back with
        // RESULT_OK.
        shadowOf(login).receiveResult(signIn, account != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, account);
        idle();
    }

    private static HomeActivity signedInHome(String email) throws Exception {
        HomeActivity home = home();
        LoginActivity login = tapTo(home, R.id.btn_user, LoginActivity.class);
        pickGoogleAccount(login, GoogleSignIn.signInResultIntent(email, "Ann", "Lee"));
        // Leaves the login screen, so Home is the active screen when the helper returns.
        back(home, login);
        return home;
    }

    private static List<String> packs(StoreActivity store) {
        List<String> shown = new ArrayList<>();
        // Counts the adapter's items rather than laid-out children, so packs off screen are
        // counted too.
        for (int i = 0; i < ((RecyclerView) store.findViewById(R.id.recyler_view)).getAdapter().getItemCount(); i++) {
            shown.add(text(item(store, R.id.recyler_view, i), R.id.tv_coins));
        }
        return shown;
    }

    @Test
    public void googleSignInSavesTheUserAndHomeShowsTheBalance() throws Exception {
        HomeActivity home = home();
        // The coins button is hidden while nobody is signed in.
        assertEquals(View.GONE, home.findViewById(R.id.btn_coins).getVisibility());
        LoginActivity login = tapTo(home, R.id.btn_user, LoginActivity.class);
        // A failed sign-in: nobody signed in, the screen stays.
        pickGoogleAccount(login, null);
        // A cancelled sign-in leaves the screen open and sets no user.
        assertFalse(login.isFinishing());
        assertNull(UserManager.INSTANCE.getCurrentUser());
        // A random address gives each run its own user document.
        String email = UUID.randomUUID() + "@example.com";
        pickGoogleAccount(login, GoogleSignIn.signInResultIntent(email, "Ann", "Lee"));
        // The same result code 3 follows a successful guest sign-in below.
        assertEquals(3, resultCode(login));
        back(home, login);
        // The user document is keyed by the signed-in user's uid.
        Map<String, Object> saved = FirebaseFirestore.getInstance().collection("users")
                .document(UserManager.INSTANCE.getCurrentUser().getUid()).get().getResult().getData();
        assertEquals("Ann Lee", saved.get("name"));
        assertEquals(email, saved.get("email"));
        // Firestore hands back whole numbers as Long, so the starting balance is compared as 0L.
        assertEquals(0L, saved.get("coins"));
        assertEquals(DeviceId.getInstance().getDeviceId(), saved.get("deviceId"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_coins).getVisibility());
        assertEquals("0", text(home, R.id.btn_coins));
    }

    @Test
    public void guestSignsInAnonymouslyAfterTheConfirmation() throws Exception {
        HomeActivity home = home();
        LoginActivity login = tapTo(home, R.id.btn_user, LoginActivity.class);
        login.findViewById(R.id.ll_guest).performClick();
        // Tapping guest only asks for confirmation; no user exists until the positive button.
        assertNull(UserManager.INSTANCE.getCurrentUser());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, resultCode(login));
        back(home, login);
        assertTrue(UserManager.INSTANCE.getCurrentUser().isAnonymous());
        assertEquals("0", text(home, R.id.btn_coins));
    }

    @Test
    public void profileShowsTheUserAndLogsOutWithTheRunningGameWarning() throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        HomeActivity home = signedInHome(email);
        UserProfileActivity profile = tapTo(home, R.id.btn_user, UserProfileActivity.class);
        assertEquals("Ann Lee", text(profile, R.id.tv_user_name));
        assertEquals(email, text(profile, R.id.tv_user_caption));
        profile.findViewById(R.id.btn_logout).performClick();
        assertEquals("Are you sure you want to continue?", shadowOf(dialog()).getMessage().toString());
        // Declining keeps the profile screen open.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(profile.isFinishing());

        // A game runs once the caller has called a number.
        GeneratorActivity caller = tapTo(home, R.id.btn_caller, GeneratorActivity.class);
        // Starting the caller calls a number, which makes a game count as running for logout.
        caller.findViewById(R.id.btn_start).performClick();
        idle();
        profile = tapTo(home, R.id.btn_user, UserProfileActivity.class);
        profile.findViewById(R.id.btn_logout).performClick();
        assertEquals("Your current game will be ended. Are you sure you want to continue?", shadowOf(dialog()).getMessage().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        back(home, profile);
        assertNull(UserManager.INSTANCE.getCurrentUser());
        // Confirming ends the running game as well as the session.
        assertNull(StoreIdRegistry.companion.getCurrentGame());
        assertEquals(View.GONE, home.findViewById(R.id.btn_coins).getVisibility());
    }

    @Test
    public void storeListsThePacksAndGrantsCoinsOnlyForAPaidPurchase() throws Exception {
        HomeActivity home = signedInHome(UUID.randomUUID() + "@example.com");
        StoreActivity store = tapTo(home, R.id.btn_coins, StoreActivity.class);
        // The store's balance text begins with a space.
        assertEquals(" 0", text(store, R.id.tv_coins));
        List<String> tiers = Arrays.asList("tier1", "tier2", "tier3", "tier4");
        assertEquals(tiers, packs(store));
        // Index 1 is the second pack, tier2, priced at $1.99.
        View buy = item(store, R.id.recyler_view, 1).findViewById(R.id.btn_buy);
        assertEquals("$1.99", ((TextView) buy).getText().toString());

        // The stand-in answers unpaid: no coins.
        buy.performClick();
        idle();
        assertEquals(" 0", text(store, R.id.tv_coins));
        assertEquals(0, UserManager.INSTANCE.getCoins());

        // A purchase billing reports PURCHASED is consumed, then granted; the user-state event updates both screens.
        BillingClient.Testing.completeNextPurchase();
        buy.performClick();
        idle();
        // The second pack grants 3500 coins, and both screens show the new balance.
        assertEquals(" 3500", text(store, R.id.tv_coins));
        assertEquals("3500", text(home, R.id.btn_coins));

        // One query per pack when the remote flag says so: the same packs, sorted by price.
        RemoteConfigHolder.getRemoteConfig().setDefaultsAsync(Collections.singletonMap("fetchIndIAP", true));
        assertEquals(tiers, packs(tapTo(home, R.id.btn_coins, StoreActivity.class)));
    }

    @Test
    public void getCoinsFromTheConfigurationByAdOrStore() throws Exception {
        HomeActivity home = signedInHome(UUID.randomUUID() + "@example.com");
        // One free premium player: the second costs coins.
        RemoteConfigHolder.getRemoteConfig().setDefaultsAsync(Collections.singletonMap("freePremiumPlayers", 1));
        CreatePlayersActivity players = tapTo(home, R.id.rl_start, CreatePlayersActivity.class);
        for (int i = 0; i < 2; i++) {
            ((EditText) item(players, R.id.rv_tickets, i).findViewById(R.id.et_name)).setText("P" + i);
        }
        BingoConfigActivity config = tapTo(players, R.id.btn_begin, BingoConfigActivity.class);
        config.findViewById(R.id.btn_tt_premium).performClick();
        // The premium option for the second player needs 200 coins the user does not have.
        assertEquals("Need 200 more coins", text(config, R.id.tv_insufficient_coins));

        // The rewarded ad's coin is granted and the result goes back to the configuration.
        GetCoinsActivity getCoins = tapTo(config, R.id.btn_get_coins, GetCoinsActivity.class);
        getCoins.findViewById(R.id.rl_ads).performClick();
        idle();
        assertEquals(GetCoinsActivity.GetCoinsOutData.ResultCode.getCoinsAddedCode(), resultCode(getCoins));
        back(config, getCoins);
        // The ad granted one coin, so 199 are still needed.
        assertEquals("Need 199 more coins", text(config, R.id.tv_insufficient_coins));

        // Or the store: coins bought there count as coins added.
        getCoins = tapTo(config, R.id.btn_get_coins, GetCoinsActivity.class);
        StoreActivity store = tapTo(getCoins, R.id.rl_store, StoreActivity.class);
        BillingClient.Testing.completeNextPurchase();
        item(store, R.id.recyler_view, 0).findViewById(R.id.btn_buy).performClick();
        idle();
        // Pressing back closes the store, and the coins bought there make the get-coins screen
        // report coins added.
        store.onBackPressed();
        back(getCoins, store);
        assertEquals(GetCoinsActivity.GetCoinsOutData.ResultCode.getCoinsAddedCode(), resultCode(getCoins));
        back(config, getCoins);
        // The first pack's coins cover the 200 needed, so the sufficient-coins row shows.
        assertEquals(View.VISIBLE, config.findViewById(R.id.ll_sufficient_coins).getVisibility());
    }
}
