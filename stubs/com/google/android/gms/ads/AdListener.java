// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), for running under Robolectric:
// ad lifecycle callbacks, each doing nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
