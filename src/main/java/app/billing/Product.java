package app.billing;

import com.android.billingclient.api.l;

public class Product {

    final l details;


    public Product(l details){
        this.details = details;
    }

    public String getDetailsText(){
        return this.details.a();
    }

    /**
     * Receives the purchase time of a restored product; the value is not stored.
     *
     * @param purchaseTime purchase time from the store's history record
     */
    void setPurchaseTime(long purchaseTime) {
    }

    public String getSku() {
        return this.details.b();
    }

}
