/*
 * Keeps a billing connection alive for the lifetime of any activity built on it, with the activity
 * acting as the manager's own listener. onCreate creates one ProgressDialog and the
 * BillingManager, onResume connects when no connection is open, and onDestroy closes an open one.
 * Billing errors and store failures become modal alerts. The spinner callbacks show and hide the
 * single shared progress dialog. Product and purchase callbacks are empty or return false, for
 * subclasses to override. onCreate has to run before any spinner callback, since the dialog is
 * only created there.
 */
package com.cyritro.worldclock.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.BillingError;
import app.billing.BillingListener;
import app.billing.BillingManager;
import app.billing.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base activity that keeps a connection to the billing service.
 */
public abstract class BillingBaseActivity extends AppCompatActivity implements BillingListener {

    /**
     * Created once in onCreate and reused by every showSpinner and hideSpinner call; before
     * onCreate the field is null.
     */
    private ProgressDialog progressDialog;

    /*
    * Billing manager for in-app purchases.
    */
    protected BillingManager billingHelper;

    /**
     * Dialog.cancel also dismisses the dialog, so the same instance can be shown again by the next
     * showSpinner.
     */
    private void hideProgressBar2() {
        Log.v("TADAPP_WORLDCLOCK", "hideProgressBar() starting");
        this.progressDialog.cancel();
        Log.v("TADAPP_WORLDCLOCK", "hideProgressBar() completed");
    }

    /**
     * The message is replaced before each show, so one dialog can carry different texts across
     * calls.
     */
    private void showProgressBar2(String progressMessage) {
        Log.v("TADAPP_WORLDCLOCK", "showProgressBar() starting");
        this.progressDialog.setMessage(progressMessage);
        this.progressDialog.show();
        Log.v("TADAPP_WORLDCLOCK", "showProgressBar() completed");
    }

    @Override
    public void onConnectionClosed() {
        Log.d("TADAPP_WORLDCLOCK", "serviceDisconnected() starting");
        Log.d("TADAPP_WORLDCLOCK", "serviceDisconnected() completed");
    }

    @Override
    public void onBillingError(BillingError error, String message) {
        Log.v("TADAPP_WORLDCLOCK", "error() starting");
        // Logs the message with the enum constant's name, shaped as "Error: <message> (<NAME>)",
        // before alerting the user.
        Log.e("TADAPP_WORLDCLOCK", "Error: " + message + " (" + error.name() + ")");

        showAlert("Error", message);

        Log.v("TADAPP_WORLDCLOCK", "error() completed");
    }
    /**
     * Shorthand for showAlertWithButton with OK as the only button label.
     */
    protected void showAlert(String title, String message) {
        this.showAlertWithButton(title, message, "OK");
    }

    /**
     * Show a dialog to notify user about the status of billing.
     * @param title Title for the alert
     * @param message The message body text for the alert
     * @param buttonText String that will be presented on the "OK" button
     */
    protected void showAlertWithButton (String title, String message, String buttonText) {
        Log.v("TADAPP_WORLDCLOCK", "showAlertDialog() starting");
        // With setCancelable(false), neither back nor an outside touch closes the alert; only the
        // button, whose listener dismisses it.
        AlertDialog.Builder adb = new AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

        adb.create().show();
        Log.v("TADAPP_WORLDCLOCK", "showAlertDialog() completed");
    }

    /**
     * Empty by default; subclasses override it to react to loaded products.
     */
    @Override
    public void onProductsLoaded(Collection<Product> iap_addons) {
    }

    @Override
    public boolean onPurchaseRestored(Product product) {
        // Default answer for restores; subclasses that handle restored products override it.
        return false;
    }

    @Override
    public void onStoreInteractionFailed(String message) {
        Log.i("TADAPP_WORLDCLOCK", "Info was called");

        // Store failures use the title Info instead of Error, through the same single-button
        // alert.
        showAlert("Info", message);
    }

    /**
     * Shares the one progressDialog with hideSpinner, always with the message "Working...".
     */
    @Override
    public void showSpinner () {
        Log.v("TADAPP_WORLDCLOCK", "activityStarting() starting");

        showProgressBar2("Working...");
        Log.v("TADAPP_WORLDCLOCK", "activityStarting() completed");
    }

    @Override
    public void hideSpinner () {
        Log.v("TADAPP_WORLDCLOCK", "activityCompleted() starting");

        hideProgressBar2();
        Log.v("TADAPP_WORLDCLOCK", "activityCompleted() completed");
    }

    @Override
    public void onPurchasePending () {

    }

    @Override
    public void onPurchaseStarted () {
    }

    @Override
    public void onRestoreStarted () {
    }

    @Override
    public Collection<String> getSkuList() {
        Log.v("TADAPP_WORLDCLOCK", "getProductIDs() starting");

        // Built fresh on each call, so a caller that changes the list does not affect later calls;
        // it always holds one product id.
        final List<String> productIDList = new ArrayList<>();
        productIDList.add("01");

        Log.v("TADAPP_WORLDCLOCK", "getProductIDs() completed");
        return productIDList;
    }

    @Override
    public boolean onPurchaseCompleted (Product product) {
        // Default answer for completed purchases; subclasses that grant purchases override it.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("TADAPP_WORLDCLOCK", "onCreate() starting");
        super.onCreate(savedInstanceState);

        // The dialog exists before the manager is constructed, so spinner callbacks from then on
        // have a dialog to use.
        progressDialog = new ProgressDialog(this);

        // Set up the billing manager
        billingHelper = new BillingManager(this, this);

        Log.v("TADAPP_WORLDCLOCK", "onCreate() completed");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume so returning to the activity does not open a second connection
        // while one is still up.
        if (!billingHelper.isConnected()) {
            billingHelper.startConnection();
        }
    }

    @Override
    protected void onPause() {
        Log.v("TADAPP_WORLDCLOCK", "onPause() starting");
        super.onPause();

        Log.v("TADAPP_WORLDCLOCK", "onPause() completed");
    }

    @Override
    protected void onDestroy() {

        // Only an open connection is ended, and this happens before the superclass finishes
        // teardown.
        if (billingHelper.isConnected()) {
            billingHelper.endConnection();
        }

        super.onDestroy();
    }
}
