package com.vivo.secboxsdk.util;

import obfuscation.runtime.strings.codec.impl.StringPool;
import obfuscation.runtime.strings.codec.impl.StringTable;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlQueryCodec {
    private static final String TAG = StringPool.decode(new byte[]{}, 95);

    public static String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        List<String> arrayList = new ArrayList<>(map.keySet());
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            String str = (String) arrayList.get(i);
            String str2 = (String) map.get(str);
            if (!TextUtils.isEmpty(str)) {
                str = URLEncoder.encode(str, StringTable.decode(new byte[]{}, 16));
            }
            if (!TextUtils.isEmpty(str2)) {
                str2 = URLEncoder.encode(str2, StringPool.decode(new byte[]{}, 8));
            }
            if (i == arrayList.size() - 1) {
                stringBuilder.append(str);
                stringBuilder.append(StringPool.decode(new byte[]{}, 53));
                stringBuilder.append(str2);
            } else {
                stringBuilder.append(str);
                stringBuilder.append(StringPool.decode(new byte[]{}, 133));
                stringBuilder.append(str2);
                stringBuilder.append(StringTable.decode(new byte[]{}, 39));
            }
        }
        return URLEncoder.encode(stringBuilder.toString(), StringPool.decode(new byte[]{}, 172));
    }

    public static Map<String, String> parseParams(String str) {
        Map<String, String> linkedHashMap = new LinkedHashMap<>();
        if (TextUtils.isEmpty(str)) {
            return linkedHashMap;
        }
        String query = null;
        if (str.contains(StringTable.decode(new byte[]{}, 193))) {
            String[] split = str.split(StringTable.decode(new byte[]{}, 175), 2);
            if (split != null && 2 == split.length) {
                query = split[1];
            }
        }
        if (TextUtils.isEmpty(query)) {
            return linkedHashMap;
        }
        Scanner scanner = null;
        try {
            scanner = new Scanner(query);
            scanner.useDelimiter(StringPool.decode(new byte[]{}, 15));
            while (scanner.hasNext()) {
                String[] split2 = scanner.next().split(StringPool.decode(new byte[]{}, 147), 2);
                if (split2.length > 2) {
                    throw new SecBoxCipherException(StringTable.decode(new byte[]{}, 135), -1000);
                }
                String key = split2[0];
                String value = split2.length == 1 ? "" : split2[1];
                if (linkedHashMap.containsKey(key)) {
                    throw new SecBoxCipherException(StringPool.decode(new byte[]{}, 162), -1000);
                }
                linkedHashMap.put(key, value);
            }
            return linkedHashMap;
        } catch (Exception e) {
            // malformed or duplicate parameters yield null
            TagLogger.error(TAG, new StringBuilder(StringTable.decode(new byte[]{}, 110)).append(e.getMessage()).toString());
            return null;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
    }
}
