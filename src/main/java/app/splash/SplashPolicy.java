package app.splash;

/**
 * Holds the checks the presenter consults before showing, loading, or finishing after an error.
 * A presenter shows one splash ad: once shown, further loads and shows are turned away.
 */
public class SplashPolicy {

    private boolean loaded;
    private boolean shown;

    public void markLoaded() {
        loaded = true;
    }

    public void markShown() {
        shown = true;
    }

    /** True while a loaded ad waits to be shown. */
    public boolean canLoadAd() {
        return loaded && !shown;
    }

    /** True until the ad was shown: the presenter aborts a further load or show otherwise. */
    public boolean canShowAd() {
        return !shown;
    }

    /** True once the ad was shown: the presenter then warns about a repeated show call. */
    public boolean isRepeatCall() {
        return shown;
    }

    /** The splash has no skip any more (onSkipClick is deprecated): never skipped. */
    public boolean isSkipped() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** 1 once the ad was shown, else 2. */
    public int getStatusCode() {
        return shown ? 1 : 2;
    }
}
