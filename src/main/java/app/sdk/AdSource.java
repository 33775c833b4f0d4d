package app.sdk;

/**
 * An ad source, as handed to {@link AppSdk.TaskPairCallback#onTaskPair}; its use is in packed code.
 */
public class AdSource {
}
