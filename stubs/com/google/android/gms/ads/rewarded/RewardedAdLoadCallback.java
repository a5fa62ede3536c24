// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), for running under Robolectric:
// what RewardedAd.loadAd reports to; the stand-in's load always succeeds and tells it nothing.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
}
