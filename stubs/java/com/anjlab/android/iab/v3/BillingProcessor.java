// Stand-in for the in-app billing library: a store with nothing bought that sells nothing.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    // The store's "billing unavailable" response code.
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private IBillingHandler mHandler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        mHandler = handler;
    }

    public void initialize() {
        mHandler.onBillingInitialized();
    }

    public boolean isOneTimePurchaseSupported() {
        return true;
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>();
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        // Here purchase reports billing unavailable to the handler at once and returns false; the
        // library instead starts the store's purchase flow.
        mHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }

    public interface IBillingHandler {
        void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, @Nullable Throwable error);

        void onBillingInitialized();
    }
}
