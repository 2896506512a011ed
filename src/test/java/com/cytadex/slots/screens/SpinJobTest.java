package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytadex.slots.entities.GameState;

import org.junit.Test;

public class SpinJobTest extends GameOnPhone {

    @Test
    public void theReelsStopOnTheServersSymbolsAndTheWinIsPaid() throws Exception {
        reels(WIN);
        startPlaying();

        spinAndWait(GameState.STATE_SHOW_WIN_LINES);
        assertTrue(sent("ACTION=SPIN\nSID=" + server.player().sid + "\nUID=" + server.player().uid
                + "\nLINES=11\nGAME_ID=" + dv.gameID.getId() + "\nBET=1"));
        assertEquals(3, dv._Slots.getCurrWheels()[1][2]);
        assertEquals("[0]", dv.winningLines.toString());
        assertEquals("9989", dv.BalanceTxt.getText().toString());
        waitUntil(() -> dv.LineWinTxt.getText().toString().equals("Line 1"), 3);
        assertEquals("30", dv.TotalBetTxt.getText().toString());

        spinAndWait(GameState.STATE_GAME_OVER);
        assertEquals("10019", dv.BalanceTxt.getText().toString());
        assertEquals("11", dv.PayOutTxt.getText().toString());
    }
}
