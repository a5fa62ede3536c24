package com.valneto.sgbingo.Paperless.CreateTickets;

import com.valneto.sgbingo.Patterns.WinnerEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Secondary sort key: the position. It orders winners that share the same ticket id.
 */
final class WinnerSortByPosition extends Lambda implements Function1<WinnerEntry, Comparable<?>> {
    public static final WinnerSortByPosition INSTANCE = new WinnerSortByPosition();

    @Override
    public final Comparable<?> invoke(WinnerEntry it) {
        return it.getPosition();
    }

    WinnerSortByPosition() {
        super(1);
    }
}
