/*
 * Identifiers of the color themes, each mapped by getColorTheme to a ColorTheme of primary,
 * secondary and light-primary hex strings. Each call builds a new ColorTheme that carries the
 * constant itself as its identifier.
 */
package com.valneto.sgbingo;

public enum Theme {
    BlueGrayGray,
    GrayAppleLight,
    BlackWhite,
    WhiteBlack,
    BlueGrayGray2,
    EbonyPewter,
    BlackGray,
    AppleLightBrown,
    AppleLightBlack,
    EclipseSoyabean,
    AdobeBlueLight,
    TerrariumGray,
    RedRoseChampagne,
    NewLightDark;

    /**
     * The switch has a case for every constant, so a constant added without a case reaches the
     * default branch and throws Kotlin's NoWhenBranchMatchedException, which needs the Kotlin
     * standard library at run time.
     */
    public final ColorTheme getColorTheme() {
        switch (this) {
            case GrayAppleLight:
                return new ColorTheme(this, "#333333", "#d7d7d8", "#434343");
            case BlackWhite:
                return new ColorTheme(this, "#000000", "#ffffff", "#434343");
            case WhiteBlack:
                // WhiteBlack is BlackWhite with its primary and secondary colors swapped.
                return new ColorTheme(this, "#ffffff", "#000000", "#434343");
            case BlueGrayGray:
                return new ColorTheme(this, "#212121", "#e0e0e0", "#434343");
            case BlueGrayGray2:
                return new ColorTheme(this, "#37474f", "#e0e0e0", "#434343");
            case EbonyPewter:
                return new ColorTheme(this, "#44444C", "#D6D6D6", "#434343");
            case BlackGray:
                return new ColorTheme(this, "#0B0909", "#8C8C8C", "#434343");
            case AppleLightBrown:
                return new ColorTheme(this, "#f8f1e3", "#4f321c", "#434343");
            case AppleLightBlack:
                // This is one of two themes, along with AdobeBlueLight, whose light-primary color
                // differs from the shared "#434343".
                return new ColorTheme(this, "#d7d7d8", "#1b1b1b", "#9A9A9A");
            case EclipseSoyabean:
                return new ColorTheme(this, "#343148", "#d7d7d8", "#434343");
            case AdobeBlueLight:
                return new ColorTheme(this, "#063852", "#d7d7d8", "#9A9A9A");
            case TerrariumGray:
                return new ColorTheme(this, "#616247", "#e0e0e0", "#434343");
            case RedRoseChampagne:
                return new ColorTheme(this, "#922C40", "#d7d7d8", "#434343");
            case NewLightDark:
                return new ColorTheme(this, "#dbdee1", "#38434f", "#434343");
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
