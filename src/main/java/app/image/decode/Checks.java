/*
 * Static check of whether a wall-clock deadline has passed, where 0 means there is no deadline.
 */
package app.image.decode;

public final class Checks {

    private Checks() {
    }

    /** True once a deadline (a System.currentTimeMillis time; 0 for none) has passed. */
    public static boolean checkTimeout(long deadline) {
        return deadline != 0 && System.currentTimeMillis() > deadline;
    }
}
