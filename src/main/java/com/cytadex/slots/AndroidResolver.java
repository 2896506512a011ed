/*
 * Connects the game's in-app purchases to Google Play billing: the constructor adds a Google Play
 * store parameter to the game's purchase config, then passes a Google billing purchase manager,
 * the game's purchase observer and that config to initializeIAP.
 */
package com.cytadex.slots;

import com.cytadex.slots.services.PlatformResolver;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.pay.PurchaseManagerConfig;

public class AndroidResolver extends PlatformResolver {

    private static final String GOOGLEKEY="YOUR_GOOGLE_PLAY_LICENSE_KEY";
    public Slots game;
    public AndroidApplication androidApplication;

    public AndroidResolver(Slots game, AndroidApplication androidApplication) {
        this.game=game;
        this.androidApplication=androidApplication;

        // This is the same object the Slots constructor filled with offers.
        PurchaseManagerConfig config = game.purchaseManagerConfig;

        config.addStoreParam("GooglePlay", GOOGLEKEY);


        initializeIAP(new PurchaseManagerGoogleBilling(androidApplication), game.getPurchaseObserver(), config);
    }


    @Override
    public void cancelPurchaseRequest() {


    }
}
