/*
 * Splash screen that starts several background jobs, namely remote config, ads, a data copy, a
 * drive data load and billing, then opens MainActivity after 1.5 seconds and closes itself. The
 * copy and drive-load callbacks are empty, so the fixed delay, not task completion, decides when
 * the main screen appears. Once billing initializes, the activity refreshes owned purchases and
 * stores a "vip" preference that is true when any of four products is owned.
 */
package com.teltevo.shimeji.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.teltevo.shimeji.R;
import com.teltevo.shimeji.ads.AdsManager;
import com.teltevo.shimeji.config.ConfigFetcher;
import com.teltevo.shimeji.drive.DriveDataLoadTask;
import com.teltevo.shimeji.task.CopyDataTask;
import com.teltevo.shimeji.util.LogUtil;
import com.teltevo.shimeji.util.SharedPreferenceUtil;

public class SplashActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Runs on the thread pool so it proceeds in parallel, unlike CopyDataTask, whose plain
        // execute() uses AsyncTask's serial executor.
        new ConfigFetcher(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AdsManager.getInstance().init(this);
        new CopyDataTask(this, new CopyDataTask.CopyDataListener() {
            @Override
            public void OnCopyDataSuccessful() {

            }
        }).execute();
        new DriveDataLoadTask(this, new DriveDataLoadTask.OnLoadDataCompletedListener() {
            @Override
            public void OnLoadDataCompleted() {

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // This activity receives the billing callbacks; the bp field is declared further down.
        bp = new BillingProcessor(this, getString(R.string.app_license), this);
        bp.initialize();

        // The Handler binds to the main thread's looper, so the navigation runs on the UI thread
        // 1500 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        }, 1500L);
    }

    private BillingProcessor bp;

    @Override
    public void onProductPurchased(@NonNull String productId,
                                   @Nullable TransactionDetails details) {
        LogUtil.i(TAG, "onProductPurchased");
    }

    @Override
    public void onPurchaseHistoryRestored() {
        LogUtil.i(TAG, "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        LogUtil.i(TAG, "onBillingError");
    }

    @Override
    public void onBillingInitialized() {
        // Refreshes owned purchases before checkPurchase reads them.
        bp.loadOwnedPurchasesFromGoogle();
        bp.listOwnedProducts();
        checkPurchase();
        LogUtil.i(TAG, "onBillingInitialized");
    }

    private void checkPurchase() {
        boolean isPurchased = bp.isPurchased(SplashActivity.this.getString(R.string.product_16));
        // The non-short-circuit | makes every isPurchased call run, but the result matches ||:
        // true if any product is owned.
        isPurchased = isPurchased | bp.isPurchased(SplashActivity.this.getString(R.string.product_4));
        isPurchased = isPurchased | bp.isPurchased(SplashActivity.this.getString(R.string.product_8));
        isPurchased = isPurchased | bp.isPurchased(SplashActivity.this.getString(R.string.product_99));
        LogUtil.i(TAG, "checkPurchase() " + isPurchased);
        // The flag is rewritten on every initialization, so it drops back to false once none of
        // the four products is owned.
        if (isPurchased)
            SharedPreferenceUtil.getInstance(this).putBoolean("vip", true);
        else
            SharedPreferenceUtil.getInstance(this).putBoolean("vip", false);
    }
}
