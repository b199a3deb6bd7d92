/*
 * Listener wrapper that ignores the reader it is told about and passes its own ProxyAdapter on
 * instead. The caller's listener therefore queries the wrapper, not the inner reader.
 */
package listeners;

import androidx.camera.core.impl.ImageReaderProxy;

import app.adapter.ProxyAdapter;

// Tells the caller's listener of a new image, naming the adapter as the reader.
public class ListenerTask implements ImageReaderProxy.OnImageAvailableListener {
    public final ProxyAdapter adapter;
    public final int kind;
    public final ImageReaderProxy.OnImageAvailableListener listener;

    public ListenerTask(ProxyAdapter adapter, int kind, ImageReaderProxy.OnImageAvailableListener listener) {
        this.adapter = adapter;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        listener.onImageAvailable(adapter);
    }
}
