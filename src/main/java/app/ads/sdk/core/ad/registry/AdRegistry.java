/*
 * Singleton set of registered AdType values; register is synchronized because EnumSet itself is
 * not, and registering a type that is already present changes nothing.
 */
package app.ads.sdk.core.ad.registry;

import java.util.EnumSet;
import java.util.Set;

import app.ads.sdk.core.ad.type.AdType;

/**
 * The ad types whose classes are loaded (each registers itself).
 */
public class AdRegistry {

    private static final AdRegistry INSTANCE = new AdRegistry();

    private final Set<AdType> types = EnumSet.noneOf(AdType.class);

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(AdType type) {
        types.add(type);
    }
}
