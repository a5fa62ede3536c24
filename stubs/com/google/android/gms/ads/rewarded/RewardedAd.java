// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), for running under Robolectric:
// a rewarded ad that loads at once and, when the user has it shown, reports the reward (1 coin),
// on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private volatile boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad is shown once; a second show fails with error 1 (already used). */
    public void show(Activity activity, RewardedAdCallback callback) {
        final boolean shown = loaded;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!shown) {
                callback.onRewardedAdFailedToShow(1);
                return;
            }
            callback.onUserEarnedReward(() -> 1);
        });
    }
}
