package com.android.billingclient.api;

/** Stand-in for the Play Billing library's listener of the same name (see BillingClient). */
public interface BillingClientStateListener {
    void onBillingServiceDisconnected();
    void onBillingSetupFinished(BillingResult billingResult);
}
