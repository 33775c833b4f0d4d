/*
 * Two strings set in the constructor; nothing in the class changes them afterwards.
 */
package com.vivo.ad.model;

/** One permission an ad's app asks for: its name and what it is for. */
public class Permission {
    private String title;
    private String describe;

    public Permission(String title, String describe) {
        this.title = title;
        this.describe = describe;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
