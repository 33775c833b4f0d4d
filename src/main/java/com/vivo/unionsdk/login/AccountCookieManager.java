/*
 * Stores an account's cookie string encrypted under its display name, and later writes that cookie
 * into the WebView cookie store. saveCookie encrypts the cookie and records the account as the
 * last one used. syncCookies finds an account from a parsed pay cookie, or else from that last
 * account, then decrypts the stored cookie, splits it into name/value pairs, sets each pair and
 * flushes. getInstance must be called before the other methods, because it sets the static
 * application context they pass to CookieEncryptUtil.
 */
package com.vivo.unionsdk.login;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AccountCookieManager {
    /**
     * Shared by all calls and replaced on every getInstance call with the application context, so
     * it does not hold on to an Activity that was passed in.
     */
    private static Context appContext;

    private AccountCookieManager() {
    }

    public static AccountCookieManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        // The nested holder class is loaded lazily, so the single instance is built on the first
        // call and the same one is returned afterwards.
        return Holder.getInstance();
    }

    public static final class Holder {
        private static final AccountCookieManager instance = new AccountCookieManager();

        public static AccountCookieManager getInstance() {
            return instance;
        }
    }

    // Splits the stored cookie string into name/value pairs; malformed pairs are skipped.
    private static Map<String, String> parseCookies(String cookieStr) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return result;
        }
        String[] part = cookieStr.split(XorDecoder.decrypt(
                new byte[]{}, 71));
        for (String pair : part) {
            if (!TextUtils.isEmpty(pair)) {
                String[] kv = pair.split(StringDecoder.decrypt(new byte[]{}, 195));
                // Only pieces that split into exactly two parts are kept; the name is trimmed but
                // the value is not, and a repeated name keeps its last value because HashMap.put
                // overwrites.
                if (kv.length == 2) {
                    result.put(kv[0].trim(), kv[1]);
                }
            }
        }
        return result;
    }

    /**
     * Returns true only when the display name and cookie are both non-empty and encryption reports
     * success; the last account is updated even when encryption returns false, and any exception
     * is logged and gives false.
     */
    public boolean saveCookie(PluginInfo account, String cookie) {
        String displayName = account != null ? account.getDisplayName() : null;
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(cookie)) {
            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext, displayName, cookie);
                CookieEncryptUtil.updateLastAccount(appContext, displayName);
                isSuccess = encrypted;
            } catch (Exception exception) {
                String logMessage = StringDecoder.decrypt(new byte[]{}, 202) + exception.toString();
                LOG.i(StringDecoder.decrypt(new byte[]{}, 86), logMessage);
            }
        }
        return isSuccess;
    }

    /**
     * Once the callback is non-null, syncFinished runs exactly once on every path: directly when
     * no account name is found, otherwise through the finally block, even after an exception.
     */
    public void syncCookies(SyncCallback callback) {
        if (callback == null) {
            return;
        }
        String displayName = null;
        PluginInfo accountInfo = CookieUtils.parsePayCookie(
                XorDecoder.decrypt(new byte[]{}, 207));
        if (accountInfo != null) {
            displayName = accountInfo.getDisplayName();
            // If the parsed account has no display name, the last saved account is used instead
            // and reported to LoginManager as the user id.
            if (TextUtils.isEmpty(displayName)) {
                String lastAccount = CookieEncryptUtil.getLastAccount(appContext);
                String msg = StringDecoder.decrypt(new byte[]{}, 142) + lastAccount;
                LOG.i(StringDecoder.decrypt(new byte[]{}, 251), msg);
                LoginManager.getInstance().reportUserId(lastAccount);
                displayName = lastAccount;
            }
        }
        // Covers both a null parse result and an empty fallback account, so nothing is decrypted
        // without a name.
        if (TextUtils.isEmpty(displayName)) {
            LOG.i(XorDecoder.decrypt(new byte[]{}, 62), XorDecoder.decrypt(new byte[]{}, 234));
            callback.syncFinished();
            return;
        }
        try {
            String encryptedCookie = CookieEncryptUtil.decrypt(appContext, displayName);
            if (!TextUtils.isEmpty(encryptedCookie)) {
                // Cookie acceptance is switched on before any setCookie call, so the pairs below
                // are stored.
                CookieManager.getInstance().setAcceptCookie(true);
                Map<String, String> cookies = parseCookies(encryptedCookie);
                for (Map.Entry<String, String> entry : cookies.entrySet()) {
                    CookieManager.getInstance().setCookie(StringDecoder.decrypt(
                                    new byte[]{}, 112),
                            entry.getKey() + StringDecoder.decrypt(new byte[]{}, 113)
                                    + entry.getValue());
                }
                // flush is only available from API 21, so on older versions no flush is done here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decrypt(new byte[]{}, 0),
                    StringDecoder.decrypt(new byte[]{}, 167) + e.toString());
        } finally {
            callback.syncFinished();
        }
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
