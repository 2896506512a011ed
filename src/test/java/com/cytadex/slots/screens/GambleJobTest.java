/*
 * Plays two winning spins into the double game. The first gamble is won on red and then on heart
 * and collected. The second is lost on black, pays nothing and returns to game over.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameState;

import org.junit.Test;

public class GambleJobTest extends GameOnPhone {

    @Test
    public void aWonCardDoublesAndKeepsGoingALostOneEndsTheGame() throws Exception {
        reels(WIN, WIN);
        server.addGambles(true, true, false);
        startPlaying();

        spinAndWait(GameState.STATE_SHOW_WIN_LINES);
        tap(ButtonType.GB_GAMBLE);
        waitFor(GameState.STATE_DOUBLE_GAME, 1);
        phone.waitSeconds(1);
        tap(ButtonType.GB_DOUBLE_RED);
        waitUntil(() -> dv.LastWin == 60, 2);
        assertTrue(sent("ACTION=DOUBLE\nSID=" + server.player().sid + "\nUID=" + server.player().uid + "\nTYPE=2"));
        // The won card shows for 3 s, then the next gamble may start.
        waitUntil(() -> dv.allButtons.get(ButtonType.GB_DOUBLE_HEART).isTouchable(), 4);
        assertEquals("WIN 60", dv.DoubleWinTxt.getText().toString());
        tap(ButtonType.GB_DOUBLE_HEART);
        // A won suit pays four times, so 60 becomes 240.
        waitUntil(() -> dv.LastWin == 240, 2);
        phone.waitSeconds(3.2);
        phone.tap(60, 200);
        waitFor(GameState.STATE_GAME_OVER, 5);
        assertEquals("10229", dv.BalanceTxt.getText().toString());

        spinAndWait(GameState.STATE_SHOW_WIN_LINES);
        tap(ButtonType.GB_GAMBLE);
        phone.waitSeconds(1);
        tap(ButtonType.GB_DOUBLE_BLACK);
        // A lost card sets the win to 0, and the game returns to game over without a further tap.
        waitUntil(() -> dv.DoubleWinTxt.getText().toString().equals("WIN 0"), 2);
        waitFor(GameState.STATE_GAME_OVER, 4);
        assertEquals("10218", dv.BalanceTxt.getText().toString());
    }
}
