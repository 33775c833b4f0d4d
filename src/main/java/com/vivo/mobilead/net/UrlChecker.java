/*
 * Tests whether a URL answers with a status from 200 to 399, using one request with 10-second
 * connect and read timeouts. checkUrl returns false without a request when a context exists and
 * CommonUtils reports it as restricted. Otherwise it opens the connection through openConnection,
 * sends the device id as a header and reads the response code. Each exit path disconnects the
 * connection. Exceptions are logged and yield false, while other throwables are rethrown after
 * cleanup.
 */
package com.vivo.mobilead.net;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DeviceIdentifiers;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 判断URL是否有效，响应码在200到399之间时有效，其余为无效
 * 请求超时10秒
 *
 */
public class UrlChecker extends BaseTask {
    public boolean checkUrl(String urlString) {
        Context context = SdkManager.getInstance().getContext();
        boolean valid = false;
        // With no context, the restriction check is skipped and the request still goes out.
        if (context != null && CommonUtils.isRestricted(SdkManager.getInstance().getContext())) {
            return false;
        }
        HttpURLConnection httpURLConnection = null;

        try {
            httpURLConnection = openConnection(new URL(urlString));
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            // No request body is sent, and caches are off, so each check reaches the server.
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 84));
            // The device id travels as a request header on every check.
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 176), DeviceIdentifiers.getInstance().getDeviceId());
            // getResponseCode is what actually sends the request and waits for the status.
            int responseCode = httpURLConnection.getResponseCode();
            String tag = XorDecoder.decode(new byte[]{}, 237);
            LogUtil.debug(tag, StringDecoder.decode(new byte[]{}, 5) + responseCode);
            // The range is inclusive: 204 or 399 gives true, while 404 or 500 gives false.
            if (responseCode >= 200 && responseCode <= 399) {
                valid = true;
            }
        } catch (EOFException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 177), e);
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception closeException) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 88) + closeException);
            }
            return valid;
        } catch (IOException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 167), XorDecoder.decode(new byte[]{}, 52), e);
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception closeException) {
                LogUtil.error(XorDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 116) + closeException);
            }
            return valid;
        } catch (Exception e) {
            LogUtil.error(XorDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 49), e);
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception closeException) {
                LogUtil.error(XorDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 72) + closeException);
            }
            return valid;
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception closeException) {
                LogUtil.error(XorDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 81) + closeException);
            }
            throw th;
        }
        // This is reached only when the try block finishes normally, because every catch returns
        // or rethrows.
        try {
            IoUtils.closeQuietly(new Closeable[]{null});
            IoUtils.closeQuietly(new Closeable[]{null});
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Exception closeException) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 220), XorDecoder.decode(new byte[]{}, 101) + closeException);
        }
        // On this path, valid is true exactly when the status fell within 200 to 399.
        return valid;
    }

    /**
     * The connection is only created here, not opened; for HTTPS, the TLS socket factory from
     * UrlUtils is applied before any request is sent.
     */
    private HttpURLConnection openConnection(java.net.URL url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        if (httpURLConnection instanceof HttpsURLConnection) {
            UrlUtils.applyTlsSocketFactory((HttpsURLConnection) httpURLConnection);
        }
        return httpURLConnection;
    }
}
