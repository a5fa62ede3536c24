/*
 * Lazily created singleton that hands out the device id kept in Preferences. getInstance uses
 * double-checked locking on the volatile field, so concurrent first calls build only one instance.
 */
package com.valneto.sgbingo;

public class DeviceId {
    private volatile static DeviceId instance;

    private DeviceId() {
        if (instance != null) {
            throw new RuntimeException("Usmtgtsiotc");
        }
    }

    void init() {

    }

    public static DeviceId getInstance() {
        if (instance == null) {
            synchronized (DeviceId.class) {
                if (instance == null) {
                    instance = new DeviceId();
                    instance.init();
                }
            }
        }
        return instance;
    }

    public String getDeviceId() {
        return Preferences.getOrCreateDeviceId();
    }
}
