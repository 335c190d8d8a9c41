package com.cyritro.worldclock.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;

import java.util.Collection;

import app.billing.Product;

/**
 * The upgrade purchase: shows the store's product, buys it or restores an earlier purchase, and
 * records the upgrade in the settings.
 */
public class UpgradeAppActivity extends BillingBaseActivity {

    private TextView productText;
    private TextView doneText;
    private Button buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_app);
        productText = findViewById(R.id.upgrade_product);
        doneText = findViewById(R.id.upgrade_done);
        buyButton = findViewById(R.id.upgrade_buy_button);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingHelper.launchPurchase(getSkuList().iterator().next());
            }
        });
        findViewById(R.id.upgrade_restore_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingHelper.restorePurchases();
            }
        });
        showUpgradeState();
    }

    private void showUpgradeState() {
        boolean upgraded = AppSettings.isUpgraded(this);
        doneText.setVisibility(upgraded ? View.VISIBLE : View.GONE);
        buyButton.setEnabled(!upgraded);
    }

    private boolean upgrade() {
        AppSettings.setUpgraded(this, true);
        showUpgradeState();
        return true;
    }

    @Override
    public void onProductsLoaded(Collection<Product> products) {
        StringBuilder text = new StringBuilder();
        for (Product product : products) {
            text.append(product.getDetailsText());
        }
        productText.setText(text);
    }

    @Override
    public boolean onPurchaseCompleted(Product product) {
        return upgrade();
    }

    @Override
    public boolean onPurchaseRestored(Product product) {
        return upgrade();
    }
}
