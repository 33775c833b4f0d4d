/*
 * Abstract background task whose single abstract method, O0OOoO, holds its work.
 */
package app.download.task;

/** A background task; O0OOoO is its work (AdSettingsTask). */
public abstract class Task {
    public Task() {
    }

    public abstract void O0OOoO();
}
