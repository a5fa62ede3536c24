package com.valneto.sgbingo.Patterns;

/**
 * Ordinal texts for winner positions.
 */
public final class OrdinalFormatter {
    private OrdinalFormatter() {
    }

    /**
     * 1 gives "1st", 2 "2nd", 3 "3rd", 4 "4th"; 11 to 13 take "th".
     */
    public static String format(int number) {
        int lastTwo = number % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return number + "th";
        }
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }
}
