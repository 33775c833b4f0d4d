/*
 * Hosts a WebView inside a dialog over an activity, so web login and payment pages can run and
 * call back into native login, pay and cookie handling. onCreate builds the layout and configures
 * the WebView. It then reads the login type, start URL and back behaviour from the params map, and
 * calls loadPage, which checks the URL and attaches JsBridge before loading. Navigation passes
 * through the WebViewClient, which hands non-network schemes to other activities and records each
 * accepted URL in loadedUrl, which the bridge methods re-check. onDestroy reports any unfinished
 * login or pay flow before tearing the WebView down.
 */
package com.vivo.unionsdk.cookie;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.sdkplugin.PluginManager;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.login.AccountCookieManager;
import com.vivo.unionsdk.login.LoginManager;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseDialog;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebDialog extends BaseDialog {

    /**
     * Full-size overlay shown when the main frame fails to load; while it is visible it consumes
     * touches and a tap reloads the page.
     */
    private TextView errorView;

    /**
     * Thin bar at the top, shown when a page starts, hidden when it finishes, and fed progress by
     * the chrome client.
     */
    private ProgressBar progressBar;

    /**
     * Set to null in onDestroy, so callbacks and bridge methods check it before use.
     */
    private WebView webView;

    /**
     * Start URL with the extra query parameter added by loadPage; the logout bridge call reuses it
     * to report device info again.
     */
    private String currentUrl;

    /**
     * Stays -1 unless params set it; 0 makes reportExitResult report a failed login if none
     * succeeded, 1 makes it finish a pending payment, and any other value does nothing.
     */
    private int loginType = -1;

    /**
     * Set by the login bridge call so that closing the dialog afterwards does not report a login
     * failure.
     */
    private boolean accountLoggedIn;

    /**
     * Written on the UI thread by loadPage and shouldOverrideUrlLoading but read by bridge
     * methods, which page JavaScript calls on a WebView background thread, hence volatile.
     */
    private volatile String loadedUrl;

    /**
     * One-shot flag set by the clearHistory bridge call with a nonzero type and consumed at the
     * next history update.
     */
    private boolean needClearHistory;

    /**
     * When true and the WebView has no page to go back to, Back kills the process instead of
     * closing the dialog.
     */
    private boolean exitOnBack = false;

    public WebDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Stacks the WebView, error overlay and progress bar in one RelativeLayout; children added
     * later draw above earlier ones, so the overlay and bar sit over the page.
     */
    private void initView() {
        // Resize mode shrinks the layout when the keyboard opens, so input fields in the page are
        // not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout layout = new RelativeLayout(activity);
        webView = new WebView(activity);
        layout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        errorView = new TextView(activity);
        RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        errorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(errorView, errorLayoutParams);
        errorView.setText(StringDecoder.decryptString(new byte[]{}, 185));
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With the overlay hidden, returning false lets the WebView handle touches
                // normally.
                if (errorView.getVisibility() != View.VISIBLE) {
                    return false;
                }
                //点击错误页时隐藏错误页并重新加载
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    errorView.setVisibility(View.GONE);
                    if (webView != null) {
                        webView.reload();
                    }
                }
                return true;
            }
        });
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Bar height is 2dp converted to pixels for the screen density.
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2.0F));
        layout.addView(progressBar, progressParams);
        activity.setContentView(layout);

    }

    /**
     * Must run after initView because it configures the webView created there; it installs the
     * page, chrome and download handlers.
     */
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The later LOAD_NO_CACHE call at the end of this block replaces this mode.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(XorDecoder.decode(new byte[]{}, 199));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath()); // 设置缓存目录
        settings.setDomStorageEnabled(true);    // 开启dom存储api的使用
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);      // 开启缓存机制
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Removes three JavaScript interfaces by name, so pages cannot reach objects under those
        // names.
        webView.removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 143));
        webView.removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 246));
        webView.removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 119));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Clearing after the history update keeps the page just entered and drops earlier
                // entries, so Back cannot return to them.
                super.doUpdateVisitedHistory(view, url, isReload);
                if (needClearHistory && webView != null) {
                    needClearHistory = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String msg = StringDecoder.decryptString(new byte[]{}, 32) + url;
                LOG.d(StringDecoder.decryptString(new byte[]{}, 146), msg);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the error state; failed images or scripts
                // leave the page as is.
                if (request.isForMainFrame()) {
                    // Replaces the failed page before showing the overlay; a later tap on the
                    // overlay reloads.
                    view.loadUrl(XorDecoder.decode(new byte[]{}, 152));
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                String msg = StringDecoder.decryptString(new byte[]{}, 238) + url;
                LOG.d(XorDecoder.decode(new byte[]{}, 184), msg);
                // Network URLs go through HostValidator; a rejected one is logged and dropped,
                // leaving the current page and loadedUrl unchanged.
                if (URLUtil.isNetworkUrl(url)) {
                    if (!HostValidator.isAllowedUrl(url)) {
                        LOG.e(XorDecoder.decode(new byte[]{}, 191), XorDecoder.decode(new byte[]{}, 42));
                        return true;
                    }
                } else {
                    // Other schemes go to an external activity built from this action and the
                    // parsed URI.
                    String action = XorDecoder.decode(new byte[]{}, 235);
                    try {
                        Uri data = Uri.parse(url);
                        Intent intent = new Intent(action, data);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // Failures such as no app handling the URI are only logged, and the URL is
                        // still consumed.
                        LOG.d(StringDecoder.decryptString(new byte[]{}, 97), e.getMessage());
                    }
                    return true;
                }
                // Updated before loading, so bridge calls from the new page are checked against
                // its URL.
                loadedUrl = url;
                String historyUrl = view.getUrl();
                String msg2 = StringDecoder.decryptString(new byte[]{}, 43) + historyUrl;
                LOG.d(StringDecoder.decryptString(new byte[]{}, 169), msg2);
                // With no current URL, as on the first navigation, the page loads without the
                // extra header.
                if (TextUtils.isEmpty(historyUrl)) {
                    view.loadUrl(url);
                } else {
                    // Sends the current page URL, reduced by UrlHelpers.getPureUrl, as an extra
                    // request header.
                    Map<String, String> map = new HashMap<>();
                    try {
                        String pureUrl = UrlHelpers.getPureUrl(view.getUrl());
                        map.put(XorDecoder.decode(new byte[]{}, 140), pureUrl);
                        view.loadUrl(url, map);
                    } catch (Exception e) {
                        LOG.d(StringDecoder.decryptString(new byte[]{}, 246), XorDecoder.decode(new byte[]{}, 242), e);
                        // If building the header throws, falls back to a plain load so navigation
                        // still happens.
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs 0 to 100, matching the bar's default maximum.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads open in the external browser rather than inside the dialog.
                Helpers.openByBrowser(activity, url);
                // If the download URL is the current page, going back returns to the page that
                // linked to it.
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Returns true only for a non-empty network URL with no user info, whose host does not contain
     * the decoded substring and ends with one of the listed host suffixes.
     */
    private boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] allowedHosts = new String[]{};

        Uri uri = Uri.parse(url);
        // Rejects forms like user:pass@host, where text appears before the real host.
        if (uri.getUserInfo() != null) {
            return false;
        }
        String msg = XorDecoder.decode(new byte[]{}, 34) + uri.getHost();
        LOG.d(XorDecoder.decode(new byte[]{}, 132), msg);
        if (uri.getHost().contains(StringDecoder.decryptString(new byte[]{}, 61))) {
            return false;
        }
        // Suffix match, so a subdomain such as pay.example.com passes when example.com is listed.
        for (int i = 0; i < 2; i++) {
            if (uri.getHost().endsWith(allowedHosts[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 页面关闭时通知未完成的登录或支付流程
     */
    private void reportExitResult() {
        // Login flow: if no login arrived through the bridge, reports result code 1 with no
        // account info.
        if (loginType == 0) {
            if (!accountLoggedIn) {
                LoginManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (loginType == 1) {
            // Pay flow: only a payment still in progress is finished.
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().finishPay(activity);
            }
        }
    }

    /**
     * Empty URLs are ignored; a URL failing isAllowedUrl removes the bridge name and loads
     * nothing.
     */
    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isAllowedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 13));
            }
            return;
        }
        if (webView != null) {
            // The interface must be added before loadUrl, since an added object becomes visible to
            // JavaScript on the next page load.
            webView.addJavascriptInterface(new JsBridge(), XorDecoder.decode(new byte[]{}, 241));
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decryptString(new byte[]{}, 133), XorDecoder.decode(new byte[]{}, 81));
            // The extra parameter is added before device info is reported and before loadedUrl is
            // set, so all three use the same final URL.
            currentUrl = UrlHelpers.appendParams(url, params);
            CookieUtils.reportDeviceInfo(activity, currentUrl);
            loadedUrl = currentUrl;
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initView, which calls setContentView; the platform rejects window
        // features requested after content is set.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        initWebSettings();
        // Login type is set before loading so reportExitResult sees it even if the dialog closes
        // early.
        setLoginType(params.get(XorDecoder.decode(new byte[]{}, 10)));
        String url = params.get(XorDecoder.decode(new byte[]{}, 229));
        loadPage(url);
        String exitOnBackParam = params.get(StringDecoder.decryptString(new byte[]{}, 178));
        if (!TextUtils.isEmpty(exitOnBackParam)) {
            // Boolean.parseBoolean gives true only for "true" in any case; any other text leaves
            // exitOnBack false.
            exitOnBack = Boolean.parseBoolean(params.get(XorDecoder.decode(new byte[]{}, 71)));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Page history is used first, so Back steps through pages before exit handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (exitOnBack) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Runs before teardown, while loginType, accountLoggedIn and the pay state are still in
        // place.
        reportExitResult();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void lockPortrait() {
        try {
            // Sets orientation only when it differs; an exception here is logged, not rethrown.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LOG.e(XorDecoder.decode(new byte[]{}, 200), StringDecoder.decryptString(new byte[]{}, 181) + e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Calls the superclass first; for request code 9527 it reads only the first grant result.
        if (requestCode == 9527) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }

    /**
     * Null or empty input keeps -1; for example "1" becomes 1, and a non-number such as "abc" is
     * logged and leaves the previous value.
     */
    private void setLoginType(String loginType) {
        try {
            if (!TextUtils.isEmpty(loginType)) {
                this.loginType = Integer.valueOf(loginType);
            }
        } catch (NumberFormatException e) {
            LOG.i(XorDecoder.decode(new byte[]{}, 196), e.toString());
        }
    }

    /**
     * Object exposed to page JavaScript by loadPage; its methods run on a WebView thread, so UI
     * work is posted through ThreadUtils or webView.post, and errors go to StabilityMonitor.
     */
    public class JsBridge {
        @JavascriptInterface
        public void onVivoAccountLogin(String loginInfo) {
            try {
                if (!isAllowedUrl(loadedUrl)) {
                    return;
                }
                // Set before any parsing, so even if parsing throws, closing the dialog will not
                // report a failed login.
                accountLoggedIn = true;
                final String cookie = CookieUtils.getCookie(loginInfo);
                final PluginInfo pluginInfo = CookieUtils.parsePayCookie(loginInfo);
                LoginManager.getInstance().setLoginResult(pluginInfo);
                // The result is registered in memory here, on the bridge thread, before the UI and
                // worker tasks below run.
                PluginRegistry.getInstance().register(packageName, pluginInfo, null);
                //内存缓存后立即返回
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        // Success is delivered and the pay session set on the UI thread before the
                        // dialog is dismissed.
                        LoginManager.getInstance().notifyLoginResult(0, pluginInfo, -1);
                        PayManager.getInstance().setSessionFromJson(loginInfo);
                        WebDialog.this.dismiss();
                    }
                });

                //持久化缓存
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        // Saving the cookie runs on a worker thread so the UI thread is not held
                        // up.
                        AccountCookieManager.getInstance(activity).saveCookie(pluginInfo, cookie);
                    }
                });
            } catch (Throwable e) {
                StabilityMonitor.getInstance().handleThrowable(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int type) {
            try {
                if (!isAllowedUrl(loadedUrl)) {
                    return;
                }
                if (type == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieUtils.reportDeviceInfo(activity, currentUrl);
                    }
                }
            } catch (Throwable e) {
                StabilityMonitor.getInstance().handleThrowable(e, true);
            }
        }

        @JavascriptInterface
        public void close() {
            // Dismisses directly, without the loadedUrl check the other methods make.
            WebDialog.this.dismiss();
        }

        /**
         * 恢复支付流程
         *
         * @param signature
         * @param orderToken
         */
        @JavascriptInterface
        public void restartPay(String signature, String orderToken) {
            // The URL check has its own try block, so a failure there returns before any pay work.
            try {
                if (!isAllowedUrl(loadedUrl)) {
                    return;
                }
            } catch (Throwable e) {
                StabilityMonitor.getInstance().handleThrowable(e, true);
                return;
            }
            String tag = XorDecoder.decode(new byte[]{}, 28);
            try {
                // Logs both arguments, then reopens the pay page; the arguments are not passed to
                // PayManager.
                String msg = XorDecoder.decode(new byte[]{}, 61) + signature
                        + XorDecoder.decode(new byte[]{}, 133) + orderToken;
                LOG.d(tag, msg);
                PayManager.getInstance().reopenPayPage(activity);
            } catch (Throwable e) {
                StabilityMonitor.getInstance().handleThrowable(e, true);
            }

        }

        /**
         * 清除cookie。
         */
        @JavascriptInterface
        public void clearAllCookie() {
            try {
                // Logs before the URL check, so rejected calls are logged too; the logout bridge
                // call also uses this method.
                LOG.e(XorDecoder.decode(new byte[]{}, 61), XorDecoder.decode(new byte[]{}, 204));
                if (!isAllowedUrl(loadedUrl)) {
                    return;
                }
                CookieUtils.clearCookies();

            } catch (Throwable e) {
                StabilityMonitor.getInstance().handleThrowable(e, true);
            }
        }

        /**
         * 添加账号secret参数
         *
         * @param params
         */
        @JavascriptInterface
        public void addAccountSecretParam(String params) {
            try {
                if (!isAllowedUrl(loadedUrl)) {
                    return;
                }
                // The raw string from the page goes to CookieUtils.refreshCookies unchanged.
                CookieUtils.refreshCookies(activity, params);
            } catch (Throwable e) {
                StabilityMonitor.getInstance().handleThrowable(e, true);
            }

        }

        /**
         * 申请防沉迷状态。
         *
         * @param openId
         * @param enabled
         */
        @JavascriptInterface
        public void doAntiAddiction(String openId, boolean enabled) {

            LOG.i(XorDecoder.decode(new byte[]{}, 70), StringDecoder.decryptString(new byte[]{}, 74));
            try {
                if (!isAllowedUrl(loadedUrl)) {
                    return;
                }
                // Uses the application context, which outlives this dialog's activity.
                PluginManager.getInstance().antiAddiction(activity.getApplicationContext(), openId, enabled);
            } catch (Throwable e) {
                StabilityMonitor.getInstance().handleThrowable(e, true);
            }
        }

        /**
         * 用于h5侧强制关闭游戏程序。
         */
        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isAllowedUrl(loadedUrl)) {
                    return;
                }
                // Ends the whole process, not just the dialog, and skips onDestroy reporting.
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                StabilityMonitor.getInstance().handleThrowable(e, true);
            }
        }

        /**
         * 获取指纹码
         */
        @JavascriptInterface
        public String getFingerCode() {
            // The empty string is returned when the URL check fails or the token lookup throws.
            String fingerCode = "";
            try {
                if (!isAllowedUrl(loadedUrl)) {
                    return fingerCode;
                }
                fingerCode = UnionSdkManager.getInstance().getAccessToken();
            } catch (Throwable e) {
                StabilityMonitor.getInstance().handleThrowable(e, true);
            }
            return fingerCode;
        }

        @JavascriptInterface
        public void onPayResult(int code, String message, String data) {
            try {
                if (!isAllowedUrl(loadedUrl)) {
                    return;
                }
                // Forwards the page's pay result to PayManager unchanged.
                PayManager.getInstance().setPayResult(code, message, data);
            } catch (Throwable e) {
                StabilityMonitor.getInstance().handleThrowable(e, true);
            }
        }

        /**
         * 清除webview历史记录
         *
         * @param type 0表示立即清除历史记录；其他值表示下次页面跳转时清除历史记录
         */
        @JavascriptInterface
        public void clearHistory(int type) {
            try {
                if (!isAllowedUrl(loadedUrl)) {
                    return;
                }
                // Type 0 clears at once on the UI thread through webView.post, since WebView
                // methods must run there; other types wait for the next navigation.
                if (type == 0) {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else {
                    needClearHistory = true;
                }
            } catch (Throwable e) {
                StabilityMonitor.getInstance().handleThrowable(e, true);
            }
        }
    }

}
