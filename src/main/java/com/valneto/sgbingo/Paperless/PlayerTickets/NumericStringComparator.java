package com.valneto.sgbingo.Paperless.PlayerTickets;

import f.j.b.f_2;

import java.util.Comparator;

final class NumericStringComparator<T> implements Comparator<String> {
  public static final NumericStringComparator NUMERIC_ORDER = new NumericStringComparator();

  /**
   * Orders by integer value, so "9" sorts before "10". A non-numeric or out-of-range string makes
   * parseInt throw NumberFormatException.
   */
  @Override
  public final int compare(String o1, String o2) {
    f_2.b(o1, "o1");
    int i = Integer.parseInt(o1);
    f_2.b(o2, "o2");
    int j = Integer.parseInt(o2);
    return f_2.a(i, j);
  }
}
