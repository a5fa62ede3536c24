/*
 * Immutable holder for one user's record: display name, email, coin count and device id, all set
 * once by the constructor and only read back through getters.
 */
package com.valneto.sgbingo.model;

/**
 * The signed-in user's record, kept in Firestore users/{uid}.
 */
public final class UserInfo {
    private final String displayName;
    private final String displayEmail;
    /**
     * Boxed, so it can be null; UserManager.getCoins reads a null here as zero.
     */
    private final Integer coins;
    private final String deviceId;

    public UserInfo(String displayName, String email, Integer coins, String deviceId) {
        this.displayName = displayName;
        this.displayEmail = email;
        this.coins = coins;
        this.deviceId = deviceId;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getDisplayEmail() {
        return displayEmail;
    }

    public final Integer getCoins() {
        return coins;
    }

    public final String getDeviceId() {
        return deviceId;
    }
}
