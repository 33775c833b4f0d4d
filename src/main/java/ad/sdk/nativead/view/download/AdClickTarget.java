/*
 * Receives the download progress, failure code and message, completion and installation of an ad's
 * app.
 */
package ad.sdk.nativead.view.download;

/** Follows the download of an ad's app (the action button's progress). */
public interface AdClickTarget {
    void appInstalled();

    void downloadActive(int progress);

    void downloadFailed(int code, String message);

    void downloadFinished();
}
