/*
 * Android entry activity that builds the Slots game, picks a device id for it, starts the libgdx
 * view, and attaches Google Play purchasing and the ad SDK. It serves the game's platform requests
 * through PaymentSeviceInterface: store page, interstitial ad, email and repost screens,
 * purchases, and a saved first-rate flag. Back presses go through AppStatus.
 */
package com.cytadex.slots;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.cytadex.slots.services.PaymentSeviceInterface;
import com.cytadex.slots.services.PlatformResolver;
import com.cytadex.slots.util.DeviceUuidFactory;
import com.appintop.init.AdToApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.util.List;

public class MainActivity extends AndroidApplication implements PaymentSeviceInterface {

    private Slots game;
    private AppStatus appStatus;
    List<String> skuItems;
    private final String FIRST_RATE="FIRST_RATE";

    private SharedPreferences pref;
    private SharedPreferences.Editor edit;



    @Override
    public void setPublicKey(String publicKey) {

    }

    @Override
    public void setSkuItems(List<String> skuItem) {
        skuItems = skuItem;

    }

    @Override
    public void AssessmentApplication(){
        String url = "https://play.google.com/store/apps/details?id=com.cytadex.slots";
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.startActivity(browserIntent);
    }

    @Override
    public void ShowAdvertisement(){
        AdToApp.showInterstitialAd();
    }

    @Override
    public void SendingEmail(final double lastWin)
    {
        // The value reaches the new activity through a static field set before it starts, not
        // through the intent, so the most recent call wins.
        EmailActivity.lastWin = lastWin;
        Intent intent = new Intent(MainActivity.this, EmailActivity.class);
        startActivity(intent);
    }


    @Override
    public void PostInFacebook(final double lastWin)
    {
        RepostActivity.lastWin = lastWin;
        Intent intent = new Intent(MainActivity.this, RepostActivity.class);
        startActivity(intent);
    }

    @Override
    public void purchaseRequest(String sku)
    {
        // This works only after onCreate has set the resolver; before that getPlatformResolver
        // returns null.
        game.getPlatformResolver().requestPurchase(sku);
    }

    @Override
    public boolean isFirstRate() {
        // Preferences are per activity, and a missing key counts as true, so the flag stays true
        // until saveFirstaRate stores false.
        pref = getPreferences(MODE_PRIVATE);
        return pref.getBoolean(FIRST_RATE,true);
    }

    @Override
    public void saveFirstaRate() {
        pref = getPreferences(MODE_PRIVATE);
        edit = pref.edit();
        edit.putBoolean(FIRST_RATE, false);
        edit.commit();
    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The game is built first because the serial and resolver are set on it below, and its
        // constructor fills the purchase config that AndroidResolver reads.
        game = new Slots(this);
        appStatus = AppStatus.NORMAL;

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Create the libgdx View
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        int apiLevel = Build.VERSION.SDK_INT;

        // Pick a device id: hardware serial, then IMEI, then a generated UUID
        String serial;
        DeviceUuidFactory device = new DeviceUuidFactory(this);
        // Build.SERIAL is used from API 9 up; older levels go straight to a generated UUID.
        if (apiLevel > 8)
        {
            serial = Build.SERIAL;
            // For example, serial "unknown" with a device id of 355 gives "355-IMEI"; a null id,
            // or one equal to the fixed value below, falls back to the UUID with "-UUID".
            if (serial.equalsIgnoreCase("unknown")) {
                TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                serial = tManager.getDeviceId();
                if ((serial == null) || (serial.equalsIgnoreCase("0123456789abcde")) ) {
                    serial = device.getDeviceUuid().toString() + "-UUID";
                } else {
                    serial = serial + "-IMEI";
                }
            }
            else {
                // A real serial is used as is, with no suffix, unless it equals this fixed value,
                // which also falls back to the UUID.
                if (serial.equalsIgnoreCase("0123456789ABCDEF"))
                {
                    serial = device.getDeviceUuid().toString() + "-UUID";
                }
            }

        }
        else
        {
            serial = device.getDeviceUuid().toString() + "-UUID";
        }

        // The serial is stored on the game before initialize hands the game to libgdx.
        game.setSerialID(serial);
        initialize(game, cfg);
        // The resolver's constructor registers the store parameter and starts billing setup;
        // purchaseRequest and handlePurchaseCanceled rely on it being set here.
        PlatformResolver platformResolver=new AndroidResolver(game,this);
        game.setPlatformResolver(platformResolver);
        AdToApp.initializeSDK(this,"interstitial");
        AdToApp.setLogging(true);

        Gdx.app.log(Slots.LOG, "Api Version: " + apiLevel);
        Gdx.app.log(Slots.LOG, "New way serial: " + serial);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Gdx.app.log(Slots.LOG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {

        // The first back press shows an interstitial and switches to PROMOTIONAL; every later
        // press takes the normal back action, since nothing in this class sets NORMAL again.
        if(appStatus == AppStatus.NORMAL){
            ShowAdvertisement();
            appStatus = AppStatus.PROMOTIONAL;
        }else{
            super.onBackPressed();
        }
    }
}
