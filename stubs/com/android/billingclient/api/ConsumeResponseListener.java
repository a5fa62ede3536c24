// Stand-in for Google Play Billing 3.x (com.android.billingclient:billing), for running under Robolectric.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
