package com.valneto.sgbingo.Patterns;

/**
 * One dividend (prize) of a game: a pattern whose id is its Pattern2 ordinal.
 */
public final class DividendPattern {
    private final Pattern2 pattern;

    public DividendPattern(Pattern2 pattern) {
        this.pattern = pattern;
    }

    public final Pattern2 getPattern() {
        return this.pattern;
    }

    public final String getDivID() {
        return String.valueOf(this.pattern.ordinal());
    }

    public final String getName() {
        return this.pattern.getName();
    }
}
