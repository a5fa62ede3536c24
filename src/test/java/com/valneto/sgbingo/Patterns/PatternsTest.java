/*
 * Drives the dividends list along the paths a user takes: from Home's patterns icon, where it only
 * shows the list, and from the game configuration's prizes row, where rows toggle and Done returns
 * the choice. It also opens every dividend's detail screen. The helpers find list rows by the text
 * of their name view and treat a row as selected when that text has the theme's background colour.
 * Results are read from the finishing activity's result intent through ActivityResultHolder and
 * handed back to the caller with receiveResult, as the framework would.
 */
package com.valneto.sgbingo.Patterns;

import static com.valneto.sgbingo.OnlineScreens.find;
import static com.valneto.sgbingo.OnlineScreens.home;
import static com.valneto.sgbingo.OnlineScreens.layout;
import static com.valneto.sgbingo.OnlineScreens.open;
import static com.valneto.sgbingo.OnlineScreens.started;
import static com.valneto.sgbingo.OnlineScreens.toolbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.Core.ActivityResultHolder;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoConfigActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Patterns.PatternList.WinningPatternListActivity;
import com.valneto.sgbingo.model.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Issue 8: the dividends list from Home and from the game configuration, and the pattern detail. */
@RunWith(RobolectricTestRunner.class)
public class PatternsTest {

    @Before
    public void clearStore() {
        // Saved dividends live in the preferences, so clearing them puts every test on the default
        // selection, the five the configuration shows.
        AppPreferences.getPrefs().edit().clear().commit();
    }

    // ---- helpers: rows of the list, toolbar texts, results ----

    /** The names the dividends list shows, in order. */
    private static List<String> rows(WinningPatternListActivity list) {
        // Only rows the RecyclerView has laid out are children, so the names cover the whole list
        // only when all rows are attached.
        RecyclerView recycler = layout(list).findViewById(R.id.recyler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_pattern)).getText().toString());
        }
        return names;
    }

    /**
     * Returns null when no laid-out row has the name, so tap and selected would then fail with a
     * NullPointerException.
     */
    private static View row(WinningPatternListActivity list, String name) {
        RecyclerView recycler = layout(list).findViewById(R.id.recyler_view);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (((TextView) recycler.getChildAt(i).findViewById(R.id.tv_pattern)).getText().toString().equals(name)) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps a dividend's row (not its info icon). */
    private static void tap(WinningPatternListActivity list, WinningPattern pattern) {
        // ll_main is the row's body; tapping it toggles or opens the detail, depending on how the
        // list was started.
        row(list, pattern.getName()).findViewById(R.id.ll_main).performClick();
    }

    /** A selected row is drawn inverted: its name in the background colour. */
    private static boolean selected(WinningPatternListActivity list, WinningPattern pattern) {
        TextView name = row(list, pattern.getName()).findViewById(R.id.tv_pattern);
        // The colour is read from the current theme, so the check follows whichever theme is
        // active.
        return name.getCurrentTextColor() == ThemeManager.instance.getTheme().getBackgroundColor();
    }

    private static WinningPatternListActivity.OutData result(Activity activity) {
        // A result is only set when the list closes, so the activity must already be finishing.
        assertTrue(activity.isFinishing());
        // The intent carries holder data; its OutData holds the chosen patterns, or null when the
        // list was cancelled.
        return (WinningPatternListActivity.OutData) ActivityResultHolder.Companion.dataFromIntent(shadowOf(activity).getResultIntent());
    }

    // ---- tests ----

    @Test
    public void homePatternsIconListsEveryDividendToViewAndATapOpensItsDetail() {
        // These are saved before Home opens, so Home hands them to the list.
        AppPreferences.accessor.setWinningPatterns(Arrays.asList(WinningPattern.Corners, WinningPattern.Fullhouse));
        Activity home = home();
        home.findViewById(R.id.iv_patterns).performClick();
        // open builds the list from the exact intent Home started, extras included.
        WinningPatternListActivity list = open(WinningPatternListActivity.class, started(home));
        assertEquals("Dividends", toolbar(list, 0));
        // In view mode the Done button is hidden, since nothing is returned.
        assertEquals(View.GONE, list.findViewById(R.id.btn_begin).getVisibility());
        assertEquals("We will help you track all these dividends for you.", ((TextView) list.findViewById(R.id.tv_help)).getText().toString());
        List<String> names = rows(list);
        // Each of the 46 dividends gets one row, with Full House first.
        assertEquals(46, names.size());
        assertEquals("Full House", names.get(0));
        // Home hands over the saved dividends; viewing draws no selection and a tap toggles nothing
        assertEquals(Arrays.asList(WinningPattern.Corners, WinningPattern.Fullhouse), list.getSelectedPatterns());
        assertFalse(selected(list, WinningPattern.Corners));
        tap(list, WinningPattern.Corners);
        assertEquals(Arrays.asList(WinningPattern.Corners, WinningPattern.Fullhouse), list.getSelectedPatterns());
        // In view mode a tap starts the detail screen; toolbar index 0 is its title and index 1
        // its subtitle.
        PatternDetailActivity detail = open(PatternDetailActivity.class, started(list));
        assertEquals("Corners", toolbar(detail, 0));
        assertEquals("Description", toolbar(detail, 1));
    }

    @Test
    public void prizesRowTogglesDividendsKeepsFullHouseAndReturnsTheSelection() {
        Activity home = home();
        home.findViewById(R.id.rl_start).performClick();
        // The configuration is reached only after Begin on the players screen, so two players are
        // named first.
        CreatePlayersActivity players = open(CreatePlayersActivity.class, started(home));
        List<PlayerTicketView> cards = find(layout(players).findViewById(R.id.rv_tickets), PlayerTicketView.class);
        cards.get(0).getEt_name().setText("Asha");
        cards.get(1).getEt_name().setText("Ravi");
        players.findViewById(R.id.btn_begin).performClick();
        BingoConfigActivity config = open(BingoConfigActivity.class, started(players));
        TextView prizes = config.findViewById(R.id.tv_selected_prizes);
        // With the preferences cleared, the five default dividends are counted.
        assertEquals("5 Selected", prizes.getText().toString());

        config.findViewById(R.id.rl_prizes).performClick();
        // The request intent is kept so the list's result can later be delivered against it.
        Intent request = started(config);
        WinningPatternListActivity list = open(WinningPatternListActivity.class, request);
        assertEquals("Track Dividends", toolbar(list, 0));
        assertEquals("Selected 5 dividends", toolbar(list, 1));
        assertEquals("Done", ((TextView) list.findViewById(R.id.btn_begin)).getText().toString());
        // Top line is one of the default five and the D shape is not.
        assertTrue(selected(list, WinningPattern.Topline));
        assertFalse(selected(list, WinningPattern.Dchar));

        // Full house cannot be toggled off
        tap(list, WinningPattern.Fullhouse);
        assertTrue(selected(list, WinningPattern.Fullhouse));
        assertEquals("Selected 5 dividends", toolbar(list, 1));

        // Top line goes off (5 to 4), then D shape and Lucky 7 go on (4 to 6).
        tap(list, WinningPattern.Topline);
        tap(list, WinningPattern.Dchar);
        tap(list, WinningPattern.Lucky7);
        assertFalse(selected(list, WinningPattern.Topline));
        assertTrue(selected(list, WinningPattern.Dchar));
        assertEquals("Selected 6 dividends", toolbar(list, 1));

        // Done: sorted by the dividend order, Full house last, saved and returned
        list.findViewById(R.id.btn_begin).performClick();
        // The four remaining defaults plus the two added, in the list's dividend order with Full
        // House at the end.
        List<WinningPattern> chosen = Arrays.asList(WinningPattern.Middleline, WinningPattern.Bottomline, WinningPattern.Centerladdu, WinningPattern.Lucky7, WinningPattern.Dchar, WinningPattern.Fullhouse);
        assertEquals(chosen, result(list).getPatterns());
        assertEquals(chosen, AppPreferences.accessor.getWinningPatterns());
        // The configuration only sees the choice once the result is delivered; its prizes text
        // then reads 6.
        shadowOf(config).receiveResult(request, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("6 Selected", prizes.getText().toString());

        // back cancels: nothing returned, nothing saved
        config.findViewById(R.id.rl_prizes).performClick();
        request = started(config);
        list = open(WinningPatternListActivity.class, request);
        assertTrue(selected(list, WinningPattern.Lucky7));
        // The first five chosen are toggled off; Full House cannot be, so one remains.
        for (WinningPattern pattern : chosen.subList(0, 5)) {
            tap(list, pattern);
        }
        assertEquals("Selected 1 dividend", toolbar(list, 1));
        // The toolbar's first ImageButton is tapped as its back arrow.
        find(list.findViewById(R.id.toolbar), android.widget.ImageButton.class).get(0).performClick();
        // Cancelling still leaves a result intent, but its patterns are null.
        assertNull(result(list).getPatterns());
        shadowOf(config).receiveResult(request, Activity.RESULT_CANCELED, shadowOf(list).getResultIntent());
        assertEquals("6 Selected", prizes.getText().toString());
        // The stored dividends are still the six saved by Done.
        assertEquals(chosen, AppPreferences.accessor.getWinningPatterns());
    }

    /**
     * Every dividend's detail: the preview ticket's highlighted numbers are exactly the cells
     * BingoTicket's rule needs (the rule holds for them, and for none of them left out).
     */
    @Test
    public void detailHighlightsExactlyTheCellsOfEachDividendsRule() {
        Activity home = home();
        home.findViewById(R.id.iv_patterns).performClick();
        WinningPatternListActivity list = open(WinningPatternListActivity.class, started(home));
        RecyclerView recycler = layout(list).findViewById(R.id.recyler_view);
        List<String> names = rows(list);
        for (WinningPattern pattern : WinningPattern.values()) {
            // The row's position is found by its name, since the list order differs from the enum
            // order.
            recycler.getChildAt(names.indexOf(pattern.getName())).findViewById(R.id.ll_main).performClick();
            PatternDetailActivity detail = open(PatternDetailActivity.class, started(list));
            // the numbers are highlighted once the ticket is laid out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(pattern.getName(), toolbar(detail, 0));
            String help = ((TextView) detail.findViewById(R.id.tv_help)).getText().toString();
            assertTrue(help, help.startsWith("We call it " + pattern.getName() + ", if all numbers from below conditions are marked or striked out: \n\n• "));

            // The ticket the detail screen built is read directly, so its numbers can be checked
            // against the grid.
            BingoTicket ticket = detail.ticket;
            GridView grid = find(detail.findViewById(R.id.playerTicketView), GridView.class).get(0);
            Set<String> lit = new HashSet<>();
            for (int i = 0; i < 27; i++) {
                // Each grid cell view keeps its number TextView as a tag under R.id.tv_number.
                TextView cell = (TextView) grid.getAdapter().getView(i, null, grid).getTag(R.id.tv_number);
                // A "0" cell is drawn blank; every other cell shows its number.
                assertEquals(ticket.getNumbers().get(i).equals("0") ? "" : ticket.getNumbers().get(i), cell.getText().toString());
                if (cell.getCurrentTextColor() == ThemeManager.instance.getTheme().getBackgroundColor() && !cell.getText().toString().isEmpty()) {
                    lit.add(cell.getText().toString());
                }
            }
            if (pattern == WinningPattern.Loveatfirstcall) {
                // any one number: the detail marks none
                assertTrue(lit.isEmpty());
                continue;
            }
            // The lit cells must be minimal: the rule holds for all of them, and fails when any
            // single one is dropped.
            assertTrue(pattern + " " + lit, ticket.checkPattern(pattern, lit));
            for (String number : lit) {
                Set<String> fewer = new HashSet<>(lit);
                fewer.remove(number);
                assertFalse(pattern + " without " + number, ticket.checkPattern(pattern, fewer));
            }
            // For the Lucky patterns the count is fixed as well: 5, 7 or 13 lit numbers; -1 skips
            // the check.
            int lucky = pattern == WinningPattern.Lucky5 ? 5 : pattern == WinningPattern.Lucky7 ? 7 : pattern == WinningPattern.Lucky13 ? 13 : -1;
            if (lucky > 0) {
                assertEquals(lucky, lit.size());
            }
        }
    }
}
