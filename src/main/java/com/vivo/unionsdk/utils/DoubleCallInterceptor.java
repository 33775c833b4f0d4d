/*
 * Keeps a process-wide set of method signatures so that only the first call under each signature
 * passes and every later one is reported as blocked.
 */
package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets a one-time call (such as init) through once; a repeated call of the same method is intercepted.
 */
public class DoubleCallInterceptor {
    private static final Set<String> CALLED = new HashSet<>();

    /**
     * @return true when this method was already called (the call is to be blocked)
     */
    public static synchronized boolean intercept(String methodSignature) {
        // Set.add returns false for a signature already in the set, so the first call returns
        // false and every later call returns true; this class never removes entries.
        return !CALLED.add(methodSignature);
    }
}
