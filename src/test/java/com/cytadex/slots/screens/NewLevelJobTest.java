/*
 * Raises the level with one lost max-bet spin after a bonus deposit, then checks the new-level
 * overlay, the level bonus request and the balance once the overlay is closed.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameState;

import org.junit.Test;

public class NewLevelJobTest extends GameOnPhone {

    @Test
    public void aRisingLevelShowsTheOverlayAndPaysTheLevelBonus() throws Exception {
        // Levels start at 100 x L x (L - 1) experience; a deposit of 1000 pays the bet.
        server.setStartBalance(100);
        server.setBonusWait(1);
        reels(LOSE);
        startPlaying();
        waitUntil(() -> !dv.allButtons.get(ButtonType.GB_BONUS_PERL).isDisabled(), 3);
        tap(ButtonType.GB_BONUS_PERL);
        waitUntil(() -> dv.BalanceTxt.getText().toString().equals("1100"), 4);

        // Max bet stakes 11 x 100 = 1100, the whole balance, so the lost spin leaves 0 and the
        // later 500 is the level bonus.
        tap(ButtonType.GB_MAX_BET);
        spinAndWait(GameState.STATE_GAME_OVER);
        assertEquals(dv.getStage(), dv.newLevelGroup.getStage());
        assertEquals("3", dv.LevelTxt.getText().toString());
        waitUntil(() -> sent("BTYPE=103"), 2);
        phone.waitSeconds(0.5);

        phone.tap(512, 300);
        assertNull(dv.newLevelGroup.getStage());
        waitUntil(() -> dv.BalanceTxt.getText().toString().equals("500"), 4);
    }
}
