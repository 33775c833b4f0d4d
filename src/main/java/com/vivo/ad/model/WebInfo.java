/*
 * Immutable pair of strings fixed in the constructor, the page address and the data for that page,
 * with no validation of either.
 */
package com.vivo.ad.model;

/** A web page of the ad: its URL and data handed to the page. */
public class WebInfo {
    private final String url;
    private final String data;

    public WebInfo(String url, String data) {
        this.url = url;
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
