package app.billing;

import android.app.Activity;
import android.util.Log;

import app.res.drawable.ResourceIds;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingManager implements
        e_2,
        k,
        j {

    private final com.android.billingclient.api.c_2 billingClient;

    private final Activity activity;
    private final BillingListener listener;

    private final Map<String,Product> products;

    public BillingManager(Activity activity, BillingListener listener){
        this.activity = activity;
        this.listener = listener;

        this.products = new HashMap<>();

        // Billing client initialisation
        com.android.billingclient.api.c_2.a_2 builder = com.android.billingclient.api.c_2.a(activity);
        builder.b();
        builder.a(this); // Purchases handled by call back


        this.billingClient = builder.a();

    }


    /////////////////////////////
    // Purchase flow functions
    /////////////////////////////


    // Launch the store flow via an activity
    // For purchasing a product
    // This brings up the purchase sheet in the OS
    public void launchPurchase(String productId){

        Log.v("TAD-IAP", "Starting purchase");

        if(!this.isConnected()){
            listener.onBillingError(BillingError.CONNECTION_ERROR,"Not connected");
            return;
        }

        Product product = findProductBySku(productId);

        if(product == null){
            Log.w("TAD-IAP","Missing product SKU");
            return;
        }

        listener.showSpinner();
        listener.onPurchaseStarted();

        l details = product.details;

        f_2.a_2 builder = f_2.l();
        builder.a(details);

        f_2 params = builder.a();

        this.billingClient.a(activity,params);

    }

    // Open connection to the google play store
    public void startConnection(){
        Log.v("TAD-IAP","Opening connection" );
        // Show spinner for this part as it may take some time
        listener.showSpinner();
        billingClient.a(this);
    }

    // Close connection to the google play store
    public void endConnection(){
        Log.d("TAD-IAP", "Closing connection");
        if(this.isConnected()){
            this.billingClient.a();
        }
        listener.onConnectionClosed();
    }

    // Restore previous purchases from the store's purchase history
    public void restorePurchases(){
        Log.v("TAD-IAP","Starting restore purchase");
        if(!this.isConnected()){
            listener.onBillingError(BillingError.CONNECTION_ERROR,"Not connected");
            return;
        }
        listener.showSpinner();
        listener.onRestoreStarted();
        billingClient.a("inapp",this);
    }

    private void queryProductDetails(){

        Log.v("TAD-IAP","Initialising product list");

        ArrayList skuList = new ArrayList(listener.getSkuList());

        m.a_2 builder = m.d();
        builder.a(skuList);
        builder.a("inapp");

       this.billingClient.a(builder.a(),new n(){
           @Override
           public void a(g_2 billingResult, List<l> productList){
               if (billingResult.b() == 0){

                   if(productList.size() < 1){
                       listener.onBillingError(BillingError.PRODUCTS_ERROR,"Store returned invalid list of products");
                   }

                   for (l productDetails : productList){
                       Product product = new Product(productDetails);
                       products.put(product.getSku(),product);
                   }

                   listener.onProductsLoaded(products.values());

               }else {
                   listener.onBillingError(BillingError.PRODUCTS_ERROR
                           ,activity.getResources().getString(ResourceIds.iap_product_unavailable));
               }
               listener.hideSpinner();
           }
       });


    }

    public boolean isConnected(){
        return this.billingClient != null && this.billingClient.b();
    }

    // Query the in-app purchases known to the store and acknowledge any that need it
    private void queryPurchases(){

        h_2.a_2 result = this.billingClient.a(
                "inapp"
        );

        if(result.c() == 0){
            // Acknowledge purchased items
            this.handlePurchases(result.b());
        }else {
            Log.w("TAD-IAP",result.a().a());
        }

    }

    /////////////////////////////
    // Event listeners for callbacks


    // Fires when the connection to the store is lost
    @Override
    public void a(){
        listener.onBillingError(BillingError.CONNECTION_ERROR,
                this.activity.getResources().getString(ResourceIds.iap_connection_failure));
        listener.hideSpinner();
        listener.onConnectionClosed();
    }

    // Fires when purchases are updated during the purchase flow
    @Override
    public void a(g_2 billingResult, List<h_2> purchases){

        Log.v("TAD-IAP","Received purchase response");

        listener.hideSpinner();

        Product product = null;

        switch (billingResult.b()){
            case 0: // OK
                Log.d("TAD-IAP","Response code: " + billingResult.b());
                Log.d("TAD-IAP","Debug message: " +billingResult.a());
                if(purchases == null){
                    listener.onBillingError(BillingError.PRODUCTS_ERROR,"Store returned null list");
                } else {
                    if (purchases.size() == 0) {
                        listener.onBillingError(BillingError.PRODUCTS_ERROR,"Store returned zero products");
                    } else {
                        for (h_2 purchase : purchases) {
                            switch (purchase.b()) {
                                case 0: // unspecified
                                    break;
                                case 1: // purchased

                                    product = this.findProductForPurchase(purchase);
                                    this.listener.onPurchaseCompleted(product);

                                    // Acknowledge purchase, if needed
                                    this.acknowledgePurchase(purchase);
                                    break;
                                case 2: // pending
                                    // The transaction on the Google Play side is pending.
                                    listener.onPurchasePending();
                                    break;
                            }
                        }
                    }
                }
                break;

                // Handle the different errors
            case 1: // user cancelled
                Log.i("TAD-IAP", "User cancelled");
                this.listener.onStoreInteractionFailed("User cancelled store transaction");
                break;
            case 7: // item already owned
                Log.i("TAD-IAP","User already owns item");
                Log.d("TAD-IAP","Response code: " + billingResult.b());
                Log.d("TAD-IAP","Debug message: " +billingResult.a());
                this.listener.onStoreInteractionFailed("You already have purchased this item. " +
                        "Please restore your purchases");
                break;
            default:
                Log.e("TAD-IAP", "Purchase error");
                listener.onBillingError(BillingError.PURCHASE_ERROR,
                        this.activity.getResources().getString(ResourceIds.iap_purchase_error));
        }
    }


    // Found the product - acknowledge the purchase
    private void acknowledgePurchase(h_2 purchase){
        if(!purchase.f()) {

            com.android.billingclient.api.b_2 acknowledgePurchaseResponseListener =
                    new com.android.billingclient.api.b_2() {
                        @Override
                        public void a(g_2 billingResult) {
                            Log.d("TADCOMP", "onAcknowledgePurchaseResponse: " + billingResult.b());
                        }
                    };



            if (purchase.b() == 1) {

                if (!purchase.f()) {
                    com.android.billingclient.api.a_2.a_3 acknowledgePurchaseParams =
                            com.android.billingclient.api.a_2.c();

                    acknowledgePurchaseParams.a(purchase.c());

                    com.android.billingclient.api.a_2 acknowledgeParams = acknowledgePurchaseParams.a();

                    billingClient.a(acknowledgeParams, acknowledgePurchaseResponseListener);
                }
            }
        }
    }

    private Product findProductForPurchase(h_2 purchase){
        return this.findProductBySku(purchase.e());
    }

    private Product findProductForRecord(i_2 record){
        return this.findProductBySku(record.e());
    }

    private Product findProductBySku(String sku){
       return products.get(sku);
    }

    // Acknowledge any purchased items that have not been acknowledged yet
    private void handlePurchases(List<h_2> purchases){
        if(purchases != null){

            Log.d("TAD-IAP","Handling purchase");
            for(h_2 purchase : purchases){
                switch (purchase.b()){
                    case 0: // unspecified
                        break;
                    case 1: // purchased
                        // Acknowledge purchase, if needed
                        this.acknowledgePurchase(purchase);
                        break;
                    case 2: // pending
                        // Do nothing
                        break;
                }
            }
        }
    }

    // Notifications of when a connection has been opened
    @Override
    public void a(g_2 billingResult){
        if(billingResult.b() == 0){
            // Lookup products on the store
            this.queryProductDetails();
            // Lookup previous purchases on connection
            this.queryPurchases();
        }else {
            listener.hideSpinner();
            listener.onBillingError(BillingError.CONNECTION_ERROR,"Error connecting to store");
        }
    }

    // Purchase history response, used to restore purchases
    @Override
    public void b(g_2 billingResult, List<i_2> records){
        Log.v("TAD-IAP","Received purchase history response");
        listener.hideSpinner();

        if(billingResult.b() == 0){
            // Populate restored purchases
            for(i_2 record : records){
               Product product = this.findProductForRecord(record);
               if(product != null){
                   product.setPurchaseTime(record.b());
                   if(this.listener.onPurchaseRestored(product)){
                       Log.i("TAD-IAP","Product restored successfully");
                   }
               } else {
                   Log.w("TAD-IAP","Missing product");
               }
            }
        }else {
            listener.onBillingError(BillingError.RESTORE_ERROR
                    ,this.activity.getResources().getString(ResourceIds.iap_restore_error));
        }
    }


}
