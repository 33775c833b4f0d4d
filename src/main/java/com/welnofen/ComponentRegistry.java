/*
 * An ObjectStore whose static map links an interface class to a SparseArray of instances. At class
 * initialization the map gets one SdkServiceImpl, stored at key 0 under SdkLifecycle. The map is
 * read through a native getObjectMap.
 */
package com.welnofen;

import app.core.sdk.download.store.ObjectStore;
import app.bridge.api.SdkLifecycle;

import ad.sdk.service.SdkServiceImpl;

import android.support.util.ktEE;
import android.util.SparseArray;

import java.util.HashMap;

public final class ComponentRegistry implements ObjectStore {

    private static final HashMap<Class, SparseArray<Object>> registry;
    static {
        ktEE.classes3Init0(560);
        registry = new HashMap<>();
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new SdkServiceImpl());
        registry.put(SdkLifecycle.class, array);
    }

    @Override
    public native HashMap<Class, SparseArray<Object>> getObjectMap();

}
