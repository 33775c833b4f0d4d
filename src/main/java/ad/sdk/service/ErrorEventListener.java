package ad.sdk.service;

/** Registered with SocialFacade.registerMiniProgramCallbacks; called from packed code. */
public interface ErrorEventListener {
}
