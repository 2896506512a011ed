package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytadex.slots.entities.GameState;
import com.cytadex.slots.phone.PhoneDevice;

import org.junit.Test;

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
        waitUntil(() -> sent("ACTION=BILLING_INFO\nSID=" + server.player().sid + "\nUID=" + server.player().uid), 2);
    }
}
