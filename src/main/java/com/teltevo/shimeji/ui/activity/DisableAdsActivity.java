/*
 * Lets the user buy one of four one-time products through an in-app billing library and, on any
 * successful purchase, stores a "vip" flag. Each buy button checks one-time purchase support and
 * starts the purchase for a product id taken from string resources. The BillingProcessor created
 * in onCreate receives the store's result through onActivityResult and reports back through the
 * IBillingHandler callbacks; it is released in onDestroy. CopyDataTask reads the vip flag to
 * unlock imported records, and the screen shows a banner and a popup ad each time it resumes.
 */
package com.teltevo.shimeji.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.teltevo.shimeji.R;
import com.teltevo.shimeji.ads.AdsManager;
import com.teltevo.shimeji.ads.PopupAdsListener;
import com.teltevo.shimeji.util.LogUtil;
import com.teltevo.shimeji.util.SharedPreferenceUtil;

public class DisableAdsActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.bg)
    RelativeLayout mBg;

    private final String TAG = getClass().getSimpleName();



    /**
     * All four buy methods follow this pattern; when one-time purchases are unsupported only a
     * toast is shown and no purchase starts.
     */
    @OnClick(R.id.btn_buy_coffee)
    public void buyCoffee() {
        if (bp.isOneTimePurchaseSupported()) {
            bp.purchase(this, getString(R.string.product_4));
        } else {
            Toast.makeText(this, getString(R.string.toast_not_support_billing), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_buy_lunch)
    public void buyLunch() {
        if (bp.isOneTimePurchaseSupported()) {
            bp.purchase(this, getString(R.string.product_8));
        } else {
            Toast.makeText(this, getString(R.string.toast_not_support_billing), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_buy_dinner)
    public void buyDinner() {
        if (bp.isOneTimePurchaseSupported()) {
            bp.purchase(this, getString(R.string.product_16));
        } else {
            Toast.makeText(this, getString(R.string.toast_not_support_billing), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_buy_vacation)
    public void buyVacation() {
        if (bp.isOneTimePurchaseSupported()) {
            bp.purchase(this, getString(R.string.product_99));
        } else {
            Toast.makeText(this, getString(R.string.toast_not_support_billing), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Created in onCreate, which runs before any button click can reach the buy methods.
     */
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_disable_ads);
        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // precede setSupportActionBar, which needs mToolbar.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Passes the app's license key string and this activity as the callback handler;
        // initialize starts the connection, and onBillingInitialized is called once it is ready.
        bp = new BillingProcessor(this, getString(R.string.app_license), this);
        bp.initialize();

        // Tints the up arrow white; the icon exists because setDisplayHomeAsUpEnabled was called
        // above.
        mToolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are requested on every resume, so returning from the purchase flow shows them again.
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));
        AdsManager.getInstance().showPopup(new PopupAdsListener() {
            @Override
            public void OnLoadFailed() {
                // NOOP
            }

            @Override
            public void OnClose() {
                // NOOP
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before bp was created.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and just closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library handles results of its own purchase flow; any other result falls
        // through to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * productId is not checked, so each of the four products sets the same flag; the screen closes
     * after the toast.
     */
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        LogUtil.i(TAG, "onProductPurchased");
        SharedPreferenceUtil.getInstance(this).putBoolean("vip", true);
        Toast.makeText(this, getString(R.string.toast_purchase_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Restored purchases are only logged; the vip flag is not set here.
        LogUtil.i(TAG, "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // Billing errors are only logged, and the user sees no message.
        LogUtil.i(TAG, "onBillingError");
    }

    @Override
    public void onBillingInitialized() {
        LogUtil.i(TAG, "onBillingInitialized");
    }


}
