/*
 * Scans text for a character in one of three CJK ideograph blocks.
 */
package com.vivo.mobilead.util;

/** Text checks of the reward page. */
public class i1 {
    /** Whether the text holds a Chinese (CJK) character: such titles are cut shorter. */
    public static boolean a(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            // Only these three blocks count; kana, Hangul and CJK punctuation do not. So "中" gives
            // true, "かな" gives false, and a null or empty string gives false.
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
                return true;
            }
        }
        return false;
    }
}
