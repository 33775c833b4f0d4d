/*
 * Pairs two immutable strings set in the constructor, the video address and its cover image
 * address; nothing checks either, so either may be null.
 */
package com.vivo.ad.model;

/** The ad video's URL and its cover image. */
public class VideoMaterial {
    private final String url;
    private final String imageUrl;

    public VideoMaterial(String url, String imageUrl) {
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
