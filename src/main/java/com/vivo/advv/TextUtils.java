/*
 * Returns true for null or zero-length text; whitespace-only text counts as content.
 */
package com.vivo.advv;

/** Text helpers of the template engine. */
public class TextUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
