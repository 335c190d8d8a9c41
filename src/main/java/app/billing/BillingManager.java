/*
 * Wraps the Play Billing client for one activity and reports every outcome through a
 * BillingListener. startConnection opens the store link; once setup succeeds, product details are
 * fetched into a SKU-keyed map and already-owned purchases are acknowledged. launchPurchase and
 * restorePurchases need a ready client, and launchPurchase finds products only in the map filled
 * by the details query, so they belong after connection. Purchase results arrive in
 * onPurchasesUpdated and history results in onPurchaseHistoryResponse; both hide the spinner that
 * the starting call showed.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import app.res.drawable.ResourceIds;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the client's connection, purchase-update and history callback, so every
 * store answer comes back to this one object.
 */
public class BillingManager implements
        BillingClientStateListener,
        PurchasesUpdatedListener,
        PurchaseHistoryResponseListener {

    /**
     * Built once in the constructor and final, so the null check in isConnected only guards the
     * readiness call.
     */
    private final BillingClient billingClient;

    private final Activity activity;
    private final BillingListener listener;

    /**
     * Maps SKU to Product and is filled only by the details query after connection; lookups from
     * purchases, history records and launchPurchase return null for any SKU not loaded there. A
     * SKU reported again overwrites its entry.
     */
    private final Map<String,Product> products;

    public BillingManager(Activity activity, BillingListener listener){
        this.activity = activity;
        this.listener = listener;

        this.products = new HashMap<>();

        // Billing client initialisation
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        // Allows pending transactions, which then reach onPurchasesUpdated with purchase state 2
        // and are reported through onPurchasePending.
        builder.enablePendingPurchases();
        builder.setListener(this); // Purchases handled by call back


        this.billingClient = builder.build();

    }


    /////////////////////////////
    // Purchase flow functions
    /////////////////////////////


    // Launch the store flow via an activity
    // For purchasing a product
    // This brings up the purchase sheet in the OS
    public void launchPurchase(String productId){

        Log.v("TAD-IAP", "Starting purchase");

        // Checked before the spinner is shown, so a missing connection reports CONNECTION_ERROR
        // and leaves no spinner that no store callback would hide.
        if(!this.isConnected()){
            listener.onBillingError(BillingError.CONNECTION_ERROR,"Not connected");
            return;
        }

        // Null when details for productId were never loaded, for example before the details query
        // has answered; that case only logs a warning and tells the listener nothing.
        Product product = findProductBySku(productId);

        if(product == null){
            Log.w("TAD-IAP","Missing product SKU");
            return;
        }

        // Both calls come before the flow launches; onPurchasesUpdated hides the spinner whatever
        // the response code.
        listener.showSpinner();
        listener.onPurchaseStarted();

        SkuDetails details = product.details;

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(details);

        BillingFlowParams params = builder.build();

        // The returned BillingResult is not read here; the purchase outcome comes back through
        // onPurchasesUpdated.
        this.billingClient.launchBillingFlow(activity,params);

    }

    // Open connection to the google play store
    public void startConnection(){
        Log.v("TAD-IAP","Opening connection" );
        // Show spinner for this part as it may take some time
        listener.showSpinner();
        // Setup completes asynchronously in onBillingSetupFinished, which hides the spinner itself
        // only on failure; on success the spinner is hidden when the product details answer
        // arrives.
        billingClient.startConnection(this);
    }

    // Close connection to the google play store
    public void endConnection(){
        Log.d("TAD-IAP", "Closing connection");
        // The client is ended only when ready, but onConnectionClosed is sent either way.
        if(this.isConnected()){
            this.billingClient.endConnection();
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
        // The "inapp" type limits the history to one-time products; the answer goes to
        // onPurchaseHistoryResponse on this object.
        billingClient.queryPurchaseHistoryAsync("inapp",this);
    }

    private void queryProductDetails(){

        Log.v("TAD-IAP","Initialising product list");

        // Copies the listener's SKU collection into a list because the params builder takes a
        // List.
        ArrayList skuList = new ArrayList(listener.getSkuList());

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList);
        // Uses the same "inapp" type as the purchase and history queries.
        builder.setType("inapp");

       this.billingClient.querySkuDetailsAsync(builder.build(),new SkuDetailsResponseListener(){
           @Override
           public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> productList){
               // Response code 0 is OK. An empty list reports PRODUCTS_ERROR but still falls
               // through to onProductsLoaded with the map's current values.
               if (billingResult.getResponseCode() == 0){

                   if(productList.size() < 1){
                       listener.onBillingError(BillingError.PRODUCTS_ERROR,"Store returned invalid list of products");
                   }

                   for (SkuDetails productDetails : productList){
                       Product product = new Product(productDetails);
                       // Keyed by the SKU from the store's details, so later purchases and history
                       // records can find their Product.
                       products.put(product.getSku(),product);
                   }

                   // Passes the HashMap's values view rather than a copy, so later loads into the
                   // map show through it.
                   listener.onProductsLoaded(products.values());

               }else {
                   listener.onBillingError(BillingError.PRODUCTS_ERROR
                           ,activity.getResources().getString(ResourceIds.iap_product_unavailable));
               }
               // Runs in both branches, clearing the spinner shown by startConnection.
               listener.hideSpinner();
           }
       });


    }

    public boolean isConnected(){
        // True only while the client reports ready; launchPurchase and restorePurchases refuse to
        // run otherwise.
        return this.billingClient != null && this.billingClient.isReady();
    }

    // Query the in-app purchases known to the store and acknowledge any that need it
    private void queryPurchases(){

        // Synchronous query of the in-app purchases the client already knows about.
        Purchase.PurchasesResult result = this.billingClient.queryPurchases(
                "inapp"
        );

        // On success purchased items are acknowledged without telling the listener; on failure
        // only the debug message is logged.
        if(result.getResponseCode() == 0){
            // Acknowledge purchased items
            this.handlePurchases(result.getPurchasesList());
        }else {
            Log.w("TAD-IAP",result.getBillingResult().getDebugMessage());
        }

    }

    /////////////////////////////
    // Event listeners for callbacks


    // Fires when the connection to the store is lost
    @Override
    public void onBillingServiceDisconnected(){
        // Reports the loss, hides any spinner left from an unanswered request, then signals the
        // closed connection; nothing here reconnects.
        listener.onBillingError(BillingError.CONNECTION_ERROR,
                this.activity.getResources().getString(ResourceIds.iap_connection_failure));
        listener.hideSpinner();
        listener.onConnectionClosed();
    }

    // Fires when purchases are updated during the purchase flow
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases){

        Log.v("TAD-IAP","Received purchase response");

        // Hidden first so that every response code below clears the spinner shown by
        // launchPurchase.
        listener.hideSpinner();

        Product product = null;

        switch (billingResult.getResponseCode()){
            case 0: // OK
                Log.d("TAD-IAP","Response code: " + billingResult.getResponseCode());
                Log.d("TAD-IAP","Debug message: " +billingResult.getDebugMessage());
                // With code 0, a null or empty list is reported as PRODUCTS_ERROR and nothing is
                // acknowledged.
                if(purchases == null){
                    listener.onBillingError(BillingError.PRODUCTS_ERROR,"Store returned null list");
                } else {
                    if (purchases.size() == 0) {
                        listener.onBillingError(BillingError.PRODUCTS_ERROR,"Store returned zero products");
                    } else {
                        for (Purchase purchase : purchases) {
                            switch (purchase.getPurchaseState()) {
                                case 0: // unspecified
                                    break;
                                case 1: // purchased

                                    // Looks up the Product by the purchase's SKU in the map from
                                    // the details query; a SKU missing there yields null, which is
                                    // passed on to onPurchaseCompleted.
                                    product = this.findProductForPurchase(purchase);
                                    // The listener is told before acknowledgement is requested,
                                    // and its boolean result is not used.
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
                // Codes 1 and 7 are reported through onStoreInteractionFailed with a user-facing
                // message, not through onBillingError.
                Log.i("TAD-IAP", "User cancelled");
                this.listener.onStoreInteractionFailed("User cancelled store transaction");
                break;
            case 7: // item already owned
                Log.i("TAD-IAP","User already owns item");
                Log.d("TAD-IAP","Response code: " + billingResult.getResponseCode());
                Log.d("TAD-IAP","Debug message: " +billingResult.getDebugMessage());
                this.listener.onStoreInteractionFailed("You already have purchased this item. " +
                        "Please restore your purchases");
                break;
            // Any other code, such as a service or network failure, becomes PURCHASE_ERROR with
            // the app's resource message.
            default:
                Log.e("TAD-IAP", "Purchase error");
                listener.onBillingError(BillingError.PURCHASE_ERROR,
                        this.activity.getResources().getString(ResourceIds.iap_purchase_error));
        }
    }


    // Found the product - acknowledge the purchase
    private void acknowledgePurchase(Purchase purchase){
        // Already-acknowledged purchases are skipped, so calling this again for the same purchase
        // sends no second request.
        if(!purchase.isAcknowledged()) {

            // The callback only logs the response code; a failed acknowledgement is not retried
            // here.
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.d("TADCOMP", "onAcknowledgePurchaseResponse: " + billingResult.getResponseCode());
                        }
                    };



            // Only purchased items (state 1) are acknowledged; a pending purchase is left
            // unacknowledged.
            if (purchase.getPurchaseState() == 1) {

                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder();

                    // The purchase token identifies the transaction to the store and is the only
                    // parameter this acknowledgement sets.
                    acknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());

                    AcknowledgePurchaseParams acknowledgeParams = acknowledgePurchaseParams.build();

                    billingClient.acknowledgePurchase(acknowledgeParams, acknowledgePurchaseResponseListener);
                }
            }
        }
    }

    /**
     * Both finders defer to findProductBySku, so a purchase or history record matches only if its
     * SKU was loaded by the details query.
     */
    private Product findProductForPurchase(Purchase purchase){
        return this.findProductBySku(purchase.getSku());
    }

    private Product findProductForRecord(PurchaseHistoryRecord record){
        return this.findProductBySku(record.getSku());
    }

    private Product findProductBySku(String sku){
       // HashMap get returns null for a SKU that was never stored.
       return products.get(sku);
    }

    // Acknowledge any purchased items that have not been acknowledged yet
    private void handlePurchases(List<Purchase> purchases){
        // A null list is ignored; purchases in states 0 and 2 are passed over, and only state 1
        // reaches acknowledgePurchase.
        if(purchases != null){

            Log.d("TAD-IAP","Handling purchase");
            for(Purchase purchase : purchases){
                switch (purchase.getPurchaseState()){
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
    public void onBillingSetupFinished(BillingResult billingResult){
        // On success both queries start together: the details query answers asynchronously while
        // queryPurchases runs at once, so acknowledging owned items does not wait for the product
        // map.
        if(billingResult.getResponseCode() == 0){
            // Lookup products on the store
            this.queryProductDetails();
            // Lookup previous purchases on connection
            this.queryPurchases();
        }else {
            // Failure hides the spinner from startConnection here, since no details query will
            // follow to hide it.
            listener.hideSpinner();
            listener.onBillingError(BillingError.CONNECTION_ERROR,"Error connecting to store");
        }
    }

    // Purchase history response, used to restore purchases
    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records){
        Log.v("TAD-IAP","Received purchase history response");
        // Hidden before the result is examined so both branches clear the restore spinner.
        listener.hideSpinner();

        // Each record matching a loaded product gets its purchase time and goes to
        // onPurchaseRestored; records for unknown SKUs are only logged, and an empty history calls
        // nothing.
        if(billingResult.getResponseCode() == 0){
            // Populate restored purchases
            for(PurchaseHistoryRecord record : records){
               Product product = this.findProductForRecord(record);
               if(product != null){
                   product.setPurchaseTime(record.getPurchaseTime());
                   // A true return only adds a log line; false is accepted without any report.
                   if(this.listener.onPurchaseRestored(product)){
                       Log.i("TAD-IAP","Product restored successfully");
                   }
               } else {
                   Log.w("TAD-IAP","Missing product");
               }
            }
        }else {
            // Any non-OK code becomes RESTORE_ERROR with the restore message from resources.
            listener.onBillingError(BillingError.RESTORE_ERROR
                    ,this.activity.getResources().getString(ResourceIds.iap_restore_error));
        }
    }


}
