/*
 * Process-wide counter of AVIF decode failures: increment adds one, recordSuccess or resetCounter
 * sets it back to zero, and decoding counts as off once THRESHOLD failures have built up without a
 * success in between.
 */
package app.image.decode;

/**
 * Counts AVIF decoding failures in a row: once THRESHOLD is reached, AVIF decoding is left off.
 */
public final class AvifFailureCounter {

    public static final int THRESHOLD = 3;

    private static final AvifFailureCounter INSTANCE = new AvifFailureCounter();

    private int failures;

    public static AvifFailureCounter getInstance() {
        return INSTANCE;
    }

    /** True while AVIF decoding is on. */
    public boolean isReady() {
        return !isThresholdReached();
    }

    public synchronized boolean isThresholdReached() {
        // For example, after three failures 3 >= 3 is true, so isReady stays false until the next
        // reset.
        return failures >= THRESHOLD;
    }

    public boolean isDisabled() {
        return isThresholdReached();
    }

    public synchronized void increment() {
        failures++;
    }

    public synchronized void resetCounter() {
        failures = 0;
    }

    public void recordSuccess() {
        resetCounter();
    }
}
