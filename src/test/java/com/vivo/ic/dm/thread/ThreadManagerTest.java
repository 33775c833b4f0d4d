/*
 * Robolectric tests of ThreadManager and BackgroundHandler. post runs a task on a thread with the
 * given name, execute runs it on a PriorityThread from the pool, and postDelayedWithPriority holds
 * a task for its delay. The idle test checks that a named thread ends after ten idle seconds. It
 * finds threads by name through Thread.getAllStackTraces and waits in real time with a five-second
 * cap, while ShadowLooper moves the simulated clock.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {
    @Test
    public void postRunsTheTaskOnAThreadOfThatName() throws Exception {
        final AtomicReference<String> threadName = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        ThreadManager.getInstance().post(() -> {
            threadName.set(Thread.currentThread().getName());
            done.countDown();
        }, "dm-test-worker");

        // The latch lets the test thread wait for the worker, and the five-second bound turns a
        // hang into a failure.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("dm-test-worker", threadName.get());
    }

    @Test
    public void aNamedThreadQuitsAfterTenIdleSeconds() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        ThreadManager.getInstance().post(done::countDown, "dm-idle-worker");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(threadAlive("dm-idle-worker"));
        waitUntilIdle("dm-idle-worker"); // the quit is scheduled right after the task, before the thread waits

        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS); // moves the clock the handler thread waits on
        // The thread ends on its own schedule, so the test polls every 20 ms for up to five real
        // seconds.
        long end = System.currentTimeMillis() + 5000;
        while (threadAlive("dm-idle-worker") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(threadAlive("dm-idle-worker"));
    }

    @Test
    public void aDelayedTaskPostedOnTheBackgroundThreadWaitsForItsDelay() throws Exception {
        final AtomicBoolean ranAtOnce = new AtomicBoolean(true);
        final CountDownLatch done = new CountDownLatch(1);
        BackgroundHandler.post(() -> {
            final AtomicBoolean ran = new AtomicBoolean();
            // ran is read right after posting, still on the background thread, which shows the
            // delayed task did not run inline; the test never waits for it to run.
            BackgroundHandler.postDelayedWithPriority(() -> ran.set(true), 1000, Thread.NORM_PRIORITY);
            ranAtOnce.set(ran.get());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(ranAtOnce.get());
    }

    /**
     * Sleeps while a thread with that name is RUNNABLE, with a five-second cap overall; a thread
     * that is waiting or has ended stops the wait at once.
     */
    private static void waitUntilIdle(String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            while (name.equals(thread.getName()) && thread.getState() == Thread.State.RUNNABLE
                    && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        }
    }

    /**
     * True when any live thread has that name; threads that share a name are not told apart.
     */
    private static boolean threadAlive(String name) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (name.equals(thread.getName()) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void executeRunsTheTaskOnThePool() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Thread> thread = new AtomicReference<>();
        ThreadManager.getInstance().execute(() -> {
            thread.set(Thread.currentThread());
            done.countDown();
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(thread.get() instanceof PriorityThread);
    }
}
