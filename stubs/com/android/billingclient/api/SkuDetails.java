package com.android.billingclient.api;

/** Stand-in for the Play Billing library's product details, as the stand-in store lists them. */
public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    /**
     * Made-up text; the library gives the store's product description.
     */
    public String getDescription() {
        return "In-app product " + sku + " (billing stand-in)";
    }

    public String getSku() {
        return sku;
    }
}
