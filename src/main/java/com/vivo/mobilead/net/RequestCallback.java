/*
 * Receives one parsed AdModel, or a failure code and message, for a single ad-info request.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdModel;

/** Result of a single ad-info request (RequestTask). */
public interface RequestCallback {
    void onSuccess(AdModel model);

    void onFailure(int code, String msg);
}
