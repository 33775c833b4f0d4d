package app.splash;

/**
 * The presenter calls load() on this from finish() during teardown.
 */
public class SplashLoader {

    public void load() {
        throw null;
    }
}
