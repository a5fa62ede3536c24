/*
 * Turns a Play Billing SKU-details response into a ResultCallback call that never reports an
 * error. A failed request has its debug message logged and, like a null list, becomes an empty
 * list. Each response gives exactly one onResult, which loadAllSkuDetails needs to count
 * completions.
 */
package com.valneto.sgbingo.model;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.valneto.sgbingo.Core.Logger;

import java.util.List;

import kotlin.collections.CollectionsKt;

final class SkuDetailsCallbackListener implements SkuDetailsResponseListener {
    final ResultCallback callback;

    SkuDetailsCallbackListener(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override // com.android.billingclient.api.SkuDetailsResponseListener
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        if (billingResult.getResponseCode() != 0) {
            Logger.log("IAP", billingResult.getDebugMessage());
            this.callback.onResult(CollectionsKt.emptyList());
        } else if (list != null) {
            this.callback.onResult(list);
        } else {
            this.callback.onResult(CollectionsKt.emptyList());
        }
    }
}
