package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing library's listener of the same name (see BillingClient). */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
