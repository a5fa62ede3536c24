// Stand-in for Google Play Billing 3.x (com.android.billingclient:billing), for running under Robolectric.
package com.android.billingclient.api;

public class Purchase {
    public @interface PurchaseState {
        /**
         * Only PURCHASED exists here; the real PurchaseState also has PENDING and
         * UNSPECIFIED_STATE.
         */
        int PURCHASED = 1;
    }

    private final String sku;
    private final String purchaseToken;
    private final int purchaseState;

    Purchase(String sku, String purchaseToken, int purchaseState) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
