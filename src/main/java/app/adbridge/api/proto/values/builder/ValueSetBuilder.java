/*
 * Builds ValueSet snapshots keyed by int: create starts a builder, addInt chains puts, and build
 * copies the map into a private Values, so adding to the builder later never changes a set already
 * built.
 */
package app.adbridge.api.proto.values.builder;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;

/** Builds the value sets that the ad bridges hand over: values by int key. */
public final class ValueSetBuilder {

    /** A value set with no values. */
    public static final ValueSet EMPTY = new ValueSetBuilder().build();

    private final HashMap<Integer, Object> values = new HashMap<>();

    public static ValueSetBuilder create() {
        return new ValueSetBuilder();
    }

    public ValueSetBuilder addInt(int key, int value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        // The copy is what keeps each built set fixed; reusing the builder only affects the sets
        // built after it.
        return new Values(new HashMap<>(values));
    }

    private static final class Values implements ValueSet {
        private final HashMap<Integer, Object> values;

        Values(HashMap<Integer, Object> values) {
            this.values = values;
        }

        @Override
        public int intValue(int key) {
            Object value = values.get(key);
            // A missing key or a non-numeric value reads as 0, so a stored 0 and an absent key
            // look the same.
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        @Override
        public long longValue(int key) {
            Object value = values.get(key);
            return value instanceof Number ? ((Number) value).longValue() : 0L;
        }

        @Override
        public <T> T objectValue(int key, Class<T> clazz) {
            Object value = values.get(key);
            // Returns null both for an absent key and for a type mismatch; for example, a key
            // holding an Integer asked for with String.class yields null.
            return clazz.isInstance(value) ? clazz.cast(value) : null;
        }
    }
}
