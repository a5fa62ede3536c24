package com.valneto.sgbingo.Patterns;

import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Tracks which dividends the players' tickets have cleared with the marked numbers, so each one is
 * reported once.
 */
public final class PatternSet {
    private final List<PlayerGame> players;
    private List<DividendPattern> dividends;
    private final HashSet<String> cleared = new HashSet<>();

    public PatternSet(List<PlayerGame> players, List<DividendPattern> dividends) {
        this.players = players;
        this.dividends = dividends;
    }

    /**
     * Takes the current dividends and counts those the picks already clear as reported.
     */
    public final void updatePatterns(List<DividendPattern> dividends, List<String> picks) {
        this.dividends = dividends;
        this.cleared.clear();
        getClearedPatterns(picks);
    }

    /**
     * The dividends cleared by the picks that were not cleared before.
     */
    public final List<Pattern> getClearedPatterns(List<String> picks) {
        HashSet<String> marks = new HashSet<>(picks);
        ArrayList<Pattern> result = new ArrayList<>();
        for (DividendPattern dividend : this.dividends) {
            if (this.cleared.contains(dividend.getDivID())) {
                continue;
            }
            for (PlayerGame player : this.players) {
                for (BingoTicket ticket : player.getTickets()) {
                    if (!this.cleared.contains(dividend.getDivID()) && ticket.checkPattern(dividend.getPattern(), marks)) {
                        this.cleared.add(dividend.getDivID());
                        result.add(new Pattern(dividend));
                    }
                }
            }
        }
        return result;
    }
}
