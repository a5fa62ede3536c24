package com.valneto.sgbingo;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * The int form of a ColorTheme plus the ticket text style. Screens use the primary colour as
 * their background and the secondary one for text, icons and accents on it.
 */
public final class ColorPalette {
    private final int primaryColor;
    private final int secondaryColor;
    private final int lightPrimaryColor;
    private final TextStyle textStyle;

    public ColorPalette(ColorTheme colorTheme, TextStyle textStyle) {
        this.primaryColor = Color.parseColor(colorTheme.getPrimaryColor());
        this.secondaryColor = Color.parseColor(colorTheme.getSecondaryColor());
        this.lightPrimaryColor = Color.parseColor(colorTheme.getLightPrimaryColor());
        this.textStyle = textStyle;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getBackgroundColor() {
        return primaryColor;
    }

    public int getForegroundColor() {
        return secondaryColor;
    }

    public int getTextColor() {
        return secondaryColor;
    }

    public int getAccentColor() {
        return secondaryColor;
    }

    public int getIconColor() {
        return secondaryColor;
    }

    /** Tickets are cards a shade lighter than the background. */
    public int getTicketColor() {
        return lightPrimaryColor;
    }

    public int getHintColor() {
        return ColorUtils.setAlphaComponent(secondaryColor, 0x80);
    }

    public int getHintTextColor() {
        return ColorUtils.setAlphaComponent(secondaryColor, 0xB3);
    }

    /** Stronger than the text colour: white on a dark background, black on a light one. */
    public int getHighlightColor() {
        return ThemeManager.instance.isDarkColor(primaryColor) ? Color.WHITE : Color.BLACK;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }
}
