// Stand-in for Google Play Billing 3.x (com.android.billingclient:billing), for running under Robolectric:
// a product, its title and price derived from its SKU id (the number in it: "tier2" costs $1.99).
package com.android.billingclient.api;

import java.util.Locale;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return sku;
    }

    public String getDescription() {
        return sku;
    }

    public long getPriceAmountMicros() {
        String digits = sku.replaceAll("\\D", "");
        long units = digits.isEmpty() ? 1 : Long.parseLong(digits.substring(0, Math.min(digits.length(), 6)));
        return units * 1000000L - 10000L;
    }

    public String getPrice() {
        return String.format(Locale.US, "$%.2f", getPriceAmountMicros() / 1e6);
    }

    public String getPriceCurrencyCode() {
        return "USD";
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " " + getPrice();
    }
}
