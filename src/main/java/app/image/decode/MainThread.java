package app.image.decode;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static Handler handler;
    public static final Looper mainLooper = Looper.getMainLooper();

    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(mainLooper);
        }
        return handler;
    }

    public static final boolean postDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    public static final boolean postAtFront(Runnable runnable) {
        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        } else {
            return getHandler().postAtFrontOfQueue(runnable);
        }
    }

    public static boolean runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return false;
        }
        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        }
        return post(runnable);
    }

    public static final boolean post(Runnable runnable) {
        return getHandler().post(runnable);
    }
}
