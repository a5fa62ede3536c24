/*
 * Names the three banner ad placements and gives each one the ad unit ID to load: its own release
 * ID in release builds, otherwise one shared debug ID.
 */
package com.valneto.sgbingo.model;

import com.valneto.sgbingo.Analytics;

import kotlin.NoWhenBranchMatchedException;

public enum BannerSlot {
	GenBanner,
	PicksBanner,
	OnlinePlayerBanner;

	private final String debug_banner = "ca-app-pub-3940256099942544/6300978111";

	public final String adUnit() {
		String result;
		if (Analytics.Companion.isRelease()) {
			switch (this) {
				case GenBanner:
					result = "YOUR_GEN_BANNER_AD_UNIT_ID";
					break;
				case PicksBanner:
					result = "YOUR_PICKS_BANNER_AD_UNIT_ID";
					break;
				case OnlinePlayerBanner:
					result = "YOUR_ONLINE_PLAYER_BANNER_AD_UNIT_ID";
					break;
				default:
					// Every constant has a case, so this is reached only if a constant is added
					// without one.
					throw new NoWhenBranchMatchedException();
			}
		} else {
			result = debug_banner;
		}

		return result;
	}

	public final String getDebug_banner() {
		return debug_banner;
	}
}
