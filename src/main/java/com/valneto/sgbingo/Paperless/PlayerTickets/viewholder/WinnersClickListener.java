package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.view.View;

/**
 * Click handler for the winners button; each click calls onCreate on the held callback.
 */
final class WinnersClickListener implements View.OnClickListener {
    final PlayerTicketViewHolder.PlayerTicketCallback $iPlayerTicketViewHolder;

    public final void onClick(View view23) {
        this.$iPlayerTicketViewHolder.onCreate();
    }

    WinnersClickListener(PlayerTicketViewHolder.PlayerTicketCallback iPlayerTicketViewHolder) {
        this.$iPlayerTicketViewHolder = iPlayerTicketViewHolder;
    }
}
