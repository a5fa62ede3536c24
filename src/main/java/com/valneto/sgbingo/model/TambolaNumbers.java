/*
 * Builds the symbol lists for each board type as strings: numeric boards counting from 1, plus one
 * letter-and-digit board.
 */
package com.valneto.sgbingo.model;

import java.util.ArrayList;
import java.util.List;

/** The symbols of each board, in board order. */
public final class TambolaNumbers {
    private TambolaNumbers() {
    }

    /**
     * Gives "1" up to last inclusive, e.g. 3 gives "1", "2", "3"; a last below 1 gives an empty
     * list.
     */
    private static List<String> numbers(int last) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= last; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    public static List<String> tambolaNumbers1to90() {
        return numbers(90);
    }

    public static List<String> tambolaNumbers1to75() {
        return numbers(75);
    }

    public static List<String> tambolaNumbers1to30() {
        return numbers(30);
    }

    /**
     * Gives 36 symbols: "A" to "Z", then "0" to "9".
     */
    public static List<String> tambolaNumbersAtoZN0to9() {
        List<String> list = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            list.add(String.valueOf(c));
        }
        for (char c = '0'; c <= '9'; c++) {
            list.add(String.valueOf(c));
        }
        return list;
    }
}
