/*
 * Receives either the parsed ad list or a failure code and message from an ad-list request.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdModel;

import java.util.List;

/** Result of an ad-list request (AdLoadTask). */
public interface AdListCallback {
    void onSuccess(List<AdModel> ads);

    void onFailure(int code, String msg);
}
