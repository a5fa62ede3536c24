/*
 * Eagerly created singleton that holds the app-wide color palette and the Firebase Analytics
 * handle in static fields. Both are set when the class loads, so SGApplication's context and
 * AppPreferences must be ready before first use. setTheme then replaces the shared palette for any
 * later readers.
 */
package com.valneto.sgbingo;

import android.graphics.Color;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valneto.sgbingo.model.AppPreferences;

public final class ThemeManager {
    public static final ThemeManager instance = new ThemeManager();

    private static FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(SGApplication.getAppContext());
    /**
     * The initial palette is built from the stored default theme and ticket style.
     */
    private static ColorPalette theme = new ColorPalette(AppPreferences.accessor.getDefaultTheme()
            , AppPreferences.accessor.getTicketStyle());

    private ThemeManager() {
    }

    public void init() {

    }

    public void setTheme(ColorPalette theme) {
        ThemeManager.theme = theme;
    }

    public ColorPalette getTheme() {
        return ThemeManager.theme;
    }

    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    public boolean isLightColor(int color) {
        // darkness derived from the weighted RGB luminance
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // Returns true when darkness is below 0.5. White gives darkness 0; pure red (255,0,0)
        // gives 1 - 76.245/255, about 0.70.
        return darkness < 0.5;
    }

    /**
     * This is the exact complement of isLightColor, so a darkness of exactly 0.5 counts as dark.
     */
    public boolean isDarkColor(int color) {
        return !isLightColor(color);
    }
}
