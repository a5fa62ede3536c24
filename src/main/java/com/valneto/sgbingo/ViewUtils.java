/*
 * Static view helpers: background drawables built from GradientDrawable, Lato fonts loaded lazily
 * from assets and cached, dp-to-pixel conversion, and showing and hiding the soft keyboard. Fonts
 * and density come from SGApplication's context, and setThemedBackground reads the current palette
 * from ThemeManager. Each background call creates a new drawable and sets it on the view,
 * replacing any earlier background.
 */
package com.valneto.sgbingo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {
    public static Typeface regularFont;
    public static Typeface boldFont;
    public static Typeface blackFont;

    public static void showKeyboard(EditText editTxt, Context context) {
        editTxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // This toggles rather than shows, so the result depends on whether the keyboard is already
        // up.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void setTopRoundedBackground(View view, float radius, int backgroundColor, int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded.
        shape.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        // The border is 2 pixels, not 2dp, so it looks thinner on denser screens.
        shape.setStroke(2, borderColor);

        view.setBackground(shape);
    }

    public static void setBottomRoundedBackground(View view, float radius, int backgroundColor, int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        // The pair order is the same as above, and the last four values round only the bottom
        // corners.
        shape.setCornerRadii(new float[]{0,0,0,0, radius, radius, radius, radius,});
        shape.setStroke(2, borderColor);

        view.setBackground(shape);
    }

    public static void setRoundedBackground(View view, float radius, int backgroundColor, int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setCornerRadius(radius);
        shape.setStroke(2, borderColor);

        view.setBackground(shape);
    }

    /**
     * There is no border, unlike the other rounded helpers; ListItemAdapter uses this for the
     * backgrounds of its row text.
     */
    public static void setFilledRoundedBackground(View view, float radius, int backgroundColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setCornerRadius(radius);

        view.setBackground(shape);
    }

    public static void setThemedBackground(View view) {
        ColorPalette theme = ThemeManager.instance.getTheme();
        // The corners are 12dp and the fill is the palette's secondary color.
        setFilledRoundedBackground(view, dpToPx(12), theme.getSecondaryColor());
    }

    public static void setRoundedBackgroundWithStroke(View view, float radius, int backgroundColor, int borderColor, int strokeWidth) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setCornerRadius(radius);
        shape.setStroke(strokeWidth, borderColor);

        view.setBackground(shape);
    }

    /**
     * The font is loaded from assets on the first call and cached in the public field, and later
     * calls reuse it.
     */
    public static Typeface getRegularFont() {
        if (regularFont == null) {
            regularFont = Typeface.createFromAsset(SGApplication.getAppContext().getAssets(), "fonts/Lato-Regular.ttf");
        }
        return regularFont;
    }

    public static Typeface getBoldFont() {
        if (boldFont == null) {
            boldFont = Typeface.createFromAsset(SGApplication.getAppContext().getAssets(), "fonts/Lato-Bold.ttf");
        }
        return boldFont;
    }

    public static Typeface getBlackFont() {
        if (blackFont == null) {
            blackFont = Typeface.createFromAsset(SGApplication.getAppContext().getAssets(), "fonts/Lato-Black.ttf");
        }
        return blackFont;
    }

    public static float getDensity() {
        return SGApplication.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(int dp) {
        // The result is rounded to the nearest pixel: at density 2.75, 4dp gives 11px and 0dp
        // stays 0.
        return Math.round(dp * getDensity());
    }

    public static void hideKeyboard(Activity activity){
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when no view has focus, and the resulting exception
            // is caught and only printed.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
