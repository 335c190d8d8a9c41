/*
 * Drives the upgrade screen through two paths. In the first, a purchase tap ends in an error
 * dialog and nothing is unlocked. In the second, a restore tap after a purchase was recorded in
 * the billing client sets the app's upgraded flag. The second test then opens a city's details
 * screen, where the stored flag must keep the advertisement text out. Every tap is followed by
 * Screens.settle so the work it posts has finished before the assertions read the dialog, the
 * settings or the views.
 */
package com.cyritro.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The upgrade purchase on the billing stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAppActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheProductAndAPurchaseLeavesTheAppUnpaid() throws Exception {
        UpgradeAppActivity activity = Screens.start(UpgradeAppActivity.class);
        assertEquals("In-app product 01 (billing stand-in)",
                ((TextView) activity.findViewById(R.id.upgrade_product)).getText().toString());

        activity.findViewById(R.id.upgrade_buy_button).performClick();
        // Settling lets the purchase flow report back and show its dialog before ShadowAlertDialog
        // is read.
        Screens.settle();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.iap_purchase_error),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // A failed purchase must leave both the stored upgraded flag and the done view unchanged.
        assertFalse(AppSettings.isUpgraded(context));
        assertFalse(activity.findViewById(R.id.upgrade_done).isShown());
    }

    @Test
    public void aRecordedPurchaseIsRestoredAndHidesTheAds() throws Exception {
        BillingClient.recordPurchase(context, "01");
        UpgradeAppActivity activity = Screens.start(UpgradeAppActivity.class);
        // The purchase is recorded before the screen starts, yet the flag is still false here, so
        // starting the screen alone restores nothing and only the restore tap does.
        assertFalse(AppSettings.isUpgraded(context));

        activity.findViewById(R.id.upgrade_restore_button).performClick();
        Screens.settle();

        assertTrue(AppSettings.isUpgraded(context));
        assertTrue(activity.findViewById(R.id.upgrade_done).isShown());
        // After a restore the buy button is disabled, checked alongside the visible done view.
        assertFalse(activity.findViewById(R.id.upgrade_buy_button).isEnabled());

        // Tokyo's place id goes in the place_id extra. The freshly built details activity reads
        // the upgraded flag from settings, so none of its visible texts may be the advertisement
        // label.
        Intent details = new Intent().putExtra("place_id", Screens.findPlace("Tokyo", "JP").getId());
        CityDetailsActivity city = Robolectric.buildActivity(CityDetailsActivity.class, details).setup().get();
        Screens.settle();
        assertFalse(Screens.visibleTexts(city.findViewById(android.R.id.content)).contains("Advertisement"));
    }
}
