/*
 * Runs a subclass's blocking getIdentifier on a shared pool and waits up to the timeout, turning
 * null, a timeout, an interruption or any exception into an empty string.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Reads one maker's device identifier; getIdentifier(timeout) gives "" when the read takes too long or fails. */
public abstract class IdentifierReader {
    /**
     * Cached pool: each slow read gets a thread, and idle threads are reused.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public abstract String getIdentifier();

    public String getIdentifier(long timeoutMs) {
        Future<String> future = EXECUTOR.submit((Callable<String>) this::getIdentifier);
        try {
            String id = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            // cancel(true) interrupts the read if it is still running, so it stops holding a pool
            // thread once the caller has given up.
            future.cancel(true);
            return "";
        }
    }
}
