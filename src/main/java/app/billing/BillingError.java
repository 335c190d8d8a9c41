/*
 * Categories that BillingManager attaches to each error it reports to its listener.
 */
package app.billing;

public enum BillingError {
    CONNECTION_ERROR,PRODUCTS_ERROR,PURCHASE_ERROR,RESTORE_ERROR
}
