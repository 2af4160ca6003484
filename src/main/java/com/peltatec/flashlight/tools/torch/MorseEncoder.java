/*
 * Maps each letter or digit to its Morse pattern through two tables indexed by the character's
 * distance from 'A' or '0', joins the patterns with single spaces and drops every other character.
 */
package com.peltatec.flashlight.tools.torch;

/**
 * Turns text into International Morse code.
 */
public class MorseEncoder {

    private static final String[] LETTERS = {
            ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..",
            "--", "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-",
            "-.--", "--.."
    };

    private static final String[] DIGITS = {
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----."
    };

    /**
     * Letters of either case and digits become dots and dashes, one space between letters. A
     * character with no code is left out. Example: "sos" gives "... --- ...".
     */
    public static String encode(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = Character.toUpperCase(text.charAt(i));
            String code;
            if (c >= 'A' && c <= 'Z') {
                // c - 'A' runs 0..25; for example 'S' gives 18, which is "...".
                code = LETTERS[c - 'A'];
            } else if (c >= '0' && c <= '9') {
                code = DIGITS[c - '0'];
            } else {
                continue;
            }
            // The space goes only before a code that follows another, so dropped characters leave
            // no double or trailing spaces, and "?" gives "".
            if (sb.length() > 0) sb.append(' ');
            sb.append(code);
        }
        return sb.toString();
    }
}
