package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.view.View;

/**
 * Click handler for the unlock button; each click calls onAd on the held callback.
 */
final class UnlockClickListener implements View.OnClickListener {
    final PlayerTicketViewHolder.PlayerTicketCallback $iPlayerTicketViewHolder;

    public final void onClick(View view23) {
        this.$iPlayerTicketViewHolder.onAd();
    }

    UnlockClickListener(PlayerTicketViewHolder.PlayerTicketCallback iPlayerTicketViewHolder) {
        this.$iPlayerTicketViewHolder = iPlayerTicketViewHolder;
    }
}
