/*
 * Immutable pair of an error type and an error code, fixed at construction; only the code has a
 * getter.
 */
package app.ads.sdk.core.event;

/**
 * An error of a splash ad: its type (101: the ad failed) and code (such as 4011, 5012 timeout, 5024 wrong show call).
 */
public class SplashError {

    private final int type;
    private final int code;

    public SplashError(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
