package com.welnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.lifecycle.AdService;
import ad.sdk.service.SdkServiceImpl;
import analytics.api.AnalyticsServiceImpl;
import app.bridge.api.SdkLifecycle;
import app.bridge.api.WebBridge;
import app.sdk.bridge.core.api.service.AnalyticsService;
import sdk.core.bridge.common.api.app.AppService;
import sdk.core.module.AppServiceImpl;

/** The two service stores: ComponentRegistry's map and the @ServiceImpl registry. */
@RunWith(RobolectricTestRunner.class)
public class ComponentRegistryTest {

    @Test
    @SuppressWarnings("unchecked")
    public void componentRegistryKeepsTheSdkServiceUnderSdkLifecycle() throws Exception {
        Field field = ComponentRegistry.class.getDeclaredField("registry");
        field.setAccessible(true);
        HashMap<Class, SparseArray<Object>> map = (HashMap<Class, SparseArray<Object>>) field.get(null);
        assertEquals(1, map.size());
        SparseArray<Object> services = map.get(SdkLifecycle.class);
        assertEquals(1, services.size());
        assertTrue(services.get(0) instanceof SdkServiceImpl);
    }

    @Test
    public void servicesMarkedServiceImplAreFoundByTheirInterface() {
        ServiceRegistry registry = ServiceRegistry.getInstance();
        assertTrue(registry.get(WebBridge.class) instanceof AdService);
        assertTrue(registry.get(AnalyticsService.class) instanceof AnalyticsServiceImpl);
        assertTrue(registry.get(AppService.class) instanceof AppServiceImpl);
        assertSame(registry, ServiceRegistry.getInstance());
    }

    @Test
    public void aClassNotMarkedServiceImplIsRefused() {
        assertThrows(IllegalArgumentException.class,
                () -> ServiceRegistry.getInstance().register(SdkServiceImpl.class));
    }
}
