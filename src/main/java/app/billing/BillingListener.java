/*
 * Callbacks through which BillingManager reports connection, product, purchase and restore
 * outcomes to the app. BillingManager calls showSpinner before each store request and hideSpinner
 * when the answer returns. The SKU list is read once per successful connection, when product
 * details are queried.
 */
package app.billing;

import java.util.Collection;

public interface BillingListener {

    // Produce all SKUS
    Collection<String> getSkuList();

    // Load products during billing initialisation
    void onProductsLoaded(Collection<Product> loadedProductMap);

    // Show spinner for in app purchase / app instantiation
    public void showSpinner();

    // Hide the spinner once store responses have come back
    void hideSpinner();

    // Called when user has successfully completed a purchase in the store
    boolean onPurchaseCompleted(Product product);

    // Restore purchase handler. Returns true when the product was restored.
    boolean onPurchaseRestored(Product product);

    // Indicates to the application that the store interaction was unsuccessful
    // (cancelled by the user or item already owned)
    void onStoreInteractionFailed(String s);

    /**
     * Receives a category and a message; the message is sometimes a fixed English string and
     * sometimes text from the app's resources.
     */
    void onBillingError(app.billing.BillingError billingError, String billingResult);

    // Connection to the store was closed or lost
    void onConnectionClosed();

    // A purchase is pending on the store side
    void onPurchasePending();

    // The purchase flow is about to be launched
    void onPurchaseStarted();

    // A purchase restore has been started
    void onRestoreStarted();


}
