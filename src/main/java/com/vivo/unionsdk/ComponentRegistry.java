/*
 * Holds the host's declared components in four maps keyed by name, plus the application meta-data
 * bundle; HostManifestReader fills it and callers then query the maps.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ActivityEntry;
import com.vivo.unionsdk.check.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The components the host app declares, read from its APK (check/HostManifestReader.read), by name.
 * First components: activities, and the other names (providers). Secondary components: receivers (kept as
 * activity entries by the package parser) and services.
 */
public class ComponentRegistry {
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> receivers = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Map<String, ComponentInfo> providers = new HashMap<>();
    private Bundle metaData;

    /**
     * Routes by runtime type: an ActivityEntry goes to activities and any other info goes to
     * providers. A second entry with the same name replaces the first.
     */
    public void addComponent(ComponentInfo info) {
        if (info instanceof ActivityEntry) {
            activities.put(info.getName(), (ActivityEntry) info);
        } else {
            providers.put(info.getName(), info);
        }
    }

    /**
     * Uses the same routing for the second group: an ActivityEntry goes to receivers and any other
     * info goes to services.
     */
    public void addSecondaryComponent(ComponentInfo info) {
        if (info instanceof ActivityEntry) {
            receivers.put(info.getName(), (ActivityEntry) info);
        } else {
            services.put(info.getName(), info);
        }
    }

    public void setBundle(Bundle bundle) {
        this.metaData = bundle;
    }

    /**
     * Returns the live map, so a caller's changes alter the registry itself.
     */
    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    public Map<String, ActivityEntry> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentInfo> getServices() {
        return services;
    }

    public Map<String, ComponentInfo> getProviders() {
        return providers;
    }

    /**
     * Null until setBundle has been given a bundle.
     */
    public Bundle getMetaData() {
        return metaData;
    }
}
