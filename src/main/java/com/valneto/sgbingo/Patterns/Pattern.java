package com.valneto.sgbingo.Patterns;

/**
 * A dividend just cleared on one of a player's tickets.
 */
public final class Pattern {
    private final DividendPattern dividend;

    public Pattern(DividendPattern dividend) {
        this.dividend = dividend;
    }

    public final DividendPattern getDividend() {
        return this.dividend;
    }
}
