/*
 * Forwards TicketAdapter's ticket callbacks to the listener of the owning PlayerTicketView. It
 * reads that listener through listenerOf on every event, so a listener set after the adapter was
 * built is still reached. With no listener set, clicks are dropped and a number toggle is reported
 * as true.
 */
package com.valneto.sgbingo.Paperless.Player;

import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Paperless.Ticket.TicketView;
import com.valneto.sgbingo.Paperless.TicketAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerTicketView$GridTicketListener implements TicketAdapter.TicketListener {
    final PlayerTicketView playerView;

    PlayerTicketView$GridTicketListener(PlayerTicketView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onTicketChecked(BingoTicket ticket, String value, boolean marked) {
        Intrinsics.checkParameterIsNotNull(ticket, "ticket");
        Intrinsics.checkParameterIsNotNull(value, "value");
        TicketView.TicketActionListener listener = PlayerTicketView.listenerOf(playerView);
        // The listener's boolean becomes the result; true is returned when no listener is set.
        return listener != null ? listener.onNumberToggled(ticket, value, marked) : true;
    }

    @Override
    public void onTicketClicked(BingoTicket ticket) {
        Intrinsics.checkParameterIsNotNull(ticket, "ticket");
        TicketView.TicketActionListener listener = PlayerTicketView.listenerOf(playerView);
        if (listener != null) {
            listener.onTicketClick(ticket);
        }

    }
}
