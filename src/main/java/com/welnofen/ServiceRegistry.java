package com.welnofen;

import android.util.SparseArray;

import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import ad.lifecycle.AdService;
import analytics.api.AnalyticsServiceImpl;
import app.core.sdk.download.store.ObjectStore;
import sdk.core.module.AppServiceImpl;

/**
 * The services marked {@link ServiceImpl}: each one made once and kept under every interface it
 * implements, by index in the order registered (the same shape as ComponentRegistry's map).
 */
public final class ServiceRegistry implements ObjectStore {

    /** The classes of the tree marked {@link ServiceImpl}. */
    private static final Class<?>[] SERVICE_IMPLS = {
            AdService.class, AnalyticsServiceImpl.class, AppServiceImpl.class
    };

    private static ServiceRegistry instance;

    private final HashMap<Class, SparseArray<Object>> objects = new HashMap<>();

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            ServiceRegistry registry = new ServiceRegistry();
            for (Class<?> impl : SERVICE_IMPLS) {
                registry.register(impl);
            }
            instance = registry;
        }
        return instance;
    }

    /** Makes one object of impl, which must be marked {@link ServiceImpl}, and keeps it under its interfaces. */
    public void register(Class<?> impl) {
        if (!impl.isAnnotationPresent(ServiceImpl.class)) {
            throw new IllegalArgumentException(impl.getName() + " is not marked @ServiceImpl");
        }
        Object service;
        try {
            service = impl.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + impl.getName(), e);
        }
        for (Class<?> type : impl.getInterfaces()) {
            SparseArray<Object> services = objects.get(type);
            if (services == null) {
                services = new SparseArray<>();
                objects.put(type, services);
            }
            services.put(services.size(), service);
        }
    }

    /** The first service registered under type, or null. */
    public <T> T get(Class<T> type) {
        SparseArray<Object> services = objects.get(type);
        return services == null || services.size() == 0 ? null : type.cast(services.valueAt(0));
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getObjectMap() {
        return objects;
    }
}
