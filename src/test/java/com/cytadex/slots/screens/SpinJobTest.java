package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameState;

import org.junit.Test;

import java.util.Locale;

public class SpinJobTest extends GameOnPhone {

    @Test
    public void theReelsStopOnTheServersSymbolsAndTheWinIsPaid() throws Exception {
        reels(WIN);
        startPlaying();

        spinAndWait(GameState.STATE_SHOW_WIN_LINES);
        assertTrue(sent("ACTION=SPIN\nSID=" + server.player().sid + "\nUID=" + server.player().uid
                + "\nLINES=11\nGAME_ID=" + dv.gameID.getId() + "\nBET=1"));
        // WIN has 3 at row 1, column 2, so the grid is indexed [row][column].
        assertEquals(3, dv.reels.getCurrWheels()[1][2]);
        assertEquals("[0]", dv.winningLines.toString());
        // 10000 less 11 lines x 1 = 9989; the win of 30 is not yet added.
        assertEquals("9989", dv.BalanceTxt.getText().toString());
        waitUntil(() -> dv.LineWinTxt.getText().toString().equals("Line 1"), 3);
        assertEquals("30", dv.TotalBetTxt.getText().toString());

        tap(ButtonType.GB_SPIN);
        waitFor(GameState.STATE_TRANSFER_WIN, 1);
        // The coins fly in from a timer, but reach the stage on the render thread.
        assertStageStillBetweenFrames(0.3);
        waitFor(GameState.STATE_GAME_OVER, 15);
        // The transfer adds the 30: 9989 + 30 = 10019.
        assertEquals("10019", dv.BalanceTxt.getText().toString());
        assertEquals("11", dv.PayOutTxt.getText().toString());
    }

    @Test
    public void aSpinThatCannotBeSentChargesNothing() throws Exception {
        startPlaying();
        server.close();
        phone.waitSeconds(0.3);

        // The rotate state is forced directly; the game must fall back to idle with the balance
        // untouched and the connection error shown.
        dv.SwitchGameState(dv.CurrGameState, GameState.STATE_ROTATE);
        // A charge would show within the 2 s that it takes.
        phone.waitSeconds(1);
        assertEquals(GameState.STATE_GAME_OVER, dv.CurrGameState);
        assertEquals("10000", dv.BalanceTxt.getText().toString());
        assertEquals(dv.getStage(), dv.connErrDlg.getStage());
    }

    @Test
    public void theBetIsSentInPlainDigitsWhateverTheDeviceLocale() throws Exception {
        // The locale is restored in finally, so a failure cannot leave later tests in ar-EG.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            reels(LOSE);
            startPlaying();
            tap(ButtonType.GB_BET_DOWN);
            spinAndWait(GameState.STATE_GAME_OVER);
            assertTrue(server.requests().toString(), sent("\nLINES=11\nGAME_ID=" + dv.gameID.getId() + "\nBET=0.5"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
