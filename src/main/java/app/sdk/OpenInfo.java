package app.sdk;

/**
 * The open info of a task, as handed to {@link AppSdk.TaskPairCallback#onTaskPair}; its use is in packed code.
 */
public class OpenInfo {
}
