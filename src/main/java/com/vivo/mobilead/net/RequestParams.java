/*
 * Builds ad-request URLs and device parameters. buildUrl sends each map entry through appendParam,
 * which URL-encodes the pair through appendEncodedParam. When appendParam's split gives more than
 * one piece, the remaining text is parsed by parseQuery and fed back into buildUrl, so the two
 * methods recurse. putDeviceInfo fills a caller's map with OS, screen, network, identifier and
 * permission values, taking a status code from getPermissionState. filterParams copies out a
 * chosen subset of keys. All keys, separators and patterns come from the decoder calls.
 */
package com.vivo.mobilead.net;

import obfuscation.runtime.core.strings.decoder.AltStringDecoder;
import app.crypto.text.StringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.util.AdStatus;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DeviceIdentifiers;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.PhoneInfo;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.manager.SdkConfigManager;
import com.vivo.mobilead.manager.SdkManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {

    /**
     * Nothing in this class reassigns the array, so getKeys always returns it empty, and passing
     * it to filterParams yields an empty map.
     */
    private static String[] keys = {};

    /**
     * A null URL or null map returns the URL as given. Otherwise every entry with a non-null key
     * is appended in the map's iteration order before the final check below.
     */
    public static String buildUrl(String url,
                                  Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        Iterator<Map.Entry<String, String>> iterator = params.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                url = appendParam(url, key, value);
            }
        }
        // If the built URL already contains the decoded marker, the replacement below is skipped.
        if (url.contains(StringDecoder.decode(new byte[]{}, 158))) {
            return url;
        }
        // replaceFirst treats its first argument as a regular expression and rewrites only the
        // first match.
        url = url.replaceFirst(AltStringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 93));
        return url;
    }

    /**
     * A null key leaves the URL unchanged. An encoding failure is printed and the raw key or value
     * is kept; the pair is then joined to the URL with two decoded separators.
     */
    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key, AltStringDecoder.decode(new byte[]{}, 34));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, AltStringDecoder.decode(new byte[]{}, 61));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        url += StringDecoder.decode(new byte[]{}, 92) + key + AltStringDecoder.decode(new byte[]{}, 59) + value;
        return url;
    }

    /**
     * Returns an empty mutable map for null or blank input. Otherwise each regex match adds group
     * 1 as the key and group 2 as the value, and a later duplicate key overwrites an earlier one.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null || query.trim().length() <= 0) {
            return params;
        }
        Pattern p = Pattern.compile(AltStringDecoder.decode(new byte[]{}, 226));
        Matcher m = p.matcher(query);
        while (m.find()) {
            String key = m.group(1);
            String value = m.group(2);
            params.put(key, value);
        }
        return params;
    }

    public static String appendParam(String url,
                                     String key, String value) {
        // A null or empty key leaves the URL unchanged. A null or blank value is never split and
        // is appended as one pair.
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] splits = null;
        if (value != null && value.trim().length() > 0) {
            splits = value.split(StringDecoder.decode(new byte[]{}, 208));
        }
        if (splits != null && splits.length > 1) {
            url = appendEncodedParam(url, key, splits[0]);
            // The substring starts one character past the first piece, skipping exactly one
            // separator character. If the split gives pieces ["x", …], parsing starts at index
            // x.length()+1.
            Map<String, String> moreParams = parseQuery(value.substring(splits[0].length() + 1));
            // buildUrl calls appendParam again for each nested pair, so nested values are split in
            // the same way.
            url = buildUrl(url, moreParams);
        } else {
            url = appendEncodedParam(url, key, value);
        }
        return url;
    }

    /**
     * Adds entries to the given map in place, and a null map is ignored. An exception stops the
     * filling where it happens and is only printed, so the map keeps just the entries put before
     * it.
     */
    public static void putDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }
        try {
            // The API level is read once and reused below to choose how the permission is checked.
            int system_version = Build.VERSION.SDK_INT;
            //系统版本号
            params.put(StringDecoder.decode(new byte[]{}, 31), encodeValue(Build.VERSION.RELEASE));
            //系统SDK
            params.put(StringDecoder.decode(new byte[]{}, 164), encodeValue(String.valueOf(system_version)));
            params.put(AltStringDecoder.decode(new byte[]{}, 18), encodeValue(String.valueOf(Build.MANUFACTURER)));
            params.put(AltStringDecoder.decode(new byte[]{}, 245), encodeValue(String.valueOf(System.currentTimeMillis())));
            params.put(StringDecoder.decode(new byte[]{}, 139), SystemUtils.getProductName());
            // Screen, density, network, operator and most identifier values are added only when
            // SdkManager has a context.
            Context context = SdkManager.getInstance().getContext();
            if (context != null) {
                params.put(StringDecoder.decode(new byte[]{}, 21),
                        encodeValue(String.valueOf(PhoneInfo.getInstance(context).getScreenWidth())));
                params.put(StringDecoder.decode(new byte[]{}, 255),
                        encodeValue(String.valueOf(PhoneInfo.getInstance(context).getScreenHeight())));
                params.put(AltStringDecoder.decode(new byte[]{}, 238),
                        encodeValue(PhoneInfo.getInstance(context).getModel()));
                params.put(StringDecoder.decode(new byte[]{}, 103),
                        String.valueOf(PhoneInfo.getInstance(context).getDensity()));
                params.put(AltStringDecoder.decode(new byte[]{}, 3),
                        String.valueOf(PhoneInfo.getInstance(context).getDensityDpi()));
                params.put(StringDecoder.decode(new byte[]{}, 48),
                        encodeValue(String.valueOf(CommonUtils.getNetworkType(SdkManager.getInstance().getContext()))));
                params.put(StringDecoder.decode(new byte[]{}, 16),
                        encodeValue(PhoneInfo.getInstance(context).getOperator()));
                params.put(StringDecoder.decode(new byte[]{}, 245), DeviceIdentifiers.getInstance()
                        .getImei());
                // uuid and oaid are added only when non-empty, so their keys are absent rather
                // than blank.
                String uuid = PhoneInfo.getInstance(context).getUuid();
                if (!TextUtils.isEmpty(uuid)) {
                    params.put(StringDecoder.decode(new byte[]{}, 120), encodeValue(uuid));
                }
                String oaid = DeviceIdentifiers.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    params.put(StringDecoder.decode(new byte[]{}, 224), encodeValue(oaid));
                }
                params.put(AltStringDecoder.decode(new byte[]{}, 231),
                        PhoneInfo.getInstance(context).getImsi());
                params.put(StringDecoder.decode(new byte[]{}, 72), String.valueOf(PhoneInfo.getInstance(context).getApiLevel()));
                params.put(StringDecoder.decode(new byte[]{}, 224), String.valueOf(PhoneInfo.getInstance(context).getMinScreenSize()));
                params.put(AltStringDecoder.decode(new byte[]{}, 141), PhoneInfo.getInstance(context).getCountryCode());

                // The code from getPermissionState is stored as a decimal string.
                params.put(StringDecoder.decode(new byte[]{}, 59),
                        String.valueOf(getPermissionState(context)));
            }
            params.put(StringDecoder.decode(new byte[]{}, 1),
                    String.valueOf(6244));
            params.put(AltStringDecoder.decode(new byte[]{}, 177),
                    StringDecoder.decode(new byte[]{}, 191));
            params.put(StringDecoder.decode(new byte[]{}, 173),
                    String.valueOf(3));
            params.put(AltStringDecoder.decode(new byte[]{}, 105),
                    AltStringDecoder.decode(new byte[]{}, 255));
            params.put(AltStringDecoder.decode(new byte[]{}, 212),
                    encodeValue(String.valueOf(SdkManager.getInstance().getSspVersion())));
            // The id starts empty, so without a context the fallback below is always taken.
            String osid = "";
            if (context != null) {
                osid = DeviceIdentifiers.getInstance().getOsid();
            }
            // Falls back to SdkConfigManager's id when the device id is empty or equals one
            // decoded value.
            if (TextUtils.isEmpty(osid) || AltStringDecoder.decode(new byte[]{}, 238).equals(osid)) {
                osid = SdkConfigManager.getInstance().getOsid();
                // the permission flag is only reported when the fallback id is used
                if (context != null) {
                    int permissionResult;
                    // checkSelfPermission exists only from API 23, so older levels call
                    // checkPermission with this process's pid and uid instead.
                    if (system_version >= Build.VERSION_CODES.M) {
                        permissionResult = context.checkSelfPermission(AltStringDecoder.decode(new byte[]{}, 105));
                    } else {
                        permissionResult = context.checkPermission(AltStringDecoder.decode(new byte[]{}, 166),
                                android.os.Process.myPid(), android.os.Process.myUid());
                    }
                    boolean granted = permissionResult == PackageManager.PERMISSION_GRANTED;
                    params.put(StringDecoder.decode(new byte[]{}, 64), String.valueOf(granted ? 1 : 0));
                }
            }
            params.put(AltStringDecoder.decode(new byte[]{}, 162), encodeValue(osid));
            params.put(StringDecoder.decode(new byte[]{}, 116),
                    encodeValue(DeviceIdentifiers.getInstance().getImeiList()));
            // The time offset is sent only when it is non-zero.
            if (TimeUtils.getTimeOffset() != 0) {
                params.put(AltStringDecoder.decode(new byte[]{}, 241),
                        String.valueOf(TimeUtils.getTimeOffset()));
            }
            String vaid = DeviceIdentifiers.getInstance().getVaid();
            if (!TextUtils.isEmpty(vaid)) {

                // Unlike most identifiers, vaid is put without encodeValue.
                params.put(StringDecoder.decode(new byte[]{}, 6), vaid);
            }
            String udid = DeviceIdentifiers.getInstance().getUdid();

            // The Android id is added only when a udid exists and a context is available.
            if (!TextUtils.isEmpty(udid)) {
                params.put(StringDecoder.decode(new byte[]{}, 85), encodeValue(udid));
                if (context != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 221),
                            String.valueOf(PhoneInfo.getInstance(context).getAndroidId()));
                }
            }
            params.put(StringDecoder.decode(new byte[]{}, 236),
                    DeviceIdentifiers.getInstance().getGaid());
            params.put(StringDecoder.decode(new byte[]{}, 175),
                    DeviceIdentifiers.getInstance().getAdPlatformKey());
            params.put(AltStringDecoder.decode(new byte[]{}, 156),
                    DeviceIdentifiers.getInstance().getIdfv());
            params.put(StringDecoder.decode(new byte[]{}, 57),
                    String.valueOf(DeviceIdentifiers.getInstance().isGaidIgnored()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the encoded value, or the input unchanged when encoding throws. A null value makes
     * URLEncoder throw, so null is returned.
     */
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, AltStringDecoder.decode(new byte[]{}, 3));
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Copies into a new map only the listed keys that exist in parms; a key mapped to null there
     * is copied as null. Null or empty input gives an empty map.
     */
    public static Map<String, String> filterParams(Map<String, String> parms,
                                                   String[] keys) {
        Map<String, String> filterParams = new HashMap<>();
        if (parms == null || parms.isEmpty() || keys == null || keys.length <= 0) {
            return filterParams;
        }
        for (String key : keys) {
            if (parms.containsKey(key)) {
                filterParams.put(key, parms.get(key));
            }
        }
        return filterParams;
    }

    public static String[] getKeys() {
        return keys;
    }

    // Returns a status code (0-7) from the platform, permission and AdStatus checks
    private static int getPermissionState(Context context) {
        // The checks run in a fixed order and the first match decides. Code 0 needs both the
        // privacy restriction and a refusal of device info.
        if (DeviceIdentifiers.getInstance().isPrivacyRestricted()) {
            if (!DeviceIdentifiers.getInstance().isDeviceInfoAllowed()) {
                LogUtil.log(StringDecoder.decode(new byte[]{}, 223), AltStringDecoder.decode(new byte[]{}, 29));
                return 0;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Code 1 needs both permissions denied. If either one is granted, or the API level is
            // below 23, the checks move on.
            if (context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 169)) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (context.checkSelfPermission(
                        AltStringDecoder.decode(new byte[]{}, 159)) != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.log(AltStringDecoder.decode(new byte[]{}, 244), AltStringDecoder.decode(new byte[]{}, 0));
                    return 1;
                }
            }
        }

        // Code 2 is returned when AdStatus reports a related platform for this context.
        if (AdStatus.isRelatedPlatform(context)) {
            LogUtil.log(AltStringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 202));
            return 2;
        }

        // Code 3 is returned when AdStatus lists no required permissions for this context.
        if (AdStatus.getRequiredPermissions(context).isEmpty()) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 72), AltStringDecoder.decode(new byte[]{}, 2));
            return 3;
        }

        switch (AdStatus.status) {
            case 4:
                LogUtil.log(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 28));
                return 4;
            case 5:
            case 6:
                // Status 5 or 6 is returned only while statusPending is set, and the flag is
                // cleared first. A second call with status 5 therefore falls through to 7 until
                // something sets the flag again.
                if (AdStatus.statusPending) {
                    AdStatus.statusPending = false;
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 32),
                            AdStatus.status == 5 ?
                                    StringDecoder.decode(new byte[]{}, 66) : StringDecoder.decode(new byte[]{}, 159));
                    return AdStatus.status;
                }
        }

        // Reached when no earlier check matched, including status 5 or 6 without the pending flag.
        LogUtil.log(StringDecoder.decode(new byte[]{}, 82), AltStringDecoder.decode(new byte[]{}, 223));
        return 7;
    }
}
