package com.vivo.mobilead.util;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request parameters with AES under the key the ad server gave (setKey). Without a key getKey
 * throws, so HttpRequest marks the request unencrypted and HttpRequestTask refuses it (402127).
 */
public final class EncryptUtil {
    private static final EncryptUtil INSTANCE = new EncryptUtil();
    private volatile byte[] key;

    private EncryptUtil() {
    }

    public static EncryptUtil getInstance() {
        return INSTANCE;
    }

    public void setKey(byte[] key) {
        this.key = key == null ? null : key.clone();
    }

    public byte[] getKey() {
        byte[] k = key;
        if (k == null || (k.length != 16 && k.length != 24 && k.length != 32)) {
            throw new IllegalStateException("no request key");
        }
        return k.clone();
    }

    /** AES of the text's UTF-8 bytes, as URL-safe Base64 without padding or line breaks. */
    public String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Each value encrypted under its own name. */
    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> out = new HashMap<>();
        if (params == null) {
            return out;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                out.put(e.getKey(), encrypt(e.getValue(), key));
            }
        }
        return out;
    }
}
