package app.intent.download.core.task.callback;

/** Set on an AdHost with setTaskCallback; called from packed code. */
public interface TaskCallback {
}
