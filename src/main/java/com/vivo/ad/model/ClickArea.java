/*
 * Starts area and sub-area at 0 until a() and b() set them. toString joins the three, so area 2
 * and sub-area 5 give the ad id followed by ":2/5".
 */
package com.vivo.ad.model;

/** Where on an ad a click landed: the ad, the area a() and the sub-area b() of the click config. */
public class ClickArea {
    private final String adId;
    private int area;
    private int subArea;

    public ClickArea(String adId) {
        this.adId = adId;
    }

    public void a(int area) {
        this.area = area;
    }

    public void b(int subArea) {
        this.subArea = subArea;
    }

    @Override
    public String toString() {
        return adId + ":" + area + "/" + subArea;
    }
}
