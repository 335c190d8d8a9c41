package com.android.billingclient.api;

/** Stand-in for the Play Billing library's listener of the same name (see BillingClient). */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
