package com.android.billingclient.api;

/** Stand-in for the Play Billing library's acknowledgement parameters. */
public class AcknowledgePurchaseParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * A null token passes here, while the library's build throws IllegalArgumentException.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
