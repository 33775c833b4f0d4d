/*
 * Gives attribute names ids on demand and remembers them; the method is synchronized so concurrent
 * lookups and creations share one map.
 */
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

/** Maps the template's attribute names to their ids. */
public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    /** The id of str; 0 when it is unknown and create is false. */
    public synchronized int getStringId(String str, boolean create) {
        Integer id = ids.get(str);
        if (id != null) {
            return id;
        }
        // A null name always gives 0, even when create is true.
        if (!create || str == null) {
            return 0;
        }
        // The new id is the name's hashCode, e.g. "a" gets 97, so the same name always maps to the
        // same id.
        int newId = str.hashCode();
        ids.put(str, newId);
        return newId;
    }
}
