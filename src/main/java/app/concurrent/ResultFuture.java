/*
 * A future that is completed by hand: create makes one, and set or setException publishes its
 * value or its failure.
 */
package app.concurrent;

import androidx.concurrent.futures.AbstractResolvableFuture;

/** A future that its producer completes by hand: what a ListenableWorker's startWork returns. */
public final class ResultFuture<V> extends AbstractResolvableFuture<V> {

    public static <V> ResultFuture<V> create() {
        return new ResultFuture<>();
    }

    private ResultFuture() {
    }

    /**
     * These overrides only widen access to public; as in the base class, they return false once
     * the future is already done.
     */
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
