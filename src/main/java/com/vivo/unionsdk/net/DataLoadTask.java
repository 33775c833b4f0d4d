/*
 * Runs one HTTP request when SafetyTask calls doTask, sending params either as a form-encoded or a
 * JSON body, and reports the outcome to a DataLoadListener. If SdkStartupManager is enabled,
 * doTask opens the connection and picks the method from requestMethod. When params is present, it
 * adds a signature pair from UrlHelpers and writes the body. A 200 response with a parser is read
 * as UTF-8 text, parsed into a JSONObject, given to the parser, and reported as success. Any other
 * response goes as a raw stream to a DataLoadCallback listener or fails with code 2. Parse
 * failures report code 1, and other exceptions report code 0.
 */
package com.vivo.unionsdk.net;

import app.crypto.text.StringDecoder;
import stringcipher.runtime.core.decode.impl.TextDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataLoadTask extends SafetyTask {
    /**
     * Used both to URL-encode request params and to decode the response body.
     */
    private static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * The constructor stores the caller's map itself, so the signature entry that doTask puts also
     * appears in the caller's map.
     */
    private HashMap<String, String> params;
    private String url;
    private DataLoadListener listener;
    private DataParser parser;
    /**
     * A value of 1 selects one request method; any other value selects the other.
     */
    private int requestMethod = 0;
    /**
     * Switches both the extra request header and the body format from form-encoded to a JSON
     * object.
     */
    private boolean jsonBody = false;

    public DataLoadTask(HashMap<String, String> params, int requestMethod, String url, DataLoadListener listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.requestMethod = requestMethod;
    }




    /**
     * Example: {a="x y", b=null} gives "a=x+y&b=&" in HashMap iteration order, keeping the
     * trailing '&'. An empty map gives "", and an encoding exception also falls back to "".
     */
    private String encodeParams(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.append(URLEncoder.encode(entry.getKey(), CHARSET.name()));
                builder.append('=');
                String entryValue = entry.getValue();
                builder.append(entryValue == null ? "" : URLEncoder.encode(entryValue, CHARSET.name()));
                builder.append('&');
            }
            return builder.toString();
        } catch (UnsupportedEncodingException ignore) {
        }
        return "";
    }

    @Override
    public void doTask() {
        // When the SDK is disabled, it returns without calling the listener at all.
        if (!SdkStartupManager.getInstance().isEnabled()) {
            return;
        }

        HttpURLConnection urlConnection = null;
        InputStream is = null;
        try {
            URL httpUrl = new URL(url);
            urlConnection = (HttpURLConnection) httpUrl.openConnection();
            if (requestMethod == 1) {
                urlConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 234));
            } else {
                urlConnection.setRequestMethod(TextDecoder.decode(new byte[]{}, 105));
            }
            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoInput(true);
            urlConnection.setInstanceFollowRedirects(true);

            if (jsonBody) {
                urlConnection.setRequestProperty(TextDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 219));
            }
            if (params != null) {
                // The signature comes from params before the pair is added. The pair is put only
                // when the array has at least two elements and both are non-empty, and it is
                // written into the body with the other params.
                String[] param = UrlHelpers.getSignParamForPostRequest(params);
                String key = null;
                String value = null;
                if (param.length > 1) {
                    key = param[0];
                    value = param[1];
                }

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }

                PrintWriter out = new PrintWriter(urlConnection.getOutputStream());
                if (jsonBody) {
                    JSONObject jsonObject = new JSONObject(params);
                    out.write(jsonObject.toString());
                } else {
                    out.write(encodeParams(params));
                }
                out.flush();
                out.close();
            }

            // getResponseCode sends the request and any written body, then waits for the status
            // line.
            int statusCode = urlConnection.getResponseCode();
            // With a null parser even a 200 response takes this path. For 4xx/5xx statuses
            // getInputStream normally throws, which lands in the outer catch with code 0.
            if (statusCode != HttpURLConnection.HTTP_OK || parser == null) {

                if ((listener instanceof DataLoadCallback)) {
                    is = urlConnection.getInputStream();
                    if (is == null) {
                        listener.onDataLoadFailed(new LoadError(2));
                    } else {
                        ((DataLoadCallback) listener).handleStream(is);
                    }
                } else if (listener != null) {
                    listener.onDataLoadFailed(new LoadError(2));
                }
            } else {
                is = urlConnection.getInputStream();

                // The reader splits the body into lines, and each line is appended followed by the
                // same fixed separator, so line breaks are rebuilt uniformly.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, CHARSET));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append(TextDecoder.decode(new byte[]{}, 166));
                }

                // This inner catch keeps JSON or parser errors out of the outer catch, so they
                // report code 1 rather than 0.
                try {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    ParsedData parsedData = parser.parseData(jsonObject);
                    if (listener != null) {
                        listener.onDataLoadSucceeded(parsedData);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDataLoadFailed(new LoadError(1));
                    }
                    LOG.e(TextDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 231), e);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onDataLoadFailed(new LoadError(0));
            }
            LOG.e(TextDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 7), e);
        } finally {
            // If closing fails, the listener is called with a null LoadError, possibly after an
            // earlier callback, so handlers must accept null.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOG.e(TextDecoder.decode(new byte[]{}, 107), TextDecoder.decode(new byte[]{}, 23), e);
                    if (listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }

            if (urlConnection != null) {
                // Runs after the stream is closed, and also when connecting itself failed.
                urlConnection.disconnect();
            }
        }
    }
}
