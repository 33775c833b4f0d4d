/*
 * A mutable holder of one ad id, which stays null until setAdId is called.
 */
package com.vivo.mobilead.model.ad;

/** The ad record that a stored ad request refers to. */
public class AdItem {
    private String adId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
