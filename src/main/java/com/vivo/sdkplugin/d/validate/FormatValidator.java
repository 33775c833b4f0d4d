/*
 * Two static checks that match a string against compiled regular expressions. isWellFormed first
 * needs the string to be non-empty and to contain a fixed substring before it runs the match.
 */
package com.vivo.sdkplugin.d.validate;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class FormatValidator {
    public static boolean isWellFormed(String target) {
        return (TextUtils.isEmpty(target) || !target.contains(StringDecoder.decryptString(
                new byte[]{}, 13
        ))) ? false : Pattern.compile(XorDecoder.decode(
                new byte[]{}, 254
        )).matcher(target).matches();
    }

    public static boolean matchesPattern(String target) {
        // target must not be null, because Pattern.matcher throws NullPointerException on null.
        return Pattern.compile(StringDecoder.decryptString(
                new byte[]{}, 207
        )).matcher(target).matches();
    }
}
