/*
 * Exposes four of the app's R.string ids under the same names, so code that reads them through
 * this class gets the app's own strings.
 */
package app.res.drawable;

import com.cyritro.worldclock.R;

/**
 * The string ids that the billing library reads.
 */
public final class ResourceIds {
    public static final int iap_product_unavailable = R.string.iap_product_unavailable;
    public static final int iap_connection_failure = R.string.iap_connection_failure;
    public static final int iap_purchase_error = R.string.iap_purchase_error;
    public static final int iap_restore_error = R.string.iap_restore_error;
}
