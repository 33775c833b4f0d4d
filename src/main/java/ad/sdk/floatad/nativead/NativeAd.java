/*
 * A native ad that is also a Decryptor, owning one AdInfo created with it and never replaced.
 */
package ad.sdk.floatad.nativead;

import ad.base.core.nativead.Decryptor;

/** A native ad of the float-ad views (AdCardView, AdDetailView, the native-ad bridge). */
public class NativeAd implements Decryptor {
    public final AdInfo adInfo = new AdInfo();

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
