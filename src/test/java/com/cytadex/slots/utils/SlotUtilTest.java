/*
 * Tests SlotUtil on the game's pay table (one row per symbol, column = run length - 1, 0 wild, 10
 * scatter): the cell each of the 11 lines takes from each reel, line runs with and without wilds,
 * scatters paid by count and by reels from the left, and splitting a spin string.
 */
package com.cytadex.slots.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cytadex.slots.entities.Spin;

import org.junit.Test;

public class SlotUtilTest {

    // DivingVacations.InitPayTable: symbol 0 wild, 10 scatter.
    private static final int[][] PAY = {
            {0, 10, 100, 500, 1000},
            {0, 5, 50, 200, 750},
            {0, 5, 40, 150, 500},
            {0, 0, 30, 100, 300},
            {0, 0, 20, 75, 200},
            {0, 0, 20, 75, 200},
            {0, 0, 15, 50, 100},
            {0, 0, 10, 50, 100},
            {0, 0, 5, 25, 50},
            {0, 0, 5, 25, 50},
            {0, 0, 5, 25, 100}
    };

    /**
     * The last argument multiplies runs that a wild helped: with 2, 3,0,3 pays 60 but 3,3,3 pays
     * 30.
     */
    private static int[] wild(int... line) {
        return SlotUtil.CheckLineWild5(line, 11, 1, 10, PAY, 1);
    }

    @Test
    public void elevenLinesFollowTheirRowPatterns() {
        int[][] rows = {
                {1, 1, 1, 1, 1}, {0, 0, 0, 0, 0}, {2, 2, 2, 2, 2}, {0, 1, 2, 1, 0}, {2, 1, 0, 1, 2},
                {1, 2, 2, 2, 1}, {1, 0, 0, 0, 1}, {2, 2, 1, 0, 0}, {0, 0, 1, 2, 2}, {2, 1, 1, 1, 0},
                {0, 1, 1, 1, 2}
        };
        int[][] rv = new int[3][5];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 5; c++) {
                rv[r][c] = 10 * r + c;
            }
        }
        int[] line = new int[5];
        for (int l = 0; l < 11; l++) {
            SlotUtil.GetLine(l, rv, line);
            for (int c = 0; c < 5; c++) {
                assertEquals("line " + l + " reel " + c, 10 * rows[l][c] + c, line[c]);
            }
        }
    }

    @Test
    public void lineRunCountsFromReelZeroWithWildsSubstituting() {
        // {symbol, count - 1, coefficient}
        assertArrayEquals(new int[]{3, 3, 100}, wild(3, 0, 3, 3, 5));
        // Leading wilds take the first plain symbol, 3, making a run of four that pays PAY[3][3] =
        // 100.
        assertArrayEquals(new int[]{3, 3, 100}, wild(0, 0, 3, 3, 5));
        // The 2 ends the run at two 3s, which pay 0.
        assertArrayEquals(new int[]{3, 1, 0}, wild(3, 3, 2, 3, 3));
        assertArrayEquals(new int[]{3, 2, 60}, SlotUtil.CheckLineWild5(new int[]{3, 0, 3, 1, 1}, 11, 1, 10, PAY, 2));
        assertArrayEquals(new int[]{3, 2, 30}, SlotUtil.CheckLineWild5(new int[]{3, 3, 3, 1, 1}, 11, 1, 10, PAY, 2));
    }

    @Test
    public void wildRunPaysWhenItBeatsOrTiesTheSubstitutedRun() {
        // Three wilds pay 100; as four 5s they would pay 75.
        assertArrayEquals(new int[]{0, 2, 100}, wild(0, 0, 0, 5, 6));
        assertArrayEquals(new int[]{0, 4, 1000}, wild(0, 0, 0, 0, 0));
        // A tie: two wilds pay 10, and as three 7s they also pay 10; the wild run wins.
        assertArrayEquals(new int[]{0, 1, 10}, wild(0, 0, 7, 1, 2));
    }

    @Test
    public void scattersNeverPayAsALine() {
        assertArrayEquals(new int[]{0, 0, 0}, wild(10, 10, 10, 10, 10));
        // Scatters end a wild run, so two wilds pay 10.
        assertArrayEquals(new int[]{0, 1, 10}, wild(0, 0, 10, 10, 10));
        assertArrayEquals(new int[]{0, 0, 0}, SlotUtil.CheckLine5(new int[]{10, 10, 10, 1, 1}, 10, 1, PAY));
    }

    @Test
    public void plainLineCountsOnlyTheFirstSymbolWithoutWilds() {
        assertArrayEquals(new int[]{1, 2, 50}, SlotUtil.CheckLine5(new int[]{1, 1, 1, 2, 2}, 10, 1, PAY));
        // Without substitution, the 0 ends the run at one 1.
        assertArrayEquals(new int[]{1, 0, 0}, SlotUtil.CheckLine5(new int[]{1, 0, 1, 1, 1}, 10, 1, PAY));
    }

    @Test
    public void scattersPayByTheirCountAnywhere() {
        assertEquals(0, SlotUtil.CheckScatters(new int[3][5], 10, PAY));
        int[][] wh = {{10, 1, 2, 3, 4}, {10, 1, 2, 3, 4}, {1, 2, 3, 4, 10}};
        // Three scatters anywhere pay PAY[10][2] = 5; two more make five, which pay 100.
        assertEquals(5, SlotUtil.CheckScatters(wh, 10, PAY));
        wh[0][2] = 10;
        wh[1][3] = 10;
        assertEquals(100, SlotUtil.CheckScatters(wh, 10, PAY));
    }

    @Test
    public void scatterLineCountsReelsFromTheLeftUntilOneHasNone() {
        // Reels 0, 1, 2 and 4: three reels, though five scatters.
        int[][] wh = {{10, 1, 10, 3, 10}, {10, 10, 2, 3, 4}, {1, 2, 3, 4, 5}};
        assertEquals(5, SlotUtil.CheckScattersLine(wh, 10, PAY));
        wh[2][3] = 10;
        // Reel 3 now has a scatter, so all five reels count: 100.
        assertEquals(100, SlotUtil.CheckScattersLine(wh, 10, PAY));
        wh[0][0] = 1;
        wh[1][0] = 1;
        // Reel 0 has none, so nothing pays, though the other four reels have scatters.
        assertEquals(0, SlotUtil.CheckScattersLine(wh, 10, PAY));
    }

    @Test
    public void wheelsAreSymbolsThenLineAndScatterWin() {
        // Fifteen symbols row by row, then the line win and scatter win, which getWin sums; the
        // last value is not checked.
        Spin spin = SlotUtil.GetWheels("1,2,3,4,5,6,7,8,9,10,0,1,2,3,4,2.5,10,0");
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0, 1, 2, 3, 4}, spin.getSymbols());
        assertEquals(2.5, spin.getLineWin(), 0);
        assertEquals(10, spin.getScatterWin(), 0);
        assertEquals(12.5, spin.getWin(), 0);
    }
}
