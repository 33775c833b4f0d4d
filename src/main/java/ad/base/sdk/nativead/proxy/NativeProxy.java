/*
 * An empty proxy object that has only a public no-argument constructor.
 */
package ad.base.sdk.nativead.proxy;

/** The proxy NativeDispatcher builds to reach the native-ad network; its use is packed code. */
public class NativeProxy {
    public NativeProxy() {
    }
}
