/*
 * Checks that StartupManager.runTasks goes on to the next task when one throws.
 */
package com.vivo.unionsdk.startup;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupManagerTest {
    @Test
    public void aFailingModuleDoesNotStopTheNextOne() {
        final List<String> ran = new ArrayList<>();
        StartupManager manager = StartupManager.getInstance();
        // The singleton's task list is cleared so that only the two tasks below run: the first
        // throws and the second records.
        manager.getTasks().clear();
        manager.addTask(new StartupTask() {
            @Override
            public void run(Context context) {
                throw new IllegalStateException("module broken");
            }
        });
        manager.addTask(new StartupTask() {
            @Override
            public void run(Context context) {
                ran.add("second");
            }
        });
        manager.runTasks(RuntimeEnvironment.getApplication());

        // One entry means the second task ran exactly once, despite the exception thrown before
        // it.
        assertEquals(1, ran.size());
    }
}
