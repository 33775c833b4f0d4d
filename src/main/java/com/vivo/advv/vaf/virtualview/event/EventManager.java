/*
 * Keeps, for each event type, the processors registered for it, in registration order.
 */
package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/** Hands template events of a type (0: click) to the processors registered for it. */
public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        // A null processor is dropped silently, so every list only ever holds non-null processors.
        if (processor == null) {
            return;
        }
        // The list for a type is created on its first registration; registering the same processor
        // twice adds it twice.
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }
}
