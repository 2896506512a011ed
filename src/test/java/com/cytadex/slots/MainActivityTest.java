/*
 * Robolectric tests of the device id that MainActivity picks and of its first-rate flag.
 * Build.SERIAL is set by reflection. The IMEI is set through the shadow TelephonyManager after
 * READ_PHONE_STATE is granted. Each check then creates a fresh activity and reads the id the Slots
 * listener reports through Gdx.app. A real serial wins as it is. An unknown serial falls back to
 * the IMEI marked -IMEI, and placeholder values fall back to one stored UUID.
 */
package com.cytadex.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).create().get();
    }

    private static String deviceId() {
        // The id is read only after a fresh activity is created, so serial and IMEI must be set
        // before this call.
        start();
        return ((Slots) Gdx.app.getApplicationListener()).getSerialID();
    }

    private static void serial(String serial) {
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
    }

    private static void imei(String id) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(id);
    }

    @Test
    public void hardwareSerialIsTheIdAsItIs() {
        serial("R58M41ABCDE");
        imei("356938035643809");
        assertEquals("R58M41ABCDE", deviceId());
    }

    @Test
    public void unknownSerialFallsBackToTheImeiMarkedImei() {
        imei("356938035643809");
        assertEquals("356938035643809-IMEI", deviceId());
    }

    @Test
    public void placeholderSerialOrImeiGivesTheSameStoredUuid() {
        serial("0123456789abcdef");
        String id = deviceId();
        // 36 characters of lowercase hex and dashes, then the -UUID mark.
        assertTrue(id, id.matches("[0-9a-f-]{36}-UUID"));
        // A second start with another placeholder serial and IMEI must reuse the id stored by the
        // first start, not make a new one.
        serial("unknown");
        imei("0123456789ABCDE");
        assertEquals(id, deviceId());
    }

    @Test
    public void rateIsFirstUntilSavedAndStaysSavedForTheNextStart() {
        MainActivity first = start();
        assertTrue(first.isFirstRate());
        // The flag outlives the activity: a second instance sees isFirstRate false.
        first.saveFirstaRate();
        assertFalse(start().isFirstRate());
    }
}
