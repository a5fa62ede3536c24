/*
 * Drives an online game through its real screens, with host and player in one process. Each test
 * signs in as needed and hosts a game from the caller screen. It then joins players through their
 * invite links and clicks views to make picks, claims, chat commands or the game's end. After each
 * step it checks the game document read back with fetch and the texts on screen. Work that runs
 * later is awaited with waitFor and idle, so the checks see its result. A reset before every test
 * clears preferences, the signed-in user and the ticket launcher's identifier, so no test sees
 * another test's state.
 */
package com.valneto.sgbingo;

import static com.valneto.sgbingo.OnlineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.valneto.sgbingo.Core.ActivityResultHolder;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.GameOptions.GameOptionsActivity;
import com.valneto.sgbingo.Generator.GameEndWaitingActivity;
import com.valneto.sgbingo.Messages.MessagesActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.GameResultActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView;
import com.valneto.sgbingo.Paperless.PlayerTickets.PlayerTicketsActivity;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Patterns.ClaimIndex;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.Patterns.OrdinalFormatter;
import com.valneto.sgbingo.Patterns.PatternList.WinningPatternListActivity;
import com.valneto.sgbingo.User.LoginActivity;
import com.valneto.sgbingo.game.Game;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Issue 11: an online game end to end through the Firestore stand-in, host and player in one
 * process. The host starts from Home's Host tile, the player from a VIEW intent with the invite
 * link of the host's share text.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameTest {
    /**
     * commit writes the cleared preferences synchronously, so they are empty before the sign-out
     * and the test body run.
     */
    @Before
    public void reset() {
        AppPreferences.getPrefs().edit().clear().commit();
        UserManager.INSTANCE.signOut(NONE);
        // Clears any identifier the launcher kept from an earlier test's ticket screen.
        PlayerTicketsActivity.launcher.setActivityIdentifier(null, null);
        idle();
    }

    // ---- 1. host ----

    @Test
    public void hostCreatesAPaidPremiumGameAndPublishesEachPick() {
        // Premium: 5 players free, the sixth costs 200 coins
        signIn(false, 250);
        // With 250 coins, the one player past the free five costs 200, so 250 − 200 leaves the 50
        // checked next.
        GeneratorActivity caller = hostGame(GameSettings.GameType.Premium, 6, false);
        assertEquals(50, UserManager.INSTANCE.getCoins());
        GameConfig stored = hostedGame();
        String code = stored.getGameCode();
        // A non-empty code shows the game was stored under an id that fetch can read the document
        // by.
        assertFalse(code.isEmpty());

        Game game = fetch(code);
        assertEquals(GameSettings.GameType.Premium, game.getType());
        assertEquals(GameSettings.GameStatus.Create, game.getStatus());
        // The comparison is of lists, so the Premium dividends must come in this order as well as
        // with these members.
        assertEquals(Arrays.asList(WinningPattern.Fullhouse, WinningPattern.Topline, WinningPattern.Middleline, WinningPattern.Bottomline, WinningPattern.Centerladdu), game.getDividends());
        assertEquals(6, game.getPlayers().size());
        // Index 5 is the sixth player, the paid one.
        assertEquals("Latha", game.getPlayers().get(5).getPlayerName());
        assertEquals(UserManager.INSTANCE.getCurrentUser().getUid(), game.getOwner());

        // online the caller is Auto: Start calls the first number at once, then pause
        caller.findViewById(R.id.btn_auto_start).performClick();
        waitFor("the first pick", () -> !lastPick(caller).isEmpty());
        // Auto calling may pick more than once before this pause, so after pickNext only at least
        // two picks are asserted.
        caller.findViewById(R.id.btn_auto_start).performClick();
        caller.pickNext();
        idle();
        game = fetch(code);
        // Equal pick lists in the host's stored config and in the fetched document show that every
        // pick was published.
        assertEquals(hostedGame().getPicks(), game.getPicks());
        assertTrue(game.getPicks().size() >= 2);
        assertEquals(GameSettings.GameStatus.Started, game.getStatus());
    }

    // ---- 2. player ----

    @Test
    public void playerOpensTheInviteLinkAndFollowsThePicksLive() {
        // Standard: free up to the promo player count, for a guest host too
        signIn(true, 0);
        GeneratorActivity caller = hostGame(GameSettings.GameType.Standard, 2, false);
        // A Standard game of two players with a guest host charges nothing, so the balance stays
        // 0.
        assertEquals(0, UserManager.INSTANCE.getCoins());
        PlayerTicketsActivity ticket = join("Ravi");
        assertTrue(texts(layout(ticket)).contains("Waiting for the host to start"));
        // The row's lines hold the game name, the ticket type and auto claim, the claim wait and
        // the player count; assertNotNull fails if no row shows this text.
        assertNotNull(row(ticket, R.id.rv_tickets, "Tambola Game\nStandard ticket, auto claim off\nClaim wait: 60 seconds\nPlayers: 2"));

        caller.findViewById(R.id.btn_auto_start).performClick();
        waitFor("the first pick", () -> !lastPick(caller).isEmpty());
        caller.findViewById(R.id.btn_auto_start).performClick();
        // Captured before the wait because the lambda needs an effectively final value.
        String first = lastPick(caller);
        // The pick must be both spoken and shown as the last pick on the ticket screen.
        waitFor("the pick shown and spoken on the player's screen", () -> first.equals(lastSpoken())
                && first.equals(((TextView) layout(ticket).findViewById(R.id.tv_last_pick)).getText().toString()));
        String second = call(caller, ticket);
        waitFor("the second pick spoken", () -> second.equals(lastSpoken()));
    }

    @Test
    public void anOutdatedOrMissingGameGivesItsError() {
        // a game written by a newer version of the app, and a game that is not there
        String newer = "newer-" + UUID.randomUUID();
        // A game document marked with version 99 under a fresh random id, so runs never collide on
        // the id.
        HashMap<String, Object> doc = new HashMap<>();
        doc.put("v", 99L);
        doc.put("name", "Future");
        FirebaseFirestore.getInstance().collection("games").document(newer).set(doc);
        idle();
        PlayerGame ravi = new PlayerGame("Ravi", Arrays.asList(new BingoTicket("T1")));
        // This id goes into the invite link that buildShareUrl builds for each game id.
        ravi.setGameId("2222");
        List<String> shown = new ArrayList<>();
        // The newer game comes first and the missing one second, which fixes the order of the
        // toasts compared at the end.
        for (String gameId : new String[]{newer, "missing-" + UUID.randomUUID()}) {
            // Each link is opened as a VIEW intent from Home; the ticket screen must close, and
            // its toast gives the error.
            PlayerTicketsActivity ticket = open(PlayerTicketsActivity.class, started(home(new Intent(Intent.ACTION_VIEW, Uri.parse(ravi.buildShareUrl(gameId))))));
            waitFor("the ticket screen to close", ticket::isFinishing);
            shown.add(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Arrays.asList("Please update the app to join this game", "Error Occurred"), shown);
    }

    // ---- 3. claims ----

    /**
     * Issue 21: the prize row names the rank the host's winners give the player, and the claim
     * shows as claimed on another player's Winners, opened after it.
     */
    @Test
    public void playerClaimsAClearedPrizeAtTheHostsRankAndAnotherPlayersWinnersShowTheClaim() {
        signIn(true, 0);
        GeneratorActivity caller = hostGame(GameSettings.GameType.Standard, 3, false);
        PlayerTicketsActivity kiran = join("Kiran");
        PlayerTicketsActivity ticket = join("Ravi");
        PlayerGame ravi = player(hostedGame(), "Ravi");
        BingoTicket card = ravi.getTickets().get(0);
        String code = hostedGame().getGameCode();

        List<String> marks = new ArrayList<>();
        // Marks Ravi's card until a prize can be claimed, collecting the marked numbers in marks.
        Button claim = claimable(caller, ticket, card, marks, 1);
        String first = prizeName(claim);
        // The rank is read from the host's winners map, under this prize and player's claim key,
        // at the ClaimIndex.Position slot.
        String rank = fetch(code).getWinners().get(claimKey(first, ravi)).get(ClaimIndex.Position.ordinal());
        // The prize row must show the prize name and, on a second line, the rank as an ordinal
        // followed by " Position".
        assertEquals(first + "\n" + OrdinalFormatter.format(Integer.parseInt(rank)) + " Position", text((View) claim.getParent(), R.id.tv_reward));
        claim.performClick();
        waitFor("the prize claimed", () -> claimState(ticket, first).equals("Claimed"));
        // The claims map stores the claiming ticket's name under the same claim key.
        assertEquals(card.getName(), claims(code).get(claimKey(first, ravi)));

        // Kiran opens Winners only after the claim, so the list must already hold Ravi's claim.
        layout(kiran).findViewById(R.id.btn_winners).performClick();
        GameResultActivity winners = open(GameResultActivity.class, started(kiran));
        String caption = text(row(winners, R.id.recyler_view, first), R.id.tv_caption);
        assertTrue(caption, caption.startsWith("Ravi"));
    }

    @Test
    public void autoModeAndThePremiumTicketArePaidInCoinsAndPlayersOpenInViewMode() {
        signIn(false, 300);
        GeneratorActivity caller = hostGame(GameSettings.GameType.Standard, 2, false);
        PlayerTicketsActivity ticket = join("Ravi");
        row(ticket, R.id.rv_tickets, "Convert to premium ticket*").findViewById(R.id.btn_unlock).performClick();
        // With 300 coins the 100-coin conversion leaves the 200 checked next.
        confirm("Convert to premium ticket for 100 coins?");
        waitFor("the premium ticket", () -> UserManager.INSTANCE.getCoins() == 200 && row(ticket, R.id.rv_tickets, "Convert to premium") == null);

        // auto mode costs 300 coins: refused with 200, bought after 100 more
        row(ticket, R.id.rv_tickets, "Auto Mode").findViewById(R.id.btn_unlock).performClick();
        confirm("Unlock auto mode for 300 coins?");
        // Auto mode costs 300 against the 200 held, so the toast names the 100 missing.
        assertEquals("Insufficient coins: 100", ShadowToast.getTextOfLatestToast());
        UserManager.INSTANCE.grantCoins(100, NONE);
        idle();
        row(ticket, R.id.rv_tickets, "Auto Mode").findViewById(R.id.btn_unlock).performClick();
        confirm("Unlock auto mode for 300 coins?");
        // After 100 more coins, 300 − 300 leaves 0.
        waitFor("auto mode", () -> UserManager.INSTANCE.getCoins() == 0 && row(ticket, R.id.rv_tickets, "Auto Mode") == null);
        PlayerGame ravi = player(hostedGame(), "Ravi");
        // Buying auto mode writes an entry for the player's game id into the game's claims.
        assertTrue(claims(hostedGame().getGameCode()).containsKey(ravi.getGameId()));
        // in auto mode a called number on the ticket is marked without a tap
        BingoTicket card = ravi.getTickets().get(0);
        String pick = call(caller, ticket);
        // Calls numbers until one is on Ravi's first ticket; onTicket copies it because pick is
        // reassigned and the lambda needs an effectively final value.
        while (!card.getNumbers().contains(pick)) {
            pick = call(caller, ticket);
        }
        String onTicket = pick;
        waitFor("the number marked", () -> marked(grid(ticket, 0), onTicket));

        layout(ticket).findViewById(R.id.btn_players).performClick();
        Intent request = started(ticket);
        // DataHolder unpacks the request's payload, which must ask for the players screen in View
        // mode.
        CreatePlayersActivity.InData inData = (CreatePlayersActivity.InData) DataHolder.Companion.fromIntent(request).getData();
        assertEquals(CreatePlayersActivity.CreatePlayersMode.View, inData.getMode());
        CreatePlayersActivity players = open(CreatePlayersActivity.class, request);
        // Two ticket views, one for each of the game's two players.
        assertEquals(2, find(layout(players).findViewById(R.id.rv_tickets), PlayerTicketView.class).size());
        assertTrue(texts(layout(players)).contains("Ravi"));
    }

    // ---- 4. chat ----

    @Test
    public void hostAndPlayerChatLiveAndTheHostBlocksAndUnblocks() {
        // a Standard game is hosted with free group chat (the game's "allowChat", the Standard
        // tickets' promo): its Standard tickets may chat
        signIn(false, 0);
        GeneratorActivity caller = hostGame(GameSettings.GameType.Standard, 2, false);
        PlayerTicketsActivity ticket = join("Ravi");
        String ravi = player(hostedGame(), "Ravi").getGameId();
        MessagesActivity playerChat = openChat(ticket);
        // A hidden access panel means the player may send messages.
        assertEquals(View.GONE, playerChat.findViewById(R.id.ll_chat_access).getVisibility());
        send(playerChat, "Hello host");
        waitFor("the player's message", () -> chatLines(playerChat).contains("RAV: Hello host"));

        MessagesActivity hostChat = openChat(caller);
        // Opened after the player's message, the host's chat lists it as its only line, so it
        // shows earlier messages and not only new ones.
        assertEquals(Arrays.asList("RAV: Hello host"), chatLines(hostChat));
        send(hostChat, "Welcome Ravi");
        waitFor("the host's message, live", () -> chatLines(playerChat).contains("HOST: Welcome Ravi"));

        // Block / Unblock are the host's commands, not messages; an unknown player id is no command
        send(hostChat, "Block " + ravi);
        // Blocking makes the access panel appear on the player's open chat.
        waitFor("the block", () -> playerChat.findViewById(R.id.ll_chat_access).getVisibility() == View.VISIBLE);
        // A blocked player's panel has an empty message and no action button.
        assertPanel(playerChat, "", null);
        // in one process the player's access change reaches the host's open chat too: reopen it
        MessagesActivity hostChat2 = openChat(caller);
        send(hostChat2, "Unblock " + ravi);
        waitFor("the unblock", () -> playerChat.findViewById(R.id.ll_chat_access).getVisibility() == View.GONE);
        // 0000 matches no player, so this text is sent as an ordinary message.
        send(hostChat2, "Block 0000");
        waitFor("the unknown id sent as a message", () -> chatLines(playerChat).contains("HOST: Block 0000"));
        // Three lines: the two greetings and "Block 0000". The Block and Unblock commands add
        // none.
        waitFor("the host's list", () -> chatLines(hostChat2).size() == 3);

        // the message field takes 50 characters
        String longText = "abcdefghij" + "abcdefghij" + "abcdefghij" + "abcdefghij" + "abcdefghij" + "klmno";
        send(playerChat, longText);
        waitFor("the long message", () -> chatLines(hostChat2).contains("RAV: " + longText.substring(0, 50)));
    }

    @Test
    public void chatAccessPanelOffersLoginToGuestsAndSignedOutPlayersAndConvertForStandardTickets() {
        // a Standard game hosted on another device
        GameSettings settings = new GameSettings("Quiz night", Arrays.asList(WinningPattern.Fullhouse));
        PlayerGame ravi = new PlayerGame("Ravi", Arrays.asList(new BingoTicket("T1")));
        ravi.setGameId("2468");
        settings.setPlayers(new ArrayList<>(Arrays.asList(ravi)));
        settings.setGameType(GameSettings.GameType.Standard);
        // The game is stored directly, so no caller screen exists on this device.
        settings.save(NONE);
        idle();
        PlayerTicketsActivity ticket = open(PlayerTicketsActivity.class, started(home(new Intent(Intent.ACTION_VIEW, Uri.parse(ravi.buildShareUrl(settings.getGameCode()))))));
        // The player's name in the toolbar shows that the game has loaded.
        waitFor("the game", () -> texts(layout(ticket).findViewById(R.id.toolbar)).contains("Ravi"));

        MessagesActivity chat = openChat(ticket);
        // Signed out, the panel offers Login, and its button opens LoginActivity.
        assertPanel(chat, "Login to chat with Host.", "Login");
        chat.findViewById(R.id.btn_chat_access).performClick();
        assertEquals(LoginActivity.class.getName(), started(chat).getComponent().getClassName());

        signIn(true, 0);
        MessagesActivity guestChat = openChat(ticket);
        assertPanel(guestChat, "Guest users cannot send chat messages. Login to chat with Host.", "Login");
        // For a guest, the button signs the guest out (the current user becomes null) before
        // opening login.
        guestChat.findViewById(R.id.btn_chat_access).performClick();
        idle();
        assertNull(UserManager.INSTANCE.getCurrentUser());
        assertEquals(LoginActivity.class.getName(), started(guestChat).getComponent().getClassName());

        signIn(false, 100);
        layout(ticket).findViewById(R.id.tv_messages).performClick();
        Intent request = started(ticket);
        MessagesActivity standardChat = open(MessagesActivity.class, request);
        // Signed in with a Standard ticket, the panel offers to convert the ticket.
        assertPanel(standardChat, "Standard tickets cannot send chat messages. Convert to a premium ticket to chat with Host.", "Convert");
        standardChat.findViewById(R.id.btn_chat_access).performClick();
        // Robolectric does not return results on its own, so the chat's result is handed back to
        // the ticket screen, which then asks for the conversion.
        shadowOf(ticket).receiveResult(request, Activity.RESULT_OK, shadowOf(standardChat).getResultIntent());
        confirm("Convert to premium ticket for 100 coins?");
        // The conversion takes the whole 100 coins, and the next chat shows no access panel.
        waitFor("the premium ticket", () -> UserManager.INSTANCE.getCoins() == 0);
        assertEquals(View.GONE, openChat(ticket).findViewById(R.id.ll_chat_access).getVisibility());
    }

    // ---- 5. game end ----

    @Test
    public void theGameEndsThroughTheWaitingScreenAndThePlayerSeesItEndedWithItsWinners() {
        signIn(true, 0);
        GeneratorActivity caller = hostGame(GameSettings.GameType.Standard, 2, true);
        String code = hostedGame().getGameCode();
        PlayerTicketsActivity ticket = join("Ravi");
        // After 90 calls the game waits for claims, and the caller opens the waiting screen.
        for (int i = 0; i < 90; i++) {
            call(caller, ticket);
        }
        assertEquals(GameSettings.GameStatus.WaitForClaims, fetch(code).getStatus());
        Intent request = started(caller);
        GameEndWaitingActivity waiting = open(GameEndWaitingActivity.class, request);
        TextView countdown = waiting.findViewById(R.id.tv_countdown);
        // the claim wait (30 s) and a margin of 5 s, counting down
        assertTrue(countdown.getText().toString(), Integer.parseInt(countdown.getText().toString()) <= 35);
        // After a tick the value is below 35 yet still above 25, so it counts down from its start.
        waitFor("a tick", () -> Integer.parseInt(countdown.getText().toString()) < 35);
        assertTrue(Integer.parseInt(countdown.getText().toString()) > 25);
        // what the countdown's end posts, its retry posts at once: the host publishes the result
        waiting.findViewById(R.id.tv_retry).performClick();
        waitFor("the game-waiting-finished event", waiting::isFinishing);
        // The waiting screen's result reports the game as claimed.
        assertTrue(((GameEndWaitingActivity.GameEndOutData) ActivityResultHolder.Companion.dataFromIntent(shadowOf(waiting).getResultIntent())).isClaimed());
        Game finished = fetch(code);
        assertEquals(GameSettings.GameStatus.Finished, finished.getStatus());
        // every dividend was cleared by both players
        assertEquals(10, finished.getWinners().size());
        // Handing the result back to the caller makes it open the winners screen.
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(waiting).getResultIntent());
        waitFor("the winners", () -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        assertEquals(GameResultActivity.class.getName(), started(caller).getComponent().getClassName());

        waitFor("the player's screen to show the end", () -> texts(layout(ticket).findViewById(R.id.toolbar)).contains("Game ended"));
        layout(ticket).findViewById(R.id.btn_winners).performClick();
        Intent winners = started(ticket);
        GameResultActivity.GameResultData data = (GameResultActivity.GameResultData) DataHolder.Companion.fromIntent(winners).getData();
        // The winners the player's screen sends are exactly those in the finished game document.
        assertEquals(finished.getWinners(), data.getWinnersData());
        assertTrue(texts(layout(open(GameResultActivity.class, winners))).contains("Full House"));
    }

    /** The countdown's end posts for a game that no host answers: the retry button comes back. */
    @Test
    public void anUnansweredGameEndPostBringsBackTheRetry() {
        // A plain activity only launches the waiting screen, for a random game id that no host
        // serves.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GameEndWaitingActivity.launcher.start(caller, new GameEndWaitingActivity.GameEndInData("ended-" + UUID.randomUUID(), GameSettings.ClaimWaitOption.Sec60));
        GameEndWaitingActivity waiting = open(GameEndWaitingActivity.class, started(caller));
        View retry = waiting.findViewById(R.id.tv_retry);
        assertEquals(View.GONE, retry.getVisibility());
        waiting.postProcessEndOnlineGame();
        // idleFor advances the main looper's clock by 5 seconds, so delayed work posted by the end
        // post runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertFalse(waiting.isFinishing());
        // Cancels the screen's timers so that none of them fires after the test.
        waiting.getTimerManager().cancelAll();
    }

    // ---- 6. winners ----

    /**
     * Issue 14: an auto-claim game with Lucky 7. While it runs, the host's and the player's Winners
     * list the same winners so far, claimed alike; a Lucky 7 winner stays listed once more of their
     * numbers are called.
     */
    @Test
    public void hostAndPlayerListTheSameWinnersSoFarAndLuckySevenKeepsItsWinners() {
        signIn(false, 0);
        // The setup turns auto claim on and adds Lucky 7 from the prize list. The prize list's
        // result is handed back by hand so that the config screen applies it.
        GeneratorActivity caller = hostGame(GameSettings.GameType.Premium, 2, false, config -> {
            config.findViewById(R.id.btnACOn).performClick();
            config.findViewById(R.id.rl_prizes).performClick();
            Intent request = started(config);
            WinningPatternListActivity prizes = open(WinningPatternListActivity.class, request);
            row(prizes, R.id.recyler_view, WinningPattern.Lucky7.getName()).findViewById(R.id.ll_main).performClick();
            prizes.findViewById(R.id.btn_begin).performClick();
            shadowOf(config).receiveResult(request, Activity.RESULT_OK, shadowOf(prizes).getResultIntent());
        });
        PlayerTicketsActivity ticket = join("Ravi");
        // both tickets hold 8 called numbers: each cleared Lucky 7 at its 7th
        List<PlayerGame> players = players(hostedGame());
        // Keeps calling until every player's first ticket holds at least 8 called numbers.
        while (players.stream().anyMatch(player -> player.getTickets().get(0).getNumbers().stream().filter(hostedGame().getPicks()::contains).count() < 8)) {
            call(caller, ticket);
        }

        caller.findViewById(R.id.btn_cb_settings).performClick();
        Intent optionsRequest = started(caller);
        GameOptionsActivity options = open(GameOptionsActivity.class, optionsRequest);
        options.findViewById(R.id.tv_winners).performClick();
        // The options result, with Winners chosen, makes the caller open its winners screen.
        shadowOf(caller).receiveResult(optionsRequest, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        waitFor("the host's winners", () -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        GameResultActivity hostWinners = open(GameResultActivity.class, started(caller));
        List<String> host = texts(layout(hostWinners).findViewById(R.id.recyler_view));
        assertFalse(host.toString(), host.contains("No one claimed!"));
        View luckySeven = row(hostWinners, R.id.recyler_view, "Lucky 7");
        // Clicking the header expands the row so that its details list the winners' names.
        luckySeven.findViewById(R.id.ll_header).performClick();
        String details = text(luckySeven, R.id.tv_feature);
        assertTrue(details, details.contains(" Asha\n") && details.contains(" Ravi\n"));

        layout(ticket).findViewById(R.id.btn_winners).performClick();
        // The player's Winners list must match the host's texts exactly, in the same order.
        assertEquals(host, texts(layout(open(GameResultActivity.class, started(ticket))).findViewById(R.id.recyler_view)));
    }
}
