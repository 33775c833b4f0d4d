/*
 * send passes everything to the short DataLoader.load, so the report uses method 0, its params are
 * copied, and it runs on a worker thread.
 */
package com.vivo.unionsdk.net;

import java.util.HashMap;

/**
 * Sends an event report; the answer is not needed, so listener and parser may be null.
 */
public class ReportSender {
    public static void send(String url, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        DataLoader.load(url, params, listener, parser);
    }
}
