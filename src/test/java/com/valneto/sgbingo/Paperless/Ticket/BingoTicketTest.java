/*
 * Checks the random ticket generator against the shared layout assertion and checks checkPattern
 * against chosen sets of called numbers. The fixed ticket is a flat list of 27 strings, read as
 * three rows of nine with "0" for a blank cell. The rule tests pass that ticket sets built by
 * picks. The last test gives a generated ticket all of its own numbers and collects every pattern
 * that still fails.
 */
package com.valneto.sgbingo.Paperless.Ticket;

import static com.valneto.sgbingo.OnlineScreens.assertValidTicket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valneto.sgbingo.Patterns.WinningPattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/** Generated tickets follow the housie layout, and checkPattern decides each kind of rule. */
@RunWith(RobolectricTestRunner.class) // kotlin.random reads android.os.Build
public class BingoTicketTest {
    @Test
    public void generatedTicketsAreValid() {
        // Generation is random, so many tickets are checked; a layout rule broken by only some
        // draws then has many chances to show up.
        for (int i = 0; i < 300; i++) {
            assertValidTicket(new BingoTicket("T" + i));
        }
        // The factory's named creation is checked as well as the constructor.
        assertValidTicket(BingoTicket.factory.createNamed("T1"));
    }

    /** Rows: 5 23 41 62 84 / 7 12 35 56 88 (cells 9 and 17 filled) / 15 27 45 79 90. */
    private static BingoTicket fixedTicket() {
        BingoTicket ticket = new BingoTicket();
        // A cell's index is row times nine plus column, so index 9 is the middle row's first
        // number, 7, and index 17 is its last, 88.
        BingoTicket.setCellsOn(ticket, Arrays.asList(
                "5", "0", "23", "0", "41", "0", "62", "0", "84",
                "7", "12", "0", "35", "0", "56", "0", "0", "88",
                "0", "15", "27", "0", "45", "0", "0", "79", "90"));
        return ticket;
    }

    /**
     * checkPattern takes the called numbers as strings, so the same text form as the ticket cells
     * is used.
     */
    private static Set<String> picks(String... numbers) {
        return new HashSet<>(Arrays.asList(numbers));
    }

    @Test
    public void checkPatternDecidesEachKindOfRule() {
        BingoTicket t = fixedTicket();
        // rows
        assertTrue(t.checkPattern(WinningPattern.Topline, picks("5", "23", "41", "62", "84")));
        assertFalse(t.checkPattern(WinningPattern.Middleline, picks("5", "23", "41", "62", "84")));
        // corners: first and last of the top and bottom rows
        assertTrue(t.checkPattern(WinningPattern.Corners, picks("5", "84", "15", "90")));
        // 79 is the bottom row's second-last number, not its last, so one corner is missing and
        // the rule fails.
        assertFalse(t.checkPattern(WinningPattern.Corners, picks("5", "84", "15", "79")));
        // exact counts: only the ticket's own numbers count
        assertTrue(t.checkPattern(WinningPattern.Lucky5, picks("5", "7", "12", "90", "45", "1", "2")));
        // Adding 41 marks six of the ticket's numbers; the exact count of five no longer holds.
        assertFalse(t.checkPattern(WinningPattern.Lucky5, picks("5", "7", "12", "90", "45", "41")));
        // Only 88 is on the ticket, so exactly one ticket number is marked; in the next check 88
        // and 90 make two.
        assertTrue(t.checkPattern(WinningPattern.Loveatfirstcall, picks("88", "3")));
        assertFalse(t.checkPattern(WinningPattern.Loveatfirstcall, picks("88", "90")));
        // ranges: Day is 1..45, Night 46..90
        Set<String> day = picks("5", "23", "41", "7", "12", "35", "15", "27", "45");
        // These are all nine ticket numbers from 1 to 45, and none from 46 to 90.
        assertTrue(t.checkPattern(WinningPattern.Day, day));
        assertFalse(t.checkPattern(WinningPattern.Night, day));
        // The six ticket numbers from 46 to 90 are 62, 84, 56, 88, 79 and 90.
        assertTrue(t.checkPattern(WinningPattern.Night, picks("62", "84", "56", "88", "79", "90")));
        // the D shape: top and bottom rows joined by the middle row's edge cells 9 (7) and 17 (88)
        Set<String> d = picks("5", "23", "41", "62", "84", "15", "27", "45", "79", "90", "88");
        // The middle row's last cell, 88, is marked but its first, 7, is not, so the shape is
        // open.
        assertFalse(t.checkPattern(WinningPattern.Dchar, d));
        d.add("7");
        assertTrue(t.checkPattern(WinningPattern.Dchar, d));
    }

    @Test
    public void aFullTicketWinsEveryPatternButTheExactCounts() {
        BingoTicket t = new BingoTicket("T1");
        Set<WinningPattern> lost = EnumSet.noneOf(WinningPattern.class);
        for (WinningPattern pattern : WinningPattern.values()) {
            // Passing the ticket's own numbers marks every cell, as a full house would.
            if (!t.checkPattern(pattern, t.getTicketNumbers())) {
                lost.add(pattern);
            }
        }
        // Only the four patterns that need an exact count of marked numbers fail on a fully marked
        // ticket.
        assertEquals(EnumSet.of(WinningPattern.Lucky5, WinningPattern.Lucky7, WinningPattern.Lucky13, WinningPattern.Loveatfirstcall), lost);
        // fromValue maps an ordinal back to its constant, checked here on one value.
        assertEquals(WinningPattern.Dchar, WinningPattern.Companion.fromValue(WinningPattern.Dchar.ordinal()));
    }
}
