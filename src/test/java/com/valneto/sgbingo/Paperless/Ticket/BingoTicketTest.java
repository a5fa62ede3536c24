package com.valneto.sgbingo.Paperless.Ticket;

import static com.valneto.sgbingo.OnlineScreens.assertValidTicket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valneto.sgbingo.Patterns.Pattern2;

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
        for (int i = 0; i < 300; i++) {
            assertValidTicket(new BingoTicket("T" + i));
        }
        assertValidTicket(BingoTicket.factory.createNamed("T1"));
    }

    /** Rows: 5 23 41 62 84 / 7 12 35 56 88 (cells 9 and 17 filled) / 15 27 45 79 90. */
    private static BingoTicket fixedTicket() {
        BingoTicket ticket = new BingoTicket();
        BingoTicket.setCellsOn(ticket, Arrays.asList(
                "5", "0", "23", "0", "41", "0", "62", "0", "84",
                "7", "12", "0", "35", "0", "56", "0", "0", "88",
                "0", "15", "27", "0", "45", "0", "0", "79", "90"));
        return ticket;
    }

    private static Set<String> picks(String... numbers) {
        return new HashSet<>(Arrays.asList(numbers));
    }

    @Test
    public void checkPatternDecidesEachKindOfRule() {
        BingoTicket t = fixedTicket();
        // rows
        assertTrue(t.checkPattern(Pattern2.Topline, picks("5", "23", "41", "62", "84")));
        assertFalse(t.checkPattern(Pattern2.Middleline, picks("5", "23", "41", "62", "84")));
        // corners: first and last of the top and bottom rows
        assertTrue(t.checkPattern(Pattern2.Corners, picks("5", "84", "15", "90")));
        assertFalse(t.checkPattern(Pattern2.Corners, picks("5", "84", "15", "79")));
        // exact counts: only the ticket's own numbers count
        assertTrue(t.checkPattern(Pattern2.Lucky5, picks("5", "7", "12", "90", "45", "1", "2")));
        assertFalse(t.checkPattern(Pattern2.Lucky5, picks("5", "7", "12", "90", "45", "41")));
        assertTrue(t.checkPattern(Pattern2.Loveatfirstcall, picks("88", "3")));
        assertFalse(t.checkPattern(Pattern2.Loveatfirstcall, picks("88", "90")));
        // ranges: Day is 1..45, Night 46..90
        Set<String> day = picks("5", "23", "41", "7", "12", "35", "15", "27", "45");
        assertTrue(t.checkPattern(Pattern2.Day, day));
        assertFalse(t.checkPattern(Pattern2.Night, day));
        assertTrue(t.checkPattern(Pattern2.Night, picks("62", "84", "56", "88", "79", "90")));
        // the D shape: top and bottom rows joined by the middle row's edge cells 9 (7) and 17 (88)
        Set<String> d = picks("5", "23", "41", "62", "84", "15", "27", "45", "79", "90", "88");
        assertFalse(t.checkPattern(Pattern2.Dchar, d));
        d.add("7");
        assertTrue(t.checkPattern(Pattern2.Dchar, d));
    }

    @Test
    public void aFullTicketWinsEveryPatternButTheExactCounts() {
        BingoTicket t = new BingoTicket("T1");
        Set<Pattern2> lost = EnumSet.noneOf(Pattern2.class);
        for (Pattern2 pattern : Pattern2.values()) {
            if (!t.checkPattern(pattern, t.getTicketNumbers())) {
                lost.add(pattern);
            }
        }
        assertEquals(EnumSet.of(Pattern2.Lucky5, Pattern2.Lucky7, Pattern2.Lucky13, Pattern2.Loveatfirstcall), lost);
        assertEquals(Pattern2.Dchar, Pattern2.Companion.fromValue(Pattern2.Dchar.ordinal()));
    }
}
