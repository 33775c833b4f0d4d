/*
 * Contract exposing a map from each service type to its implementations, indexed by int.
 */
package app.core.sdk.download.store;

import android.util.SparseArray;

import java.util.HashMap;

/** A store of service objects: for each service type, its implementations by index. */
public interface ObjectStore {
    HashMap<Class, SparseArray<Object>> getObjectMap();
}
