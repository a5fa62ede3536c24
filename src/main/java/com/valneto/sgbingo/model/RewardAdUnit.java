/*
 * Maps each rewarded-ad placement to an ad unit id string, and returns one shared id for every
 * constant when Analytics reports a non-release build.
 */
package com.valneto.sgbingo.model;

import com.valneto.sgbingo.Analytics;

import kotlin.NoWhenBranchMatchedException;

public enum RewardAdUnit {
    NewGameCoinsReward,
    PlayerCoinsReward,
    GenAccessReward;
    
    private final String debug_reward = "ca-app-pub-3940256099942544/5224354917";

    public final String adUnit() {
        if (!Analytics.Companion.isRelease()) {
            return this.debug_reward;
        }
        // Release builds pick a separate id for each constant; the default branch is reached only
        // if a constant has no case here.
        switch (this) {
            case NewGameCoinsReward:
                return "NEW_GAME_COINS_REWARD_AD_UNIT_ID";
            case PlayerCoinsReward:
                return "PLAYER_COINS_REWARD_AD_UNIT_ID";
            case GenAccessReward:
                return "GEN_ACCESS_REWARD_AD_UNIT_ID";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * @return the debug_reward
     */
    public final String getDebug_reward() {
        return debug_reward;
    }
}
