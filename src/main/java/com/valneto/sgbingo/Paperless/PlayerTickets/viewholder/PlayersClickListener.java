package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.view.View;

/**
 * Click handler for the players button; each click calls onPlayers on the held callback.
 */
final class PlayersClickListener implements View.OnClickListener {
    final PlayerTicketViewHolder.PlayerTicketCallback callback;

    public final void onClick(View view) {
        this.callback.onPlayers();
    }

    PlayersClickListener(PlayerTicketViewHolder.PlayerTicketCallback callback) {
        this.callback = callback;
    }
}
