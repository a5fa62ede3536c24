package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.view.View;

/**
 * Sends unlock-button taps to onUnlock on the callback given at construction. The clicked view is
 * ignored.
 */
final class AutoClaimClickListener implements View.OnClickListener {
    final PlayerTicketViewHolder.PlayerTicketCallback callback;

    @Override
    public final void onClick(View view) {
        this.callback.onUnlock();
    }

    AutoClaimClickListener(PlayerTicketViewHolder.PlayerTicketCallback playerTicketCallback) {
        this.callback = playerTicketCallback;
    }
}
