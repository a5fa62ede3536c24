/*
 * Robolectric tests that start Home through an ActivityController, with the launcher intent or a
 * VIEW intent for a link. Each test then checks which screen Home started last and the data it
 * passed. Results are sent back with reply(), which finishes the child and delivers its result to
 * Home the way Android does, so Home's reaction to each result can be followed. Before each test,
 * preferences, the shared theme, the sign-in and the ticket launcher's identifier are reset. After
 * each test the controller is torn down, so every test must leave a started Home behind. Building
 * a child screen from Home's recorded intent lets its own result intent carry the data Home reads.
 */
package com.valneto.sgbingo;

import static com.valneto.sgbingo.OnlineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Decoder;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.Paperless.GameSettingsActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.PlayerTickets.PlayerTicketsActivity;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.Patterns.PatternList.WinningPatternListActivity;
import com.valneto.sgbingo.Store.StoreActivity;
import com.valneto.sgbingo.User.LoginActivity;
import com.valneto.sgbingo.User.UserProfileActivity;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.BoardType;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.GameInviteLink;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.StoreIdRegistry;
import com.valneto.sgbingo.model.StoreType;
import com.valneto.sgbingo.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Issue 4: the Home screen's jobs, reached from the app's start (launcher or VIEW intent). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Replaced by every start, and closed by closeHome; after closeHome a new start is needed.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    @Before
    public void clearState() {
        AppPreferences.getPrefs().edit().clear().commit();
        // ThemeManager.instance outlives a single test, so its theme is rebuilt from the cleared
        // preferences.
        ThemeManager.instance.setTheme(new ColorPalette(AppPreferences.accessor.getDefaultTheme(), AppPreferences.accessor.getTicketStyle()));
        UserManager.INSTANCE.signOut(NONE);
        PlayerTicketsActivity.launcher.setActivityIdentifier(null, null);
    }

    @After
    public void closeHome() {
        // Needs a controller that has not been destroyed, so a test that destroys Home has to
        // start it again before it ends.
        controller.pause().stop().destroy();
    }

    /** Starts Home with the launcher's intent, or with a VIEW intent for uri. */
    private HomeActivity start(Uri uri) {
        // A non-null uri makes Home handle a link; null gives a plain launcher start.
        Intent intent = uri != null ? new Intent(Intent.ACTION_VIEW, uri)
                : launchIntent();
        // setup() runs create, start and resume; idle then runs the work Home posts, such as
        // acting on a link.
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home = controller.get();
        idle();
        return home;
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    /** The screen Home started last, built from Home's intent, checking its class. */
    private <T extends Activity> T next(Class<T> cls) {
        return open(cls, shadowOf(home).getNextStartedActivity());
    }

    private static <T> T inData(Activity screen) {
        // Unchecked: the type comes from the variable the result is assigned to, so a wrong type
        // fails only where the value is used.
        return (T) DataHolder.Companion.fromIntent(screen.getIntent()).getData();
    }

    /** The child finishes with out, and Home receives it as Android hands a result back. */
    private void reply(Activity child, BaseOutData out) {
        new ActivityNavigator(child).finishWithResult(DataHolder.Companion.fromIntent(child.getIntent()), out);
        // The child's own intent is passed so Robolectric can match it to the request Home started
        // it with and call Home's result handling.
        shadowOf(home).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static AlertDialog dialog(String title) {
        // Runs pending work first, so the dialog opened by the last click is the latest one.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void offlineGameLinkOpensTheTicketScreenOfflineOnce() {
        PlayerGame ann = player("Ann", "4711", 2);
        // A link built without a game code opens the ticket screen in Offline mode.
        start(ann.buildUri(null));
        PlayerTicketsActivity tickets = next(PlayerTicketsActivity.class);
        PlayerTicketsActivity.SessionData session = inData(tickets);
        assertEquals(PlayerTicketsActivity.PlayerMode.Offline, session.getMode());
        assertEquals("Ann", session.getPlayer().getPlayerName());
        assertEquals(ann.getAllNumbers(), session.getPlayer().getAllNumbers());
        assertFalse(tickets.isFinishing());
        // Coming back to Home later (each restart) must not open the link's ticket again.
        for (int i = 0; i < 2; i++) {
            // Each restart brings Home back to the front; a link that was already handled must not
            // start the ticket screen again.
            controller.pause().stop().restart().resume();
            idle();
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void inviteLinkOpensTheTicketScreenOnlineForThatGameAndPlayer() {
        GameSettings game = new GameSettings("Friday", Arrays.asList(WinningPattern.Fullhouse));
        PlayerGame ravi = player("Ravi", "2222", 2);
        game.setPlayers(new ArrayList<>(Arrays.asList(player("Asha", "1111", 2), ravi)));
        // Saved and idled before Home starts, so the game behind the invite exists when the link
        // is opened.
        game.save(NONE);
        idle();
        start(ravi.buildUri(game.getGameCode()));
        PlayerTicketsActivity tickets = next(PlayerTicketsActivity.class);
        PlayerTicketsActivity.SessionData session = inData(tickets);
        assertEquals(PlayerTicketsActivity.PlayerMode.Online, session.getMode());
        assertEquals(game.getGameCode(), session.getInviteLink().getGameId());
        assertEquals("2222", session.getInviteLink().getPlayerId());
        idle();
        assertFalse(tickets.isFinishing());
        assertEquals(ravi.getAllNumbers(), session.getPlayer().getAllNumbers());
    }

    @Test
    public void unrecognisedLinksLeaveHomeAsItIs() {
        // The query part of a real share link, so in the list below only the host or the
        // parameters make the links foreign.
        String key = player("Ann", "4711", 2).buildShareUrl(null).split("\\?")[1];
        // hosts that are only a part of an allowed one are foreign too
        String[] links = {"https://bingo.example/ticket?foo=1", "https://bingo.example/ticket?ticket=bm90IGEga2V5",
                "https://other.example/ticket?" + key, "https://ample/ticket?" + key, "https://go.example/ticket?game=g1&player=p1"};
        for (String link : links) {
            start(Uri.parse(link));
            assertNull(shadowOf(home).getNextStartedActivity());
            assertTrue(home.findViewById(R.id.rl_start).isShown());
            // Each Home is destroyed before the next link is tried.
            controller.pause().stop().destroy();
        }
        // Leaves a live Home for closeHome.
        start(null);
    }

    /** The QR code that Send mode shows for Ravi, read as the scanner that Home starts reads it. */
    @Test
    public void scanStartsTheScannerAndOpensTheScannedTicket() {
        // Granted up front, so tapping scan starts the scanner instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        signIn(true, 0);
        start(null);
        CreatePlayersActivity send = sendTickets(home, GameSettings.GameType.Standard, 2, false, config -> { });
        // Row 1 is the second player's ticket; its QR code is the one that is scanned.
        ImageView qr = ((ViewGroup) layout(send).findViewById(R.id.rv_tickets)).getChildAt(1).findViewById(R.id.iv_qrcode);
        // The QR image is drawn asynchronously, so the test waits for the drawable.
        waitFor("Ravi's QR code", () -> qr.getDrawable() != null);
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();

        tap(R.id.btn_scan_ticket);
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(Intents.Scan.ACTION, scan.getAction());
        assertFalse(scan.getBooleanExtra(Intents.Scan.BEEP_ENABLED, true));
        DecoratedBarcodeView scanner = new DecoratedBarcodeView(home);
        // The scanner is set up from Home's scan intent, so the decoder uses the options Home
        // asked for.
        scanner.initializeFromIntent(scan);
        Decoder decoder = scanner.getBarcodeView().getDecoderFactory().createDecoder(new HashMap<>());
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        Result read = null;
        // the scanner decodes frame after frame; two frames of the same code
        for (int frame = 0; frame < 2 && read == null; frame++) {
            // Decodes the QR code from its raw pixels; the result's text is what the scanner
            // returns to Home.
            read = decoder.decode(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels));
        }
        assertNotNull(read);
        // Stands in for the scanner screen returning a successful scan to Home.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, read.getText()));
        idle();
        PlayerTicketsActivity.SessionData session = inData(next(PlayerTicketsActivity.class));
        assertEquals(PlayerTicketsActivity.PlayerMode.Online, session.getMode());
        assertEquals(hostedGame().getGameCode(), session.getInviteLink().getGameId());
        // The scanned code leads to the hosted game and to that player's own id.
        assertEquals(player(hostedGame(), "Ravi").getGameId(), session.getInviteLink().getPlayerId());
    }

    @Test
    public void scanWithoutCameraPermissionAsksAndADenialShowsTheToast() {
        start(null);
        tap(R.id.btn_scan_ticket);
        // Robolectric records the permission request as a started intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked));
        // The denial is delivered by hand, as the system would after the user refused.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("App requires camera access to scan tambola tickets's QR code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void likeYesThenOkSureOpensTheMarketOrElseTheWebPage() {
        start(null);
        // With this on, an intent that no installed app handles fails to start, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.valneto.sgbingo"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page has a handler, so on the first pass the market intent fails and Home
        // falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        for (int i = 0; i < 2; i++) {
            tap(R.id.iv_like);
            dialog("Enjoying Tambola?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            dialog("How about a rating on the Play Store?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            if (i == 0) {
                // No store app: the web page opens.
                assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
                // Turned off so the market intent starts on the second pass.
                shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            } else {
                assertEquals("market://details?id=com.valneto.sgbingo", shadowOf(home).getNextStartedActivity().getDataString());
            }
        }
    }

    @Test
    public void likeNotReallyOpensTheContactDialog() {
        start(null);
        tap(R.id.iv_like);
        dialog("Enjoying Tambola?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        dialog("Help us improve").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The email intent arrives wrapped in the chooser's EXTRA_INTENT.
        Intent email = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
    }

    @Test
    public void signedInCoinsButtonShowsTheBalanceAndOpensTheStoreAndUserButtonTheProfile() {
        start(null);
        tap(R.id.btn_user);
        next(LoginActivity.class);
        // Home is closed and started again after signing in, so it is built with the signed-in
        // state.
        closeHome();
        signIn(true, 25);
        start(null);
        Button coins = home.findViewById(R.id.btn_coins);
        assertEquals(View.VISIBLE, coins.getVisibility());
        // The button shows the 25 coins set at sign-in.
        assertEquals("25", coins.getText().toString());
        tap(R.id.btn_coins);
        next(StoreActivity.class);
        tap(R.id.btn_user);
        next(UserProfileActivity.class);
    }

    @Test
    public void settingsIconOpensGameSettingsWithHomesOptions() {
        start(null);
        tap(R.id.iv_settings);
        GameSettingsActivity settings = next(GameSettingsActivity.class);
        GameSettingsActivity.InData options = inData(settings);
        // Home's settings come with no game mode and offline.
        assertNull(options.getMode());
        assertFalse(options.isOnline());
        int[] shown = {R.id.rl_caller, R.id.rl_style, R.id.rl_help};
        for (int id : shown) {
            assertEquals(View.VISIBLE, settings.findViewById(id).getVisibility());
        }
        // No game: no board row; no finished game yet: no finished-games row.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_board).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_finished_games).getVisibility());
    }

    @Test
    public void patternsIconOpensTheSavedDividendsInViewMode() {
        AppPreferences.accessor.setWinningPatterns(Arrays.asList(WinningPattern.Topline, WinningPattern.Lucky7, WinningPattern.Fullhouse));
        start(null);
        tap(R.id.iv_patterns);
        WinningPatternListActivity list = next(WinningPatternListActivity.class);
        WinningPatternListActivity.InData shown = inData(list);
        assertEquals(WinningPatternListActivity.CreationMode.View, shown.getMode());
        // The saved order is passed on unchanged.
        assertEquals(Arrays.asList(WinningPattern.Topline, WinningPattern.Lucky7, WinningPattern.Fullhouse), shown.getPatterns());
        // View mode hides the button that would start a game with these patterns.
        assertEquals(View.GONE, list.findViewById(R.id.btn_begin).getVisibility());
    }

    @Test
    public void generatorResultsOpenAnotherBoardOrAHostedGame() {
        start(null);
        tap(R.id.btn_caller);
        GeneratorActivity caller = next(GeneratorActivity.class);
        // A Caller result with another board makes Home start a caller on that board.
        reply(caller, new GeneratorActivity.OutData(BaseOutData.EmptyResults.getSuccessCode(), StoreType.Caller, BoardType.T1to30));
        caller = next(GeneratorActivity.class);
        assertEquals(BoardType.T1to30, ((GeneratorActivity.GeneratorParams) inData(caller)).getGameConfig().getBoardType());
        // A PlayBoard result makes Home open player setup in Create mode.
        reply(caller, new GeneratorActivity.OutData(BaseOutData.EmptyResults.getSuccessCode(), StoreType.PlayBoard, BoardType.T1to90));
        CreatePlayersActivity.InData players = inData(next(CreatePlayersActivity.class));
        assertEquals(CreatePlayersActivity.CreatePlayersMode.Create, players.getMode());
    }

    @Test
    public void createPlayersSendOpensTheTicketsToSendAndStartOpensTheCaller() {
        start(null);
        assertEquals("Host", ((TextView) home.findViewById(R.id.tv_start)).getText().toString());
        tap(R.id.rl_start);
        CreatePlayersActivity create = next(CreatePlayersActivity.class);
        GameConfig game = StoreIdRegistry.companion.createGame(BoardType.T1to75);
        game.getPicks().add("7");
        ArrayList<PlayerGame> list = new ArrayList<>(Arrays.asList(player("Ann", "4711", 2)));
        CreatePlayersActivity.OutData send = new CreatePlayersActivity.OutData(CreatePlayersActivity.OutData.Companion.getSendCode(), list);
        // The config carries the game whose picks the Send screen is expected to show.
        send.setConfig(game);
        reply(create, send);
        CreatePlayersActivity sendScreen = next(CreatePlayersActivity.class);
        CreatePlayersActivity.InData sending = inData(sendScreen);
        assertEquals(CreatePlayersActivity.CreatePlayersMode.Send, sending.getMode());
        assertEquals(list, sending.getPlayers());
        assertEquals(game, sending.getConfig());
        // The picks reach the Send screen from the config's game.
        assertEquals(Arrays.asList("7"), sending.getPicks());
        // The create code with that game makes Home open the caller on it.
        CreatePlayersActivity.OutData started = new CreatePlayersActivity.OutData(CreatePlayersActivity.OutData.Companion.getCreateCode(), null);
        started.setConfig(game);
        reply(sendScreen, started);
        GeneratorActivity caller = next(GeneratorActivity.class);
        assertEquals(game, ((GeneratorActivity.GeneratorParams) inData(caller)).getGameConfig());
    }

    @Test
    public void ticketScreenSuccessReopensItsTicket() {
        start(null);
        tap(R.id.btn_create_ticket);
        PlayerTicketsActivity own = next(PlayerTicketsActivity.class);
        assertEquals(PlayerTicketsActivity.PlayerMode.Own, ((PlayerTicketsActivity.SessionData) inData(own)).getMode());
        int ok = BaseOutData.EmptyResults.getSuccessCode();
        // A result with an invite link reopens the ticket screen Online for that game.
        reply(own, new PlayerTicketsActivity.ResultData(ok, new GameInviteLink("game42", "2222", "Ravi"), null));
        PlayerTicketsActivity online = next(PlayerTicketsActivity.class);
        assertEquals("game42", ((PlayerTicketsActivity.SessionData) inData(online)).getInviteLink().getGameId());
        PlayerGame ann = player("Ann", "4711", 2);
        // A result with a player reopens it Offline for that player.
        reply(online, new PlayerTicketsActivity.ResultData(ok, null, ann));
        PlayerTicketsActivity offline = next(PlayerTicketsActivity.class);
        PlayerTicketsActivity.SessionData session = inData(offline);
        assertEquals(PlayerTicketsActivity.PlayerMode.Offline, session.getMode());
        assertEquals(ann, session.getPlayer());
        // The empty-result code starts nothing.
        reply(offline, new PlayerTicketsActivity.ResultData(BaseOutData.EmptyResults.getEmptyResultCode(), null, ann));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void loginResultRefreshesTheCoins() {
        start(null);
        tap(R.id.btn_user);
        LoginActivity login = next(LoginActivity.class);
        // Signed in through Firebase Auth directly, so Home is not told; the coin button stays
        // hidden until the login screen's result arrives.
        FirebaseAuth.getInstance().signInAnonymously();
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.btn_coins).getVisibility());
        reply(login, new LoginActivity.LoginOutData(3, null));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_coins).getVisibility());
    }

    @Test
    public void themeAndUserStateEventsUpdateHome() {
        start(null);
        // Saving the default theme is enough for Home to recolour its top bar and start label.
        AppPreferences.accessor.setDefaultTheme(Theme.RedRoseChampagne.getColorTheme());
        idle();
        int primary = ThemeManager.instance.getTheme().getPrimaryColor();
        assertEquals(primary, ((ColorDrawable) home.findViewById(R.id.rl_top_main).getBackground()).getColor());
        assertEquals(primary, ((TextView) home.findViewById(R.id.tv_start)).getCurrentTextColor());

        // Stored as the current game, so Home's start label changes to Resume.
        StoreIdRegistry.companion.saveGame(StoreIdRegistry.companion.createGame(BoardType.T1to90));
        signIn(true, 40);
        // The coin count and the Resume label are both checked after the sign-in's state change.
        assertEquals("40", ((Button) home.findViewById(R.id.btn_coins)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_coins).getVisibility());
        assertEquals("Resume", ((TextView) home.findViewById(R.id.tv_start)).getText().toString());
    }
}
