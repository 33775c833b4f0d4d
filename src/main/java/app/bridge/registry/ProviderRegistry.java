/*
 * Keeps one lazily created instance per class in a concurrent map.
 */
package app.bridge.registry;

/**
 * Base of the SDK's singletons (AdController, AdManager, AdRegistry, AdSettings, TrackingSession,
 * SdkManager).
 */
public class ProviderRegistry {

    private static final java.util.Map<Class<?>, Object> INSTANCES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The one instance of cls, made with its no-argument constructor on first use. */
    public static Object getInstance(Class<?> cls) {
        // computeIfAbsent builds each class at most once, even under concurrent calls. A class
        // without an accessible no-argument constructor throws IllegalStateException and nothing
        // is stored, so the next call tries again.
        return INSTANCES.computeIfAbsent(cls, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
