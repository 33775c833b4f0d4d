package ad.sdk.floatad.nativead;

/** Binds a native ad to its views (AdRegisterListener.registerAd); its use is packed code. */
public class NativeAdBinder {
}
