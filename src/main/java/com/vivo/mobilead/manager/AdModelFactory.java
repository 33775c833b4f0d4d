/*
 * Singleton factory: create returns null for null data, and otherwise a new AdModel built from the
 * JSON, with no caching or validation here.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

/** Makes the ad of a single ad-info answer from its data object. */
public final class AdModelFactory {
    private static final AdModelFactory INSTANCE = new AdModelFactory();

    private AdModelFactory() {
    }

    public static AdModelFactory getInstance() {
        return INSTANCE;
    }

    public AdModel create(JSONObject data) {
        return data == null ? null : new AdModel(data);
    }
}
