/*
 * Wraps a successful HTTP answer: the body stream, held in two fields that point to the same
 * stream, the header map, and a charset parsed once in the constructor from the Content-Type
 * header.
 */
package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/** The body stream and headers of a successful HTTP answer; charset comes from its Content-Type header. */
public class Response {
    public final InputStream inputStream;
    public final InputStream stream;
    public final Map<String, String> headers;
    public final String charset;

    public Response(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.stream = inputStream;
        this.headers = headers;
        this.charset = charsetOf(headers);
    }

    /**
     * Finds a Content-Type key in any letter case and returns the trimmed text after the first
     * charset= parameter. It returns null when the headers, that header or the parameter are
     * missing. Example: "text/html; Charset=UTF-8" yields UTF-8.
     */
    private static String charsetOf(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null && e.getKey().equalsIgnoreCase("Content-Type")) {
                for (String part : e.getValue().split(";")) {
                    part = part.trim();
                    if (part.toLowerCase().startsWith("charset=")) {
                        // Eight is the length of "charset=", so the value after the equals sign is
                        // kept in its original case.
                        return part.substring(8).trim();
                    }
                }
            }
        }
        return null;
    }
}
