/*
 * Decides whether the current network gives real internet access by requesting a probe URL and
 * judging the response. startPortalCheck marks an instance as checking and runs the probe, posted
 * to ThreadManager when called on the main looper and inline otherwise; it then stores the result
 * and network id under the lock and wakes waiters. isConnected starts a check and waits up to five
 * seconds on that lock for a final state. runPortalCheck repeats requests, with checkResponse
 * judging 200/204 bodies against PORTAL_PATTERNS and handleRedirect moving to the next URL by
 * throwing RedirectException. Two lazily created instances, source 1 and 2, keep separate state,
 * and the source doubles as the connection type.
 */
package com.vivo.ic.dm.config;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.HttpConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 检测用户是否已登录网络
 */

public class CaptivePortalDetector {
    /**
     * Same value as STATE_UNKNOWN; state starts here and startPortalCheck never writes 0, so
     * checkOnce only probes before an instance's first check.
     */
    public final static int STATE_IDLE = 0;
    /**
     * Caps redirects per runPortalCheck via RedirectState.redirectCount; once reached,
     * handleRedirect returns without throwing and checkResponse reports false.
     */
    public static final int MAX_REDIRECTS = 7;
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_CHECKING = 1;
    private static final int STATE_UNAVAILABLE = 2;
    private static final int STATE_AVAILABLE = 3;
    /**
     * Applied to both the connect and the read timeout, so one attempt can spend up to twice this
     * before failing.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * Number of failures after which a socket timeout in runPortalCheck ends the loop as not
     * connected.
     */
    private static final int MAX_ATTEMPTS = 3;
    private static final int MAX_ERRORS = 6;
    /**
     * Regexes matched case-insensitively against a 200/204 body; a match in some entry is the only
     * way such a response counts as connected.
     */
    private static final String[] PORTAL_PATTERNS = {
    };
    public static final String TEXT = XorDecoder.decode(new byte[]{}, 32);
    private static final String EXTRA_TEXT = XorDecoder.decode(new byte[]{}, 104);
    private final static String STORED_TEXT = StringDecoder.decryptString(new byte[]{}, 180);
    private static CaptivePortalDetector sInstance;
    private static CaptivePortalDetector sAltInstance;
    /**
     * Monitor on which isConnected waits and on which the check runnable publishes state and ssid
     * before notifyAll.
     */
    private final Object lock = new Object();
    /**
     * Null means not yet resolved; set either in the constructor or lazily in checkNetwork. An
     * empty string means no probe URL, and checkNetwork then returns false on every call.
     */
    public String portalUrl = null;
    /**
     * 1 for getInstance, 2 for getAltInstance; passed unchanged as the network type to
     * checkNetwork and openConnection.
     */
    private int source;
    /**
     * Volatile because checkOnce, isConnected and startPortalCheck read it outside the lock.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Network id recorded when the last check finished; from getNetworkId, so either a Wi-Fi SSID
     * or SIM operator digits, possibly null.
     */
    private String ssid = null;

    private CaptivePortalDetector(int src) {
        source = src;
        // readReflectedValue falls back to its second argument when the lookup fails or is empty;
        // if the result differs from the compared constant, portalUrl is fixed here and
        // checkNetwork skips the config lookup.
        String ext = readReflectedValue(XorDecoder.decode(new byte[]{}, 55), StringDecoder.decryptString(new byte[]{}, 161));
        if (!ext.equals(StringDecoder.decryptString(new byte[]{}, 69))) {
            portalUrl = XorDecoder.decode(new byte[]{}, 229);
        }
    }

    /**
     * Static accessors take the instance explicitly; the runnable in startPortalCheck reaches the
     * fields through them.
     */
    public static int getSource(CaptivePortalDetector captivePortalDetector) {
        return captivePortalDetector.source;
    }

    public static Object getLock(CaptivePortalDetector captivePortalDetector) {
        return captivePortalDetector.lock;
    }

    public static int getState(CaptivePortalDetector captivePortalDetector) {
        return captivePortalDetector.state;
    }

    public static String getSsid(CaptivePortalDetector captivePortalDetector) {
        return captivePortalDetector.ssid;
    }

    /**
     * Does nothing once any check has begun on this instance, even if that check found the network
     * unavailable.
     */
    public void checkOnce(Context context) {
        if (state != STATE_IDLE)
            return;

        startPortalCheck(context);
    }
    public boolean isConnected(Context context) {
        // Without an initialised DownloadManager no check is started and the answer is false.
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }

        //用ssid作为CaptivePortalDetector实例的key
        String currentNetworkId = getNetworkId(context);
        // A network already found unavailable under the same id is not re-probed; an available
        // result is always checked again.
        if (ssid != null && ssid.equals(currentNetworkId) && state == STATE_UNAVAILABLE)
            return false;

        // If a check is already running this call starts nothing and just waits for it; off the
        // main thread the check runs inline, so a final state exists before the lock is taken.
        startPortalCheck(context);

        //等待异步检测结果
        synchronized (lock) {
            // Testing state first avoids waiting the full time when the runnable finished and
            // notified before this block; after the 5000 ms timeout a still-running check yields
            // false.
            if (state != STATE_UNAVAILABLE && state != STATE_AVAILABLE) {
                try {
                    lock.wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return state == STATE_AVAILABLE;
    }

    public static boolean probeWithType(CaptivePortalDetector captivePortalDetector, Context context, int type) {
        return captivePortalDetector.checkNetwork(context, type);
    }

    //单例
    public static CaptivePortalDetector getInstance() {
        // Lazily creates the source-1 instance once, under the class monitor shared with
        // getAltInstance.
        if (sInstance == null) {
            synchronized (CaptivePortalDetector.class) {
                if (sInstance == null) {
                    sInstance = new CaptivePortalDetector(1);
                }
            }
        }
        return sInstance;
    }

    //获取sim号
    private String getSimOperatorPrefix(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 211));
            if (tm == null) {
                return String.valueOf(0);
            }
            String simOperator = tm.getSimOperator();
            if (simOperator == null || simOperator.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder id = new StringBuilder();

            try {
                int countMax = simOperator.length();
                if (simOperator.length() > 6)
                    countMax = 6;
                for (int i = 0; i < countMax; i++) {
                    if (Character.isDigit(simOperator.charAt(i))) {
                        id.append(simOperator.charAt(i));
                    } else if (id.length() > 0) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
            return id.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取wifi号
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(XorDecoder.decode(new byte[]{}, 45));
            if (connManager == null) {
                return null;
            }
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null &&
                    ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(XorDecoder.decode(new byte[]{}, 142));
                if (wifiManager == null) {
                    return null;
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    return null;
                }
                return wifiInfo.getSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Returns the value just assigned, like the other setters here.
     */
    public static int setState(CaptivePortalDetector captivePortalDetector, int state) {
        captivePortalDetector.state = state;
        return state;
    }

    public static String setSsid(CaptivePortalDetector captivePortalDetector, String ssid) {
        captivePortalDetector.ssid = ssid;
        return ssid;
    }

    public static String resolveNetworkId(CaptivePortalDetector captivePortalDetector, Context context) {
        return captivePortalDetector.getNetworkId(context);
    }

    public static CaptivePortalDetector getAltInstance() {
        if (sAltInstance == null) {
            synchronized (CaptivePortalDetector.class) {
                if (sAltInstance == null) {
                    sAltInstance = new CaptivePortalDetector(2);
                }
            }
        }
        return sAltInstance;
    }

    //获取系统wifi号或sim号
    private String getNetworkId(Context context) {
        //1.获取wifi号
        String id = getWifiSsid(context);
        //2.获取sim号
        if (TextUtils.isEmpty(id)) {
            id = getSimOperatorPrefix(context);
        }
        return id;
    }

    //检查网络连接
    private boolean checkNetwork(Context context, int type) {
        // Resolved once: with no configured value portalUrl becomes "" for good; otherwise the
        // configured value is wrapped between two constant pieces.
        if (portalUrl == null) {
            String customUrl = ConfigManager.getInstance().getString(StringDecoder.decryptString(new byte[]{}, 32), null);
            if (customUrl == null) {
                portalUrl = "";
            } else {
                portalUrl = StringDecoder.decryptString(new byte[]{}, 174) + customUrl + XorDecoder.decode(new byte[]{}, 37);
            }
        }
        if (TextUtils.isEmpty(portalUrl)) {
            return false;
        }
        // Type 2 (TYPE_MOBILE_MMS, the alt instance) probes without looking at the active network;
        // other types probe only when the active network is connected Wi-Fi, and an active mobile
        // network returns false.
        if (type == ConnectivityManager.TYPE_MOBILE_MMS) {
            return runPortalCheck(type);
        } else {
            ConnectivityManager service = (ConnectivityManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 244));
            NetworkInfo info = service.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return false;
            } else if (info != null && info.getState() == NetworkInfo.State.CONNECTED && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return runPortalCheck(type);
            }
        }
        return false;
    }

    //通过反射读取值，失败或为空时返回默认值
    private static String readReflectedValue(String key, String defaultValue) {
        String value;
        try {
            value = (String) Class.forName(StringDecoder.decryptString(new byte[]{}, 173)).getMethod(StringDecoder.decryptString(new byte[]{}, 97), String.class).invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();
            value = defaultValue;
        }
        return (value == null || value.length() == 0) ? defaultValue : value;
    }

    //循环请求检测地址，跟随重定向并处理超时
    private boolean runPortalCheck(int type) {
        boolean connected = false;
        int failed = 0;
        int success = 0;
        RedirectState rs = new RedirectState();
        rs.originalUrl = portalUrl;
        rs.currentUrl = rs.originalUrl;
        // Ends when one request is judged or failed reaches 10; redirects and timeouts both add to
        // failed, so redirect, redirect, timeout brings failed to 3 and stops as false.
        while (success == 0 && failed < 10) {
            HttpURLConnection conn = null;
            try {
                conn = openConnection(rs.currentUrl, type);
                // A null connection from the factory ends the whole check as false; finally skips
                // disconnect.
                if (null == conn) {
                    return false;
                }
                // checkResponse returns normally for every non-redirect outcome, so one normal
                // return settles the result.
                connected = checkResponse(rs, conn);
                success = 1;
            } catch (RedirectException e) {
                VLog.i(StringDecoder.decryptString(new byte[]{}, 49), XorDecoder.decode(new byte[]{}, 173) + failed);
                failed += 1;
            } catch (SocketTimeoutException e) {
                VLog.i(XorDecoder.decode(new byte[]{}, 31), StringDecoder.decryptString(new byte[]{}, 251) + failed);
                // Pre-increment: the timeout that lifts failed to MAX_ATTEMPTS (3) ends the loop
                // as false; smaller counts retry the same URL.
                if (++failed >= MAX_ATTEMPTS) {
                    success = 1;
                    connected = false;
                }
            } catch (Exception e) {
                // Any other exception breaks the loop with connected still false, since it is only
                // set on the path that also ends the loop.
                String outputString = XorDecoder.decode(new byte[]{}, 54) + e;
                VLog.i(XorDecoder.decode(new byte[]{}, 169), outputString);
                e.printStackTrace();
                break;
            } finally {
                // Each iteration disconnects, so a redirect opens a fresh connection to
                // rs.currentUrl.
                if (conn != null)
                    conn.disconnect();
            }
        }
        String outputString = XorDecoder.decode(new byte[]{}, 15) + connected + StringDecoder.decryptString(new byte[]{}, 59) + getSource(this);
        VLog.i(XorDecoder.decode(new byte[]{}, 19), outputString);
        return connected;
    }

    /**
     * The factory receives the type, so the connection follows the caller's network choice; a null
     * result is passed back for runPortalCheck to treat as failure.
     */
    private HttpURLConnection openConnection(String url, int type) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) HttpConnectionFactory.getInstance().openConnection(new URL(url), null, type);
        if (null == conn) {
            return null;
        }
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(XorDecoder.decode(new byte[]{}, 104), StringDecoder.decryptString(new byte[]{}, 28));
        conn.setRequestProperty(StringDecoder.decryptString(new byte[]{}, 130), StringDecoder.decryptString(new byte[]{}, 246));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * 200 or 204 reads the whole body and returns true only on a pattern match; 301, 302, 303 and
     * 307 go to handleRedirect, which either throws to request the next URL or returns, leaving
     * false; other codes return false.
     */
    private boolean checkResponse(RedirectState rs, HttpURLConnection conn) throws RedirectException {
        boolean valid = false;
        InputStream in = null;
        BufferedReader rd = null;
        int returnCode;
        try {
            returnCode = conn.getResponseCode();
            VLog.d(StringDecoder.decryptString(new byte[]{}, 237), XorDecoder.decode(new byte[]{}, 106) + returnCode);
            if (returnCode == HttpURLConnection.HTTP_NO_CONTENT || returnCode == HttpURLConnection.HTTP_OK) {
                //success!
                in = conn.getInputStream();
                rd = new BufferedReader(new InputStreamReader(in, XorDecoder.decode(new byte[]{}, 102)));
                StringBuilder body = new StringBuilder();
                String line;
                // readLine drops line terminators, so patterns see the body as one line with no
                // newlines.
                while ((line = rd.readLine()) != null) {
                    body.append(line);
                }
                String bodyText = body.toString();
                VLog.d(StringDecoder.decryptString(new byte[]{}, 41), XorDecoder.decode(new byte[]{}, 100) + bodyText);
                if (!TextUtils.isEmpty(bodyText)) {
                    for (String portalPattern : PORTAL_PATTERNS) {
                        Matcher portalMatcher = Pattern.compile(portalPattern, Pattern.CASE_INSENSITIVE).matcher(bodyText);
                        if (portalMatcher.find()) {
                            VLog.d(StringDecoder.decryptString(new byte[]{}, 65), XorDecoder.decode(new byte[]{}, 200) + portalMatcher.group());
                            valid = true;
                            break;
                        }
                    }
                }
                return valid;
            }
            if (returnCode == HttpURLConnection.HTTP_MOVED_PERM /*301*/
                    || returnCode == HttpURLConnection.HTTP_MOVED_TEMP /* 302 */
                    || returnCode == HttpURLConnection.HTTP_SEE_OTHER /* 303 */
                    || returnCode == 307) {
                handleRedirect(rs, conn, returnCode);
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(XorDecoder.decode(new byte[]{}, 35), XorDecoder.decode(new byte[]{}, 144) + e);
            valid = true;
        } catch (IOException e) {
            VLog.i(XorDecoder.decode(new byte[]{}, 92), XorDecoder.decode(new byte[]{}, 132) + e);
            e.printStackTrace();
        } finally {
            // Each close is wrapped separately so one failing close neither skips the other nor
            // replaces the result.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (rd != null) {
                try {
                    rd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return valid;
    }

    private void handleRedirect(RedirectState rs, HttpURLConnection conn, int returnCode) throws RedirectException {
        VLog.i(XorDecoder.decode(new byte[]{}, 108), StringDecoder.decryptString(new byte[]{}, 97) + returnCode);
        // After MAX_REDIRECTS (7) hops the redirect is ignored and the response counts as not
        // connected.
        if (rs.redirectCount >= MAX_REDIRECTS) {
            return;
        }

        String header = conn.getHeaderField(XorDecoder.decode(new byte[]{}, 179));
        // A redirect without a usable Location header is likewise treated as not connected.
        if (TextUtils.isEmpty(header)) {
            return;
        }
        VLog.d(XorDecoder.decode(new byte[]{}, 217), XorDecoder.decode(new byte[]{}, 157) + header);
        try {
            URI originalUri = new URI(rs.originalUrl);
            URI redirectUri = new URI(header);
            // Resolution uses originalUrl, not currentUrl, so a relative path on a later hop
            // resolves against the first host rather than the current one.
            URI resolvedURi = originalUri.resolve(redirectUri);
            header = resolvedURi.toString();
        } catch (URISyntaxException e) {
            String outputString = XorDecoder.decode(new byte[]{}, 64) + header + XorDecoder.decode(new byte[]{}, 35) + rs.originalUrl;
            VLog.d(XorDecoder.decode(new byte[]{}, 10), outputString);
            return;
        }
        // Count and target are updated before throwing so runPortalCheck's next iteration requests
        // the new URL.
        rs.redirectCount += 1;
        rs.currentUrl = header;
        throw new RedirectException();
    }

    public void startPortalCheck(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }

        // A second call while checking only logs and returns; the running check will publish the
        // result.
        if (state == STATE_CHECKING) {
            String outputString = XorDecoder.decode(new byte[]{}, 193) + source;
            VLog.i(StringDecoder.decryptString(new byte[]{}, 248), outputString);
            return;
        }
        // Set before the work starts so isConnected cannot see a stale final state from an earlier
        // check.
        state = STATE_CHECKING;
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                boolean connected = probeWithType(CaptivePortalDetector.this, context, getSource(CaptivePortalDetector.this));
                synchronized (getLock(CaptivePortalDetector.this)) {
                    // State and ssid are written together under the lock before notifyAll, so a
                    // woken waiter sees both from the same check.
                    setState(CaptivePortalDetector.this, connected ? STATE_AVAILABLE : STATE_UNAVAILABLE);
                    setSsid(CaptivePortalDetector.this, resolveNetworkId(CaptivePortalDetector.this, context));
                    String outputString = StringDecoder.decryptString(new byte[]{}, 196) + getSsid(CaptivePortalDetector.this) + StringDecoder.decryptString(new byte[]{}, 144) + getState(CaptivePortalDetector.this);
                    VLog.i(XorDecoder.decode(new byte[]{}, 50), outputString);
                    getLock(CaptivePortalDetector.this).notifyAll();
                }
            }
        };
        // Network I/O is kept off the main looper; on other threads the check runs inline and
        // blocks the caller for the whole probe.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(checkRunnable, StringDecoder.decryptString(new byte[]{}, 149));
        } else {
            //sync
            checkRunnable.run();
        }
    }

    /**
     * Per-run record: originalUrl is the base for resolving redirects, currentUrl the next request
     * target, redirectCount the hops taken toward MAX_REDIRECTS.
     */
    public static class RedirectState {
        public String originalUrl;
        public int redirectCount;
        public String currentUrl;

        private RedirectState() {
        }
    }

    /**
     * Control-flow signal for a followed redirect; as a Throwable rather than an Exception it
     * passes checkResponse's SSL and IO catches and reaches runPortalCheck.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }
}
