/*
 * Record of a locally stored plugin update: version, APK path, digest, status, type and whether
 * native libraries were extracted. It converts to and from JSON and orders by version code. On
 * error toJson returns an empty string and fromJson returns null, so callers must check both
 * results.
 */
package com.vivo.unionsdk.update;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import org.json.JSONObject;

public class UpdateInfo implements Comparable<UpdateInfo> {

    public int versionCode;
    public String apkPath;
    public String name;
    public boolean libsExtracted;
    public String apkDigest;
    public int status;
    public int type;

    /**
     * A null updateInfo throws NullPointerException inside the try, so the result is "" rather
     * than an exception.
     */
    public static String toJson(UpdateInfo updateInfo){
        String result = "";
        try {
            JSONObject json = new JSONObject();
            String nameKey = StringDecoder.decryptString(new byte[]{}, 85);
            json.put(nameKey, updateInfo.name);
            String versionCodeKey = XorDecoder.decode(new byte[]{}, 136);
            json.put(versionCodeKey, updateInfo.versionCode);
            String statusKey = XorDecoder.decode(new byte[]{}, 247);
            json.put(statusKey, updateInfo.status);
            String apkPathKey = XorDecoder.decode(new byte[]{}, 216);
            json.put(apkPathKey, updateInfo.apkPath);
            String apkDigestKey = StringDecoder.decryptString(new byte[]{}, 244);
            json.put(apkDigestKey, updateInfo.apkDigest);
            String typeKey = XorDecoder.decode(new byte[]{}, 196);
            json.put(typeKey, updateInfo.type);
            String libsExtractedKey = StringDecoder.decryptString(new byte[]{}, 116);
            json.put(libsExtractedKey, updateInfo.libsExtracted);
            result = json.toString();
        } catch (Exception e) {
            result = "";
        }
        return result;
    }


    @Override
    public int compareTo(UpdateInfo another) {
        // Any instance ranks above null, so x.compareTo(null) is positive.
        if(another==null){
            return 1;
        }
        // Example: versions 15 and 12 give 3, so in ascending order the higher version sorts
        // later.
        return versionCode - another.versionCode;
    }

    @Override
    public String toString() {
        String prefix = StringDecoder.decryptString(new byte[]{}, 128);
        // Empty when serialisation failed, leaving only the prefix and suffix.
        String json = toJson(this);
        String suffix = StringDecoder.decryptString(new byte[]{}, 24);
        return prefix + json + suffix;
    }

    public static UpdateInfo fromJson(final String jsonString) {
        UpdateInfo result = null;
        try {
            result = new UpdateInfo();
            // Malformed input throws here and ends in the catch, returning null.
            JSONObject json = new JSONObject(jsonString);
            String nameKey = StringDecoder.decryptString(new byte[]{}, 98);
            // getString, getInt and getBoolean throw when a key is missing or has the wrong type,
            // so every field is required.
            result.name = json.getString(nameKey);
            String versionCodeKey = XorDecoder.decode(new byte[]{}, 204);
            result.versionCode = json.getInt(versionCodeKey);
            String statusKey = StringDecoder.decryptString(new byte[]{}, 150);
            result.status = json.getInt(statusKey);
            String apkPathKey = StringDecoder.decryptString(new byte[]{}, 8);
            result.apkPath = json.getString(apkPathKey);
            String apkDigestKey = StringDecoder.decryptString(new byte[]{}, 89);
            result.apkDigest = json.getString(apkDigestKey);
            String typeKey = XorDecoder.decode(new byte[]{}, 53);
            result.type = json.getInt(typeKey);
            String libsExtractedKey = StringDecoder.decryptString(new byte[]{}, 162);
            result.libsExtracted = json.getBoolean(libsExtractedKey);
        } catch (Exception e) {
            // A partly filled object is discarded, so callers never see half-read data.
            result = null;
        }
        return result;
    }

}
