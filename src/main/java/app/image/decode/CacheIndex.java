package app.image.decode;

import android.text.TextUtils;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CacheIndex {
    public static final String TAG = XorDecoder.decode(new byte[] {-89}, 213);

    public static final Set<String> keys = new HashSet<>();
    public static final Map<String, String> cache = new HashMap<>();

    public static String encode(int number) throws Encoder.EncodeException {
        return Encoder.encode(String.valueOf(number));
    }

    public static void putIndex(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String str = encode(value);
            Logger.logFormat(TAG, StringDecoder.decryptString(new byte[0], 59), str);
            cache.put(key, str);
        } catch (Encoder.EncodeException e) {
            Logger.logError(TAG, StringDecoder.decryptString(new byte[0], 0) + e.getMessage(), e);
        }
    }
}
