/*
 * Robolectric tests of hosting a game and of a player's views of a hosted game, driven through the
 * app's real screens. The host path runs from Home's Host tile to the players screen, the
 * configuration, the Send screen and the caller. The player side writes a game to Firestore and
 * opens a player's invite link from Home. The next helper builds each new screen and keeps its
 * controller, so the screen it left can be paused and later resumed by back, in the order Android
 * uses. Every test starts with cleared preferences and no signed-in user.
 */
package com.valneto.sgbingo.Paperless;

import static com.valneto.sgbingo.OnlineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valneto.sgbingo.Coins.GetCoinsActivity;
import com.valneto.sgbingo.Core.ActivityResultHolder;
import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.GeneratorActivity;
import com.valneto.sgbingo.HomeActivity;
import com.valneto.sgbingo.OnlineScreens;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoConfigActivity;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoExtraConfigActivity;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoPlayers.BingoPlayerActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.GameResultActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.PlayerTickets.PlayerTicketsActivity;
import com.valneto.sgbingo.Patterns.ClaimCodes;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.Patterns.PatternList.WinningPatternListActivity;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.User.LoginActivity;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.FirestoreProvider;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.StoreIdRegistry;
import com.valneto.sgbingo.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Issue 6: hosting a game from Home's "Host" tile: players, configuration, tickets, winners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostGameTest {
    /**
     * Controllers of the screens built by next, keyed by their activity. Screens opened through
     * home() or OnlineScreens.open are not in it, so next skips pausing them and back skips
     * resuming them.
     */
    private final HashMap<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /**
     * The current test's Home screen, set by host() and join(); the tests later hand results back
     * to it and start the next screens from it.
     */
    private HomeActivity home;

    @Before
    public void clearStore() {
        // commit() writes synchronously, so the cleared preferences are already in place when the
        // test body starts.
        AppPreferences.getPrefs().edit().clear().commit();
        PlayerTicketsActivity.launcher.setActivityIdentifier(null, null);
        // NONE ignores both success and error, so a sign-out with nobody signed in does not fail
        // the setup.
        UserManager.INSTANCE.signOut(NONE);
    }

    /** The signed-in user is static: none is left for the tests that run next. */
    @After
    public void signOut() {
        // As in the setup, NONE discards the outcome.
        UserManager.INSTANCE.signOut(NONE);
    }

    /** Builds the activity that from started last (after the queued fetches), checking its class; from is paused meanwhile. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // Runs the main looper's queue first, because the activity may be started only once a
        // queued fetch has finished.
        idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken by next only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Pauses the screen being left, as Android does when another screen comes on top of it;
        // screens without a controller here are left as they are.
        if (controllers.containsKey(from)) {
            controllers.get(from).pause();
        }
        // setup() takes the new activity through create, start and resume, so its views exist and
        // its listeners are registered before the test taps anything.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // Kept so that a later next from this screen can pause it and a later back to it can
        // resume it.
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Hands child's result back to parent and resumes it, as Android does when child finishes. */
    private void back(Activity parent, Activity child) {
        // Delivers the child's result code and intent to the parent first. The parent is resumed
        // after that, matching Android, where the result arrives before the waiting screen
        // resumes.
        OnlineScreens.back(parent, child);
        if (controllers.containsKey(parent)) {
            controllers.get(parent).resume();
        }
        idle();
    }

    private static String alert() {
        // Reads the platform AlertDialog that the players screen shows; OnlineScreens.confirm
        // reads the androidx dialog instead.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // Taps the positive button so the dialog is dismissed, and the next alert() in the same
        // test reads a newer dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    private static List<PlayerGame> players(Activity createPlayers) {
        // The players list carried in the screen's InData. The tests see taps on plus, minus and
        // Add change its size, so the screen edits this list in place.
        CreatePlayersActivity.InData in = (CreatePlayersActivity.InData) DataHolder.Companion.fromIntent(createPlayers.getIntent()).getData();
        return in.getPlayers();
    }

    /** Types a player's name into its card and ends editing with the keyboard's Done, which shows Next again. */
    private static void type(CreatePlayersActivity create, int position, String name) {
        // item lays the window out first, so the card at this position has a view to type into.
        TextView field = item(create, R.id.rv_tickets, position).findViewById(R.id.et_name);
        field.setText(name);
        // setText alone does not end editing. tapNext asserts that Next is visible, so skipping
        // the Done action would make that check fail.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static void tapNext(CreatePlayersActivity create) {
        // performClick runs the listener even on a hidden view, so this assertion is what makes
        // sure a user could actually tap Next.
        assertTrue(visible(create, R.id.btn_begin));
        create.findViewById(R.id.btn_begin).performClick();
    }

    /** Types the names into the player cards, adding players through the Add row as needed, then taps Next. */
    private BingoConfigActivity namePlayers(CreatePlayersActivity create, String... names) {
        // A new players screen has two cards with the Add row after them, so at step i the Add row
        // sits at position i. For six names it taps positions 2, 3, 4 and 5.
        for (int i = 2; i < names.length; i++) {
            item(create, R.id.rv_tickets, i).performClick();
            // Advances the main looper 20 ms so that work posted after the Add tap runs before the
            // next Add row is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        for (int i = 0; i < names.length; i++) {
            type(create, i, names[i]);
        }
        tapNext(create);
        return next(create, BingoConfigActivity.class);
    }

    /** Signs in from the configuration's Sign in button with Google (the stand-in's account). */
    private void signIn(BingoConfigActivity config, String email) {
        // Goes through the configuration's Sign in button to LoginActivity, then answers the
        // Google sign-in intent with a signed-in result for email.
        config.findViewById(R.id.btn_signin).performClick();
        LoginActivity login = next(config, LoginActivity.class);
        login.findViewById(R.id.ll_google).performClick();
        Intent google = shadowOf(login).getNextStartedActivity();
        // The Google screen is never built; its result is handed straight back to LoginActivity,
        // as if the user had picked the account.
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, GoogleSignIn.signInResultIntent(email, "Ann", "Lee"));
        idle();
        idle();
        // Returns to the configuration and resumes it, so it can react to the now signed-in user.
        back(config, login);
    }

    private static boolean visible(Activity activity, int id) {
        // Checks only this view's own visibility, not its parents' (unlike isShown), which is
        // enough for the buttons these tests read.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Home's "Host" tile opens CreatePlayers in Create mode. */
    private CreatePlayersActivity host() {
        // Stores Home in the field, so tests can hand results back to it with back(home, ...)
        // later.
        home = home();
        assertEquals("Host", text(home, R.id.tv_start));
        home.findViewById(R.id.rl_start).performClick();
        // In Create mode the screen starts with two empty player cards, as the first test asserts.
        return next(home, CreatePlayersActivity.class);
    }

    /** The text the share chooser the activity opened last carries. */
    private static String shared(Activity activity) {
        // Consumes the next started intent, so a share must be read before any other screen is
        // started from the same activity.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Shares go through a chooser that wraps an ACTION_SEND intent; the text is taken from the
        // wrapped intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static int shareEvents() {
        // ShadowLog keeps every line logged so far, so callers compare counts taken before and
        // after an action rather than using the total.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            count += item.msg.equals("event share") ? 1 : 0;
        }
        return count;
    }

    /**
     * A game another device hosts (in Firestore, with these players, picks, the host's published
     * winners and first player's saved claims); the first player opens its invite link from Home.
     */
    private PlayerTicketsActivity join(List<PlayerGame> players, List<String> picks, Map<String, Object> winners, HashMap<String, String> claims) {
        // The game's name and its three dividends (Full House, Top Line, Corners) are fixed here;
        // only the players, picks, winners and claims come from the caller.
        GameSettings settings = new GameSettings("Friday", Arrays.asList(WinningPattern.Fullhouse, WinningPattern.Topline, WinningPattern.Corners));
        settings.setPlayers(new ArrayList<>(players));
        settings.save(NONE);
        // The game code is filled in only once the save completes, and every later write needs it.
        waitFor("the game", () -> !settings.getGameCode().isEmpty());
        HashMap<String, Object> fields = new HashMap<>();
        // Marks the game as started with the given picks and winners, so the player's screens show
        // an ongoing game.
        fields.put("status", GameSettings.GameStatus.Started.getValue());
        fields.put("picks", new ArrayList<>(picks));
        fields.put("winners", winners);
        new FirestoreProvider().updateGame(settings.getGameCode(), fields, NONE);
        // The claims map goes into the game's claims document, under the keys built by key() or a
        // bare player id.
        new FirestoreProvider().saveClaims(claims, settings.getGameCode(), NONE);
        idle();
        // Home receives the first player's invite URI as an ACTION_VIEW intent, as it would from a
        // tapped link, and starts the ticket screen.
        home = home(new Intent(Intent.ACTION_VIEW, players.get(0).buildUri(settings.getGameCode())));
        PlayerTicketsActivity ticket = next(home, PlayerTicketsActivity.class);
        // The Players button shows only once the game has loaded into the ticket rows, so the
        // tests wait for it before tapping.
        waitFor("the game's rows", () -> inRow(ticket, R.id.btn_players) != null);
        return ticket;
    }

    private static ArrayList<String> winner(int position, WinningPattern dividend, boolean claimed, String ticket) {
        // A winners entry as four strings: position, dividend ordinal, claimed flag ("1" or "0")
        // and ticket id. For example, winner(2, Fullhouse, true, "T1") holds "2", Fullhouse's
        // ordinal, "1" and "T1".
        return new ArrayList<>(Arrays.asList(String.valueOf(position), String.valueOf(dividend.ordinal()), claimed ? "1" : "0", ticket));
    }

    private static String key(WinningPattern dividend, PlayerGame player) {
        // The same shape as OnlineScreens.claimKey: dividend ordinal, separator and player id. It
        // keys both the winners map and the saved claims.
        return dividend.ordinal() + ClaimCodes.SEPARATOR.getValue() + player.getGameId();
    }

    @Test
    public void addPlayersNamesTicketsAndNextChecks() throws Exception {
        CreatePlayersActivity create = host();
        List<PlayerGame> players = players(create);
        // Two players, and three list items: the two cards plus the Add row.
        assertEquals(2, players.size());
        assertEquals(3, ((RecyclerView) create.findViewById(R.id.rv_tickets)).getAdapter().getItemCount());

        // With both names empty, the first player's name is checked first; once Ann is typed, the
        // second player's is reported.
        tapNext(create);
        assertEquals("Please enter player1 name!", alert());
        type(create, 0, "Ann");
        tapNext(create);
        assertEquals("Please enter player2 name!", alert());

        // + up to 3 tickets, - drops one; - on a one-ticket player removes the player.
        View first = item(create, R.id.rv_tickets, 0);
        for (int i = 0; i < 3; i++) {
            first.findViewById(R.id.iv_plus).performClick();
        }
        assertEquals(3, players.get(0).getTickets().size());
        first.findViewById(R.id.iv_minus).performClick();
        assertEquals(2, players.get(0).getTickets().size());
        // Bob has a single ticket, so his minus removes him, and the Add row moves up to position
        // 1.
        item(create, R.id.rv_tickets, 1).findViewById(R.id.iv_minus).performClick();
        assertEquals(1, players.size());
        tapNext(create);
        // One player is refused before any name check, since Ann's name is already filled in.
        assertEquals("Please add at least 2 participants to start new game", alert());

        // The Add row adds a player.
        item(create, R.id.rv_tickets, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, players.size());
        type(create, 1, "Bob");
        tapNext(create);
        // The configuration screen opens on top of the players screen, which is paused but stays
        // alive and can still be tapped below.
        BingoConfigActivity config = next(create, BingoConfigActivity.class);
        assertTrue(texts(config.getWindow().getDecorView()).contains("Step2: Configuration"));

        // Every added player gets a 4-digit id no other player holds (winners are matched by it).
        View add = item(create, R.id.rv_tickets, 2);
        for (int i = 0; i < 400; i++) {
            add.performClick();
        }
        // A single idle of 50 ms lets all the work posted by the 400 taps run before the ids are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        HashSet<String> ids = new HashSet<>();
        for (PlayerGame player : players) {
            assertTrue(player.getGameId().matches("[1-9][0-9]{3}"));
            ids.add(player.getGameId());
        }
        assertEquals(402, ids.size());
    }

    @Test
    public void configurePaidGameChargesCoinsAndWritesItToFirestore() throws Exception {
        // Six players, one more than the promo's five free players, so the Premium cost paths
        // below have one paid player.
        BingoConfigActivity config = namePlayers(host(), "Ann", "Bob", "Cat", "Dev", "Eve", "Fay");
        assertEquals("Price: Free", text(config, R.id.tv_cost));
        assertTrue(visible(config, R.id.btn_begin));
        assertFalse(visible(config, R.id.rl_autoClaim));
        assertEquals("5 Selected", text(config, R.id.tv_selected_prizes));

        // Prizes: the dividends list in Create mode; Corners added.
        config.findViewById(R.id.rl_prizes).performClick();
        WinningPatternListActivity prizes = next(config, WinningPatternListActivity.class);
        // The parent of the first laid-out row is the list, so every row can be searched for
        // Corners' title.
        RecyclerView rows = (RecyclerView) item(prizes, R.id.recyler_view, 0).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (WinningPattern.Corners.getName().equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_pattern)).getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.ll_main).performClick();
            }
        }
        prizes.findViewById(R.id.btn_begin).performClick();
        // Done finishes the prize list; back delivers its choice, and the count goes from 5 to 6.
        back(config, prizes);
        assertEquals("6 Selected", text(config, R.id.tv_selected_prizes));

        // Premium signed out: the full cost, the sign-in panel, no Create Game.
        config.findViewById(R.id.btn_tt_premium).performClick();
        assertEquals("Price: 200 coins/player", text(config, R.id.tv_cost));
        assertEquals("Promo: Free tickets for 5 players", text(config, R.id.tv_special_promo));
        // Signed out, the full cost is shown: 6 players × 200 coins = 1200.
        assertEquals("Need 1200 coins (6P x 200)", text(config, R.id.tv_total_coins));
        assertEquals("Sign in to claim your free tickets", text(config, R.id.tv_signin_info));
        assertTrue(visible(config, R.id.ll_sigin));
        assertFalse(visible(config, R.id.btn_begin));

        // Signed in with no coins: the shortfall beyond the 5 free players, Get coins opens the store.
        String email = UUID.randomUUID() + "@example.com";
        signIn(config, email);
        assertFalse(visible(config, R.id.ll_sigin));
        assertEquals("6 Players Added", text(config, R.id.tv_offer));
        // 6 players minus 5 free leaves 1 paid player, so 1 × 200 = 200 coins are needed; with a
        // balance of 0 the screen asks for 200 more.
        assertEquals("First 5 players: Free\nRemaining 1P: Need 200 coins", text(config, R.id.tv_required_coins));
        assertEquals("Coin Balance: 0", text(config, R.id.tv_coin_balance));
        assertEquals("Need 200 more coins", text(config, R.id.tv_insufficient_coins));
        assertFalse(visible(config, R.id.btn_begin));
        config.findViewById(R.id.btn_get_coins).performClick();
        // Reading the started intent also takes it out of the queue, so the next helper is not
        // confused by this screen later.
        assertEquals(GetCoinsActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());

        // Coins bought: enough, Create Game, auto-claim and extra settings show.
        UserManager.INSTANCE.grantCoins(300, NONE);
        idle();
        assertTrue(visible(config, R.id.ll_sufficient_coins));
        assertTrue(visible(config, R.id.btn_begin));
        config.findViewById(R.id.btnACOn).performClick();

        // Extra settings: name, claim wait, host chosen among the players.
        config.findViewById(R.id.rl_extra_settings).performClick();
        BingoExtraConfigActivity extra = next(config, BingoExtraConfigActivity.class);
        ((TextView) extra.findViewById(R.id.et_game_name)).setText("Friday");
        extra.findViewById(R.id.btnCW90).performClick();
        assertEquals("Player will be given 90 seconds to claim their reward", text(extra, R.id.tv_cwt_caption));
        extra.findViewById(R.id.rl_host).performClick();
        BingoPlayerActivity hosts = next(extra, BingoPlayerActivity.class);
        View bob = item(hosts, R.id.recyler_view, 1);
        // A real touch at the middle of Bob's row, the list's second item, rather than
        // performClick, so the list's own touch handling picks the host.
        tap(hosts.findViewById(R.id.recyler_view), bob.getLeft() + bob.getWidth() / 2f, bob.getTop() + bob.getHeight() / 2f);
        idle();
        back(extra, hosts);
        assertEquals("Bob", text(extra, R.id.tv_selected_host));
        // Going back from the extra settings screen hands its choices to the configuration through
        // the result that back delivers.
        extra.onBackPressed();
        back(config, extra);

        // Short of coins: another device spent them meanwhile; the server refuses the charge.
        String uid = UserManager.INSTANCE.getCurrentUser().getUid();
        HashMap<String, Object> spent = new HashMap<>();
        spent.put("coins", 100L);
        // The account's coins are set to 100 straight in the users document, below the 200 the
        // game costs, so Create Game is refused with the stored balance.
        FirebaseFirestore.getInstance().collection("users").document(uid).update(spent);
        idle();
        config.findViewById(R.id.btn_begin).performClick();
        idle();
        assertEquals("Insufficient coins: 100", ShadowToast.getTextOfLatestToast());
        // On a refused charge the configuration stays open, so the host can try again.
        assertFalse(config.isFinishing());

        // Signed out meanwhile: refused, and the sign-in panel comes back.
        FirebaseAuth.getInstance().signOut();
        config.findViewById(R.id.btn_begin).performClick();
        idle();
        assertEquals("User not authenticated", ShadowToast.getTextOfLatestToast());
        assertTrue(visible(config, R.id.ll_sigin));
        assertFalse(config.isFinishing());

        // Signed in again with 300 coins: 200 are charged and the game is written to Firestore.
        signIn(config, email);
        UserManager.INSTANCE.grantCoins(200, NONE);
        idle();
        config.findViewById(R.id.btn_begin).performClick();
        idle();
        assertEquals(100, UserManager.INSTANCE.getCoins());
        assertEquals(100L, FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult().get("coins"));
        // The configuration's result carries the created game; its game code names the document in
        // the games collection.
        BingoConfigActivity.GameOutData out = (BingoConfigActivity.GameOutData) ActivityResultHolder.Companion.dataFromIntent(shadowOf(config).getResultIntent());
        GameConfig record = out.getGameRecord();
        Map<String, Object> game = FirebaseFirestore.getInstance().collection("games").document(record.getGameCode()).get().getResult().getData();
        assertEquals("Friday", game.get("name"));
        assertEquals(GameSettings.GameType.Premium.getValue(), game.get("type"));
        assertEquals(true, game.get("autoClaim"));
        assertEquals(90L, game.get("cwt"));
        // The host id is the player at index 1, Bob, as chosen on the host list.
        assertEquals(out.getGame().getPlayers().get(1).getGameId(), game.get("hostPID"));
        // Six dividends, matching the "6 Selected" shown after Corners was added.
        assertEquals(6, ((List<?>) game.get("dividends")).size());
        assertEquals(6, record.getPlayerRecords().size());
    }

    @Test
    public void basicGameSendsTicketsThenLetsBeginStartsTheCaller() throws Exception {
        CreatePlayersActivity create = host();
        BingoConfigActivity config = namePlayers(create, "Ann", "Bob");
        // A Basic game needs no sign-in or coins: Create Game saves the game at once as the
        // current game.
        config.findViewById(R.id.btn_begin).performClick();
        GameConfig saved = StoreIdRegistry.companion.getCurrentGame();
        assertEquals(GameSettings.GameType.Basic, saved.getGameType());
        assertEquals(2, saved.getPlayerRecords().size());
        // The configuration's result goes to the players screen, then the players screen's result
        // goes to Home, which then starts the Send screen.
        back(create, config);
        back(home, create);

        // Home opens the players' tickets in Send mode.
        CreatePlayersActivity send = next(home, CreatePlayersActivity.class);
        assertTrue(texts(send.getWindow().getDecorView()).contains("Tickets"));
        assertEquals("Let's Begin", text(send, R.id.btn_begin));
        View ann = item(send, R.id.rv_tickets, 0);
        ImageView qr = ann.findViewById(R.id.iv_qrcode);
        // The QR code image is filled in later, not while the row is bound, so the test waits for
        // it.
        waitFor("the QR code", () -> qr.getDrawable() != null);

        ann.findViewById(R.id.btn_send_ticket).performClick();
        assertTrue(shared(send).startsWith("Hey Ann,"));
        send.findViewById(R.id.btn_send_game_tickets).performClick();
        // Send game tickets shares one text that names every player.
        String all = shared(send);
        assertTrue(all.contains("Ann") && all.contains("Bob"));

        ann.findViewById(R.id.rl_qrcode).performClick();
        TicketPreviewActivity preview = next(send, TicketPreviewActivity.class);
        assertTrue(texts(preview.getWindow().getDecorView()).contains("Ann's Ticket"));
        assertNotNull(((ImageView) preview.findViewById(R.id.iv_qrcode)).getDrawable());
        // Counted before the preview's share, so only the event that share adds is checked.
        int shares = shareEvents();
        preview.findViewById(R.id.btn_send_ticket).performClick();
        assertTrue(shared(preview).startsWith("Hey Ann,"));
        assertEquals(shares + 1, shareEvents());

        send.findViewById(R.id.btn_begin).performClick();
        // Let's Begin finishes the Send screen; its result makes Home start the caller for the
        // same saved game.
        back(home, send);
        GeneratorActivity caller = next(home, GeneratorActivity.class);
        assertEquals(saved.getStoreId(), ((GeneratorActivity.GeneratorParams) DataHolder.Companion.fromIntent(caller.getIntent()).getData()).getGameConfig().getStoreId());
    }

    @Test
    public void viewModeFollowsThisGamesPicksAndSelectModeReturnsTheTappedTicket() throws Exception {
        // Fixed ids (not random ones), so the game's winners and picks can name these players.
        PlayerGame ann = player("Ann", "1201", 1);
        PlayerGame bob = player("Bob", "1202", 2);
        PlayerTicketsActivity ticket = join(Arrays.asList(ann, bob), Arrays.asList("5"), new HashMap<>(), new HashMap<>());
        inRow(ticket, R.id.btn_players).performClick();
        CreatePlayersActivity view = next(ticket, CreatePlayersActivity.class);
        View bobCard = item(view, R.id.rv_tickets, 1);
        assertFalse(bobCard.findViewById(R.id.et_name).isEnabled());
        assertFalse(visible(view, R.id.btn_begin));
        // A number on Bob's first ticket that is neither an empty cell ("0") nor the already
        // called 5, so it starts unmarked.
        String onTicket = bob.getTickets().get(0).getNumbers().stream().filter(n -> !n.equals("0") && !n.equals("5")).findFirst().get();
        assertFalse(marked(bobCard, onTicket));

        // Another game's picks leave these tickets alone; this game's picks are highlighted.
        HashMap<String, Object> other = new HashMap<>();
        other.put("picks", new ArrayList<>(Arrays.asList("5", onTicket)));
        other.put("gameID", "another-game");
        AppEvent.EventType.ReceivedPickedNumbers.post(other);
        // waitFor only waits for something to become true, so for a change that must not happen
        // the test idles for about 200 ms and then checks.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(marked(item(view, R.id.rv_tickets, 1), onTicket));
        HashMap<String, Object> picks = new HashMap<>();
        picks.put("picks", new ArrayList<>(Arrays.asList("5", onTicket)));
        // Writes the new picks to this game's document, whose id comes from the ticket screen's
        // session data; the View screen then marks the number.
        new FirestoreProvider().updateGame(((PlayerTicketsActivity.SessionData) DataHolder.Companion.fromIntent(ticket.getIntent()).getData()).getGame().getGameId(), picks, NONE);
        waitFor("this game's pick", () -> marked(item(view, R.id.rv_tickets, 1), onTicket));

        // Select mode (no screen of the first commit opens it): the tapped ticket comes back.
        CreatePlayersActivity.InData in = new CreatePlayersActivity.InData(new ArrayList<>(Arrays.asList(ann, bob)));
        in.setMode(CreatePlayersActivity.CreatePlayersMode.Select);
        // Select mode is started straight from the ticket screen with both players.
        CreatePlayersActivity.Companion.start(ticket, in);
        CreatePlayersActivity select = next(ticket, CreatePlayersActivity.class);
        // Tapping Bob's ticket at position 1 ends the screen with the select code, Bob alone and
        // his first ticket.
        item(select, R.id.rv_tickets, 1).findViewById(R.id.btn_ticket).performClick();
        CreatePlayersActivity.OutData out = (CreatePlayersActivity.OutData) ActivityResultHolder.Companion.dataFromIntent(shadowOf(select).getResultIntent());
        assertEquals(CreatePlayersActivity.OutData.Companion.getSelectCode(), out.getResultCode());
        assertEquals(Arrays.asList(bob), out.getPlayers());
        assertEquals(bob.getTickets().get(0), out.getTicket());
    }

    @Test
    public void prizeWinnersOneCardPerDividendInPositionOrderWithTheirClaims() throws Exception {
        PlayerGame ann = player("Ann", "1101", 1);
        PlayerGame bob = player("Bob", "1102", 2);
        PlayerGame cat = player("Cat", "1103", 2);
        HashMap<String, Object> winners = new HashMap<>();
        // Full House winners in position order are Bob 1st, Cat 2nd (claimed in the winners entry)
        // and Ann 3rd. Top Line winners are Cat 1st and Ann 2nd, neither claimed in the winners
        // entry.
        winners.put(key(WinningPattern.Fullhouse, bob), winner(1, WinningPattern.Fullhouse, false, "T2"));
        winners.put(key(WinningPattern.Fullhouse, ann), winner(3, WinningPattern.Fullhouse, false, "T1"));
        winners.put(key(WinningPattern.Fullhouse, cat), winner(2, WinningPattern.Fullhouse, true, "T1"));
        winners.put(key(WinningPattern.Topline, cat), winner(1, WinningPattern.Topline, false, "T2"));
        winners.put(key(WinningPattern.Topline, ann), winner(2, WinningPattern.Topline, false, "T1"));
        // The saved claims: Bob's Full House claim, and Ann's auto mode bought after she lost Full House
        // (PlayerTicketsActivity.unlockAutoClaim lists the lost prizes), which claims her Top Line.
        HashMap<String, String> claims = new HashMap<>();
        claims.put(key(WinningPattern.Fullhouse, bob), "T2");
        claims.put(ann.getGameId(), String.valueOf(WinningPattern.Fullhouse.ordinal()));
        PlayerTicketsActivity ticket = join(Arrays.asList(ann, bob, cat), Arrays.asList("5", "17"), winners, claims);
        inRow(ticket, R.id.btn_winners).performClick();
        GameResultActivity result = next(ticket, GameResultActivity.class);
        assertTrue(texts(result.getWindow().getDecorView()).contains("Game is still in progress"));
        // Two result cards, Full House and Top Line; Corners has no winners and gets no card.
        assertEquals(2, ((RecyclerView) result.findViewById(R.id.recyler_view)).getAdapter().getItemCount());

        View topLine = item(result, R.id.recyler_view, 1);
        assertEquals("Top Line", text(topLine, R.id.tv_title));
        // Ann counts as claimed through her auto mode, but unclaimed Cat ranks above her, so Ann
        // is only a possible winner.
        assertEquals("Ann (Could be the winner)", text(topLine, R.id.tv_caption));
        assertEquals("Claimed Players:\n2nd Ann\n\nUnclaimed Players:\n1st Cat\n", text(topLine, R.id.tv_feature));
        View fullHouse = item(result, R.id.recyler_view, 0);
        assertEquals("Full House", text(fullHouse, R.id.tv_title));
        assertEquals("Bob", text(fullHouse, R.id.tv_caption));
        // Bob is claimed through the saved claim and Cat through the winners flag; Ann lost Full
        // House, so she stays unclaimed. Since the 1st place is claimed, the caption names Bob
        // plainly.
        assertEquals("Claimed Players:\n1st Bob\n2nd Cat\n\nUnclaimed Players:\n3rd Ann\n", text(fullHouse, R.id.tv_feature));

        // Collapsed at first; the header expands and collapses the details.
        View details = fullHouse.findViewById(R.id.rl_feature);
        assertEquals(View.GONE, details.getVisibility());
        fullHouse.findViewById(R.id.ll_header).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        fullHouse.findViewById(R.id.ll_header).performClick();
        assertEquals(View.GONE, details.getVisibility());
        // A third tap leaves the details open, so the tap below can reach them.
        fullHouse.findViewById(R.id.ll_header).performClick();

        // The details open the winners' winning tickets in View mode.
        details.performClick();
        CreatePlayersActivity view = next(result, CreatePlayersActivity.class);
        assertTrue(texts(view.getWindow().getDecorView()).contains("Full House"));
        List<PlayerGame> shown = players(view);
        assertEquals(3, shown.size());
        assertEquals("1st Bob (Claimed)", shown.get(0).getPlayerName());
        // Bob won Full House on his second ticket (T2), so that is the ticket shown for him.
        assertEquals(bob.getTickets().get(1).getNumbers(), shown.get(0).getTickets().get(0).getNumbers());
        assertEquals("2nd Cat (Claimed)", shown.get(1).getPlayerName());
        assertEquals("3rd Ann", shown.get(2).getPlayerName());
        assertEquals("1st Bob (Claimed)", text(item(view, R.id.rv_tickets, 0), R.id.et_name));
        assertFalse(visible(view, R.id.btn_begin));
    }
}
