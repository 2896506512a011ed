package com.cytadex.slots.controls;

/**
 * Cleans a typed player name: it is shown in the 245-wide name label and sent in a KEY=VALUE line
 * with its spaces as '&'.
 */
public class ValidTextName {
    /**
     * At 15 px a glyph at most, 16 characters fit the label.
     */
    private static final int MAX_LENGTH = 16;

    /**
     * Keeps ASCII letters, digits, spaces, '_', '.' and '-' (a frame's length counts chars, so
     * one char must be one byte), trimmed and cut to MAX_LENGTH; "" when nothing is left.
     */
    public static String validaionText(String text) {
        String name = text.replaceAll("[^A-Za-z0-9 _.-]", "").trim();
        if (name.length() > MAX_LENGTH) {
            name = name.substring(0, MAX_LENGTH).trim();
        }
        return name;
    }
}
