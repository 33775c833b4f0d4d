/*
 * Computes a message digest of a string and returns it as lowercase hexadecimal text. The digest
 * algorithm's name is built from a byte array and decoded at run time before MessageDigest is
 * requested, and an unavailable algorithm is rethrown to the caller.
 */
package com.vivo.mobilead.net;

import app.crypto.text.XorDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static final String hexDigest(String x) throws NoSuchAlgorithmException {

        final char[] hexDigits = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
                'F'};

        try {
            // getBytes() uses the platform default charset, so the digest depends on that charset
            // for non-ASCII input.
            byte[] strTemp = x.getBytes();
            byte[] algorithm = new byte[3];
            algorithm[0] = 48;
            algorithm[1] = 116;
            algorithm[2] = 65;
            MessageDigest mdTemp = MessageDigest.getInstance(XorDecoder.decode(algorithm, 125));

            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            // Each digest byte becomes two hex characters, so a 16-byte digest yields 32
            // characters.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = md[i];
                // The byte is widened to int with sign extension, and the mask keeps only the high
                // nibble in 0..15; for b = -1 (0xFF) both nibbles index 15, giving "FF" and then
                // "ff" after lowercasing.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
