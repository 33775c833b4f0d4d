/*
 * Looks up a message for an integer code in a static SparseArray that is filled the first time
 * either lookup method finds it empty, then reused by every later call. Missing codes get a
 * fallback: decoded text for getMessage, or the caller's default for getMessageOrDefault. The
 * parse helpers share one pattern and no state: they join a decoded prefix to the number and parse
 * the joined text back to an int.
 */
package com.vivo.mobilead.unified.base.errors;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;
import android.util.SparseArray;

public class ErrorMessages {
    /**
     * An empty map is the signal to fill it, so both lookup methods call initMessages only until
     * the first fill has added its entries.
     */
    private static SparseArray<String> messageMap = new SparseArray<>();

    // Each parse method puts a decoded prefix in front of the value and parses the result;
    // on failure the value is returned unchanged.
    public static int parseCode(int code) {
        try {
            String codeStr = StringDecoder.decryptString(new byte[] {}, 118) + code;
            // parseInt throws on text that is not numeric or does not fit in an int; the catch
            // below then leaves code as passed in.
            code = Integer.parseInt(codeStr);
        } catch (Exception ignored) {

        }
        return code;
    }

    public static int parseLevel(int level) {
        try {
            String levelStr = StringDecoder.decryptString(new byte[] {}, 49) + level;
            level = Integer.parseInt(levelStr);
        } catch (Exception ignored) {

        }
        return level;
    }

    public static int parseStatus(int status) {
        try {
            String statusStr = StringDecoder.decryptString(new byte[] {}, 213) + status;
            status = Integer.parseInt(statusStr);
        } catch (Exception ignored) {

        }
        return status;
    }

    public static int parseType(int type) {
        try {
            String typeStr = StringDecoder.decryptString(new byte[] {}, 183) + type;
            type = Integer.parseInt(typeStr);
        } catch (Exception ignored) {

        }
        return type;
    }

    public static String getMessage(int code) {
        if (messageMap.size() == 0) {
            initMessages();
        }
        String result = messageMap.get(code);
        // A code with no entry, or one mapped to empty text, both get the decoded fallback text.
        return TextUtils.isEmpty(result) ? StringDecoder.decryptString(new byte[] {}, 30) : result;
    }

    public static int parseRetryCount(int retryCount) {
        try {
            // Same pattern as the other parse methods, but the prefix comes from XorDecoder
            // instead of StringDecoder.
            String retryCountStr = XorDecoder.decode(new byte[] {}, 230) + retryCount;
            retryCount = Integer.parseInt(retryCountStr);
        } catch (Exception ignored) {

        }
        return retryCount;
    }

    public static String getMessageOrDefault(int code, String defaultMessage) {
        if (messageMap.size() == 0) {
            initMessages();
        }
        String result = messageMap.get(code);
        // defaultMessage is returned exactly as given, including null.
        return TextUtils.isEmpty(result) ? defaultMessage : result;
    }

    // Fills the code-to-message table on first use.
    private static void initMessages() {
        // Codes 2, 4, 5 and 20001 to 20007 except 20004 are filled, so getMessage(20004) returns
        // the fallback.
        messageMap.put(2, StringDecoder.decryptString(new byte[] {}, 161));
        messageMap.put(4, StringDecoder.decryptString(new byte[] {}, 221));
        messageMap.put(5, XorDecoder.decode(new byte[] {}, 217));
        messageMap.put(20001, StringDecoder.decryptString(new byte[] {}, 97));
        messageMap.put(20002, StringDecoder.decryptString(new byte[] {}, 68));
        messageMap.put(20003, StringDecoder.decryptString(new byte[] {}, 184));
        messageMap.put(20005, XorDecoder.decode(new byte[] {}, 101));
        messageMap.put(20006, XorDecoder.decode(new byte[] {}, 15));
        messageMap.put(20007, StringDecoder.decryptString(new byte[] {}, 45));
    }
}
