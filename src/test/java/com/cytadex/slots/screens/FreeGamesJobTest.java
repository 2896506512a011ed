package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;

import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameState;

import org.junit.Test;

public class FreeGamesJobTest extends GameOnPhone {

    @Test
    public void threeScattersPlayTenFreeSpinsFromTheServer() throws Exception {
        reels("10,6,10,8,10,1,2,3,4,5,9,8,7,6,5");
        for (int i = 0; i < 9; i++) reels(LOSE);
        // The last free spin pays line 1 three times: 3 x 30.
        reels(WIN);
        startPlaying();

        spinAndWait(GameState.STATE_FREEGAME_INTRO);
        assertEquals("10", dv.FreeGameTxt.getText().toString());
        // The salutes start from a timer, one a second, but on the render thread.
        phone.waitSeconds(0.2);
        assertStageStillBetweenFrames(1.2);
        tap(ButtonType.GB_SPIN);
        waitFor(GameState.STATE_FREEGAME_END, 70);
        // Scatters 5 x bet 1 x 11 lines, plus the free spins.
        assertEquals("145", dv.FreeGameWinTxt.getText().toString());
        assertEquals("10", dv.FreeGameTxt.getText().toString());

        spinAndWait(GameState.STATE_GAME_OVER);
        assertEquals("10134", dv.BalanceTxt.getText().toString());
    }
}
