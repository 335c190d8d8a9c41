package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing library's purchase, as the stand-in store records it. */
public class Purchase {
    private final String sku;
    private final boolean acknowledged;

    Purchase(String sku, boolean acknowledged) {
        this.sku = sku;
        this.acknowledged = acknowledged;
    }

    /** Always 1, purchased: the stand-in store holds no pending purchases. */
    public int getPurchaseState() {
        return 1;
    }

    /**
     * The token is the SKU itself; the library's token is a separate opaque string.
     */
    public String getPurchaseToken() {
        return sku;
    }

    public String getSku() {
        return sku;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }
    }
}
