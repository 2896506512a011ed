/*
 * Plays two big wins and shares each one, first by mail and then with the Facebook button. Each
 * share must launch the matching activity, carry the won amount in its intent text, close the
 * dialog and send a BTYPE=101 request to the test server.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameState;

import org.junit.Test;

public class BigWinJobTest extends GameOnPhone {

    @Test
    public void aBigWinIsSharedByMailAndFacebookForTheShareBonus() throws Exception {
        reels(BIG, BIG);
        startPlaying();

        bigWin();
        // The fountain reaches the stage on the render thread, and its timer thread ends with it.
        assertStageStillBetweenFrames(0.3);
        // Waits until no thread named Timer- is left, so the fountain's timer has stopped before
        // the share is tapped.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")), 6);
        tap(ButtonType.GB_SEND_MAIL);
        assertEquals("[com.cytadex.slots.EmailActivity]", phone.launched.toString());
        // lastWin 750 formatted with %.0f reads "won 750 coins".
        assertTrue(phone.leftIntents.get(0), phone.leftIntents.get(0).contains("won 750 coins"));
        // Tapping a share button also takes the big-win dialog off the stage.
        assertNull(dv.bigWinDialog.getStage());
        waitUntil(() -> sent("BTYPE=101"), 2);

        bigWin();
        tap(ButtonType.GB_FACEBOOK);
        assertEquals("com.cytadex.slots.RepostActivity", phone.launched.get(1));
        assertTrue(phone.leftIntents.get(1), phone.leftIntents.get(1).contains("SEND text/plain [TEXT=I have just won 750 coins"));
        // The count must reach 2, because the mail share's BTYPE=101 is already in the request
        // log.
        waitUntil(() -> server.requests().stream().filter(r -> r.contains("BTYPE=101")).count() == 2, 2);
    }

    private void bigWin() {
        // The first spin stops on the win lines and the second ends the game with the big-win
        // dialog showing.
        spinAndWait(GameState.STATE_SHOW_WIN_LINES);
        spinAndWait(GameState.STATE_GAME_OVER);
        assertEquals(dv.getStage(), dv.bigWinDialog.getStage());
        assertEquals("750", dv.cashLabel.getText().toString());
    }
}
