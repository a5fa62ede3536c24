/*
 * Static helpers over one SharedPreferences file, which is opened lazily from the application
 * context and cached in prefs. Writes use commit, which saves synchronously before returning. The
 * device id is created on first request and stored, so later calls return the same value.
 */
package com.valneto.sgbingo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Preferences {
    public static SharedPreferences prefs;

    public static String getStringPref(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void setStringPref(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    private static void storeDeviceId(String id) {
        setStringPref("TG_DEVICE_ID", id);
    }

    static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = SGApplication.getAppContext().getSharedPreferences("TGSharedPreferences", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static int getIntPref(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static void setIntPref(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
    }

    /**
     * On the first call no id is stored, so a random UUID string is generated and saved under
     * TG_DEVICE_ID.
     */
    public static String getOrCreateDeviceId() {
        String deviceId = getStringPref("TG_DEVICE_ID", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            storeDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * This returns 0 until a count has been stored.
     */
    public static int getPickerViewCount() {
        return getIntPref("N_TIMES_VIEWED_PICKER", 0);
    }

    public static void setPickerViewCount(int count) {
        setIntPref("N_TIMES_VIEWED_PICKER", count);
    }
}
