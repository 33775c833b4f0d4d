/*
 * Both methods hand the task to TaskExecutor's shared cached pool, which drops a null task, so the
 * two behave the same.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.TaskExecutor;

/** Runs work off the caller's thread. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void execute(Runnable task) {
        TaskExecutor.execute(task);
    }

    public static void runAsync(Runnable task) {
        TaskExecutor.execute(task);
    }
}
