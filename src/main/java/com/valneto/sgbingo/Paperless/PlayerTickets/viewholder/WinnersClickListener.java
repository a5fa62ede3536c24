package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.view.View;

/**
 * Click handler for the winners button; each click calls onWinners on the held callback.
 */
final class WinnersClickListener implements View.OnClickListener {
    final PlayerTicketViewHolder.PlayerTicketCallback callback;

    public final void onClick(View view) {
        this.callback.onWinners();
    }

    WinnersClickListener(PlayerTicketViewHolder.PlayerTicketCallback callback) {
        this.callback = callback;
    }
}
