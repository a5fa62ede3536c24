package com.valneto.sgbingo.Paperless.CreateTickets;

import com.valneto.sgbingo.Patterns.WinnerEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Primary sort key for winners: the ticket id. Ties are ordered by WinnerSortByPosition.
 */
final class WinnerSortByTicketId extends Lambda implements Function1<WinnerEntry, Comparable<?>> {
    public static final WinnerSortByTicketId INSTANCE = new WinnerSortByTicketId();

    @Override
    public final Comparable<?> invoke(WinnerEntry it) {
        return it.getTicketId();
    }

    WinnerSortByTicketId() {
        super(1);
    }
}
