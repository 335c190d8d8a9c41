package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Billing library's client: there is no store here. It answers unpaid: a
 * purchase flow ends with BILLING_UNAVAILABLE. The store's record of purchases lives in a private
 * preferences file of this stand-in; only a test's own call to recordPurchase puts one there.
 * Answers come back on the main thread, as the library's do.
 */
public class BillingClient {
    static final int OK = 0;
    static final int BILLING_UNAVAILABLE = 3;
    static final int ITEM_ALREADY_OWNED = 7;

    private final SharedPreferences store;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesListener) {
        this.store = storeOf(context);
        this.purchasesListener = purchasesListener;
    }

    private static SharedPreferences storeOf(Context context) {
        return context.getSharedPreferences("billing_stand_in_store", Context.MODE_PRIVATE);
    }

    /**
     * For tests only: records in the stand-in store that the user owns this product, not yet
     * acknowledged. The app never calls this.
     */
    public static void recordPurchase(Context context, String sku) {
        storeOf(context).edit().putLong(sku, System.currentTimeMillis()).putBoolean("ack:" + sku, false).apply();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Ready at once and never reported disconnected, while the library is ready only after its
        // service binds.
        ready = true;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(OK, "Connected to the billing stand-in"));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result = store.contains(params.skuDetails.getSku())
                ? new BillingResult(ITEM_ALREADY_OWNED, "Item already owned")
                : new BillingResult(BILLING_UNAVAILABLE, "The billing stand-in has no store to pay in");
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The purchases list is always null and no purchase screen opens, unlike the
                // library's flow.
                purchasesListener.onPurchasesUpdated(result, null);
            }
        });
        return result;
    }

    private List<String> ownedSkus() {
        List<String> skus = new ArrayList<>();
        for (String key : store.getAll().keySet()) {
            if (!key.startsWith("ack:")) {
                skus.add(key);
            }
        }
        return skus;
    }

    /**
     * skuType is ignored, so every recorded product is listed; the library lists only the asked
     * type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : ownedSkus()) {
            purchases.add(new Purchase(sku, store.getBoolean("ack:" + sku, false)));
        }
        return new Purchase.PurchasesResult(new BillingResult(OK, ""), purchases);
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (String sku : ownedSkus()) {
            records.add(new PurchaseHistoryRecord(sku, store.getLong(sku, 0)));
        }
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(new BillingResult(OK, ""), records);
            }
        });
    }

    /** The stand-in store lists every asked-for SKU as an in-app product. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(OK, ""), details);
            }
        });
    }

    /** Purchase tokens are the SKUs in this stand-in. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        // Any token is acknowledged with OK, even one never recorded; the library answers an
        // unknown token with an error.
        store.edit().putBoolean("ack:" + params.purchaseToken, true).apply();
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(new BillingResult(OK, ""));
            }
        });
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        /** Pending purchases never happen in the stand-in. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener and a missing enablePendingPurchases pass here; the library's build
         * throws IllegalArgumentException for either.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
