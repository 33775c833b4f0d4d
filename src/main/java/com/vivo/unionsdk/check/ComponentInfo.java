/*
 * Base type for manifest entries: an immutable class name that is also its string form, which
 * subclasses such as MetaDataInfo extend.
 */
package com.vivo.unionsdk.check;

/**
 * A manifest component, known by its class name.
 */
public class ComponentInfo {
    private final String name;

    public ComponentInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
