/*
 * Checks that validaionText drops characters outside ASCII letters, digits, space, '_', '.' and
 * '-', trims the result and cuts it to sixteen characters.
 */
package com.cytadex.slots.controls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValidTextNameTest {

    @Test
    public void keepsOnlyAsciiNameCharactersTrimmed() {
        assertEquals("Anna-Marie_K. 7", ValidTextName.validaionText("  Anna-Marie_K. 7\n"));
        // 'ë', '&' and '=' are dropped.
        assertEquals("ZoCo1", ValidTextName.validaionText("Zo\u00eb&Co=1"));
        assertEquals("", ValidTextName.validaionText("\u00e4\u00f6\u00fc !?"));
    }

    @Test
    public void cutsToSixteenCharactersAndTrimsTheCut() {
        assertEquals("ABCDEFGHIJKLMNOP", ValidTextName.validaionText("ABCDEFGHIJKLMNOPQR"));
        // The cut keeps "ABCDEFGHIJKLMNO " with a space at index 15, and the second trim leaves 15
        // characters.
        assertEquals("ABCDEFGHIJKLMNO", ValidTextName.validaionText("ABCDEFGHIJKLMNO PQR"));
    }
}
