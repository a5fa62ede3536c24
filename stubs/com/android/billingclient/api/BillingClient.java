// Stand-in for Google Play Billing 3.x (com.android.billingclient:billing), for running under Robolectric:
// a plain stand-in with no store. It lists the SKUs asked for (title and price derived from the
// SKU id) and answers every purchase unpaid (USER_CANCELED). Only a test's own call to
// Testing.completeNextPurchase() makes the next purchase flow report a PURCHASED purchase.
// Callbacks arrive on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    /** For tests only (no such class in the real library). */
    public static final class Testing {
        private Testing() {
        }

        /** Makes the next launchBillingFlow of any client report its SKU as PURCHASED. */
        public static void completeNextPurchase() {
            nextPurchasePaid = true;
        }
    }

    private static volatile boolean nextPurchasePaid;
    private final PurchasesUpdatedListener listener;
    private final Set<String> ownedTokens = Collections.synchronizedSet(new HashSet<>());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        if (nextPurchasePaid) {
            nextPurchasePaid = false;
            String token = UUID.randomUUID().toString();
            ownedTokens.add(token);
            final List<Purchase> purchases = Collections.singletonList(
                    new Purchase(params.getSkuDetails().getSku(), token, Purchase.PurchaseState.PURCHASED));
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases));
        } else {
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "No payment"), null));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** Consumes a purchase this client reported; any other token is ITEM_NOT_OWNED. */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final boolean owned = ownedTokens.remove(params.getPurchaseToken());
        post(() -> responseListener.onConsumeResponse(
                new BillingResult(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""), params.getPurchaseToken()));
    }
}
