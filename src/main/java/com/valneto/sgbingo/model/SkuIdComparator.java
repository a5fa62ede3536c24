package com.valneto.sgbingo.model;

import com.android.billingclient.api.SkuDetails;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SkuIdComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((SkuDetails) t).getSku(), ((SkuDetails) t2).getSku());
    }
}
