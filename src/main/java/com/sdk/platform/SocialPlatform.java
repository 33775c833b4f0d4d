package com.sdk.platform;

/** A social platform's agent, as SocialFacade keeps them; its use is packed code. */
public class SocialPlatform {
}
