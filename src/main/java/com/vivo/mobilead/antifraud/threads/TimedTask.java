/*
 * Base class for anti-fraud work: a subclass supplies run, and schedule hands the task to the
 * HandlerThreadManager singleton with the options fixed at construction. The five fields are
 * final, so every schedule call posts with the same thread type, queue position, delay and replace
 * flag. A disabled task never leaves the caller, whatever the other options say.
 */
package com.vivo.mobilead.antifraud.threads;

/**
 * A task for the anti-fraud worker threads: schedule() posts it to the HandlerThreadManager thread of its
 * type (at the front of the queue, after a delay, replacing an earlier post), when it is enabled.
 */
public abstract class TimedTask implements Runnable {
    /**
     * When false, schedule is a no-op, so run is only reached if something calls it directly.
     */
    private final boolean enabled;
    private final int type;
    private final boolean atFront;
    private final long delay;
    private final boolean removeBefore;

    public TimedTask(boolean enabled, int type) {
        // Defaults: posted at the back of the queue, with no delay, and without removing an
        // earlier post.
        this(enabled, type, false, 0L, false);
    }

    public TimedTask(boolean enabled, int type, boolean atFront, long delay, boolean removeBefore) {
        this.enabled = enabled;
        this.type = type;
        this.atFront = atFront;
        this.delay = delay;
        this.removeBefore = removeBefore;
    }

    @Override
    public abstract void run();

    /**
     * Can be called repeatedly; each call posts again unless removeBefore lets the manager drop
     * the earlier post.
     */
    public void schedule() {
        if (enabled) {
            HandlerThreadManager.getInstance().postWithOptions(this, type, atFront, delay, removeBefore);
        }
    }
}
