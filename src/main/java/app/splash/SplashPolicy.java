package app.splash;

/**
 * Holds the checks the presenter consults before showing, loading, or finishing after an error.
 */
public class SplashPolicy {

    public boolean canLoadAd() {
        throw null;
    }

    public boolean canShowAd() {
        throw null;
    }

    public boolean isRepeatCall() {
        throw null;
    }

    public boolean isSkipped() {
        throw null;
    }

    public boolean isLoaded() {
        throw null;
    }

    public int getStatusCode() {
        throw null;
    }
}
