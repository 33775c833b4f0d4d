/*
 * Name and value pair that reuses ComponentInfo's name; its string form is name=value, e.g. name a
 * with value 1 prints a=1.
 */
package com.vivo.unionsdk.check;

/**
 * A meta-data entry (name and value) the SDK's manifest asks for.
 */
public class MetaDataInfo extends ComponentInfo {
    private final String value;

    public MetaDataInfo(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getName() + "=" + value;
    }
}
