package app.bridge.api;

/** The SDK-lifecycle service, the key under which ComponentRegistry keeps SdkServiceImpl. */
public interface SdkLifecycle {
}
