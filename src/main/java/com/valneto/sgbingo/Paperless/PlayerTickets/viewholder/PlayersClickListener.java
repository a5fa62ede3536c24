package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.view.View;

/**
 * Click handler for the players button; each click calls onPremium on the held callback.
 */
final class PlayersClickListener implements View.OnClickListener {
    final PlayerTicketViewHolder.PlayerTicketCallback $iPlayerTicketViewHolder;

    public final void onClick(View view23) {
        this.$iPlayerTicketViewHolder.onPremium();
    }

    PlayersClickListener(PlayerTicketViewHolder.PlayerTicketCallback iPlayerTicketViewHolder) {
        this.$iPlayerTicketViewHolder = iPlayerTicketViewHolder;
    }
}
