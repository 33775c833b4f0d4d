/*
 * Provides small static string helpers: null and empty checks, random lowercase text, a request-id
 * formatter, and a reversible scheme that flips every bit of a string's bytes and writes them as
 * hex. unhideString undoes that scheme by parsing hex pairs back into bytes with hexToBytes and
 * then running invertBytes again, since inverting a byte twice restores it. The byte conversions
 * use the platform default charset, so encoding and decoding must run with the same charset to
 * round-trip.
 */
package com.vivo.mobilead.antifraud.codec;

import app.crypto.text.StringDecoder;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

/**
 * <p>String encoding and validation utilities.</p>
 */
public final class StringCodec {

    // Flips every bit of each byte.
    private static byte[] invertBytes(final byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) ~data[i];
        }
        return result;
    }

    /**
     * Reads the string two characters at a time as one base-16 byte, so "3f" becomes 63; with an
     * odd length the last new String call runs past the end and throws, and a non-hex pair throws
     * NumberFormatException.
     */
    private static byte[] hexToBytes(final String hex) {
        byte[] bytes = hex.getBytes();
        final int len = bytes.length;
        byte[] result = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // 两位一组，表示一个字符,把这样表示的16进制字符串，还原成一个byte
            result[i / 2] = (byte) Integer.parseInt(new String(bytes, i, 2), 16);
        }
        return result;
    }

    /**
     * TextUtils.equals treats two nulls as equal and a null against any non-null string as
     * unequal.
     */
    public static boolean isEqual(final String s1, final String s2) {
        return TextUtils.equals(s1, s2);
    }


    public static boolean isNullOrEmpty(final String input) {
        return input == null || input.isEmpty();
    }

    /**
     * Trims first, so a string made only of whitespace counts as blank.
     */
    private static boolean isNullOrBlank(final String input) {
        return isNullOrEmpty(trimOrNull(input));
    }

    public static boolean isNotEmpty(final String input) {
        return !isNullOrEmpty(input);
    }

    private static boolean isNotBlank(final String input) {
        return !isNullOrBlank(input);
    }

    private static String trimOrNull(final String input) {
        return input == null ? null : input.trim();
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * nextInt(26) yields 0 to 25, so each char falls between 'a' and 'z'; a negative length fails
     * at the array allocation.
     */
    private static String randomLetters(int length) {
        char[] chars = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            chars[i] = (char) ('a' + random.nextInt(26));
        }
        return new String(chars);
    }

    private static String encodeHexInverted(String data) {
        byte[] bytes = invertBytes(data.getBytes());
        final int len = bytes.length;

        StringBuilder builder = new StringBuilder(len << 1);
        int b;
        for (byte value : bytes) {
            b = value;
            // Adds 256 to a negative byte, mapping -128..-1 onto 128..255; for example 0xFF, read
            // as -1, becomes 255 and is written as ff.
            while (b < 0) {
                // 把负数转换为正数
                b += 256;
            }
            // Integer.toString gives a single digit for values below 16, so those values get the
            // decoded prefix string appended before the digit.
            if (b < 16) {
                builder.append(StringDecoder.decryptString(new byte[]{}, 254));
            }
            builder.append(Integer.toString(b, 16));

        }
        return builder.toString();
    }

    private static String toHex(byte[] bytes) {
        final int len = bytes.length;
        // 一个byte为8位，可用两个十六进制位标识
        StringBuilder builder = new StringBuilder(len << 1);
        int b;
        for (byte aByte : bytes) {
            b = aByte;
            while (b < 0) {
                //把负数转换为正数
                b += 256;
            }
            if (b < 16) {
                builder.append(StringDecoder.decryptString(new byte[]{}, 183));
            }
            builder.append(Integer.toString(b, 16));
        }
        return builder.toString();
    }

    public static String unhideString(String hex) {
        byte[] inputBytes = hexToBytes(hex);
        // Inverting again restores the original bytes; for example "c0" parses to 0xC0, which
        // inverts to 0x3F, the character '?'.
        byte[] restoredBytes = invertBytes(inputBytes);
        return new String(restoredBytes);
    }

    /**
     * Fills a decoded format pattern with the current epoch milliseconds and a random number from
     * 0 to 99999; Locale.CHINA fixes the number formatting so it does not follow the device
     * locale.
     */
    public static String generateRequestId() {
        return String.format(
                Locale.CHINA,
                StringDecoder.decryptString(new byte[]{}, 69),
                System.currentTimeMillis(),
                new Random().nextInt(100000)
        );
    }
}
