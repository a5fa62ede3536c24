/*
 * Turns a Play Billing SKU-details response into a ValueCallback call. A non-OK response code is
 * logged and sent to onError as a generic ErrorException. A successful response reaches onSuccess
 * with its list, or with an empty list when the library passes null.
 */
package com.valneto.sgbingo.model;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.valneto.sgbingo.Core.Logger;

import java.util.List;

import kotlin.collections.CollectionsKt;

final class SkuDetailsErrorListener implements SkuDetailsResponseListener {
    final ValueCallback handler;

    SkuDetailsErrorListener(ValueCallback valueCallback) {
        this.handler = valueCallback;
    }

    @Override // com.android.billingclient.api.SkuDetailsResponseListener
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        if (billingResult.getResponseCode() != 0) {
            Logger.log("IAP", billingResult.getDebugMessage());
            this.handler.onError(new ErrorException("Error fetching data"));
        } else if (list != null) {
            this.handler.onSuccess(list);
        } else {
            this.handler.onSuccess(CollectionsKt.emptyList());
        }
    }
}
