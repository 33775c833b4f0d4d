package ad.sdk.service;

/** Registered with SocialFacade.registerWxConfigCallback; called from packed code. */
public interface StringResultCallback {
}
