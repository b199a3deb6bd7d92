/*
 * Runnable that carries a map to the adapter's delegate, but only when that delegate is an
 * EventSink.
 */
package runnables;

import app.shared.DelegatingAdapter;
import messages.EventSink;

import java.util.Map;

/**
 * Kind 18: sends the map through the adapter's event sink, while the framework listens.
 */
public class MainThreadTask implements Runnable {
    public final DelegatingAdapter adapter;
    public final int kind;
    public final Map values;

    public MainThreadTask(DelegatingAdapter adapter, int kind, Map values) {
        this.adapter = adapter;
        this.kind = kind;
        this.values = values;
    }

    @Override
    public void run() {
        // Any other delegate, including null, makes this a no-op, so events posted after listening
        // stops are dropped.
        if (adapter.delegate instanceof EventSink) {
            ((EventSink) adapter.delegate).success(values);
        }
    }
}
