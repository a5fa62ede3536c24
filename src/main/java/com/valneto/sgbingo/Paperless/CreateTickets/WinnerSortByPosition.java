package com.valneto.sgbingo.Paperless.CreateTickets;

import com.valneto.sgbingo.Patterns.WinnerEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Primary sort key for winners: the position. Ties are ordered by WinnerSortByTicketId.
 */
final class WinnerSortByPosition extends Lambda<Comparable<?>> implements Function1<WinnerEntry, Comparable<?>> {
    public static final WinnerSortByPosition INSTANCE = new WinnerSortByPosition();

    @Override
    public final Comparable<?> invoke(WinnerEntry it) {
        return it.getPosition();
    }

    WinnerSortByPosition() {
        super(1);
    }
}
