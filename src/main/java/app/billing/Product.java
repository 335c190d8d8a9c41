/*
 * Wraps the store's SkuDetails for one in-app product, exposing its SKU as the key of
 * BillingManager's product map and its description as display text.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

public class Product {

    final SkuDetails details;


    public Product(SkuDetails details){
        this.details = details;
    }

    public String getDetailsText(){
        return this.details.getDescription();
    }

    /**
     * Receives the purchase time of a restored product; the value is not stored.
     *
     * @param purchaseTime purchase time from the store's history record
     */
    void setPurchaseTime(long purchaseTime) {
    }

    public String getSku() {
        return this.details.getSku();
    }

}
