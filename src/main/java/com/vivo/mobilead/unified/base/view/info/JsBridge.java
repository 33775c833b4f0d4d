/*
 * Receives calls from page JavaScript through its @JavascriptInterface methods and parses each
 * string argument as a JSON object. It wraps that object in an AdExtraInfo and passes it to the
 * one registered JsBridgeListener, with one listener callback per entry point except reduceTime,
 * which does nothing. Each call reads the listener into a local once, so clearing it concurrently
 * cannot null it between the check and the use. When no listener is set, calls are dropped, and
 * JSON failures are logged instead of being thrown back into the page.
 */
package com.vivo.mobilead.unified.base.view.info;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Replaces any earlier listener. Passing null, as VideoWebView.dispose does, turns every
     * bridge method into a no-op.
     */
    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    /**
     * Each method receives the parsed argument of the matching bridge call. WebView invokes
     * JavaScript interface methods on its own background thread, so these callbacks do not run on
     * the main thread.
     */
    public interface JsBridgeListener {
        void onAdsConvert(AdExtraInfo adInfo);

        void onRegisterVideoStateChange(AdExtraInfo adInfo);

        void onRegisterVisibilityStateChange(AdExtraInfo adInfo);

        void onGetAdsData(AdExtraInfo adInfo);

        void onRequestVideoCallback(AdExtraInfo adInfo);

        void onSendTrack(AdExtraInfo adInfo);

        void onCloseWebview(AdExtraInfo adInfo);

        void onSetVideoState(AdExtraInfo adInfo);
    }

    /**
     * Not volatile and may be cleared from another thread, which is why every bridge method works
     * on a local copy.
     */
    private JsBridgeListener listener;

    /**
     * 交互
     */
    @JavascriptInterface
    public void adsConvert(String content) {
        try {
            // A single read means the null check and the call below see the same listener.
            JsBridgeListener current = listener;
            if (current != null) {
                // Malformed JSON text raises JSONException here, before the listener is called,
                // and the catch below handles it.
                current.onAdsConvert(new AdExtraInfo(new JSONObject(content)));
            }
        } catch (JSONException e) {
            // The error is logged and not rethrown, so the JavaScript call returns normally.
            LogUtil.error(XorDecoder.decode(new byte[] {}, 167),
                    StringDecoder.decryptString(new byte[] {}, 91), e);
        }
    }

    /**
     * 获取jscallback, 视频状态
     */
    @JavascriptInterface
    public void registerVideoStateChange(String content) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.onRegisterVideoStateChange(new AdExtraInfo(new JSONObject(content)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decryptString(new byte[] {}, 252),
                    XorDecoder.decode(new byte[] {}, 207), e);
        }
    }

    /**
     * 获取jscallback, 曝光
     */
    @JavascriptInterface
    public void registerVisibilityStateChange(String content) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.onRegisterVisibilityStateChange(new AdExtraInfo(new JSONObject(content)));
            }
        } catch (JSONException e) {
            LogUtil.error(XorDecoder.decode(new byte[] {}, 41),
                    StringDecoder.decryptString(new byte[] {}, 172), e);
        }
    }

    /**
     * 未处理
     */
    @JavascriptInterface
    public void reduceTime(String content) {
    }

    /**
     * 获取广告相关数据
     */
    @JavascriptInterface
    public void getAdsData(String content) {
        // Unlike the other entry points, this one catches every Exception, so a runtime failure
        // inside onGetAdsData is logged as well.
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.onGetAdsData(new AdExtraInfo(new JSONObject(content)));
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decryptString(new byte[] {}, 59),
                    StringDecoder.decryptString(new byte[] {}, 44),
                    e);
        }
    }

    /**
     * 控制视频播放器状态, 播放 or 暂停
     */
    @JavascriptInterface
    public void setVideoState(String content) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.onSetVideoState(new AdExtraInfo(new JSONObject(content)));
            }

        } catch (JSONException e) {
            LogUtil.error(XorDecoder.decode(new byte[] {}, 104),
                    XorDecoder.decode(new byte[] {}, 86), e);
        }
    }

    /**
     * 上报追踪事件
     */
    @JavascriptInterface
    public void sendTrack(String content) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.onSendTrack(new AdExtraInfo(new JSONObject(content)));
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here. Any other exception thrown by onSendTrack escapes
            // to the WebView bridge.
            LogUtil.error(StringDecoder.decryptString(new byte[] {}, 27),
                    XorDecoder.decode(new byte[] {}, 218), e);
        }
    }

    /**
     * 关闭 webview
     */
    @JavascriptInterface
    public void closeWebview(String content) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.onCloseWebview(new AdExtraInfo(new JSONObject(content)));
            }
        } catch (JSONException e) {
            LogUtil.error(XorDecoder.decode(new byte[] {}, 94),
                    XorDecoder.decode(new byte[] {}, 110), e);
        }
    }

    /**
     * 媒体视频需求，时间节点进度
     */
    @JavascriptInterface
    public void requestVideoCallback(String content) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.onRequestVideoCallback(new AdExtraInfo(new JSONObject(content)));
            }
        } catch (JSONException e) {
            LogUtil.error(XorDecoder.decode(new byte[] {}, 245),
                    XorDecoder.decode(new byte[] {}, 131), e);
        }
    }

}
