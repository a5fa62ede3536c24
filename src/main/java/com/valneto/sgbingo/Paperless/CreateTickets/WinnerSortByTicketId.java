package com.valneto.sgbingo.Paperless.CreateTickets;

import com.valneto.sgbingo.Patterns.WinnerEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Secondary sort key: the ticket id. It orders winners that share the same position.
 */
final class WinnerSortByTicketId extends Lambda<Comparable<?>> implements Function1<WinnerEntry, Comparable<?>> {
    public static final WinnerSortByTicketId INSTANCE = new WinnerSortByTicketId();

    @Override
    public final Comparable<?> invoke(WinnerEntry it) {
        return it.getTicketId();
    }

    WinnerSortByTicketId() {
        super(1);
    }
}
