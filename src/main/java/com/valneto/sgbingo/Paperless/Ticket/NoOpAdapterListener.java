/*
 * Empty implementation of TicketAdapter.AdapterListener, used as TicketView's default adapter
 * listener.
 */
package com.valneto.sgbingo.Paperless.Ticket;

public final class NoOpAdapterListener implements TicketAdapter.AdapterListener {
}
