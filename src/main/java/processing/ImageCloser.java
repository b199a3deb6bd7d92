/*
 * Holds the executor and the consumer that image tasks use, plus a flag that other code sets to
 * mark the closer shut.
 */
package processing;

import runnables.DeferredTask;
import work.ScopedCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class ImageCloser {
    public final AtomicBoolean closed = new AtomicBoolean();
    public Executor executor;
    // Receives each image submitted while the closer is open.
    public Consumer consumer;

    // Runs the task on the executor, then the callback, even if the task throws.
    public void submit(DeferredTask task, ScopedCallback callback) {
        // The callback sits in a finally block, so the image is closed even when the consumer
        // throws; the exception still reaches the executor.
        executor.execute(() -> {
            try {
                task.run();
            } finally {
                callback.run();
            }
        });
    }
}
