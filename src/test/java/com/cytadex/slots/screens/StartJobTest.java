/*
 * Covers what start() skips: the serial id and identify request, the tip of the day shown as a
 * label, the start balance, and the splash ending by its own timer; then taps after the surface
 * doubles in size.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.cytadex.slots.entities.GameState;
import com.cytadex.slots.phone.PhoneDevice;

import org.junit.Test;

import javax.microedition.khronos.opengles.GL10;

public class StartJobTest extends GameOnPhone {

    @Test
    public void identifiesShowsTheTipAndLeavesTheSplashByItself() throws Exception {
        server.setStartBalance(2500);
        server.start();
        phone = new PhoneDevice();
        dv = phone.game().dv;
        String serial = phone.game().getSerialID();
        assertTrue(serial, serial.endsWith("-UUID"));

        waitUntil(() -> server.player() != null && dv.TipOfTheDayTxt.getText().length() > 0, 10);
        assertTrue(sent("SERIAL_ID=" + serial));
        String tip = dv.TipOfTheDayTxt.getText().toString();
        assertTrue(phone.labels().stream().anyMatch(l -> l.endsWith(") " + tip)));
        assertEquals("2500", dv.BalanceTxt.getText().toString());

        // No touch: the splash ends by its own timer, 16 s after the start.
        waitFor(GameState.STATE_ENTER_NAME, 20);
        // Billing info is requested with the sid and uid that the server issued.
        waitUntil(() -> sent("ACTION=BILLING_INFO\nSID=" + server.player().sid + "\nUID=" + server.player().uid), 2);
    }

    @Test
    public void inAWindowOfAnotherSizeTouchesStillHitTheButtons() throws Exception {
        startPlaying();
        ((AndroidGraphics) Gdx.graphics).onSurfaceChanged((GL10) Gdx.gl, 2048, 1360);
        // LINES- stands at (334, 616) of the 1024x680 world.
        phone.tap(668, 1232);
        // With both axes doubled, (668, 1232) maps back to LINES- at (334, 616), so 11 lines
        // become 10.
        assertEquals("10", dv.LinesTxt.getText().toString());
    }
}
