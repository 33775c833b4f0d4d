/*
 * Holds identifiers and URLs for one ad event and converts them to and from a flat string map.
 * addToMap writes each non-empty field under a decoded key, joining trackUrls into one value,
 * while fillFromMap reads decoded keys and sets only fields whose values are non-empty, so
 * existing values survive missing entries. The resolve methods prefer the record that
 * PluginRegistry holds under this object's requestId and fall back to the local field.
 */
package com.vivo.sdkplugin.mask;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class AdReportInfo {

    public String adId;
    public String requestId;
    public String appId;
    public String slotId;
    public String creativeId;
    public String sign;
    public String pageUrl;
    public String clickUrl;
    public String deviceId;
    public String exposureUrl;
    /**
     * Stored in the map as one joined string by joinList and rebuilt by splitList.
     */
    public ArrayList<String> trackUrls;
    public String extra;
    public String campaignId;

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getAdId() {
        return adId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getExtra() {
        return extra;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    /**
     * Empty or null input is ignored so a sign already set is kept; the other setters overwrite
     * unconditionally, even with null.
     */
    public void setSign(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return;
        }
        this.sign = sign;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Writes straight into the caller's map; null or empty fields add no entry, so a key already
     * present keeps its old value.
     */
    public void addToMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(adId)) {
            map.put(XorDecoder.decode(new byte[]{},250), adId);
        }
        if (!TextUtils.isEmpty(requestId)) {
            map.put(XorDecoder.decode(new byte[]{},155), requestId);
        }
        if (!TextUtils.isEmpty(appId)) {
            map.put(StringDecoder.decryptString(new byte[]{},179), appId);
        }
        if (!TextUtils.isEmpty(slotId)) {
            map.put(StringDecoder.decryptString(new byte[]{},139), slotId);
        }
        if (!TextUtils.isEmpty(creativeId)) {
            map.put(XorDecoder.decode(new byte[]{},106), creativeId);
        }
        if (!TextUtils.isEmpty(sign)) {
            map.put(StringDecoder.decryptString(new byte[]{},252), sign);
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            map.put(StringDecoder.decryptString(new byte[]{},157), pageUrl);
        }
        if (!TextUtils.isEmpty(clickUrl)) {
            map.put(StringDecoder.decryptString(new byte[]{},134), clickUrl);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(StringDecoder.decryptString(new byte[]{},84), deviceId);
        }
        if (!TextUtils.isEmpty(exposureUrl)) {
            map.put(StringDecoder.decryptString(new byte[]{},28), exposureUrl);
        }
        if (!TextUtils.isEmpty(campaignId)) {
            map.put(XorDecoder.decode(new byte[]{},154), campaignId);
        }
        // joinList gives null for a null or empty list and appends the separator after every kept
        // URL, so the value ends with it; e.g. [a, "", b] gives a, separator, b, separator.
        String urls = joinList(trackUrls);
        if (!TextUtils.isEmpty(urls)) {
            map.put(StringDecoder.decryptString(new byte[]{},115), urls);
        }
        if (!TextUtils.isEmpty(extra)) {
            map.put(StringDecoder.decryptString(new byte[]{},202), extra);
        }
    }

    /**
     * The registered record wins only when it exists and has a non-empty creative id; otherwise
     * the local creativeId is returned, possibly null.
     */
    public String resolveCreativeId() {
        if (!TextUtils.isEmpty(requestId)) {
            AdReportInfo info = PluginRegistry.getInstance().getInfoByKey(requestId);
            if (info != null) {
                String value = info.getCreativeId();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return creativeId;
    }

    public void setTrackUrls(ArrayList<String> trackUrls) {
        this.trackUrls = trackUrls;
    }

    /**
     * Unlike resolveCreativeId, a found record's pageUrl is returned even when null or empty; the
     * local pageUrl is used only if requestId is empty or nothing is registered under it.
     */
    public String resolvePageUrl() {
        if (!TextUtils.isEmpty(requestId)) {
            AdReportInfo info = PluginRegistry.getInstance().getInfoByKey(requestId);
            if (info != null) {
                return info.pageUrl;
            }
        }
        return pageUrl;
    }

    /**
     * A null or empty map leaves info untouched; otherwise info must be non-null, and each field
     * changes only when its map value is non-empty.
     */
    public static void fillFromMap(Map<String, String> map, AdReportInfo info) {
        if (map == null || map.size() <= 0) {
            return;
        }

        String s = map.get(XorDecoder.decode(new byte[]{},147));
        if (!TextUtils.isEmpty(s)) {
            info.setAdId(s);
        }

        s = map.get(XorDecoder.decode(new byte[]{},9));
        if (!TextUtils.isEmpty(s)) {
            info.setRequestId(s);
        }

        s = map.get(XorDecoder.decode(new byte[]{},236));
        if (!TextUtils.isEmpty(s)) {
            info.setAppId(s);
        }

        s = map.get(StringDecoder.decryptString(new byte[]{},190));
        if (!TextUtils.isEmpty(s)) {
            info.setSlotId(s);
        }

        s = map.get(StringDecoder.decryptString(new byte[]{},105));
        if (!TextUtils.isEmpty(s)) {
            info.setCreativeId(s);
        }

        s = map.get(XorDecoder.decode(new byte[]{},236));
        if (!TextUtils.isEmpty(s)) {
            info.setSign(s);
        }

        s = map.get(StringDecoder.decryptString(new byte[]{},95));
        if (!TextUtils.isEmpty(s)) {
            info.setPageUrl(s);
        }

        s = map.get(XorDecoder.decode(new byte[]{},224));
        if (!TextUtils.isEmpty(s)) {
            info.setClickUrl(s);
        }

        s = map.get(XorDecoder.decode(new byte[]{},25));
        if (!TextUtils.isEmpty(s)) {
            info.setDeviceId(s);
        }

        s = map.get(XorDecoder.decode(new byte[]{},110));
        if (!TextUtils.isEmpty(s)) {
            info.setExposureUrl(s);
        }

        s = map.get(StringDecoder.decryptString(new byte[]{},212));
        if (!TextUtils.isEmpty(s)) {
            info.setCampaignId(s);
        }

        // The existing track list is replaced only if splitting yields at least one non-empty
        // entry.
        s = map.get(XorDecoder.decode(new byte[]{},135));
        if (!TextUtils.isEmpty(s)) {
            ArrayList<String> list = splitList(s);
            if (list != null && list.size() > 0) {
                info.setTrackUrls(list);
            }
        }

        s = map.get(StringDecoder.decryptString(new byte[]{},53));
        if (!TextUtils.isEmpty(s)) {
            info.setExtra(s);
        }
    }

    private static String joinList(ArrayList<String> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }

        StringBuilder s = new StringBuilder();
        for (String s0 : list) {
            if (!TextUtils.isEmpty(s0)) {
                s.append(s0);
                s.append(XorDecoder.decode(new byte[]{},221));
            }
        }

        return s.toString();
    }

    /**
     * split treats the separator as a regular expression; empty pieces are dropped, and a string
     * without the separator yields a one-element list.
     */
    private static ArrayList<String> splitList(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        ArrayList<String> arr = new ArrayList<>();
        String[] sarr = s.split(XorDecoder.decode(new byte[]{},153));
        if (sarr != null && sarr.length > 0) {
            for (String s0 : sarr) {
                if (!TextUtils.isEmpty(s0)) {
                    arr.add(s0);
                }
            }
        }

        return arr;
    }
}
