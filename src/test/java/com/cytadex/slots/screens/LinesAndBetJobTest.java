/*
 * Sets a balance of 50 and works the line and bet arrows, checking that lines stay between 1 and
 * 11, that bet steps wrap at both ends, and that spin is disabled whenever lines times bet exceeds
 * the balance.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytadex.slots.entities.ButtonType;

import org.junit.Test;

public class LinesAndBetJobTest extends GameOnPhone {

    @Test
    public void linesClampBetsWrapAndSpinNeedsTheMoney() throws Exception {
        server.setStartBalance(50);
        startPlaying();

        tap(ButtonType.GB_LINE_UP);
        assertEquals("11", dv.LinesTxt.getText().toString());
        // From 11, ten taps reach 1 and the eleventh leaves it there.
        for (int i = 0; i < 11; i++) tap(ButtonType.GB_LINE_DOWN);
        assertEquals("1", dv.LinesTxt.getText().toString());
        for (int i = 0; i < 9; i++) tap(ButtonType.GB_LINE_UP);
        assertEquals("10", dv.LinesTxt.getText().toString());

        // 1.00 down through 0.50, 0.25, 0.10 and 0.05 wraps to 100.
        for (int i = 0; i < 5; i++) tap(ButtonType.GB_BET_DOWN);
        assertEquals("100", dv.BetTxt.getText().toString());
        assertEquals("1000", dv.TotalBetTxt.getText().toString());
        // 10 lines x 100 = 1000 is more than the balance of 50.
        assertTrue(dv.allButtons.get(ButtonType.GB_SPIN).isDisabled());
        // Up from the top step wraps to the lowest, and 10 x 0.05 = 0.50 fits the balance.
        tap(ButtonType.GB_BET_UP);
        assertEquals("0.05", dv.BetTxt.getText().toString());
        assertFalse(dv.allButtons.get(ButtonType.GB_SPIN).isDisabled());

        // Max bet: the highest bet that 10 lines can pay from 50, and 50 exactly covers it.
        tap(ButtonType.GB_MAX_BET);
        assertEquals("5", dv.BetTxt.getText().toString());
        assertEquals("50", dv.TotalBetTxt.getText().toString());
        assertFalse(dv.allButtons.get(ButtonType.GB_SPIN).isDisabled());
        tap(ButtonType.GB_LINE_UP);
        // 11 x 5 = 55 is more than 50.
        assertTrue(dv.allButtons.get(ButtonType.GB_SPIN).isDisabled());
    }
}
