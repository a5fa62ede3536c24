// Stand-in for Google Play Billing 3.x (com.android.billingclient:billing), for running under Robolectric.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
