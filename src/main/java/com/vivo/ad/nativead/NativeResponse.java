package com.vivo.ad.nativead;

/** One native ad as a native-ad load answers it (NativeAdListener). */
public interface NativeResponse {
}
