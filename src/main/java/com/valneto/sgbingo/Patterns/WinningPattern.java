package com.valneto.sgbingo.Patterns;

/**
 * The dividends (winning patterns) a game can track. The ordinal is the dividend id stored with
 * games and claims, so the order must not change.
 */
public enum WinningPattern {
    Fullhouse("Full House"),
    Topline("Top Line"),
    Middleline("Middle Line"),
    Bottomline("Bottom Line"),
    Corners("Corners"),
    Pyramid("Pyramid"),
    Reversepyramid("Reverse Pyramid"),
    Centerladdu("Center Laddu"),
    Lucky7("Lucky 7"),
    Lucky5("Lucky 5"),
    Lucky13("Lucky 13"),
    Circle("Circle"),
    Ellipse("Ellipse"),
    Plus("Plus"),
    Cross("Cross"),
    Star("Star"),
    Odds("Odds"),
    Even("Even"),
    Firsthalf("First Half"),
    Secondhalf("Second Half"),
    Loveatfirstcall("Love at first call"),
    Day("Day"),
    Night("Night"),
    Breakfast("Breakfast"),
    Lunch("Lunch"),
    Dinner("Dinner"),
    Bamboo("Bamboo"),
    Lchar("Letter L"),
    Hchar("Letter H"),
    Tchar("Letter T"),
    Cchar("Letter C"),
    Ichar("Letter I"),
    Dchar("Letter D"),
    Uchar("Letter U"),
    Wchar("Letter W"),
    Cid("CID"),
    Tic("TIC"),
    Hit("HIT"),
    Lid("LID"),
    N123("1-2-3"),
    N143("1-4-3"),
    Queencorner("Queen's Corner"),
    Kingcorner("King's Corner"),
    Railwaylines("Railway Lines"),
    Fence("Fence"),
    Safe("Safe");

    public static final WinningPattern.Lookup Companion = new WinningPattern.Lookup();
    private final String name;

    WinningPattern(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public static final class Lookup {
        private Lookup() {
        }

        /**
         * The pattern with this ordinal, or null for a value out of range.
         */
        public final WinningPattern fromValue(int value) {
            WinningPattern[] patterns = WinningPattern.values();
            return value >= 0 && value < patterns.length ? patterns[value] : null;
        }
    }
}
