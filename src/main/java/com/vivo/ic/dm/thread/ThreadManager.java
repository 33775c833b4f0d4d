/*
 * Lazily created singleton that offers two ways to run work: a thread pool for independent tasks,
 * and named handler threads that serialise work per name. A named thread is built on first use
 * with an IdleQuitHandler and stored in a map. That handler removes it again after it has been
 * idle, and its looper is quit; the next post under the same name starts a fresh thread.
 */
package com.vivo.ic.dm.thread;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static class PoolThreadFactory implements ThreadFactory {
        /**
         * Starts at 1, so pool threads get suffixes 1, 2, 3 and so on; the factory is one static
         * instance, so the numbers are not reused.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        PoolThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable,
                    StringDecoder.decryptString(new byte[]{}, 47) + this.threadNumber.getAndIncrement());
        }
    }



    private static final int KEEP_ALIVE_SECONDS = 10;
    private static final ThreadFactory THREAD_FACTORY;
    private static final String TAG;
    private static ThreadManager instance;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    private final ExecutorService executor;
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers;

    private ThreadManager() {
        this.handlers = new ConcurrentHashMap<>();
        // Below 4 threads, each task gets a new thread. Beyond that, the SynchronousQueue holds no
        // tasks, so each task goes to an idle thread or to a new one, and with the maximum at
        // Integer.MAX_VALUE no task is rejected for pool size.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new SynchronousQueue(), THREAD_FACTORY);
        // Lets even the first 4 threads end after 10 s idle, so an unused pool keeps no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.executor = threadPoolExecutor;
    }

    public static synchronized ThreadManager getInstance() {
        synchronized (ThreadManager.class) {
            if (instance == null) {
                instance = new ThreadManager();
            }
            return instance;
        }
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    /**
     * Synchronized with removeHandler, so a name is never created and removed at once.
     * HandlerThread.getLooper waits until the started thread has its looper, so the handler can be
     * built right away.
     */
    private synchronized Handler getHandler(String threadName) {
        Handler handler;
        handler = this.handlers.get(threadName);
        if (handler == null) {
            VLog.d(XorDecoder.decode(new byte[]{}, 29), XorDecoder.decode(new byte[]{},
                    27)
                    + threadName);
            PriorityHandlerThread priorityHandlerThread = new PriorityHandlerThread(threadName);
            priorityHandlerThread.start();
            handler = new IdleQuitHandler(threadName, priorityHandlerThread.getLooper());
            this.handlers.put(threadName, (IdleQuitHandler) handler);
        }
        return handler;
    }

    public synchronized void removeHandler(String threadName) {
        VLog.d(XorDecoder.decode(new byte[]{}, 7),
                XorDecoder.decode(new byte[]{},
                174)
                + threadName);
        Handler handler = this.handlers.remove(threadName);
        // Looper.quit discards any messages still queued on that thread, delayed ones included.
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    public void post(Runnable runnable, String threadName) {
        getHandler(threadName).post(runnable);
    }

    public void postDelayed(Runnable runnable, String threadName, long delayMillis) {
        getHandler(threadName).postDelayed(runnable, delayMillis);
    }

    public void postMessage(Runnable runnable, String threadName, int what) {
        Handler handler = getHandler(threadName);
        // Drops any pending message with the same code on this thread first, so repeated posts
        // under one code keep only the newest runnable.
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public void postMessageDelayed(Runnable runnable, String threadName, int what, long delayMillis) {
        Handler handler = getHandler(threadName);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        handler.sendMessageDelayed(message, delayMillis);
    }

    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    static {
        TAG = StringDecoder.decryptString(new byte[]{},
                108);
        THREAD_FACTORY = new PoolThreadFactory();
    }
}
