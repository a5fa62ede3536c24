package com.valneto.sgbingo.model;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

/**
 * Loads up to count native ads for an ad unit and hands the ones that arrived to the listener
 * when the loader has finished (an empty list when none were served).
 */
public final class NativeAdManager {
    private final NativeAdListener listener;
    private final ArrayList<UnifiedNativeAd> ads = new ArrayList<>();
    private AdLoader adLoader;

    public NativeAdManager(NativeAdListener listener) {
        this.listener = listener;
    }

    public final void loadAds(String adUnit, int count, Activity activity) {
        ads.clear();
        adLoader = new AdLoader.Builder(activity, adUnit)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        ads.add(ad);
                        deliverWhenDone();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        deliverWhenDone();
                    }
                })
                .build();
        adLoader.loadAds(new AdRequest.Builder().build(), count);
    }

    private void deliverWhenDone() {
        if (!adLoader.isLoading()) {
            listener.onNativeAdsLoaded(new ArrayList<>(ads));
        }
    }
}
