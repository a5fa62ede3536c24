package com.valneto.sgbingo.model;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

/**
 * Receives the native ads of one NativeAdManager.loadAds request once loading has ended.
 */
public interface NativeAdListener {
    void onNativeAdsLoaded(List<? extends UnifiedNativeAd> ads);
}
