/*
 * An SdkLifecycle implementation that adds nothing beyond its public no-argument constructor.
 */
package ad.sdk.service;

import app.bridge.api.SdkLifecycle;

/** The SDK service ComponentRegistry registers under SdkLifecycle (index 0). */
public class SdkServiceImpl implements SdkLifecycle {
    public SdkServiceImpl() {
    }
}
