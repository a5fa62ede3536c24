/*
 * Orders SkuDetails by product id string; compareValues puts null ids first, then uses natural
 * string order.
 */
package com.valneto.sgbingo.model;

import com.android.billingclient.api.SkuDetails;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SkuIdComparator implements Comparator<SkuDetails> {
    @Override
    public final int compare(SkuDetails t, SkuDetails t2) {
        return ComparisonsKt.compareValues(t.getSku(), t2.getSku());
    }
}
