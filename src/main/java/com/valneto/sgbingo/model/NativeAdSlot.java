/*
 * Gives each native ad placement its ad unit id, chosen by whether the build is a release build.
 */
package com.valneto.sgbingo.model;

import com.valneto.sgbingo.Analytics;

import kotlin.NoWhenBranchMatchedException;

/**
 * Native ad placements. Non-release builds use Google's test native unit for every slot.
 */
public enum NativeAdSlot {
    PlayerTicketsNative,
    WinnersNative;

    private final String debug_native = "ca-app-pub-3940256099942544/2247696110";

    /**
     * The build check comes first, so in non-release builds both slots share one unit. The default
     * branch is reached only by a constant that has no case.
     */
    public final String adUnit() {
        if (!Analytics.Companion.isRelease()) {
            return this.debug_native;
        }
        switch (this) {
            case PlayerTicketsNative:
                return "PLAYER_TICKETS_NATIVE_AD_UNIT_ID";
            case WinnersNative:
                return "WINNERS_NATIVE_AD_UNIT_ID";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
