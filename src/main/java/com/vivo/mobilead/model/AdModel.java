/*
 * Thin subclass that passes the JSON straight to AdData's constructor and adds nothing of its own.
 */
package com.vivo.mobilead.model;

import org.json.JSONObject;

/** The ad a single ad-info request answers with (same fields as an ad of the list). */
public class AdModel extends com.vivo.ad.model.AdData {
    public AdModel(JSONObject json) {
        super(json);
    }
}
