/*
 * Maps one JSON object onto the inherited AdModel fields. Scalars are read with opt calls, so a
 * missing key gives an empty string, 0 or false instead of throwing. Each nested object becomes
 * its model only when present and otherwise leaves the field null. The exception is config, which
 * is always created.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An ad parsed from one element of the server's ad list. */
public class AdData extends AdModel {
    public AdData(JSONObject json) {
        // Null input is read as an empty object, so every field takes its missing-key default.
        if (json == null) {
            json = new JSONObject();
        }
        adId = json.optString("adId");
        sessionId = json.optString("sessionId");
        webUrl = json.optString("webUrl");
        backgroundUrl = json.optString("backgroundUrl");
        materialType = json.optInt("materialType");
        adStyle = json.optInt("adStyle");
        interactMode = json.optInt("interactMode");
        remoteImage = json.optBoolean("remoteImage");
        webViewOption = json.optString("webViewOption");
        clientExtra = json.optString("clientExtra");
        title = json.optString("title");
        description = json.optString("description");
        directJump = json.optBoolean("directJump");
        JSONObject o = json.optJSONObject("appInfo");
        if (o != null) {
            // The score is read as a double with fallback 0 and narrowed to float; appType is set
            // after construction because the constructor has no slot for it.
            adInfo = new AdInfo(o.optString("appName"), o.optString("packageName"), o.optString("downloadUrl"),
                    o.optLong("size"), o.optString("developer"), o.optString("versionName"),
                    o.optString("downloadCount"), (float) o.optDouble("score", 0), o.optInt("backgroundBlur"));
            adInfo.setAppType(o.optInt("appType"));
        }
        o = json.optJSONObject("item");
        if (o != null) {
            // Style falls back to 1, unlike the other numbers. For example, {"priority":2} gives
            // priority 2, not cached, style 1, width and height 0.
            adItem = new AdItem(o.optInt("priority"), o.optBoolean("cached"), o.optInt("style", 1),
                    o.optInt("width"), o.optInt("height"));
        }
        o = json.optJSONObject("material");
        if (o != null) {
            List<String> urls = new ArrayList<>();
            JSONArray a = o.optJSONArray("imageUrls");
            // When "imageUrls" is missing or not an array the loop never runs, leaving an empty
            // list; each element is read through optString.
            for (int i = 0; a != null && i < a.length(); i++) {
                urls.add(a.optString(i));
            }
            material = new AdMaterial(urls, o.optString("link"));
        }
        o = json.optJSONObject("video");
        // One "video" object feeds two models: the durations go to VideoAdMeta and the two URLs to
        // VideoMaterial.
        if (o != null) {
            video = new VideoAdMeta(o.optInt("duration"), o.optInt("maxDuration"));
            videoMaterial = new VideoMaterial(o.optString("url"), o.optString("imageUrl"));
        }
        o = json.optJSONObject("rewardConfig");
        if (o != null) {
            // The whole object goes to RewardVideoConfig, which reads its own keys and defaults.
            rewardConfig = new RewardVideoConfig(o);
        }
        o = json.optJSONObject("strategy");
        if (o != null) {
            strategy = new AdStrategy(o.optInt("type"));
        }
        // Created even without a "config" key, so getConfig is never null for a parsed ad. Only
        // cookieAccess comes from JSON here.
        config = new AdConfig();
        o = json.optJSONObject("config");
        if (o != null) {
            config.setCookieAccess(o.optBoolean("cookieAccess"));
        }
        o = json.optJSONObject("landing");
        if (o != null) {
            // "landing" and "webInfo" have the same shape but are read from different keys into
            // separate fields.
            landing = new WebInfo(o.optString("url"), o.optString("data"));
        }
        o = json.optJSONObject("webInfo");
        if (o != null) {
            webInfo = new WebInfo(o.optString("url"), o.optString("data"));
        }
        o = json.optJSONObject("advertiser");
        if (o != null) {
            advertiser = new Advertiser(o.optString("name"));
        }
    }
}
