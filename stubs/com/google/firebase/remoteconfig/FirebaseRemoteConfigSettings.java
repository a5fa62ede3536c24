// Stand-in for FirebaseRemoteConfigSettings (firebase-config), for running under Robolectric:
// the settings object; the stand-in has no fetch, so there is nothing to set.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
