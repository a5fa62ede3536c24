/*
 * Wraps a native ad as a list entry of type AD. The constructor rejects a null ad, and the getter
 * returns that same object.
 */
package com.valneto.sgbingo.Paperless.CreateTickets.items;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.jvm.internal.Intrinsics;

public final class AdItem extends Item {
    private final UnifiedNativeAd nativeAd;

    public AdItem(UnifiedNativeAd nativeAd) {
        super(Item.ItemType.AD);
        Intrinsics.checkParameterIsNotNull(nativeAd, "nativeAd");
        this.nativeAd = nativeAd;
    }

    public final UnifiedNativeAd getNativeAd() {
        return this.nativeAd;
    }
}
