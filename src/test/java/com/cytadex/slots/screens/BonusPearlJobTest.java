/*
 * Sets the server's bonus wait to 3 s and follows the pearl button. It starts disabled with the
 * countdown shown. When the time runs out it becomes enabled, and the countdown hides. A tap then
 * logs an interstitial ad call and credits the deposit to the balance.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameState;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BonusPearlJobTest extends GameOnPhone {

    @Test
    public void thePearlCountsDownThenPaysTheDepositAndShowsAnAd() throws Exception {
        server.setBonusWait(3);
        startPlaying();
        assertTrue(dv.allButtons.get(ButtonType.GB_BONUS_PERL).isDisabled());
        assertTrue(dv.TimeTxt.isVisible());

        waitUntil(() -> !dv.allButtons.get(ButtonType.GB_BONUS_PERL).isDisabled(), 5);
        assertFalse(dv.TimeTxt.isVisible());
        tap(ButtonType.GB_BONUS_PERL);
        assertTrue(ShadowLog.getLogsForTag("AdToApp").stream().anyMatch(l -> l.msg.startsWith("showInterstitialAd")));
        // The starting 10000 plus the bonus deposit must reach 11000.
        waitUntil(() -> dv.BalanceTxt.getText().toString().equals("11000"), 4);
        waitFor(GameState.STATE_GAME_OVER, 1);
        // After the payout the countdown label shows the full 3 s wait again.
        assertEquals("00:00:03", dv.TimeTxt.getText().toString());
    }
}
