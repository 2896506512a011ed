/*
 * Checks UtilGX's readers of a string map, which give 0 for a missing key, a null map or text that
 * does not parse, and its hh:mm:ss duration, whose hours are not wrapped.
 */
package com.cytadex.slots.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;

public class UtilGXTest {

    @Test
    public void numbersParseOrFallBackToZero() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("LEVEL", "-12");
        map.put("BALANCE", "2500.75");
        map.put("BAD", "12a");
        assertEquals(-12, UtilGX.getIntegerValue(map, "LEVEL"));
        // A decimal does not parse as an integer, so the result is 0, not 2500.
        assertEquals(0, UtilGX.getIntegerValue(map, "BALANCE"));
        assertEquals(0, UtilGX.getIntegerValue(map, "MISSING"));
        assertEquals(0, UtilGX.getIntegerValue(null, "LEVEL"));
        assertEquals(2500.75, UtilGX.getDoubleValue(map, "BALANCE"), 0);
        assertEquals(0, UtilGX.getDoubleValue(map, "BAD"), 0);
        assertEquals(0, UtilGX.getDoubleValue(map, "MISSING"), 0);
        assertEquals(0, UtilGX.getDoubleValue(null, "BALANCE"), 0);
    }

    @Test
    public void durationIsTwoDigitHoursMinutesSecondsWithoutWrapping() {
        assertEquals("00:00:00", UtilGX.getDurationTimeString(0));
        // 3725 = 3600 + 120 + 5.
        assertEquals("01:02:05", UtilGX.getDurationTimeString(3725));
        assertEquals("12:34:56", UtilGX.getDurationTimeString(45296));
        // 360000 s is 100 hours, shown with three digits.
        assertEquals("100:00:00", UtilGX.getDurationTimeString(360000));
    }
}
