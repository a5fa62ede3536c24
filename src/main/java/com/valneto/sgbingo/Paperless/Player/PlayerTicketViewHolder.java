/*
 * Shows one bingo ticket in a RecyclerView row through its TicketView and passes the view's ticket
 * clicks and number toggles on to the adapter's TicketListener.
 */
package com.valneto.sgbingo.Paperless.Player;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Paperless.TicketAdapter;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Paperless.Ticket.TicketView;
import com.valneto.sgbingo.R;

import java.util.List;

public final class PlayerTicketViewHolder extends RecyclerView.ViewHolder {
   private final TicketView ticketView;

   public PlayerTicketViewHolder(Context context, View itemView, final TicketAdapter.TicketListener listener) {
      super(itemView);
      this.ticketView = itemView.findViewById(R.id.ticket_view);
      // The listener's boolean answer to a toggle is returned to the view unchanged.
      this.ticketView.setListener(new TicketView.TicketActionListener() {
         @Override
         public void onTicketClick(BingoTicket ticket) {
            listener.onTicketClicked(ticket);
         }

         @Override
         public boolean onNumberToggled(BingoTicket ticket, String value, boolean checked) {
            return listener.onTicketChecked(ticket, value, checked);
         }
      });
      this.ticketView.applyTheme();
   }

   public final void bindTicket(BingoTicket ticket, TicketView.ViewMode viewMode, List<String> pickedNumbers) {
      // The theme is reapplied on every bind, so a recycled row picks up any theme change made
      // since it was created.
      this.ticketView.applyTheme();
      this.ticketView.setViewMode(viewMode);
      this.ticketView.showTicket(ticket, pickedNumbers);
   }

   public final void markPositions(List<Integer> positions) {
      this.ticketView.highlightPositions(positions);
   }

   public final void setNumbers(List<String> numbers) {
      this.ticketView.addPickedValues(numbers);
   }
}
