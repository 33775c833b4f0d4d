/*
 * A web view that shows an ad page and lets the page call back into the app. bindAd stores the ad,
 * exposes one set of JavaScript bridges and loads a page. Two flags choose the mode: interact
 * gives the page jsAdBridge and the landing URL, while smartH5 gives it DownloadJsBridge, the
 * preload bridge and the ad's web URL. The bridges start downloads or open links, and report
 * clicks through the shared adModel and downloadStatus. A main-thread handler runs a one-second
 * refresh loop between resumeAd and pauseAd or destroy. setInteract, setSmartH5 and setFrom take
 * effect only if called before bindAd or before the JavaScript call.
 */
package com.vivo.mobilead.unified.base.view.web;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdStrategy;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.net.RequestParams;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parser.ReportCodes;
import com.vivo.mobilead.unified.base.view.bridge.AdJsBridge;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdJumper;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadResult;
import com.vivo.mobilead.util.DownloadUtils;
import com.vivo.mobilead.util.EventReporter;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.ScriptBuilder;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.permission.PermissionCallback;
import com.vivo.mobilead.util.permission.PermissionHelper;
import com.vivo.mobilead.util.permission.PermissionResult;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 变现下内部浏览器相关
 */
public class AdWebView2 extends CommonWebView implements IView, S5View {

    //点击类型的交互
    private boolean interact = false;

    // 是否使用通用h5模板
    private boolean smartH5 = true;

    //预加载控制
    private PreloadJsBridge preloadManager = new PreloadJsBridge();

    /**
     * Set by bindAd. The bridges, handleDownload and the download listener all read it, so it must
     * be bound before the page can call in.
     */
    private AdModel adModel;

    private BackUrlInfo backUrlInfo;

    private String sourceId;

    /**
     * Outcome of the latest JavaScript-started download or open. It is set to -1 before each
     * attempt, 1 when a link or app was opened, 2 when the fallback AdJumper.open was used, or
     * otherwise the value returned by DownloadUtils.startDownloadFrom. It is then copied into the
     * click report as the position.
     */
    private int downloadStatus;

    // 广告位类型
    private int adType;

    //广告在广告位中的序号
    private int adIndex;

    private Context context;

    /**
     * Starts from the view's visibility at construction, then follows window focus. isViewable
     * needs both this and VISIBLE to be true.
     */
    private boolean viewable;

    /**
     * Set to null by destroy, which is why every later use is null-checked.
     */
    private Handler mainHandler;

    private SafeRunnable refreshRunnable;

    private PermissionCallback permissionCallback;

    /**
     * Passed to DownloadUtils.startDownloadFrom. It defaults to 1 unless setFrom changes it before
     * the page triggers a download.
     */
    private int from = 1;

    private WebCallback webCallback;

    private String downloadBridgeName, muteBridgeName, preloadBridgeName;

    public void setFrom(int from) {
        this.from = from;
    }

    public AdWebView2(Context context) {
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The handler is bound to the main looper, so the refresh loop runs on the UI thread whichever
     * thread built the view.
     */
    public AdWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        viewable = getVisibility() == VISIBLE;

        mainHandler = new Handler(Looper.getMainLooper());

        // Reposts itself every 1000 ms, so once started it runs until removeCallbacksAndMessages
        // clears the handler. After destroy, mainHandler is null and the loop cannot repost.
        refreshRunnable = new SafeRunnable() {

            @Override
            public void safelyRun() {
                if (webCallback != null) {
                    webCallback.onRefresh();
                }
                if (mainHandler != null) {
                    mainHandler.postDelayed(refreshRunnable, 1000);
                }
            }
        };

        // The permission result is forwarded only when the view's context is an Activity. With any
        // other context the result is silently dropped.
        permissionCallback = new PermissionCallback() {
            @Override
            public void onPermissionResult(PermissionResult result) {
                Context context = getContext();
                if (context instanceof Activity) {
                    PermissionHelper.request(result, adModel, (Activity) context);
                }
            }
        };

        downloadBridgeName = StringDecoder.decode(new byte[]{}, 75);
        muteBridgeName = StringDecoder.decode(new byte[]{}, 61);
        preloadBridgeName = XorDecoder.decode(new byte[]{}, 144);

    }

    /**
     * Exposed to the page only in smartH5 mode without interact. sourceType is the ad item's
     * style, or 1 when the ad has no item, and is handed to NetworkChecker.
     */
    public final class DownloadJsBridge {

        private CommonWebView webView;

        private int sourceType;

        public DownloadJsBridge(CommonWebView webView, int sourceType) {
            this.webView = webView;
            this.sourceType = sourceType;
        }

        //暴露给js的下载方法
        @JavascriptInterface
        public void streamDownloadApp() {

            // If the network check fails, the call returns before any permission request, download
            // or report.
            if (!NetworkChecker.check(sourceType, webView)){
                return;
            }

            // The permission request is issued before the download starts, and its answer arrives
            // later through permissionCallback.
            PermissionHelper.request(adModel, permissionCallback);

            // Reset so that a stale status from an earlier call cannot reach this call's report if
            // no branch sets it.
            downloadStatus = -1;

            // Used only as forceOpen, and only when the ad is not downloadable.
            boolean canOpenLink = AdUtils.isSupported(adModel);

            AdConfig adConfig = new AdConfig().setSourceId(sourceId).setAdIndex(adIndex).setAdType(adType).withView(AdWebView2.this);

            if (DownloadUtils.isDownloadable(adModel)) {
                downloadStatus = DownloadUtils.startDownloadFrom(context, adModel, from, adConfig);
            } else {
                adConfig.setForceOpen(canOpenLink);
                downloadStatus = handleDownload(adConfig);
            }

            // This no-argument variant always reports action type 2 and duration -1, with the
            // outcome carried in the position.
            adConfig.setPosition(downloadStatus)
                    .setDuration(-1)
                    .setActionType(2)
                    .setTrackType(ApiConfig.TrackType.WEB_VIEW);

            reportDownloadEvent(adConfig, StringDecoder.decode(new byte[]{}, 50));


        }

        /**
         * Same flow as the no-argument variant, except the page supplies the action type and
         * landPoint replaces AdUtils.isSupported as the forceOpen value.
         */
        @JavascriptInterface
        public void streamDownloadApp(int actionType, boolean landPoint) {
            if (!NetworkChecker.check(sourceType, webView)){
                return;
            }

            PermissionHelper.request(adModel, permissionCallback);

            downloadStatus = -1;
            AdConfig adConfig = new AdConfig().setSourceId(sourceId).setAdIndex(adIndex).setAdType(adType).withView(AdWebView2.this);

            if (DownloadUtils.isDownloadable(adModel)) {
                downloadStatus = DownloadUtils.startDownloadFrom(context, adModel, from, adConfig);
            } else {
                adConfig.setForceOpen(landPoint);
                downloadStatus = handleDownload(adConfig);
            }

            adConfig.setPosition(downloadStatus).setTrackType(ApiConfig.TrackType.WEB_VIEW).setDuration(-1).setActionType(actionType);

            reportDownloadEvent(adConfig, StringDecoder.decode(new byte[]{}, 173));

        }

        /**
         * Never throws to the page: any exception is logged and an empty string is returned.
         */
        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                return AdColorUtils.getButtonText(context, adModel);
            } catch (Exception e) {
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 142) + e.getMessage());
                return "";
            }
        }
    }

    /**
     * Opens the ad without downloading and returns the status. With strategy type 1, a handled
     * openResult reports code 0 and returns 1, while an unhandled one opens the fallback, reports
     * its code and message and returns 2. Otherwise, an openable material link returns 1 and an
     * unopenable one returns 2. With null material the field is left as the caller set it, so the
     * method returns -1.
     */
    private int handleDownload(AdConfig adConfig) {

        AdMaterial material = adModel.getMaterial();
        AdStrategy strategy = adModel.getStrategy();

        String sessId = adModel.getSessionId();

        // The caller's config already carries these values, so setting them again leaves it
        // unchanged when it comes from the bridges.
        adConfig.setSourceId(sourceId).setAdType(adType);
        if (strategy != null && 1 == strategy.getType()) {
            DownloadResult downloadResult = AdJumper.openResult(context, adModel, backUrlInfo, adType);
            if (downloadResult.handled) {
                AdReporter.report(adModel, 0, 0, "",
                        sourceId, -1, -1, sessId);
                return 1;
            } else {
                AdJumper.open(getContext(), adModel, adConfig);
                AdReporter.report(adModel, 1, downloadResult.code, downloadResult.message, sourceId, -1, -1, sessId);
                return 2;
            }
        } else {
            if (material != null) {
                if (AdJumper.canOpen(getContext(), material.getLink())) {
                    ReportUtils.log(adModel, StringDecoder.decode(new byte[]{}, 115), String.valueOf(adType));
                    AdJumper.open(getContext(), material.getLink(), adModel, sourceId, String.valueOf(adIndex), String.valueOf(adType));
                    // This branch writes the field as well as returning it, so the caller's
                    // assignment gets the same value.
                    downloadStatus = 1;
                } else {
                    AdJumper.open(getContext(), adModel, adConfig);
                    downloadStatus = 2;
                }
            }
            return downloadStatus;
        }
    }

    //js调用Java时的桥接类js和java交互js调用Java时的桥接类，js和java交互
    private AdJsBridge jsAdBridge = new AdJsBridge() {

         // True only when the view is VISIBLE and its window currently has focus.
         @JavascriptInterface
         public Boolean isViewable() {
             //获取组件可见性方法
             return getVisibility() == VISIBLE && viewable;
         }

         @JavascriptInterface
         public void reportAdEvent(String from, String extraInfo) {
             AdReporter.reportJsEvent(adModel, from, extraInfo);
         }

         // Builds its own config with auto-download off and the back URL included. The click is
         // recorded before the download starts, and the download result goes to webCallback
         // together with whether the ad is supported.
         @JavascriptInterface
         public void downloadApp() {
             boolean isSupported = AdUtils.isSupported(adModel);

             AdConfig config = new AdConfig().setAutoDownload(false)
                     .setSourceId(sourceId)
                     .setSessionId(adModel.getSessionId())
                     .setBackUrlInfo(backUrlInfo)
                     .setAdType(adType)
                     .setAdIndex(adIndex)
                     .withView(AdWebView2.this);
             adModel.recordClick();
             int download = DownloadUtils.startDownload(getContext(), adModel, config);
             if (webCallback != null) {
                 webCallback.onDownloadResult(download, isSupported, ApiConfig.TrackType.WEB_VIEW);
             }

         }
     };
     //设置webView是否可见
     public void notifyVisibility(boolean show) {
         // Does nothing unless interact is set. The JSON is wrapped between a prefix and a suffix
         // and sent through loadUrl, so the page's script receives it. If put throws, the
         // exception is printed and whatever keys were already added are still sent.
         if (interact) {
             JSONObject jsonObject = new JSONObject();
             try {
                 jsonObject.put(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 25));
                 jsonObject.put(StringDecoder.decode(new byte[]{}, 226), show);
             } catch (JSONException e) {
                 e.printStackTrace();
             }
             String data = jsonObject.toString();
             loadUrl(XorDecoder.decode(new byte[]{}, 133) + data + XorDecoder.decode(new byte[]{}, 83));
         }

     }

    //设置静音
    public void setMute(boolean mute) {
        // Same delivery path as notifyVisibility, carrying the mute flag instead of visibility.
        if (interact) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(XorDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 71));
                jsonObject.put(StringDecoder.decode(new byte[]{}, 180), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = jsonObject.toString();
            loadUrl(StringDecoder.decode(new byte[]{}, 70) + data + StringDecoder.decode(new byte[]{}, 155));
        }
    }
    //设置预处理标记
    public void setPreloadFlag(int flag) {
        // Ignored when smartH5 is off, so the preload bridge's flag only changes in that mode.
        if (smartH5) {
            preloadManager.setFlag(flag);
        }
    }

    //设置是否智能加载
    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    /**
     * Stores the binding before configureWebView, because the bridges it installs read these
     * fields. In interact mode it loads the landing URL only when it is non-empty, then pauses and
     * unmutes. In smartH5 mode it tags the web URL with orientation and loads it after the preload
     * page. When neither mode applies, or the URL is empty, nothing is loaded.
     */
    public void bindAd(final AdModel adModel, String sourceId, BackUrlInfo backUrlInfo, int adType, int adIndex) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceId = sourceId;
        this.adIndex = adIndex;
        this.adType = adType;

        configureWebView(getContext(), adModel);
        if (interact) {
            //可交互模版加载的链接
            if (adModel.getLanding() != null && !TextUtils.isEmpty(adModel.getLanding().getUrl())) {
                loadUrl(adModel.getLanding().getUrl());
                // Stops any refresh loop and tells the page it is hidden until resumeAd is called.
                pauseAd();
                setMute(false);
            }
        } else {
            if (smartH5) { //动态加载处理
                String webUrl = adModel.getWebUrl();
                if (!TextUtils.isEmpty(webUrl)) {
                    HashMap<String, String> bridgeParams = new HashMap<>();
                     // Portrait and landscape each add their own query parameter, so the page
                     // learns the orientation at bind time only.
                     if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                         bridgeParams.put(XorDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 185));
                     } else {
                         bridgeParams.put(XorDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 195));
                     }
                    webUrl = RequestParams.buildUrl(webUrl, bridgeParams);
                }

                // Checked again because an empty web URL skips the parameter step and must not be
                // loaded.
                if (!TextUtils.isEmpty(webUrl)) {
                    // The flag is set, then the preload page is loaded, then the real URL, so the
                    // preload bridge is ready before the ad page runs.
                    setPreloadFlag(1);
                    loadPreloadPage();
                    loadUrl(webUrl);
                }
            }
        }
    }
    //初始化webview
    private void configureWebView(Context context, AdModel adModel) {
        // 系统版本11到18上移除若干js接口
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Runs only on API levels 11 through 18, that is HONEYCOMB up to but not including
            // KITKAT.
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 57));
            removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 250));
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 21));

        }

        // Defaults to 1 when the ad or its item is missing, otherwise the item's style becomes
        // DownloadJsBridge's sourceType.
        int style = 1;
        if (adModel != null && adModel.getAdItem() != null) {
            style = adModel.getAdItem().getStyle();
        }

        // At most one set of bridges is added: jsAdBridge for interact, the download and preload
        // bridges for smartH5, and none when both flags are off.
        if (interact) {
            addJavascriptInterface(jsAdBridge, XorDecoder.decode(new byte[]{}, 149)
            );
        } else {
            if (smartH5) {
                addJavascriptInterface(new DownloadJsBridge(this, style), StringDecoder.decode(new byte[]{}, 110));
                addJavascriptInterface(preloadManager, StringDecoder.decode(new byte[]{}, 145));
            }
        }
            // The chrome client, download listener and web client are installed in every mode.
            setWebChromeClient(new HtmlWebChromeClient(context));
            //浏览器的监听
            setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Reports 0 when the download follows a click and 1 otherwise.
                    AdReporter.report(adModel, sourceId, isClick() ? 0 : 1);
                }
            });
            //注入广告的js的监听类
            setWebViewClient(new AdWebViewClient(context, this, this, false, false, adModel) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The base client runs first, and only then is webCallback notified of the
                    // finished URL.
                    super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
                }

                //页面可见时注入js
                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    // The sizing script is injected only in smartH5 mode, and only when the ad
                    // item exists to supply width and height.
                    if (smartH5) {
                        if (adModel != null && adModel.getAdItem() != null)
                            view.evaluateJavascript(ScriptBuilder.buildScript(context, adModel.getAdItem().getWidth(), adModel.getAdItem().getHeight()), null);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Both load errors and SSL errors reach webCallback as the same onError. The
                    // base client decides what happens to the SSL handler.
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (webCallback != null) {
                     webCallback.onError();
                    }
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    if (webCallback != null) {
                        webCallback.onError();
                    }
                }
            });
    }

    //webview的上报
    private void reportDownloadEvent(AdConfig adConfig, String source) {

        // A null ad ends the method silently, so no event is recorded or reported.
        AdModel model = adModel;
        if (model == null) {
            return;
        }

        // -999 fills every coordinate slot because a JavaScript-started click has no touch
        // position.
        EventReporter.record(model, ApiConfig.AdItem.EVENT_DOWNLOAD,
                -999, -999, -999, -999,
                -999, -999, -999, -999, sourceId, adConfig.trackInfo, null);

        // Position is set again from downloadStatus, which matches what the bridge methods set
        // just before this call.
        adConfig.setStartX(-999)
                .setStartY(-999)
                .setEndX(-999)
                .setEndY(-999)
                .setPosition(downloadStatus)
                .setSourceId(sourceId)
                .setSessionId(model.getSessionId())
                .setAdType(adType);

        // The button status is read at report time, so it reflects the state after the download or
        // open attempt.
        AdReporter.report(model, AdColorUtils.getButtonStatus(context, model), adConfig, String.valueOf(ReportCodes.ReportType.CLICK), false, source);

    }

    //windwo焦点的监听类
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            // Focus gained or lost changes the answer isViewable gives the page.
            viewable = hasWindowFocus;
        }
    };
    //添加window焦点的监听类
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The focus listener is added on each attach and removed on detach and in destroy.
        ViewTreeObserver ob = getViewTreeObserver();
        if (ob != null) {
            ob.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }
    //销毁的方法
    @Override
    public void destroy() {
        // Interfaces are removed before the view is detached and destroyed, so the page cannot
        // call in while teardown runs.
        removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 118));
        removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 164));
        removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 120));

        //销毁webview父视图中
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        //注销window焦点事件
        unregisterFocusListener();

        // All pending callbacks, including the refresh loop, are cleared, and then the handler is
        // dropped so no later resumeAd can restart the loop.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        // The base destroy runs last, after this view's listeners and callbacks are gone.
        super.destroy();
    }
    //详情页暂停方法
    public void pauseAd() {
        // Has no effect outside interact mode. Otherwise it stops the refresh loop and tells the
        // page it is hidden.
        if (interact) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            notifyVisibility(false);
        }
    }
    //详情页恢复方法
    public void resumeAd() {
        // Clears first so repeated resumes never run two refresh loops at once. The first refresh
        // then comes one second later.
        if (interact) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(refreshRunnable, 1000);
            }
            notifyVisibility(true);
        }
    }
    //window注销焦点事件的监听事件
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the focus listener on detach, matching the add in onAttachedToWindow.
        unregisterFocusListener();
    }
    //移除window焦点的监听类
    private void unregisterFocusListener() {
        ViewTreeObserver ob = getViewTreeObserver();
        if (ob != null) {
            ob.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }
    //加载预处理页面
    public void loadPreloadPage() {
        if (smartH5) {
            // Loaded only in smartH5 mode, and bindAd calls it just before the ad's web URL.
            loadUrl(XorDecoder.decode(new byte[]{}, 15));
        }
    }

    /**
     * Read by configureWebView and bindAd, so it must be set before bindAd to pick the bridges and
     * the URL.
     */
    public void setInteract(boolean interact) {
        this.interact = interact;
    }

    public void setWebCallback(WebCallback callback) {
        webCallback = callback;
    }

    @Override
    public void loadUrl(String url) {
        // Every load from this class, including the JSON messages to the page, passes through
        // here.
        super.loadUrl(url);
    }

    /**
     * The IView measuring and layout methods below pass straight through to the standard View
     * calls.
     */
    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int width, int height) {
        measure(width, height);
    }

    @Override
    public void onComMeasure(int width, int height) {
        onMeasure(width, height);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }
}
