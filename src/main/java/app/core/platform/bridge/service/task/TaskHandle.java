package app.core.platform.bridge.service.task;

/** A running ad task, as ad.lifecycle.AdManager keeps them by id; its use is packed code. */
public class TaskHandle {
}
