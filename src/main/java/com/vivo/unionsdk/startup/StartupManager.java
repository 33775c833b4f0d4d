/*
 * Process-wide singleton holding an ordered list of StartupTask objects. addTask appends to the
 * list and runTasks executes the tasks in insertion order. A Throwable from one task is logged and
 * recorded so the later tasks still run.
 */
package com.vivo.unionsdk.startup;

import app.crypto.text.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class StartupManager {

    private List<StartupTask> mTasks = new ArrayList<>();

    private StartupManager() {
    }

    /**
     * The holder is initialised on the first getInstance call, and JVM class initialisation makes
     * that creation thread-safe.
     */
    public static class InstanceHolder {
        private static final StartupManager INSTANCE = new StartupManager();

        public static StartupManager getInstance() {
            return INSTANCE;
        }
    }

    public static StartupManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addTask(StartupTask task) {
        mTasks.add(task);
    }

    public void runTasks(Context context) {
        for (StartupTask task : mTasks) {
            try {
                task.run(context);
            } catch (Throwable e) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 217), StringDecoder.decryptString(new byte[]{}, 150), e);
                StabilityMonitor.getInstance().recordException(e, false);
            }
        }
    }

    /**
     * Returns the live list, so changes made by a caller affect later runTasks calls.
     */
    public List<StartupTask> getTasks() {
        return mTasks;
    }

}
