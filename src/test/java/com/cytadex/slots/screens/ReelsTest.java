package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReelsTest {

    @Test
    public void scattersAreCountedOverTheWholeGridOfAnySize() {
        Reels reels = new Reels(6, 3, 85, 95, 164, 492, 10, 0);
        // Row-major, 6 wheels: the scatter (10) stands on the sixth wheel of every row.
        reels.setCurrentWheels(new int[]{1, 2, 3, 4, 5, 10, 2, 3, 4, 5, 6, 10, 3, 4, 5, 6, 7, 10});
        assertEquals(3, reels.CalcScatters(10));
        assertTrue(reels.IsWillBeFreeGame(10, 3));
    }
}
