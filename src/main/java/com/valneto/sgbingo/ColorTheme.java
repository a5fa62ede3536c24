/*
 * Immutable holder pairing a Theme with three color strings, given by Theme.getColorTheme in hex
 * form such as "#333333". The constructor stores the values unchanged, and the getters only return
 * them.
 */
package com.valneto.sgbingo;

public final class ColorTheme {
    private final Theme identifier;
    private final String primaryColor;
    private final String secondaryColor;
    /**
     * Most themes set this third color to "#434343".
     */
    private final String lightPrimaryColor;

    public ColorTheme(Theme identifier, String primaryColor, String secondaryColor, String lightPrimaryColor) {
        this.identifier = identifier;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.lightPrimaryColor = lightPrimaryColor;
    }

    public Theme getIdentifier() {
        return this.identifier;
    }

    public String getLightPrimaryColor() {
        return this.lightPrimaryColor;
    }

    public String getPrimaryColor() {
        return this.primaryColor;
    }

    public String getSecondaryColor() {
        return this.secondaryColor;
    }
}
