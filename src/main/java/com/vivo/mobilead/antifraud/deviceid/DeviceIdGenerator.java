/*
 * Builds a JSON object from Build fields and the two ids DeviceIdCollector fills in. It adds the
 * collectors' readings when the full bit is set, hashes the finished text into generatedId, and
 * returns that text either plain or gzip+Base64. generate is synchronized, so concurrent callers
 * build bodies one at a time and generatedId always comes from one whole body.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.os.Build;

import com.vivo.mobilead.antifraud.cellinfo.AppSignatureInfo;
import com.vivo.mobilead.antifraud.cellinfo.SensorInfoReader;
import com.vivo.mobilead.antifraud.cellinfo.StaticFieldCollector;
import com.vivo.mobilead.antifraud.cellinfo.StickyBroadcastReader;
import com.vivo.mobilead.antifraud.cellinfo.SystemPropertyReader;
import com.vivo.mobilead.antifraud.codec.ByteEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the device-info body a device-id request posts: the device's model facts and stored ids, and with
 * flag 2 (full collection) what the collectors read. Flag 1 (secure mode) sends the body gzip+Base64 encoded.
 * The hash of the last body is the locally generated id.
 */
public final class DeviceIdGenerator {
    public static final int FLAG_SECURE = 1;
    public static final int FLAG_FULL = 2;
    private static final DeviceIdGenerator INSTANCE = new DeviceIdGenerator();
    /**
     * Volatile, so getGeneratedId on another thread sees the latest hash without taking the lock.
     */
    private volatile String generatedId;

    private DeviceIdGenerator() {
    }

    public static DeviceIdGenerator getInstance() {
        return INSTANCE;
    }

    public synchronized String generate(int flags) {
        try {
            JSONObject body = new JSONObject();
            body.put("model", Build.MODEL);
            body.put("brand", Build.BRAND);
            body.put("manufacturer", Build.MANUFACTURER);
            body.put("sdk", Build.VERSION.SDK_INT);
            body.put("release", Build.VERSION.RELEASE);
            AntiFraudInfo info = new AntiFraudInfo();
            DeviceIdCollector.getInstance().fillInfo(info);
            body.put("firstAvailableId", info.getFirstAvailableId());
            body.put("hashedPrefsId", info.getHashedPrefsId());
            // The flags are bits: 2 adds the collector sections, 1 encodes the result, 3 does
            // both, and 0 gives the plain basic body.
            if ((flags & FLAG_FULL) != 0) {
                body.put("signature", new JSONObject(AppSignatureInfo.getSignatureInfo()));
                body.put("sensors", new JSONArray(SensorInfoReader.getSensorSummaries()));
                body.put("build", new JSONObject(StaticFieldCollector.collectStaticFields(false)));
                body.put("properties", new JSONObject(SystemPropertyReader.readProperties()));
                body.put("battery", new JSONObject(StickyBroadcastReader.readIntExtras()));
            }
            String text = body.toString();
            // The hash is taken before encoding, so the id depends on the JSON text and not on the
            // gzip output. It is set even if encoding then fails.
            generatedId = ByteEncoder.hashString(text);
            return (flags & FLAG_SECURE) != 0 ? ByteEncoder.encode(text.getBytes("UTF-8")) : text;
        } catch (Exception e) {
            // Any failure, whether from JSON, a collector or encoding, returns an empty string.
            return "";
        }
    }

    /** The id made from the last body, or null before generate. */
    public String getGeneratedId() {
        return generatedId;
    }
}
