/*
 * Builds the parameters for one ad-list request when the object is constructed, then sends them
 * when called. The constructor merges the caller's arguments, device and screen data, the app id
 * and the current time into one map. It wraps that map in an HttpRequest whose AdListParser is set
 * for the given ad type and orientation. call() runs the request through HttpRequestTask, gives
 * the parsed list to the callback's onSuccess or the error code and message to onFailure, and
 * returns the list or null.
 */
package com.vivo.mobilead.net;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.identity.CachedIdProvider;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ScreenInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ScreenInfoManager;
import com.vivo.mobilead.manager.SdkConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.DeviceIdHelper;
import com.vivo.mobilead.util.DeviceIdentifiers;
import com.vivo.mobilead.util.SysUtils;
import com.vivo.mobilead.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 广告加载的异步任务
 *
 */
public class AdLoadTask implements Callable<List<AdModel>> {
    /**
     * Built once in the constructor, so each instance describes exactly one request.
     */
    private HttpRequest request;
    /**
     * May be null; call() checks before each use.
     */
    private AdListCallback callback;

    public AdLoadTask(String positionId, String source, int adType, int adStyle, int renderType, int renderStyle, int sceneType, String reqTag, Map<String, String> extraParams, HashMap<String, String> extInfo, AdListCallback callback, int orientation, int adCount, String mediaId, String token, int flags, int version) {
        this.callback = callback;
        // This runs during construction, not when call() runs, so building a task already records
        // its ad type through SysUtils.
        SysUtils.setAdType(adType);
        HashMap<String, String> params = new HashMap<>();
        params.put(XorDecoder.decode(new byte[]{}, 188), positionId);
        params.put(XorDecoder.decode(new byte[]{}, 187), mediaId);
        // Caller extras go in first, so any later put with the same key replaces the caller's
        // value.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        // -1 means no count is sent: adCount 3 adds "3", while -1 leaves the entry out.
        if (adCount != -1) {
            params.put(StringDecoder.decode(new byte[]{}, 43), String.valueOf(adCount));
        }
        if (!TextUtils.isEmpty(token)) {
            params.put(XorDecoder.decode(new byte[]{}, 11), token);
        }
        // A flags value of 0 is left out of the request rather than sent as "0".
        if (flags != 0) {
            params.put(StringDecoder.decode(new byte[]{}, 227), String.valueOf(flags));
        }
        params.put(StringDecoder.decode(new byte[]{}, 16), String.valueOf(version));
        // A null or empty source becomes "", so the source entry always has a non-null value.
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        // Picks one type-specific entry: type 5 sends orientation, type 2 sends a stored
        // preference (default 1) plus a fixed value, type 4 sends adStyle, and any other type
        // sends SysUtils.getState(). For example, adType 4 adds only adStyle here.
        if (adType != 5) {
            if (adType == 2) {
                params.put(StringDecoder.decode(new byte[]{}, 65), String.valueOf(SdkConfigManager.getPreferences().getInt(XorDecoder.decode(new byte[]{}, 81), 1)));
                params.put(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 109));
            } else if (adType != 4) {
                params.put(XorDecoder.decode(new byte[]{}, 216), String.valueOf(SysUtils.getState()));
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 138), String.valueOf(adStyle));
            }
        } else {
            params.put(XorDecoder.decode(new byte[]{}, 115), String.valueOf(orientation));
        }
        // This state value is added for every type under its own key, so types other than 2, 4 and
        // 5 send it twice, under two keys.
        params.put(StringDecoder.decode(new byte[]{}, 24), String.valueOf(SysUtils.getState()));
        params.put(XorDecoder.decode(new byte[]{}, 119), String.valueOf(renderType));
        params.put(XorDecoder.decode(new byte[]{}, 65), source);
        // extInfo is serialized to JSON and then Base64-encoded; the entry is skipped when the
        // JSON comes back empty.
        String mapToJson = UrlUtils.mapToJson(extInfo);
        if (!TextUtils.isEmpty(mapToJson)) {
            params.put(XorDecoder.decode(new byte[]{}, 243), UrlUtils.base64Encode(mapToJson));
        }
        String deviceId = DeviceIdentifiers.getInstance().getDeviceId();
        params.put(XorDecoder.decode(new byte[]{}, 166), deviceId);
        // The second id is sent only when the device-brand check passes and identifiers are
        // enabled; its value depends on adType.
        if (SystemUtils.isVivoPhone() && DeviceIdentifiers.getInstance().isIdEnabled()) {
            String id = DeviceIdHelper.getInstance().getId(adType);
            params.put(XorDecoder.decode(new byte[]{}, 99), id);
        }
        // Without a context, the screen size and the cached identity are both left out.
        Context context = SdkManager.getInstance().getContext();
        if (context != null) {
            ScreenInfo screenInfo = ScreenInfoManager.getInstance().getScreenInfo(context);
            if (screenInfo != null) {
                int width = screenInfo.getWidth();
                int height = screenInfo.getHeight();
                params.put(XorDecoder.decode(new byte[]{}, 96), String.valueOf(width));
                params.put(XorDecoder.decode(new byte[]{}, 78), String.valueOf(height));
            }
            if (SystemUtils.isVivoPhone()) {
                String identity = CachedIdProvider.getCachedOrFetch(context, null);
                params.put(XorDecoder.decode(new byte[]{}, 165), identity);
            }
        }
        // renderStyle is sent only for the pair renderType 2 with adType 5.
        if (2 == renderType && 5 == adType) {
            params.put(StringDecoder.decode(new byte[]{}, 200), String.valueOf(renderStyle));
        }
        params.put(StringDecoder.decode(new byte[]{}, 233), SdkManager.getInstance().getAppId());
        params.put(StringDecoder.decode(new byte[]{}, 7), String.valueOf(sceneType));
        params.put(XorDecoder.decode(new byte[]{}, 12), TimeUtils.getCurrentTime());
        // Because the parser travels with the request, call() gets AdModel objects back rather
        // than raw response data.
        this.request = new HttpRequest(2, ApiConfig.AD_URL, params, null, new AdListParser(adType, orientation));
    }

    @Override
    public List<AdModel> call() throws Exception {
        // A new HttpRequestTask is created on each call, so calling twice sends the same
        // parameters twice.
        HttpRequestTask httpRequestTask = new HttpRequestTask(this.request);
        try {
            // execute() returns what AdListParser produced, cast to the model list.
            List<AdModel> list = (List) httpRequestTask.execute();
            if (this.callback != null) {
                this.callback.onSuccess(list);
            }
            return list;
        } catch (RequestException e) {
            if (this.callback != null) {
                this.callback.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
            // Failure is signalled both to the callback and by returning null.
            return null;
        }
    }
}
