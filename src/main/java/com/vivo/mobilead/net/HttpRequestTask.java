/*
 * Sends one ApiRequest over HttpURLConnection and hands the parsed result back to it, with an
 * optional retry loop around whole attempts. execute first refuses the call if the SDK context
 * reports requests as blocked or if parameters must be encrypted but are not. It then opens the
 * connection, writes form-encoded body parameters for type 2 requests, and treats only HTTP 200 as
 * success. On success the request parses the response, any non-null result is passed to
 * deliverResult, and the result is returned; other outcomes mostly end in a RequestException with
 * code 40216, which sendWithRetry catches to try again.
 */
package com.vivo.mobilead.net;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.net.Uri;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 请求发送类
 */
public class HttpRequestTask extends BaseTask {
    /**
     * Supplied by the constructor and reused unchanged for every attempt, so a retry sends the
     * same URL, type and parameters again.
     */
    private ApiRequest request;

    public HttpRequestTask(ApiRequest request) {
        this.request = request;
    }

    /**
     * Calls execute up to retry times and returns the first result that arrives without a
     * RequestException; each failure is logged and the next attempt starts at once, with no delay.
     * With retry 3 and three failures, three requests go out and then 40216 is thrown; with retry
     * 0 or less no request is sent and 40216 is thrown immediately. Exceptions other than
     * RequestException are not caught here.
     */
    public Object sendWithRetry(int retry) throws RequestException {
        for (int i = 0; i < retry; i++) {
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 253).concat(String.valueOf(i)));
            try {
                return execute();
            } catch (RequestException e) {
                LogUtil.error(XorDecoder.decode(new byte[]{}, 81), XorDecoder.decode(new byte[]{}, 168));
            }
        }
        throw new RequestException(40216, XorDecoder.decode(new byte[]{}, 177));
    }

    public Object execute() throws RequestException {
        OutputStream os = null;
        BufferedOutputStream bos = null;
        InputStream is = null;
        HttpURLConnection connection = null;

        // The blocked check runs only when the SDK manager holds a context; with a null context
        // the request goes ahead.
        if (SdkManager.getInstance().getContext() != null && CommonUtils.isRequestBlocked(SdkManager.getInstance().getContext())) {
            throw new RequestException(40216, XorDecoder.decode(new byte[]{}, 29));
        }

        String url = request.getUrl();

        // Needing encrypted parameters without having them fails with its own code, 402127, before
        // any connection is opened; sendWithRetry still retries it like any other
        // RequestException.
        if (request.isEncryptParams() && !request.isEncrypted()) {
            throw new RequestException(402127, XorDecoder.decode(new byte[]{}, 160));
        }

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 8)).append(url).append(XorDecoder.decode(new byte[]{}, 164));

        LogUtil.debug(StringDecoder.decode(new byte[]{}, 119), sb.toString());

        int requestType = request.getType();

        Uri.Builder paramBuilder = new Uri.Builder();

        // Only type 2 builds parameters: each body entry is added to a Uri.Builder so
        // getEncodedQuery yields URL-encoded key=value pairs joined by ampersands. A null map is
        // treated as empty.
        if (requestType == 2) {
            // 类型 2 时参数写入请求体
            Map<String, String> bodyParams = request.getBodyParams();
            if (bodyParams == null) {
                bodyParams = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> item : bodyParams.entrySet()) {
                paramBuilder.appendQueryParameter(item.getKey(), item.getValue());
            }
        }

        String params = paramBuilder.build().getEncodedQuery();

        sb.setLength(0);
        sb.append(StringDecoder.decode(new byte[]{}, 239)).append(url);

        LogUtil.debug(XorDecoder.decode(new byte[]{}, 40), sb.toString());

        Object item = null;
        boolean responseSuccess = false;
        try {
            connection = openConnection(url);
            // Connect and read each time out after 10000 ms, so a stalled server ends this attempt
            // after about ten seconds per phase.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (requestType == 2) {
                connection.setDoOutput(true);
                // Fixed-length streaming needs the byte count before getOutputStream is called; it
                // is taken from params.getBytes() in the platform default charset, while the body
                // below is encoded using the request's content type as the charset name.
                connection.setFixedLengthStreamingMode(params.getBytes().length); // 设置数据长度
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 94));
                os = connection.getOutputStream();
                bos = new BufferedOutputStream(os);
                bos.write(params.getBytes(request.getContentType()));
                bos.flush();
                // Each stream is closed and nulled right away so the catch blocks below do not
                // close it a second time.
                bos.close();
                bos = null;
                os.close();
                os = null;
            } else if (requestType == 1) {
                // Type 1 sets its own method; any other type keeps HttpURLConnection's default of
                // GET and sends no body.
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 176));
            }
            // 获取请求的返回头
            Map<String, String> headers = UrlUtils.flattenFirstValues(connection.getHeaderFields());

            sb.setLength(0);
            // Reading the header fields above has already sent the request and read the status
            // line, so getResponseCode returns the stored code here and again below.
            sb.append(XorDecoder.decode(new byte[]{}, 46)).append(connection.getResponseCode());
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 161), sb.toString());
            // 判断请求是否成功
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Only status 200 counts as success; any other code, 204 or a redirect included,
                // takes the failure path and ends in 40216.
                responseSuccess = true;
                is = connection.getInputStream();
            }

            if (responseSuccess) {
                Response resp = new Response(is, headers);
                // The request's own parser reads the stream through a Response that also carries
                // the flattened headers; a null result is not delivered but is still returned to
                // the caller.
                item = this.request.parseResponse(resp);
                if (item != null) {
                    this.request.deliverResult(item);
                }
            } else {
                sb.setLength(0);
                sb.append(XorDecoder.decode(new byte[]{}, 0)).append(responseSuccess);
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 154), sb.toString());
            }
        } catch (EOFException e) {
            // Resetting the flag matters when parsing fails after a 200: without it the code after
            // the try would return as though the attempt had succeeded. This handler and the two
            // after it close any streams still open and fall through to the 40216 failure below,
            // which sendWithRetry treats as a retryable attempt.
            responseSuccess = false;
            LogUtil.error(XorDecoder.decode(new byte[]{}, 9), XorDecoder.decode(new byte[]{}, 203), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    LogUtil.error(XorDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 101) + ex);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                    LogUtil.error(XorDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 80) + ex);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 192) + ex);
                }
            }
        } catch (IOException e) {
            responseSuccess = false;
            LogUtil.error(XorDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 226), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    LogUtil.error(XorDecoder.decode(new byte[]{}, 75), XorDecoder.decode(new byte[]{}, 41) + ex);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                    LogUtil.error(XorDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 153) + ex);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 38), XorDecoder.decode(new byte[]{}, 12) + ex);
                }
            }
        } catch (Exception e) {
            responseSuccess = false;
            LogUtil.error(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 77), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 86) + ex);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                    LogUtil.error(XorDecoder.decode(new byte[]{}, 3), XorDecoder.decode(new byte[]{}, 54) + ex);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 117) + ex);
                }
            }
        } catch (Throwable t) {
            // Errors and other throwables not caught above are not turned into a RequestException:
            // streams are closed, the connection is dropped and the throwable is rethrown, so
            // sendWithRetry does not retry them.
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 59), XorDecoder.decode(new byte[]{}, 127) + ex);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 29), XorDecoder.decode(new byte[]{}, 107) + ex);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 119) + ex);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw t;
        }

        if (responseSuccess) {
            // The input stream is closed only after parseResponse has consumed it, then the
            // connection is released.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 72), XorDecoder.decode(new byte[]{}, 115) + e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            return item;
        }

        // Reached for non-200 responses and for every caught exception; the connection is released
        // before the failure is reported.
        if (connection != null) {
            connection.disconnect();
        }
        throw new RequestException(40216, XorDecoder.decode(new byte[]{}, 48));
    }

    /**
     * A malformed URL surfaces as an IOException; HTTPS connections get their socket factory set
     * through UrlUtils before use. A scheme that yields a non-HTTP connection fails the cast with
     * ClassCastException, which execute catches as an ordinary failure.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        URL targetURL = new URL(url);
        URLConnection connection = targetURL.openConnection();
        if (connection instanceof HttpsURLConnection) {
            UrlUtils.applyTlsSocketFactory((HttpsURLConnection) connection);
        }
        return (HttpURLConnection) connection;
    }

}
