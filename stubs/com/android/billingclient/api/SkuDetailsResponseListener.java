// Stand-in for Google Play Billing 3.x (com.android.billingclient:billing), for running under Robolectric.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
