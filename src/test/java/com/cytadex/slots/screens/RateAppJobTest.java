/*
 * Plays lost spins after a big win until the rate dialog appears, then taps rate now and checks
 * the store intent, the cleared first-rate flag, a BTYPE=102 request and the closed dialog.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameState;

import org.junit.Test;

public class RateAppJobTest extends GameOnPhone {

    @Test
    public void someSpinsAfterABigWinRateNowOpensTheStoreOnce() throws Exception {
        reels(BIG, LOSE, LOSE, LOSE, LOSE);
        startPlaying();
        spinAndWait(GameState.STATE_SHOW_WIN_LINES);
        // Spin pressed while win lines show transfers the win and returns to idle without charging
        // a new spin.
        spinAndWait(GameState.STATE_GAME_OVER);
        phone.tap(512, 300);

        // Two to four spins after the big win.
        for (int spins = 0; dv.assessmentGroup.getStage() == null; spins++) {
            // At most four spins, with one LOSE queued for each.
            assertTrue(spins < 4);
            spinAndWait(GameState.STATE_GAME_OVER);
        }
        assertTrue(phone.activity.isFirstRate());
        tap(ButtonType.GB_RATE_NOW);
        assertTrue(phone.leftIntents.toString(), phone.leftIntents.contains(
                "android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.cytadex.slots"));
        assertFalse(phone.activity.isFirstRate());
        waitUntil(() -> sent("BTYPE=102"), 2);
        assertTrue(dv.assessmentGroup.getStage() == null);
    }
}
