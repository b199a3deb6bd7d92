/*
 * Owns a single-thread executor whose worker is named "TaskQueue", so queued messages run in the
 * order they were submitted.
 */
package queue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the messages of the handlers set with it one at a time, on its own daemon thread.
 */
public class TaskQueue {
    public final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "TaskQueue");
        // A daemon thread does not keep the JVM alive while the queue is idle.
        thread.setDaemon(true);
        return thread;
    });
}
