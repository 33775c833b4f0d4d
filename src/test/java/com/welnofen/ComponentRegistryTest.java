/*
 * Reads ComponentRegistry's static registry map by reflection. It checks that the map holds one
 * entry, keyed by SdkLifecycle, whose SparseArray holds one SdkServiceImpl at key 0.
 */
package com.welnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.sdk.service.SdkServiceImpl;
import app.bridge.api.SdkLifecycle;

/** ComponentRegistry's map, the app's service store. */
@RunWith(RobolectricTestRunner.class)
public class ComponentRegistryTest {

    @Test
    @SuppressWarnings("unchecked")
    public void componentRegistryKeepsTheSdkServiceUnderSdkLifecycle() throws Exception {
        // The field is looked up by name through reflection, so renaming it breaks this test.
        // get(null) only works while the field stays static.
        Field field = ComponentRegistry.class.getDeclaredField("registry");
        field.setAccessible(true);
        HashMap<Class, SparseArray<Object>> map = (HashMap<Class, SparseArray<Object>>) field.get(null);
        assertEquals(1, map.size());
        SparseArray<Object> services = map.get(SdkLifecycle.class);
        assertEquals(1, services.size());
        assertTrue(services.get(0) instanceof SdkServiceImpl);
    }
}
