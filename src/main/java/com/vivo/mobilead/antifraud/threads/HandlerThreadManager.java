/*
 * Keeps one process-wide set of handler threads, each keyed by a small integer type, with the main
 * looper registered as type 3. Callers post work by type instead of holding handlers. getInstance
 * lazily creates the singleton, which starts five threads named by a decoded prefix plus the type.
 * quitAll stops every non-main looper, clears both maps and drops the instance, so the next
 * getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.threads;

import app.crypto.text.StringDecoder;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class HandlerThreadManager {
    private static String namePrefix = "";
    private Map<Long, Integer> threadTypeById = new HashMap();
    private SparseArray<Handler> handlersByType = new SparseArray();
    private static int TYPE_2 = 2;
    private static int TYPE_MAIN = 3;
    private static int TYPE_1 = 1;
    private static int TYPE_4 = 4;
    private static int TYPE_7 = 7;
    private static int TYPE_6 = 6;
    /**
     * Type 3 is left out because it is bound to the main looper, not a new thread.
     */
    private static int[] threadTypes = new int[]{TYPE_1, TYPE_2, TYPE_4, TYPE_6, TYPE_7};
    private static HandlerThreadManager instance = null;

    private HandlerThreadManager() {
        for(int i = 0; i < threadTypes.length; ++i) {
            int type = threadTypes[i];
            // The thread is started before getLooper, which waits until the started thread has
            // prepared its looper.
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decryptString(new byte[]{}, 92) + type);
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            this.threadTypeById.put(handlerThread.getLooper().getThread().getId(), type);
            this.handlersByType.put(type, handler);
        }

        // The main thread is registered as type 3 and is never quit
        Handler handler = new Handler(Looper.getMainLooper());
        this.threadTypeById.put(handler.getLooper().getThread().getId(), TYPE_MAIN);
        this.handlersByType.put(TYPE_MAIN, handler);
    }

    private int typeOfThread(long threadId) {
        return this.threadTypeById.get(threadId);
    }

    public static synchronized void quitAll() {
        if (instance != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            Iterator iterator = instance.threadTypeById.entrySet().iterator();

            while(true) {
                Entry entry;
                do {
                    if (!iterator.hasNext()) {
                        instance.threadTypeById.clear();
                        instance.handlersByType.clear();
                        instance = null;
                        return;
                    }

                    entry = (Entry)iterator.next();
                } while((Long)entry.getKey() == handler.getLooper().getThread().getId());

                Handler h = instance.getHandler((Integer)entry.getValue());
                // Pending callbacks are dropped first; quitSafely, available from API 18, still
                // delivers messages already due, while quit discards everything left.
                h.removeCallbacksAndMessages(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    h.getLooper().quitSafely();
                } else {
                    h.getLooper().quit();
                }
            }
        }
    }

    public static HandlerThreadManager getInstance() {
        // Creation shares the class lock with quitAll, so teardown and a new instance cannot
        // interleave.
        synchronized(HandlerThreadManager.class) {
            if (instance == null) {
                synchronized(HandlerThreadManager.class) {
                    if (instance == null) {
                        instance = new HandlerThreadManager();
                    }
                }
            }

            return instance;
        }
    }

    public final int currentType() {
        // A thread that is neither managed nor main has no entry, and unboxing the missing value
        // throws NullPointerException.
        return this.threadTypeById.get(Thread.currentThread().getId());
    }

    public final Handler getHandler(int type) {
        return this.handlersByType.get(type);
    }

    public final void post(Runnable runnable, int type) {
        this.postWithOptions(runnable, type, false, 0L, false);
    }

    public final void postDelayed(Runnable runnable, int type, long delay, boolean removeBeforePost) {
        this.postWithOptions(runnable, type, false, delay, removeBeforePost);
    }

    /**
     * With atFront set the delay is ignored. removeBefore drops earlier posts of the same runnable
     * so that only one stays queued. An unknown type, or any type on an instance whose maps
     * quitAll cleared, does nothing.
     */
    public final void postWithOptions(Runnable runnable, int type, boolean atFront, long delay, boolean removeBefore) {
        Handler handler = this.getHandler(type);
        if (handler != null) {
            if (removeBefore) {
                handler.removeCallbacks(runnable);
            }

            if (atFront) {
                    handler.postAtFrontOfQueue(runnable);
            } else {
                handler.postDelayed(runnable, delay);
            }

        }
    }
}
