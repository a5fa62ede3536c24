// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), for running under Robolectric:
// a banner size; no banner is ever filled, so it holds nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
