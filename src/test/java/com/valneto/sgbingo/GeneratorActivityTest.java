/*
 * Robolectric tests that drive the number caller the way a user does: from Home, through its
 * options overlay and settings, and on to the screens it opens. Robolectric only records the
 * intents an activity starts, so next() builds the screen that was started last, and back() hands
 * a finished screen's result to the screen that opened it. choose() puts both together for the
 * caller's options overlay. Stored preferences are cleared before each test, and several tests
 * then check the stored games through StoreIdRegistry. The hosted-game and finished-games cases
 * build their games in code and save them before Home opens, so Home offers them the way it would
 * after a restart.
 */
package com.valneto.sgbingo;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.FinishedGames.FinishedGamesActivity;
import com.valneto.sgbingo.GameOptions.GameInfoActivity;
import com.valneto.sgbingo.GameOptions.GameOptionsActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.GameResultActivity;
import com.valneto.sgbingo.Paperless.GameSettingsActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.BoardType;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.StoreIdRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Issue 5: the number caller and the screens it opens, each reached from Home as a user would. */
@RunWith(RobolectricTestRunner.class)
public class GeneratorActivityTest {

    @Before
    public void clearStore() {
        // commit rather than apply, so the clear is written before the test opens any screen.
        AppPreferences.getPrefs().edit().clear().commit();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // started(from) is the intent that from started last, and open builds that screen so the
        // test can click in it.
        return open(cls, started(from));
    }

    /** The in-data of the screen that from started last, checking its class. */
    private static Object inData(Activity from, Class<?> cls) {
        Intent intent = started(from);
        // Checked before reading, so a wrong screen fails here and not as a cast error on the
        // data.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return DataHolder.Companion.fromIntent(intent).getData();
    }

    /** Opens the options overlay from the caller, taps an entry and hands the result back. */
    private static GameOptionsActivity choose(GeneratorActivity caller, int entry) {
        // The caller's settings button opens the options overlay; the entry tapped decides what
        // the caller does next.
        caller.findViewById(R.id.btn_cb_settings).performClick();
        GameOptionsActivity options = next(caller, GameOptionsActivity.class);
        options.findViewById(entry).performClick();
        // The overlay's result has to reach the caller before the test looks at what the caller
        // started.
        back(caller, options);
        // Returned so the test can check which entries the overlay showed.
        return options;
    }

    private static void toolbarBack(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.toolbar)).getChildAt(0).performClick();
    }

    private static int picks(GeneratorActivity caller) {
        // The strip holds one entry per call made, so its item count is the number of picks so
        // far.
        return ((RecyclerView) caller.findViewById(R.id.rv_last_picks)).getAdapter().getItemCount();
    }

    /**
     * The host id matches the host player's game id, which is what makes the info screen list that
     * player as Host. The patterns are set in the order the dividends list is expected to show
     * them. The game is not saved here; the test that uses it saves it.
     */
    private static GameConfig hostedGame() {
        PlayerGame host = new PlayerGame("Asha", Arrays.asList(new BingoTicket("T1")));
        host.setGameId("1111");
        PlayerGame guest = new PlayerGame("Ravi", Arrays.asList(new BingoTicket("T1")));
        guest.setGameId("2222");
        GameConfig game = StoreIdRegistry.companion.createGame(BoardType.T1to90);
        game.setGameName("Friday");
        game.setHostId("1111");
        game.setGameType(GameSettings.GameType.Standard);
        game.setClaimWaitOption(GameSettings.ClaimWaitOption.Sec60);
        game.setPatterns(new ArrayList<>(Arrays.asList(WinningPattern.Fullhouse, WinningPattern.Topline)));
        game.setPlayerRecords(new ArrayList<>(Arrays.asList(host.buildEncodedKey(), guest.buildEncodedKey())));
        return game;
    }

    /**
     * Caller button: a new 1-90 game; then Change board (from the options, once from Settings) to
     * each other board, Cancel leaving the game and Yes switching Home to the new board. Each
     * board is called to its end without repeats, each pick spoken in the stored language and
     * reading style, marked on the board and listed newest first; past the end nothing is called.
     */
    @Test
    public void callerCallsEveryBoardToItsEndAndChangeBoardSwitchesHomeToTheNext() throws Exception {
        // Set before Home opens, so the speech checked below uses Hindi and the detail reading
        // style.
        AppPreferences.accessor.setAudioLanguage(Language.Hindi);
        AppPreferences.accessor.setCallerStyle(DisplayMode.Detail);
        HomeActivity home = home();
        home.findViewById(R.id.btn_caller).performClick();
        GeneratorActivity caller = next(home, GeneratorActivity.class);
        BoardType[] boards = {BoardType.T1to90, BoardType.T1to75, BoardType.T1to30, BoardType.TAtoZ0to9};
        // The first board is the one the caller button opens, so only the later boards need a
        // settings button.
        int[] boardButtons = {0, R.id.btn1to75, R.id.btn1to30, R.id.btnAtoZ};
        // Read once; a called number's cell is expected to show its text in this background
        // colour.
        ColorPalette theme = ThemeManager.instance.getTheme();
        for (int b = 0; b < boards.length; b++) {
            if (b > 0) {
                // Cancel goes first so the test sees the caller stay open, then Yes ends the game.
                for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                    // The third board is reached through Settings rather than Change board, so
                    // both overlay entries are shown to reach the board row.
                    choose(caller, b == 2 ? R.id.tv_settings : R.id.tv_change_board);
                    GameSettingsActivity settings = next(caller, GameSettingsActivity.class);
                    assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_board).getVisibility());
                    settings.findViewById(boardButtons[b]).performClick();
                    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    assertEquals("Change Board", shadowOf(dialog).getTitle().toString());
                    dialog.getButton(button).performClick();
                    idle();
                    // Only after Yes is the settings screen left through its toolbar before its
                    // result goes back to the caller.
                    if (button == DialogInterface.BUTTON_POSITIVE) {
                        assertEquals("Yes", dialog.getButton(button).getText().toString());
                        toolbarBack(settings);
                    }
                    back(caller, settings);
                    // The caller finishes only when the board change is accepted.
                    assertEquals(button == DialogInterface.BUTTON_POSITIVE, caller.isFinishing());
                }
                // Cancel left the game as it was; Yes ended it and Home opens the new board.
                back(home, caller);
                // Home, given the finished caller's result, starts a caller on the newly chosen
                // board.
                caller = next(home, GeneratorActivity.class);
            }
            List<String> numbers = boards[b].getTambolaNumbers();
            RecyclerView board = caller.findViewById(R.id.gv_gameboard);
            assertEquals(numbers.size(), board.getAdapter().getItemCount());
            Set<String> called = new HashSet<>();
            String previous = null;
            String pick = null;
            // One press per number on the board; called.add returns false on a repeat, which fails
            // the assertion.
            for (int i = 0; i < numbers.size(); i++) {
                previous = pick;
                caller.findViewById(R.id.btn_start).performClick();
                pick = text(caller, R.id.tv_last_picked);
                assertTrue(numbers.contains(pick));
                assertTrue(called.add(pick));
                // A single-character pick is spoken as it is; a two-character pick is spelled out
                // and then read whole, so "42" gives "4 2, 42".
                String detail = pick.length() < 2 ? pick : pick.charAt(0) + " " + pick.charAt(1) + ", " + pick;
                assertEquals(detail, lastSpoken());
            }
            // Lets the strip's updates run before its children are read.
            idle();
            RecyclerView strip = caller.findViewById(R.id.rv_last_picks);
            assertEquals(numbers.size(), strip.getAdapter().getItemCount());
            // Newest first: child 0 is the last pick and child 1 the one before it.
            assertEquals(pick, text(strip.getChildAt(0), R.id.tv_value));
            assertEquals(previous, text(strip.getChildAt(1), R.id.tv_value));
            int last = numbers.indexOf(pick);
            // A RecyclerView only binds the cells on screen, so it scrolls to the last pick before
            // looking up that cell's holder.
            board.scrollToPosition(last);
            idle();
            View cell = board.findViewHolderForAdapterPosition(last).itemView;
            assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_dot).getVisibility());
            assertEquals(theme.getBackgroundColor(), ((TextView) cell.findViewById(R.id.tv_number)).getCurrentTextColor());

            // The end of the board: no number left, the game is over.
            caller.findViewById(R.id.btn_start).performClick();
            assertEquals("This game has ended.", ShadowToast.getTextOfLatestToast());
            assertEquals(numbers.size(), picks(caller));
            assertNull(StoreIdRegistry.companion.getCurrentGame());
        }
        // The stored Hindi setting reaches the speech engine as the hi-IN locale.
        assertEquals(new Locale("hi", "IN"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
        // Each of the four boards was called to its end and stored as one finished game.
        assertEquals(4, StoreIdRegistry.companion.getFinishedGames().size());
    }

    /** Settings from the options switch the caller to Auto at 2 s: it calls at that interval and pauses. */
    @Test
    public void autoModeCallsAtTheStoredIntervalAndPauses() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btn_caller).performClick();
        GeneratorActivity caller = next(home, GeneratorActivity.class);
        choose(caller, R.id.tv_settings);
        GameSettingsActivity settings = next(caller, GameSettingsActivity.class);
        settings.findViewById(R.id.btnCallerAuto).performClick();
        SeekBar interval = settings.findViewById(R.id.sb_caller_interval);
        // setProgress reports fromUser as false, so the listener is called again the way a user's
        // drag would call it.
        interval.setProgress(0);
        shadowOf(interval).getOnSeekBarChangeListener().onProgressChanged(interval, 0, true);
        // The slider's lowest position is a 2-second interval.
        assertEquals("Auto 2s", text(settings, R.id.btnCallerAuto));
        toolbarBack(settings);
        back(caller, settings);

        Button auto = caller.findViewById(R.id.btn_auto_start);
        // Auto mode hides the single-pick button and shows the Start/Pause button in its place.
        assertEquals(View.GONE, caller.findViewById(R.id.btn_start).getVisibility());
        assertEquals("Start", auto.getText().toString());
        // Measured against real time, because the second call waits one real interval.
        long t0 = System.currentTimeMillis();
        auto.performClick();
        assertEquals("Pause", auto.getText().toString());
        // Polls every 50 ms and gives up after 10 s, so a stalled auto mode fails the count below
        // instead of hanging.
        while (picks(caller) < 2 && System.currentTimeMillis() - t0 < 10000) {
            Thread.sleep(50);
            idle();
        }
        // the first call comes at once, the second one interval later
        assertEquals(2, picks(caller));
        // 1900 ms leaves 100 ms of slack under the 2-second interval.
        assertTrue(System.currentTimeMillis() - t0 >= 1900);
        auto.performClick();
        assertEquals("Start", auto.getText().toString());
        idle();
        int paused = picks(caller);
        // Longer than one interval, so an unpaused caller would have added a pick by now.
        Thread.sleep(2500);
        idle();
        assertEquals(paused, picks(caller));
    }

    /**
     * Home from the options keeps the game; the app started again offers Resume, which reopens it
     * with its picks. New game ends it and Home opens a fresh game on the same board.
     */
    @Test
    public void resumeReopensTheStoredGameAndNewGameStartsAFreshOne() throws Exception {
        HomeActivity home = home();
        assertEquals("Host", text(home, R.id.tv_start));
        home.findViewById(R.id.btn_caller).performClick();
        GeneratorActivity caller = next(home, GeneratorActivity.class);
        List<String> called = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            caller.findViewById(R.id.btn_start).performClick();
            called.add(text(caller, R.id.tv_last_picked));
        }
        choose(caller, R.id.tv_home);
        back(home, caller);
        // Home from the options ends the caller without Home opening another screen.
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // A fresh Home acts as the app started again; the game is still stored, so the start
        // button offers Resume.
        home = home();
        assertEquals("Resume", text(home, R.id.tv_start));
        home.findViewById(R.id.rl_start).performClick();
        caller = next(home, GeneratorActivity.class);
        assertEquals(called.get(2), text(caller, R.id.tv_last_picked));
        assertEquals(3, picks(caller));
        caller.findViewById(R.id.btn_start).performClick();
        // The resumed game keeps its earlier picks out of the draw.
        assertFalse(called.contains(text(caller, R.id.tv_last_picked)));

        GameOptionsActivity options = choose(caller, R.id.tv_new_game);
        // A game without players: no Winners entry, Change board is shown and the hosted-game
        // icons are hidden.
        assertEquals(View.GONE, options.findViewById(R.id.tv_winners).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.tv_change_board).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.li_es_buttons).getVisibility());
        back(home, caller);
        caller = next(home, GeneratorActivity.class);
        assertEquals(0, picks(caller));
        assertEquals(90, ((RecyclerView) caller.findViewById(R.id.gv_gameboard)).getAdapter().getItemCount());
        // The ended game had 3 picks before Home and 1 after resuming, so 4.
        assertEquals(4, StoreIdRegistry.companion.getFinishedGames().get(0).getPicks().size());
    }

    /**
     * A resumed hosted game: the options show Winners and the Players/Settings/Info icons. Info
     * lists the game, Players and Winners open their screens, Settings hides the board row, and New
     * game sends Home to hosting a new game.
     */
    @Test
    public void hostedGameOptionsOpenInfoPlayersWinnersSettingsAndHostAgain() throws Exception {
        GameConfig game = hostedGame();
        // Every 1-90 number is called before Home opens, so the game resumes with all picks made.
        game.getPicks().addAll(BoardType.T1to90.getTambolaNumbers());
        StoreIdRegistry.companion.saveGame(game);
        HomeActivity home = home();
        home.findViewById(R.id.rl_start).performClick();
        GeneratorActivity caller = next(home, GeneratorActivity.class);
        assertEquals("Friday", text(caller, R.id.tv_title));

        GameOptionsActivity options = choose(caller, R.id.iv_es_info);
        assertEquals(View.VISIBLE, options.findViewById(R.id.tv_winners).getVisibility());
        // A hosted game hides Change board and the Settings entry; its settings are reached
        // through the icon row instead.
        assertEquals(View.GONE, options.findViewById(R.id.tv_change_board).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.tv_settings).getVisibility());
        GameInfoActivity info = next(caller, GameInfoActivity.class);
        assertEquals("Friday", text(info, R.id.tv_game_name));
        assertEquals("Standard tickets\nAuto Claim: Disabled\nClaim wait time: 60 seconds", text(info, R.id.tv_game_info));
        assertEquals("2 Players:", text(info, R.id.tv_players));
        // The host is marked Host and the guest is shown with its game id.
        assertEquals("1. Asha - Host\n2. Ravi - 2222", text(info, R.id.tv_players_info));
        assertEquals("2 Dividends:", text(info, R.id.tv_dividends));
        assertEquals("- Full House\n- Top Line", text(info, R.id.tv_dividends_info));

        choose(caller, R.id.iv_es_players);
        // Players and Winners are only checked by the data passed to them, so those screens are
        // not built.
        CreatePlayersActivity.InData players = (CreatePlayersActivity.InData) inData(caller, CreatePlayersActivity.class);
        assertEquals(CreatePlayersActivity.CreatePlayersMode.View, players.getMode());
        assertEquals(2, players.getPlayers().size());

        choose(caller, R.id.tv_winners);
        GameResultActivity.GameResultData winners = (GameResultActivity.GameResultData) inData(caller, GameResultActivity.class);
        assertEquals(2, winners.getResults().size());

        choose(caller, R.id.iv_es_settings);
        GameSettingsActivity settings = next(caller, GameSettingsActivity.class);
        // Hosted-game settings hide the board row but keep the caller row.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_board).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_caller).getVisibility());
        toolbarBack(settings);
        back(caller, settings);
        // Leaving settings without a board change leaves the caller open.
        assertFalse(caller.isFinishing());

        choose(caller, R.id.tv_new_game);
        back(home, caller);
        // New game on a hosted game sends Home to set up players again, in Create mode.
        CreatePlayersActivity.InData host = (CreatePlayersActivity.InData) inData(home, CreatePlayersActivity.class);
        assertEquals(CreatePlayersActivity.CreatePlayersMode.Create, host.getMode());
    }

    /**
     * Home's settings -> finished games: listed newest first; a tap opens one read-only in the
     * caller, which refuses a pick; Clear, once confirmed, removes them all.
     */
    @Test
    public void finishedGamesListNewestFirstOpenReadOnlyAndClear() throws Exception {
        String[] names = {"Older", "Newer"};
        for (int i = 0; i < 2; i++) {
            GameConfig game = StoreIdRegistry.companion.createGame(BoardType.T1to30);
            game.setGameName(names[i]);
            // Created times of 1000 and 2000, so the second game is the newer one and is listed
            // first.
            game.setCreatedTime(1000L * (i + 1));
            // The older game's only pick is "4" and the newer one's is "5".
            game.getPicks().add(String.valueOf(i + 4));
            StoreIdRegistry.companion.finishGame(game);
        }
        HomeActivity home = home();
        home.findViewById(R.id.iv_settings).performClick();
        GameSettingsActivity settings = next(home, GameSettingsActivity.class);
        settings.findViewById(R.id.rl_finished_games).performClick();
        FinishedGamesActivity list = next(settings, FinishedGamesActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyler_view);
        idle();
        assertEquals("Newer", text(rows.getChildAt(0), R.id.tv_title));
        assertEquals("Older", text(rows.getChildAt(1), R.id.tv_title));

        View older = rows.getChildAt(1);
        // A touch at the row's centre, sent to the list itself, stands in for a user tapping the
        // older game.
        tap(rows, older.getX() + older.getWidth() / 2f, older.getY() + older.getHeight() / 2f);
        GeneratorActivity caller = next(list, GeneratorActivity.class);
        // The caller opens on the game's stored picks, so its last pick shows.
        assertEquals("4", text(caller, R.id.tv_last_picked));
        // read-only: a pick is refused
        caller.findViewById(R.id.btn_start).performClick();
        assertEquals("This game has ended.", ShadowToast.getTextOfLatestToast());
        // The refused press added nothing, so the single stored pick remains.
        assertEquals(1, picks(caller));

        list.findViewById(R.id.btn_clear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Clear Data", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A confirmed Clear closes the list as well as emptying the store.
        assertTrue(list.isFinishing());
        assertTrue(StoreIdRegistry.companion.getFinishedGames().isEmpty());
    }
}
