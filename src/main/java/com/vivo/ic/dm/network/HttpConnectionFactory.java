/*
 * A singleton that opens URL connections either directly or through a given proxy.
 */
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/** Opens the download manager's URL connections. */
public class HttpConnectionFactory {
    private static final HttpConnectionFactory INSTANCE = new HttpConnectionFactory();

    public static HttpConnectionFactory getInstance() {
        return INSTANCE;
    }

    /** Opens a connection to url through proxy (direct when null); type is the caller's network source. */
    public URLConnection openConnection(URL url, Proxy proxy, int type) throws IOException {
        // The connection class follows the URL's scheme, e.g. HttpURLConnection for http, so
        // callers must cast the result.
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
