/*
 * Declares O0O0Oo0 with an int, O0OOoO with three strings and OOoooO0 with none; no progress range
 * is fixed here.
 */
package app.sdk.download.engine.file.task.step;

/** Follows a file download step: progress, done (remote URL, local path, type), failed. */
public interface StepListener {
    void O0O0Oo0(int progress);

    void O0OOoO(String remoteUrl, String localPath, String type);

    void OOoooO0();
}
