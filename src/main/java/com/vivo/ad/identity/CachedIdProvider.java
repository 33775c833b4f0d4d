/*
 * Returns an identifier from preferences while it is young enough, and otherwise gets a new one
 * from ProviderIdFetcher. The age of the saved time, in seconds, is compared with the expire and
 * refresh intervals read through IdPrefsStore. Log text is built only when AdLog.enabled is set.
 * Because the method is static synchronized, callers run it one at a time.
 */
package com.vivo.ad.identity;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public  class CachedIdProvider {

    public synchronized static String getCachedOrFetch(Context context, SharedPreferences prefs) {
        IdPrefsStore prefsStore = IdPrefsStore.create(context, prefs);
        long now = System.currentTimeMillis();
        String cachedId = prefsStore.getCachedId();
        long savedTime = prefsStore.getSavedTime();

        // Math.abs keeps the age positive even if the saved time lies in the future, and dividing
        // by 1000 turns milliseconds into whole seconds; e.g. now 10,000,000 and saved 9,000,000
        // give 1000.
        long diff = Math.abs(now - savedTime) / 1000;
        // With the default intervals (refresh 14400, expire 28800), an age of 5000 returns the
        // cached id untouched. An age of 20000 rewrites the saved time, then returns it. An age of
        // 30000, or a null or empty id, falls through to a new fetch.
        if (!TextUtils.isEmpty(cachedId) && diff <= prefsStore.getExpireInterval()) {
//            direct return
            if (diff > prefsStore.getRefreshInterval()) {
//refresh time
                prefsStore.saveTime(now);
                if (AdLog.enabled) {
                    String tpl = StringDecoder.decryptString(new byte[]{}, 173);
                    String tpl1 = XorDecoder.decode(new byte[]{}, 66);
                    String tpl2 = StringDecoder.decryptString(new byte[]{}, 38);

                    String msg = tpl + cachedId + tpl1 + savedTime
                            + tpl2 + prefsStore.getRefreshInterval();
                    String tag = XorDecoder.decode(new byte[]{}, 16);
                    AdLog.logInfo(tag, msg);
                }
            } else {
//use cache
                if (AdLog.enabled) {
                    String tpl = StringDecoder.decryptString(new byte[]{}, 10);
                    String tpl1 = XorDecoder.decode(new byte[]{}, 20);
                    String tpl2 = StringDecoder.decryptString(new byte[]{}, 66);

                    String msg = tpl + cachedId
                            + tpl1 + savedTime
                            + tpl2 + prefsStore.getRefreshInterval();
                    String tag = XorDecoder.decode(new byte[]{}, 181);
                    AdLog.logInfo(tag, msg);
                }
            }
            // Both cached branches return the same id; the refresh branch differs only in
            // rewriting the time.
            return cachedId;
        }
//        req now
        String id = ProviderIdFetcher.startFetch(context, prefsStore, now);
        // startFetch has already saved and returned the new id, and its provider query runs later
        // on a worker thread, so nothing here waits for it.
        if (AdLog.enabled) {
            String tpl = XorDecoder.decode(new byte[]{}, 159);
            String tpl1 = StringDecoder.decryptString(new byte[]{}, 234);
            String tpl2 = XorDecoder.decode(new byte[]{}, 240);

            String msg = tpl + id + tpl1 + savedTime +
                    tpl2 + prefsStore.getExpireInterval();
            String tag = StringDecoder.decryptString(new byte[]{}, 44);
            AdLog.logInfo(tag, msg);
        }
        return id;
    }
}
