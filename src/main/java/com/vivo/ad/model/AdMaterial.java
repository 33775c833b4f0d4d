/*
 * Keeps the list it is given and returns that same list, so callers' changes show through; AdData
 * passes an empty list when there are no image URLs.
 */
package com.vivo.ad.model;

import java.util.List;

/** The ad's pictures and its link. */
public class AdMaterial {
    private final List<String> imageUrls;
    private final String link;

    public AdMaterial(List<String> imageUrls, String link) {
        this.imageUrls = imageUrls;
        this.link = link;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getLink() {
        return link;
    }
}
