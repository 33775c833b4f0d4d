/*
 * Both overloads wrap the request in a DataLoadTask run on a worker thread, so load returns at
 * once. The short form passes method 0.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a request (DataLoadTask) on a worker thread; method 0 is the default one, 1 the other (the download).
 */
public class DataLoader {
    public static void load(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        load(url, 0, params, listener, parser);
    }

    public static void load(String url, int method, Map<String, String> params, DataLoadListener listener,
                            DataParser parser) {
        // Copies params before the hand-off, so later changes by the caller do not reach the
        // request; null stays null.
        HashMap<String, String> copy = params == null ? null : new HashMap<>(params);
        ThreadUtils.runOnWorkerThread(new DataLoadTask(copy, method, url, listener, parser));
    }
}
