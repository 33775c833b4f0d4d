/*
 * A plain holder with setters. code starts at 0, message and map start at null until set, and the
 * map is kept by reference.
 */
package com.vivo.unionsdk.net;

import java.util.Map;

/**
 * The parsed answer of a request: result code, message, and a key/value map for answers that are one.
 */
public class ParsedData {
    private int code;
    private String message;
    private Map<String, String> map;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
