package com.valneto.sgbingo;

import android.app.Application;
import android.content.Context;

import com.valneto.sgbingo.model.RemoteConfigHolder;

/**
 * The application: what the manifest starts first. It keeps the application context for the
 * classes that read it statically (ThemeManager, ViewUtils, Preferences, AppPreferences).
 */
public final class SGApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Nothing else fetches the remote config; until it completes the getters give the defaults.
        RemoteConfigHolder.accessor.fetchConfig();
    }
}
