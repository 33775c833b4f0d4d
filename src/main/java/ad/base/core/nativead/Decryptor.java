package ad.base.core.nativead;

/**
 * The ad object built for a slot (AdManager.buildDecryptor/getDecryptor, AdRegistry.getDecryptor),
 * as AdSlot.Listener.onResult receives it. A floatad NativeAd is one.
 */
public interface Decryptor {
}
