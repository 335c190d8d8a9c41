package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing library's product query. */
public class SkuDetailsParams {
    List<String> skus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            params.skus = skus;
            return this;
        }

        /** The stand-in store sells in-app products only. */
        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
