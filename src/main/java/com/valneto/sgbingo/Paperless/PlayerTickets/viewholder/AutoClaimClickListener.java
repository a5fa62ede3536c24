package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.view.View;

/**
 * Sends unlock-button taps to onAutoClaimUnlock on the callback given at construction. The clicked
 * view is ignored.
 */
final class AutoClaimClickListener implements View.OnClickListener {
    final PlayerTicketViewHolder.PlayerTicketCallback callback;

    @Override
    public final void onClick(View view) {
        this.callback.onAutoClaimUnlock();
    }

    AutoClaimClickListener(PlayerTicketViewHolder.PlayerTicketCallback playerTicketCallback) {
        this.callback = playerTicketCallback;
    }
}
