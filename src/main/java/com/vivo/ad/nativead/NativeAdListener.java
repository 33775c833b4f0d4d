/*
 * Callback contract for a native-ad request: a load ends either in onADLoaded with the responses
 * or in onNoAD with an error.
 */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/** Follows a native-ad load: the ads loaded or the error, then their clicks, shows and close. */
public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> list);

    void onNoAD(AdError adError);

    void onClick(NativeResponse response);

    void onAdShow(NativeResponse response);

    void onAdClose();
}
