package com.valneto.sgbingo.Patterns;

/**
 * One dividend (prize) of a game: a pattern whose id is its WinningPattern ordinal.
 */
public final class DividendPattern {
    private final WinningPattern pattern;

    public DividendPattern(WinningPattern pattern) {
        this.pattern = pattern;
    }

    public final WinningPattern getPattern() {
        return this.pattern;
    }

    public final String getDivID() {
        return String.valueOf(this.pattern.ordinal());
    }

    public final String getName() {
        return this.pattern.getName();
    }
}
