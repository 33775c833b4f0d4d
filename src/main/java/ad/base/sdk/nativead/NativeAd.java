package ad.base.sdk.nativead;

/** A native ad handed to AdController and NativeDispatcher; its use is packed code. */
public class NativeAd {
}
