// Stand-in for Google Play Billing 3.x (com.android.billingclient:billing), for running under Robolectric:
// a product, its title and price derived from its SKU id (the number in it: "tier2" costs $1.99).
package com.android.billingclient.api;

import java.util.Locale;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return sku;
    }

    public String getPrice() {
        String digits = sku.replaceAll("\\D", "");
        long units = digits.isEmpty() ? 1 : Long.parseLong(digits.substring(0, Math.min(digits.length(), 6)));
        return String.format(Locale.US, "$%.2f", units - 0.01);
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " " + getPrice();
    }
}
