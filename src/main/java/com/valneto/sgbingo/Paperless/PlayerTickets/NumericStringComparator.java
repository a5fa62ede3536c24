/*
 * Orders strings by their integer value, so "9" sorts before "10", unlike plain string order.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

final class NumericStringComparator implements Comparator<String> {
  /**
   * One shared instance; the comparator holds no state.
   */
  public static final NumericStringComparator NUMERIC_ORDER = new NumericStringComparator();

  @Override
  public final int compare(String o1, String o2) {
    Intrinsics.checkExpressionValueIsNotNull(o1, "o1");
    // parseInt throws NumberFormatException for text that is not an int, including values past the
    // int range.
    int i = Integer.parseInt(o1);
    Intrinsics.checkExpressionValueIsNotNull(o2, "o2");
    int j = Integer.parseInt(o2);
    return Intrinsics.compare(i, j);
  }
}
