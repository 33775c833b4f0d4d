package com.bykv.vk.openvk.api.proto;

/** Stand-in for an outside ad network SDK's value set: values by int key. */
public interface ValueSet {
    int intValue(int key);

    long longValue(int key);

    <T> T objectValue(int key, Class<T> clazz);
}
