package com.valneto.sgbingo.Paperless.CreateTickets.items;

import com.google.android.gms.ads.formats.j;

import f.j.b.Intrinsics;

/**
 * List row of type AD; keeps the object passed in and returns it unchanged for binding.
 */
public final class AdItem extends Item {
    private final j nativeAd;

    public AdItem(j nativeAd) {
        super(Item.ItemType.AD);
        Intrinsics.c(nativeAd, "nativeAd");
        this.nativeAd = nativeAd;
    }

    public final j getNativeAd() {
        return this.nativeAd;
    }
}
