/*
 * Creates a random id, saves it with a timestamp, and hands a content provider query to one
 * background thread. The query puts the id in a Bundle, passes it through ContentResolver.call,
 * and reads a JSON string from the reply. Any positive refresh and expire intervals in that JSON
 * are stored through IdPrefsStore.saveIntervals. Every exception in the query is caught and logged
 * rather than rethrown, so startFetch just returns the new id.
 */
package com.vivo.ad.identity;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderIdFetcher {

    /**
     * Created on the first call to startFetch and kept for later calls; CachedIdProvider calls
     * startFetch from inside its class-synchronized method.
     */
    private static ExecutorService executor;

    private static void queryProvider(Context context, String id, IdPrefsStore prefs) {
        // stays false unless the provider returned a non-empty result
        boolean hasResult = false;
        try {
            String uriText = StringDecoder.decryptString(new byte[]{}, 1);
            Uri uri = Uri.parse(uriText);
            String id_key = XorDecoder.decode(new byte[]{}, 26);
            Bundle params = new Bundle();
            params.putString(id_key, id);
            String query_key = XorDecoder.decode(new byte[]{}, 216);

            // Returns a Bundle or null. Any exception from parsing the URI or from the call goes
            // to the outer catch, which leaves hasResult false.
            Bundle bundle = context.getContentResolver().call(uri, query_key, null, params);
            if (bundle != null) {
                String bundleKey = StringDecoder.decryptString(new byte[]{}, 207);
                String bundleJson = bundle.getString(bundleKey);
                String tag = StringDecoder.decryptString(new byte[]{}, 6);
                String prefix = XorDecoder.decode(new byte[]{}, 166);
                AdLog.logInfo(tag, prefix + bundleJson);

                if (!TextUtils.isEmpty(bundleJson)) {
                    // Set before parsing, so malformed JSON still counts as a result: the parse
                    // error is logged and the final no-result message is skipped.
                    hasResult = true;
                    try {
                        JSONObject jsonObject = new JSONObject(bundleJson);
                        String intKey = XorDecoder.decode(new byte[]{}, 204);
                        // optInt gives 0 and optString gives an empty string when a key is absent;
                        // these two values are only logged.
                        int intValue = jsonObject.optInt(intKey);
                        String textKey = StringDecoder.decryptString(new byte[]{}, 79);
                        final String textValue = jsonObject.optString(textKey);
                        String refreshInterval_key = XorDecoder.decode(new byte[]{}, 100);
                        // The -1 default marks a missing field, and saveIntervals ignores values
                        // that are not above zero; e.g. a reply holding only the expire field
                        // updates only that interval.
                        long refreshInterval = jsonObject.optLong(refreshInterval_key, -1);
                        String expireInterval_key = XorDecoder.decode(new byte[]{}, 169);
                        long expireInterval = jsonObject.optLong(expireInterval_key, -1);

                        prefs.saveIntervals(refreshInterval, expireInterval);

                        String logTag = StringDecoder.decryptString(new byte[]{}, 115);
                        String tpl = StringDecoder.decryptString(new byte[]{}, 212);
                        String tpl1 = StringDecoder.decryptString(new byte[]{}, 108);
                        String tpl2 = StringDecoder.decryptString(new byte[]{}, 102);
                        String tpl3 = XorDecoder.decode(new byte[]{}, 28);
                        AdLog.logInfo(logTag,
                                tpl + intValue + tpl1 + textValue +
                                        tpl2 + refreshInterval + tpl3 + expireInterval);

                    } catch (JSONException e) {
                        String tag1 = XorDecoder.decode(new byte[]{}, 215);
                        String msg = XorDecoder.decode(new byte[]{}, 75);
                        AdLog.logError(tag1, msg, e);
                    }
                }
            }
        } catch (Exception e) {
            AdLog.logError(XorDecoder.decode(new byte[]{}, 116), XorDecoder.decode(new byte[]{}, 184), e);
        }
        // Reached when the call failed, returned null, or held no JSON text.
        if (!hasResult) {
            String tag = XorDecoder.decode(new byte[]{}, 233);
            String msg = XorDecoder.decode(new byte[]{}, 0);
            AdLog.logInfo(tag, msg);
        }

    }

    public static void query(Context context, String id, IdPrefsStore prefs) {
        queryProvider(context, id, prefs);
    }

    public static String startFetch(final Context context, final IdPrefsStore prefs, long time) {
        // Math.abs turns a negative draw such as -42 into "42", but Integer.MIN_VALUE stays
        // negative, so in that one case the id starts with a minus sign.
        String id = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the query is queued, so the id is cached and returned even if the provider
        // never answers.
        prefs.saveId(id, time);
        // With a core size of zero and an unbounded queue, tasks wait in line behind the one
        // worker, which is started when work arrives.
        if (executor == null) {
//            single worker thread; it ends after 3 idle seconds
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        final String finalId = id;
        // The Future returned by submit is dropped; queryProvider catches its own exceptions.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                query(context, finalId, prefs);
            }
        });

        // Returns at once, without waiting for the background query.
        return id;
    }
}
