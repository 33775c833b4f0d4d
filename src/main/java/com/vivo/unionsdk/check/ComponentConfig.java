/*
 * Collects the rules from the SDK's manifest config into nine lists that a parser appends to and a
 * checker reads. Each add method targets one list, as its body shows, and the three name methods
 * share a null filter. The lists keep insertion order and duplicates, and nothing removes entries.
 */
package com.vivo.unionsdk.check;

import java.util.ArrayList;

/**
 * What the SDK's own manifest config (an asset parsed by ManifestParser) asks of the host app: activities it
 * needs and those it must not have, receivers and services the host must not declare, providers it needs,
 * meta-data, and three lists of reserved resource names.
 */
public class ComponentConfig {
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> excludedActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> excludedReceivers = new ArrayList<>();
    private final ArrayList<ComponentInfo> excludedServices = new ArrayList<>();
    private final ArrayList<ComponentInfo> components = new ArrayList<>();
    private final ArrayList<MetaDataInfo> metaDataInfos = new ArrayList<>();
    private final ArrayList<String> firstReservedNames = new ArrayList<>();
    private final ArrayList<String> secondReservedNames = new ArrayList<>();
    private final ArrayList<String> thirdReservedNames = new ArrayList<>();

    /**
     * Null entries are appended as they are; only the name lists filter out null.
     */
    public void addActivity(ActivityEntry entry) {
        activities.add(entry);
    }

    public void addExcludedActivity(ActivityEntry entry) {
        excludedActivities.add(entry);
    }

    /**
     * Entries added here are read back through getExcludedReceivers.
     */
    public void addExcludedEntry(ActivityEntry entry) {
        excludedReceivers.add(entry);
    }

    /**
     * Entries added here are read back through getExcludedServices, not getComponents.
     */
    public void addComponent(ComponentInfo info) {
        excludedServices.add(info);
    }

    /**
     * Entries added here are read back through getComponents.
     */
    public void addTrackedComponent(ComponentInfo info) {
        components.add(info);
    }

    public void addMetaData(MetaDataInfo info) {
        metaDataInfos.add(info);
    }

    /**
     * Feeds the first reserved list; addExcludedName feeds the second and addExcludedKey the
     * third.
     */
    public void addExcludedValue(String name) {
        addName(firstReservedNames, name);
    }

    public void addExcludedName(String name) {
        addName(secondReservedNames, name);
    }

    public void addExcludedKey(String name) {
        addName(thirdReservedNames, name);
    }

    /**
     * Drops null so the reserved lists never hold it; empty strings and repeated names are kept.
     */
    private static void addName(ArrayList<String> list, String name) {
        if (name != null) {
            list.add(name);
        }
    }

    /**
     * The getters hand out the live lists, so a caller's edits change this config.
     */
    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getExcludedActivities() {
        return excludedActivities;
    }

    public ArrayList<ActivityEntry> getExcludedReceivers() {
        return excludedReceivers;
    }

    public ArrayList<ComponentInfo> getExcludedServices() {
        return excludedServices;
    }

    public ArrayList<ComponentInfo> getComponents() {
        return components;
    }

    public ArrayList<MetaDataInfo> getMetaDataInfos() {
        return metaDataInfos;
    }

    public ArrayList<String> getFirstReservedNames() {
        return firstReservedNames;
    }

    public ArrayList<String> getSecondReservedNames() {
        return secondReservedNames;
    }

    public ArrayList<String> getThirdReservedNames() {
        return thirdReservedNames;
    }
}
