/*
 * Mutable pair with public fields, set by the constructor as given (nulls allowed) and changeable
 * afterwards by anyone holding the object.
 */
package com.vivo.mobilead.model;

/** Where the user returns to after leaving the ad (a deep-link back URL and its button text). */
public class BackUrlInfo {
    public String backUrl;
    public String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
