/*
 * Drives the player's ticket screen through Home the way a user reaches it: the create-ticket
 * button, a view link, a scanned QR result, a resume after the system closes the screen, and
 * invite links to an online game stored through FirestoreProvider. Each test starts from cleared
 * preferences and a reset launcher identifier. It builds Home from an intent, takes the intent
 * Home started and builds the ticket screen from it, then inspects the cards, grids and rows in
 * the view tree. Online tests create a game, wait for its code, write picks as the host, and wait
 * until the screen has taken them in before asserting.
 */
package com.valneto.sgbingo.Paperless;

import static com.valneto.sgbingo.OnlineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.media.SoundPool;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.valneto.sgbingo.HomeActivity;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView;
import com.valneto.sgbingo.Paperless.PlayerTickets.PlayerTicketsActivity;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Patterns.ClaimCodes;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.FirestoreProvider;
import com.valneto.sgbingo.model.GameSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** Issue 7: the player's ticket screen, reached from Home as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTicketsTest {
    /**
     * Numbers the online games Friday 1, Friday 2 and so on. It is static, so the count is not
     * reset with each test instance.
     */
    private static int games;

    /**
     * Kept so the resume test can pause, stop, restart and resume the same Home instance.
     */
    private ActivityController<HomeActivity> homeController;
    /**
     * Kept so the resume test can save the ticket screen's state and destroy it.
     */
    private ActivityController<PlayerTicketsActivity> ticketController;

    @Before
    public void reset() {
        // Wipes stored preferences so that a session or setting saved by one test is not found by
        // the next. commit writes synchronously, before the test body runs.
        AppPreferences.getPrefs().edit().clear().commit();
        // Clears the launcher's activity identifier, which Home uses when it reopens a ticket
        // session, as the resume test shows.
        PlayerTicketsActivity.launcher.setActivityIdentifier(null, null);
    }

    // ---- helpers ----

    private HomeActivity home(Intent intent) {
        // setup runs the activity through create, start, resume and visible; idle then lets posted
        // work finish before the screen is read.
        homeController = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return homeController.get();
    }

    /** The ticket screen Home started, built from Home's intent. */
    private PlayerTicketsActivity ticketScreen(Activity home) {
        // Using the intent Home actually started gives the ticket screen exactly the extras Home
        // set. The class check fails at once if Home opened something else.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerTicketsActivity.class.getName(), intent.getComponent().getClassName());
        ticketController = Robolectric.buildActivity(PlayerTicketsActivity.class, intent).setup();
        idle();
        return ticketController.get();
    }

    private PlayerTicketsActivity ownTickets() {
        HomeActivity home = home(launchIntent());
        home.findViewById(R.id.btn_create_ticket).performClick();
        return ticketScreen(home);
    }

    private static RecyclerView rows(Activity activity) {
        return layout(activity).findViewById(R.id.rv_tickets);
    }

    /**
     * All ticket cards currently in the list, found by type anywhere under the rows view.
     */
    private static List<PlayerTicketView> cards(Activity activity) {
        return find(rows(activity), PlayerTicketView.class);
    }

    private static PlayerTicketsActivity.SessionData session(PlayerTicketsActivity activity) {
        // The session is read back from the screen's intent through DataHolder. The ticket list it
        // returns reflects later additions and removals, which the first own-tickets test relies
        // on.
        return (PlayerTicketsActivity.SessionData) DataHolder.Companion.fromIntent(activity.getIntent()).getData();
    }

    private static List<BingoTicket> tickets(PlayerTicketsActivity activity) {
        return session(activity).getPlayer().getTickets();
    }

    private static List<String> row(BingoTicket ticket, int row) {
        // A ticket holds 27 numbers: three rows of nine, with "0" for blank cells. Row r is items
        // r*9 to r*9+8; for example, row 1 is items 9 to 17. Each row keeps five numbers, since
        // the pattern test clears the top line with its fifth tap.
        List<String> numbers = new ArrayList<>(ticket.getNumbers().subList(row * 9, row * 9 + 9));
        // removeAll drops every "0", so only the row's real numbers remain.
        numbers.removeAll(Arrays.asList("0"));
        return numbers;
    }

    private static String title(Activity activity) {
        return ((SGToolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** An online game (claim wait 30 s) holding the player, started with these numbers called if any. */
    private static String onlineGame(PlayerGame player, List<WinningPattern> dividends, List<String> picks) {
        // The pre-increment gives each game in the run its own name.
        GameSettings settings = new GameSettings("Friday " + (++games), dividends);
        settings.setPlayers(new ArrayList<>(Arrays.asList(player)));
        // The 30-second wait is what the info row and the claim countdowns show later.
        settings.setClaimWaitOption(GameSettings.ClaimWaitOption.Sec30);
        settings.save(NONE);
        // The game code stays empty until saving has finished, so the test polls for it instead of
        // reading it straight away.
        waitFor("the game", () -> !settings.getGameCode().isEmpty());
        // With no picks the game is left unstarted, which the claim test needs for its
        // waiting-for-host check.
        if (!picks.isEmpty()) {
            call(settings.getGameCode(), new ArrayList<>(picks));
        }
        idle();
        return settings.getGameCode();
    }

    /** The host calls (from the first call on, the game has started). */
    private static void call(String gameId, ArrayList<String> picks) {
        HashMap<String, Object> fields = new HashMap<>();
        // Every call marks the game started and writes the whole picks list, so callers pass all
        // picks so far, not just the new ones.
        fields.put("status", GameSettings.GameStatus.Started.getValue());
        fields.put("picks", picks);
        new FirestoreProvider().updateGame(gameId, fields, NONE);
    }

    /** The host calls these numbers (after those called before); the screen takes them in. */
    private static void call(String gameId, PlayerTicketsActivity screen, String... numbers) {
        // Starts from the picks the screen already shows, so the new numbers are appended to the
        // earlier calls rather than replacing them.
        ArrayList<String> picks = new ArrayList<>(screen.getLastPicksItem().getPicks());
        picks.addAll(Arrays.asList(numbers));
        call(gameId, picks);
        String last = picks.get(picks.size() - 1);
        // Waits until the screen holds every pick as a claim id, lists all of them as its last
        // picks, and shows the newest in the large last-pick view. Only then do the later
        // assertions see the whole call.
        waitFor("the picks " + picks, () -> screen.getClaimIds().containsAll(picks) && screen.getLastPicksItem().getPicks().equals(picks)
                && last.equals(((TextView) inRow(screen, R.id.tv_last_pick)).getText().toString()));
    }

    /** The player opens the invite link of the online game from Home. */
    private PlayerTicketsActivity join(PlayerGame player, String gameId) {
        // Home receives the player's URI for this game as a VIEW intent, as if the invite link had
        // been opened.
        HomeActivity home = home(new Intent(Intent.ACTION_VIEW, player.buildUri(gameId)));
        PlayerTicketsActivity screen = ticketScreen(home);
        // The test waits for the last-pick row as its sign that the game rows have loaded.
        waitFor("the game's rows", () -> inRow(screen, R.id.tv_last_pick) != null);
        return screen;
    }

    private static String notIn(List<String> numbers) {
        // Returns the smallest positive number not in the list; for [1, 2, 4] it returns 3. It
        // supplies a call that hits none of the player's numbers, and a board cell that was not
        // called.
        int n = 1;
        while (numbers.contains(String.valueOf(n))) {
            n++;
        }
        return String.valueOf(n);
    }

    /**
     * Finds the board cell whose text equals the number and returns its text colour. An absent
     * number fails with the number as the message.
     */
    private static int boardColour(View board, String number) {
        for (TextView cell : find(board, TextView.class)) {
            if (cell.getText().toString().equals(number)) {
                return cell.getCurrentTextColor();
            }
        }
        throw new AssertionError(number);
    }

    /** The last haptic feedback the ticket list gave since the last look (-1: none). */
    private static int haptic(PlayerTicketsActivity screen) {
        View list = screen.findViewById(R.id.rv_tickets);
        // Reads the last haptic constant, then sets the shadow's private hapticFeedbackPerformed
        // field to -1, so the next read only sees feedback given after this one.
        int last = shadowOf(list).lastHapticFeedbackPerformed();
        ReflectionHelpers.setField(shadowOf(list), "hapticFeedbackPerformed", -1);
        return last;
    }

    private static boolean played(PlayerTicketsActivity screen, int sound) {
        // The audio manager's soundPool field is read by reflection so that its shadow can report
        // whether a sound resource was played.
        SoundPool pool = ReflectionHelpers.getField(screen.getAudioManager(), "soundPool");
        return shadowOf(pool).wasResourcePlayed(sound);
    }

    // ---- own tickets ----

    @Test
    public void ownTicketsAreMadeOneToThreeAndShownOnOneCardOrOneCardEach() {
        // The create-ticket path gives the screen the title My Tickets.
        PlayerTicketsActivity screen = ownTickets();
        assertEquals("My Tickets", title(screen));
        List<BingoTicket> tickets = tickets(screen);
        // A new session starts with exactly one ticket.
        assertEquals(1, tickets.size());
        assertValidTicket(tickets.get(0));
        PlayerTicketView card = cards(screen).get(0);
        // Before Play the card shows the count stepper and hides the split-tickets icon.
        assertTrue(card.findViewById(R.id.ll_stepper).isShown());
        assertFalse(card.findViewById(R.id.iv_tickets).isShown());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_tickets_count)).getText().toString());

        // the stepper's plus, then the Create row, make three; then neither adds one
        card.findViewById(R.id.iv_plus).performClick();
        ((Button) inRow(screen, R.id.btn_add)).performClick();
        // The card is looked up again after the changes, because the list may rebuild its views.
        card = cards(screen).get(0);
        assertEquals("3", ((TextView) card.findViewById(R.id.tv_tickets_count)).getText().toString());
        // At three tickets the Create row is gone.
        assertNull(inRow(screen, R.id.btn_add));
        card.findViewById(R.id.iv_plus).performClick();
        // A further plus at three leaves the count at three.
        assertEquals(3, tickets.size());
        assertEquals(3, find(rows(screen), GridView.class).size());
        // Three tickets of 15 numbers each give 45 distinct numbers only if no number repeats
        // across them.
        HashSet<String> numbers = new HashSet<>();
        for (BingoTicket ticket : tickets) {
            assertValidTicket(ticket);
            numbers.addAll(ticket.getTicketNumbers());
        }
        assertEquals("no number twice among a player's tickets", 45, numbers.size());

        // the minus takes them back to one, never fewer
        for (int i = 0; i < 3; i++) {
            // Three minus taps from three tickets would reach zero, so the size check below shows
            // the count stops at one.
            cards(screen).get(0).findViewById(R.id.iv_minus).performClick();
        }
        assertEquals(1, tickets.size());
        // Below three tickets the Create row comes back.
        assertNotNull(inRow(screen, R.id.btn_add));
        // Back to two tickets for the split-view checks below.
        cards(screen).get(0).findViewById(R.id.iv_plus).performClick();

        // Play: the tickets icon shows each ticket on a card of its own, and back on one card
        screen.findViewById(R.id.btn_start).performClick();
        // Play hides its own button and the card's stepper.
        assertFalse(screen.findViewById(R.id.btn_start).isShown());
        card = cards(screen).get(0);
        assertFalse(card.findViewById(R.id.ll_stepper).isShown());
        // The tickets icon splits the one card into one card per ticket.
        card.findViewById(R.id.iv_tickets).performClick();
        List<PlayerTicketView> split = cards(screen);
        assertEquals(2, split.size());
        for (int i = 0; i < 2; i++) {
            // Split cards are named #1, #2 by position, and the name text must not share the
            // theme's background colour.
            assertEquals("#" + (i + 1), split.get(i).getEt_name().getText().toString());
            assertNotEquals(ThemeManager.instance.getTheme().getBackgroundColor(), split.get(i).getEt_name().getCurrentTextColor());
            assertEquals(1, find(split.get(i), GridView.class).size());
            // Each split card's player holds only the ticket equal to the session's ticket at that
            // index.
            assertEquals(Arrays.asList(tickets.get(i)), split.get(i).getPlayer().getTickets());
        }
        // Tapping the icon on any split card, here the second, joins the tickets back into one
        // card with two grids.
        split.get(1).findViewById(R.id.iv_tickets).performClick();
        assertEquals(1, cards(screen).size());
        assertEquals(2, find(cards(screen).get(0), GridView.class).size());
    }

    @Test
    public void tapsMarkAndUnmarkNumbersAndAClearedPatternIsAnnounced() {
        PlayerTicketsActivity screen = ownTickets();
        BingoTicket ticket = tickets(screen).get(0);
        // The ticket's top-row numbers, five of them, blanks removed.
        List<String> top = row(ticket, 0);
        // before Play the numbers cannot be marked
        tap(grid(screen, 0), ticket, top.get(0));
        // Before Play a tap leaves the number unmarked.
        assertFalse(marked(grid(screen, 0), top.get(0)));
        screen.findViewById(R.id.btn_start).performClick();

        // A first tap marks the number; a second tap on it unmarks it.
        tap(grid(screen, 0), ticket, top.get(0));
        assertTrue(marked(grid(screen, 0), top.get(0)));
        tap(grid(screen, 0), ticket, top.get(0));
        assertFalse(marked(grid(screen, 0), top.get(0)));
        PlayerTicketView card = cards(screen).get(0);
        // Four of the five top-row numbers do not clear the line, so no notice shows yet.
        for (int i = 0; i < 4; i++) {
            tap(grid(screen, 0), ticket, top.get(i));
        }
        assertFalse(card.findViewById(R.id.rl_notif).isShown());
        // The fifth number completes the Top Line and brings up the notice.
        tap(grid(screen, 0), ticket, top.get(4));
        // The view tree is laid out again before the notice's visibility is read.
        layout(screen);
        assertTrue(card.findViewById(R.id.rl_notif).isShown());
        assertEquals("Congrats, you cleared:", ((TextView) card.findViewById(R.id.tv_notif_title)).getText().toString());
        assertEquals("\u2022 Top Line\n\nClaim your winnings from game host", ((TextView) card.findViewById(R.id.tv_notif_message)).getText().toString());
        // readable: the notice's text is not in the colour of its panel
        int panel = ((GradientDrawable) card.findViewById(R.id.rl_notif).getBackground()).getColor().getDefaultColor();
        // The panel's fill is read from its GradientDrawable and compared with the title's text
        // colour.
        assertNotEquals(panel, ((TextView) card.findViewById(R.id.tv_notif_title)).getCurrentTextColor());
        // Clearing the line leaves every top-row number marked.
        for (String number : top) {
            assertTrue(marked(grid(screen, 0), number));
        }
        // the notice is closed by its close icon
        card.findViewById(R.id.iv_notif_close).performClick();
        assertFalse(card.findViewById(R.id.rl_notif).isShown());
    }

    // ---- tickets from a link or a scanned code ----

    @Test
    public void anOfflineTicketFromALinkOrAScannedCodeIsShownUnderThePlayersName() {
        // A player named Ravi with id 4711 and two tickets, which is why assertShown expects two
        // grids.
        PlayerGame ravi = player("Ravi", "4711", 2);
        // A share URL without a game id is an offline ticket link.
        String link = ravi.buildShareUrl(null);
        HomeActivity home = home(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        PlayerTicketsActivity screen = ticketScreen(home);
        assertShown(screen, ravi);

        // the same link scanned from the other app's QR code
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Home is built anew for the scan path. The camera permission granted just before lets its
        // scan button start the scanner.
        home = home(launchIntent());
        home.findViewById(R.id.btn_scan_ticket).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        // The scanner's answer is delivered as a result carrying the link text in zxing's result
        // extra.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, link));
        assertShown(ticketScreen(home), ravi);

        // a link whose key does not decode opens nothing
        home = home(new Intent(Intent.ACTION_VIEW, Uri.parse(link.replace("=", "=x"))));
        // Inserting x after each = breaks the key, and Home then starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Checks the title, the card name, the two grids and each grid's 27 cells against the ticket
     * numbers, in order.
     */
    private static void assertShown(PlayerTicketsActivity screen, PlayerGame player) {
        assertEquals("Ravi", title(screen));
        PlayerTicketView card = cards(screen).get(0);
        assertEquals("Ravi", card.getEt_name().getText().toString());
        List<GridView> grids = find(card, GridView.class);
        assertEquals(2, grids.size());
        for (int t = 0; t < 2; t++) {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 27; i++) {
                // Each grid cell keeps its number view as a tag under R.id.tv_number. Empty text
                // is mapped back to "0" so the list compares with getNumbers().
                String text = ((TextView) grids.get(t).getChildAt(i).getTag(R.id.tv_number)).getText().toString();
                shown.add(text.isEmpty() ? "0" : text);
            }
            assertEquals(player.getTickets().get(t).getNumbers(), shown);
        }
        // ready to play: no stepper, no Play button, no Create row
        assertFalse(card.findViewById(R.id.ll_stepper).isShown());
        // A ticket that arrives from a link opens ready to play: no Play button and no Create row.
        assertFalse(screen.findViewById(R.id.btn_start).isShown());
        assertNull(inRow(screen, R.id.btn_add));
    }

    // ---- resume ----

    @Test
    public void aTicketSessionClosedByTheSystemIsResumedFromHome() {
        PlayerTicketsActivity screen = ownTickets();
        // A second ticket is added, so the resumed screen must show two grids.
        cards(screen).get(0).findViewById(R.id.iv_plus).performClick();
        screen.findViewById(R.id.btn_start).performClick();
        // A copy of the tickets is taken before the screen goes away, for comparison with the
        // restored session.
        List<BingoTicket> tickets = new ArrayList<>(tickets(screen));
        // Marks the first number of the second ticket's bottom row, to show that a mark on a
        // ticket other than the first survives.
        String number = row(tickets.get(1), 2).get(0);
        tap(grid(screen, 1), tickets.get(1), number);
        // Home is covered, the system closes the ticket screen and keeps its state
        homeController.pause().stop();
        // The ticket screen saves its state and is destroyed, as the system does; Home is only
        // stopped, not destroyed.
        ticketController.pause().stop().saveInstanceState(new Bundle()).destroy();

        // Restarting and resuming Home is where it reopens the saved ticket session.
        homeController.restart().resume();
        idle();
        PlayerTicketsActivity resumed = ticketScreen(homeController.get());
        // The restored session must hold tickets equal to those saved.
        assertEquals(tickets, tickets(resumed));
        assertEquals(2, find(rows(resumed), GridView.class).size());
        assertTrue(marked(grid(resumed, 1), number));
        // The resumed screen is still in play mode, so the Play button stays hidden.
        assertFalse(resumed.findViewById(R.id.btn_start).isShown());
        // taken once: a later return to Home does not open it again
        homeController.pause().stop().restart().resume();
        idle();
        // Home starts nothing on the second return, so the saved session is used only once.
        assertNull(shadowOf(homeController.get()).getNextStartedActivity());
    }

    // ---- rows of an online game ----

    @Test
    public void theGameRowsShowBoardLastPicksAudioSettingsInfoAndTheUnlockCards() {
        PlayerGame asha = player("Asha", "5101", 1);
        BingoTicket ticket = asha.getTickets().get(0);
        // The calls are a top-row number, then a number on none of the player's tickets, then a
        // middle-row number.
        List<String> called = Arrays.asList(row(ticket, 0).get(0), notIn(asha.getAllNumbers()), row(ticket, 1).get(0));
        String gameId = onlineGame(asha, Arrays.asList(WinningPattern.Fullhouse), called);
        PlayerTicketsActivity screen = join(asha, gameId);
        assertEquals("Asha", title(screen));

        // last picks: the latest large, the earlier ones newest first
        assertEquals(called.get(2), ((TextView) inRow(screen, R.id.tv_last_pick)).getText().toString());
        // The earlier picks are listed newest first, so second call before first.
        assertEquals(Arrays.asList(called.get(1), called.get(0)), texts(inRow(screen, R.id.rv_last_picks)));
        // the board marks the called numbers
        View board = inRow(screen, R.id.gv_gameboard);
        // The board has one cell per number, 90 in all.
        assertEquals(90, ((RecyclerView) board).getChildCount());
        // A number nobody called gives the reference colour; each called number must differ from
        // it.
        int uncalled = boardColour(board, notIn(called));
        for (String number : called) {
            assertTrue(number, boardColour(board, number) != uncalled);
        }
        // game info, the players/winners buttons and the two unlock cards
        String info = ((TextView) inRow(screen, R.id.tv_info)).getText().toString();
        // The info row shows the game name, the 30-second claim wait and one player.
        assertTrue(info, info.startsWith("Friday ") && info.contains("Claim wait: 30 seconds") && info.contains("Players: 1"));
        assertNotNull(inRow(screen, R.id.btn_players));
        assertNotNull(inRow(screen, R.id.btn_winners));
        List<String> shown = texts(rows(screen));
        // The two unlock cards are found by their texts anywhere under the rows.
        assertTrue(shown.contains("Auto Mode"));
        assertTrue(shown.contains("Convert to premium ticket*"));

        // audio on: a new pick is spoken; off: the next is not
        // and a pick on the player's numbers gives a haptic pulse while the audio is on
        String next = row(ticket, 1).get(1);
        call(gameId, screen, next);
        assertEquals(next, lastSpoken());
        // Reading the haptic value also resets it, so the later -1 covers only the muted call.
        assertEquals(1, haptic(screen));
        ImageView audio = inRow(screen, R.id.btn_audio);
        // Toggling audio plays notification1 and switches the icon. The icon is then read from a
        // fresh lookup of the row.
        audio.performClick();
        idle();
        assertTrue(played(screen, R.raw.notification1));
        assertEquals(R.drawable.ic_audio_off, shadowOf(((ImageView) inRow(screen, R.id.btn_audio)).getDrawable()).getCreatedFromResId());
        // muted is on the player's bottom row, yet with audio off it brings neither speech nor a
        // haptic pulse.
        String muted = row(ticket, 2).get(0);
        call(gameId, screen, muted);
        assertEquals(next, lastSpoken());
        assertEquals(-1, haptic(screen));
        // Picks are now first to third, then next, then muted. With muted shown large, the list
        // starts with next and then the third call.
        assertEquals(Arrays.asList(next, called.get(2)), texts(inRow(screen, R.id.rv_last_picks)).subList(0, 2));

        // settings: game settings with the style and caller sections
        ((ImageView) inRow(screen, R.id.btn_settings)).performClick();
        // The settings intent is opened as GameSettingsActivity, and opening it plays the lock
        // sound.
        Activity settingsScreen = open(GameSettingsActivity.class, shadowOf(screen).getNextStartedActivity());
        assertTrue(played(screen, R.raw.lock));
        assertTrue(settingsScreen.findViewById(R.id.rl_style).isShown());
        assertTrue(settingsScreen.findViewById(R.id.rl_caller).isShown());
        // A player's settings show the style and caller sections but not the board section.
        assertFalse(settingsScreen.findViewById(R.id.rl_board).isShown());
    }

    @Test
    public void onlyCalledNumbersMarkAndTheClaimRowsSaveTheClaims() {
        PlayerGame asha = player("Asha", "5102", 1);
        BingoTicket ticket = asha.getTickets().get(0);
        // Two line prizes and no picks, so the game has not started yet.
        String gameId = onlineGame(asha, Arrays.asList(WinningPattern.Topline, WinningPattern.Middleline), new ArrayList<>());
        PlayerTicketsActivity screen = join(asha, gameId);
        List<String> top = row(ticket, 0);
        List<String> middle = row(ticket, 1);
        // waiting for the host: no Play button (that is for own tickets)
        assertTrue(texts(screen.findViewById(R.id.toolbar)).contains("Waiting for the host to start"));
        assertFalse(screen.findViewById(R.id.btn_start).isShown());
        // a number the game has not called is refused
        tap(grid(screen, 0), ticket, top.get(0));
        // Before anything is called, tapping a ticket number does not mark it.
        assertFalse(marked(grid(screen, 0), top.get(0)));

        // the host calls both lines: two prizes with their claim wait, and haptic pulses
        haptic(screen);
        List<String> lines = new ArrayList<>(top);
        lines.addAll(middle);
        // All ten numbers of the top and middle rows are called in one update.
        call(gameId, screen, lines.toArray(new String[0]));
        assertEquals(1, haptic(screen));
        // One claim button for each of the two prizes.
        assertEquals(2, claimButtons(screen).size());
        Button waiting = claim(screen, "New Reward: \nSelect the picked number to view");
        // Until the lines are marked, the button is disabled and shows only the countdown, such as
        // (27s).
        assertTrue(waiting.getText().toString().matches("\\(\\d+s\\)"));
        assertFalse(waiting.isEnabled());
        // marking the cleared lines makes the prizes claimable
        for (String number : lines) {
            tap(grid(screen, 0), ticket, number);
            assertTrue(marked(grid(screen, 0), number));
        }
        assertTrue(claim(screen, "Top Line\n1st Position").getText().toString().matches("Claim \\(\\d+s\\)"));

        // each claim is recorded once saved
        claim(screen, "Top Line").performClick();
        assertTrue(played(screen, R.raw.unlock));
        waitFor("the claim saved", () -> "Claimed".equals(claim(screen, "Top Line").getText().toString()));
        claim(screen, "Middle Line\n1st Position").performClick();
        waitFor("the claim saved", () -> "Claimed".equals(claim(screen, "Middle Line").getText().toString()));
        for (WinningPattern line : Arrays.asList(WinningPattern.Topline, WinningPattern.Middleline)) {
            // Each claim is keyed by the pattern's ordinal, the separator code and the player id
            // 5102.
            assertTrue(line.name(), screen.getClaims().containsKey(line.ordinal() + ClaimCodes.SEPARATOR.getValue() + "5102"));
        }
        // Once both claims have been saved, none is left pending.
        assertTrue(screen.getPendingClaims().isEmpty());
    }
}
