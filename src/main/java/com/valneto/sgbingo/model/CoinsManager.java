package com.valneto.sgbingo.model;

import androidx.appcompat.app.AppCompatActivity;

import com.valneto.sgbingo.Paperless.PlayerTickets.TicketOption;

/**
 * A coin purchase that waits for the user's coins: after GetCoins adds coins it is resumed with
 * purchaseTickets, or dropped with cancelPurchase.
 */
public final class CoinsManager {
    private final RewardAdCallback callback;

    public CoinsManager(RewardAdCallback callback, AppCompatActivity activity, String adUnit) {
        this.callback = callback;
    }

    /** Signed out, the purchase fails; else the option is handed back with the new balance known. */
    public final void purchaseTickets(TicketOption option) {
        callback.onLoadingChanged(false);
        if (UserManager.INSTANCE.getCurrentUser() == null) {
            callback.onError(new UnauthenticatedException());
            return;
        }
        callback.onTicketsLoaded(option);
    }

    public final void cancelPurchase() {
        callback.onLoadingChanged(false);
    }
}
