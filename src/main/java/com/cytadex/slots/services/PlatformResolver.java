package com.cytadex.slots.services;

import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;

/**
 * Platform store access: keeps the purchase manager that a platform resolver installs and sends
 * purchase requests to it.
 */
public abstract class PlatformResolver {

    protected PurchaseManager mgr;

    public void initializeIAP(PurchaseManager mgr, PurchaseObserver purchaseObserver, PurchaseManagerConfig config) {
        this.mgr = mgr;
        // The observer hears handleInstall, or handleInstallError when the store can't be reached.
        mgr.install(purchaseObserver, config, true);
    }

    public void requestPurchase(String sku) {
        mgr.purchase(sku);
    }

    public abstract void cancelPurchaseRequest();
}
