package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.view.View;

/**
 * Click handler for the unlock button; each click calls onPremiumUnlock on the held callback.
 */
final class UnlockClickListener implements View.OnClickListener {
    final PlayerTicketViewHolder.PlayerTicketCallback callback;

    public final void onClick(View view) {
        this.callback.onPremiumUnlock();
    }

    UnlockClickListener(PlayerTicketViewHolder.PlayerTicketCallback callback) {
        this.callback = callback;
    }
}
