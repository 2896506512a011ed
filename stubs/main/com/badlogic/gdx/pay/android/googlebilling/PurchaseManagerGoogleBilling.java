/*
 * Stand-in for gdx-pay's Google Play billing backend, which needs Google's billing library that
 * no registry here serves: it installs at once and answers every purchase unpaid (cancelled).
 */
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;
import android.util.Log;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
    private PurchaseObserver observer;

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        Log.i("GooglePlayBilling", "purchase " + identifier + ": answered unpaid (cancelled)");
        observer.handlePurchaseCanceled();
    }

    @Override
    public void purchaseRestore() {
        observer.handleRestore(new Transaction[0]);
    }

    @Override
    public Information getInformation(String identifier) {
        // Product information is never fetched here, so every identifier gives UNAVAILABLE; the
        // gdx-pay backend returns store details once they are fetched.
        return Information.UNAVAILABLE;
    }
}
