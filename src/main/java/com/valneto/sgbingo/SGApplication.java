package com.valneto.sgbingo;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.valneto.sgbingo.Core.AppEvent;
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
        // The screens that wait on the server follow the connection (InternetAccessChanged).
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppEvent.EventType.InternetAccessChanged.post(null);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
