/*
 * Lists the supported board kinds and maps each one to its callable values from TambolaNumbers and
 * to a display title.
 */
package com.valneto.sgbingo.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public enum BoardType {
    T1to90(0),
    T1to75(2),
    T1to30(3),
    TAtoZ0to9(4);

    BoardType(int id) {
    }

    /**
     * The default branch returns an empty list and gives the method a return on every path the
     * compiler sees.
     */
    public final List<String> getTambolaNumbers() {
        switch (this) {
            case T1to90:
                List<String> tambolaNumbers1to90 = TambolaNumbers.tambolaNumbers1to90();
                Intrinsics.checkExpressionValueIsNotNull(tambolaNumbers1to90, "tambolaNumbers1to90");
                return tambolaNumbers1to90;
            case T1to75:
                List<String> tambolaNumbers1to75 = TambolaNumbers.tambolaNumbers1to75();
                Intrinsics.checkExpressionValueIsNotNull(tambolaNumbers1to75, "tambolaNumbers1to75");
                return tambolaNumbers1to75;
            case T1to30:
                List<String> tambolaNumbers1to30 = TambolaNumbers.tambolaNumbers1to30();
                Intrinsics.checkExpressionValueIsNotNull(tambolaNumbers1to30, "tambolaNumbers1to30");
                return tambolaNumbers1to30;
            case TAtoZ0to9:
                List<String> tambolaNumbersAtoZN0to9 = TambolaNumbers.tambolaNumbersAtoZN0to9();
                Intrinsics.checkExpressionValueIsNotNull(tambolaNumbersAtoZN0to9, "tambolaNumbersAtoZN0to9");
                return tambolaNumbersAtoZN0to9;
            default:
                return CollectionsKt.emptyList();
        }
    }

    /**
     * Returns the title shown for the board, or "" from the default branch.
     */
    public final String boardName() {
        switch (this) {
            case T1to90:
                return "1 to 90 Tambola (Housie)";
            case T1to75:
                return "1 to 75 Bingo";
            case T1to30:
                return "1 to 30 Bingo";
            case TAtoZ0to9:
                return "A-Z & 0-9 Bingo";
            default:
                return "";
        }
    }
}
