/*
 * Singleton whose three operations all throw IllegalStateException, encrypt and encryptParams
 * included. A caller that reaches encryption gets an exception rather than output, so it must
 * catch it in order to continue.
 */
package com.vivo.mobilead.util;

import java.util.Map;

/**
 * Request parameter encryption. Its key and cipher are not in this build: getKey throws, so HttpRequest marks
 * the request unencrypted and HttpRequestTask refuses it (402127).
 */
public final class EncryptUtil {
    private static final EncryptUtil INSTANCE = new EncryptUtil();

    private EncryptUtil() {
    }

    public static EncryptUtil getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        throw new IllegalStateException("no request key");
    }

    public String encrypt(String text, byte[] key) {
        throw new IllegalStateException("no request cipher");
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) {
        throw new IllegalStateException("no request cipher");
    }
}
