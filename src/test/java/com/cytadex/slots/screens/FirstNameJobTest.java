/*
 * Types a name into the first-start dialog. A messy first entry is cleaned to AnnLee. A second
 * entry replaces it, and confirming closes the dialog. The server then receives the nickname Ann
 * Lee, and the id label shows it.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cytadex.slots.entities.GameState;

import org.junit.Test;

public class FirstNameJobTest extends GameOnPhone {

    @Test
    public void theNameDialogCleansShowsAndSendsTheName() throws Exception {
        start();
        assertNotNull(dv.enterNameDialog.getParent());

        // The taps at (592, 398) come before typing and the one at (592, 466) before the state
        // change, so they hit the field and the confirm button.
        phone.tap(592, 398);
        phone.type("  Ann=Lee&\n ");
        assertEquals("AnnLee", dv.enterNameDialog.getPlayerName());
        phone.tap(592, 398);
        // The result is "Ann Lee", so this entry replaces the first one instead of adding to it.
        phone.type("Ann Lee");
        phone.tap(592, 466);

        waitFor(GameState.STATE_GAME_OVER, 1);
        assertNull(dv.enterNameDialog.getParent());
        waitUntil(() -> "Ann Lee".equals(server.player().nickname), 2);
        assertEquals("Ann Lee", dv.SerialIdTxt.getText().toString());
    }
}
