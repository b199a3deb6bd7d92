/*
 * Image-reader contract. A listener is registered together with an executor, and
 * acquireLatestImage or acquireNextImage hand out ImageHandle objects that can be closed.
 */
package androidx.camera.core.impl;

import android.view.Surface;

import imaging.ImageHandle;

import java.util.concurrent.Executor;

// Implemented by the caller: the reader an adapter forwards to.
public interface ImageReaderProxy {
    void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor);
    void clearOnImageAvailableListener();
    void close();
    ImageHandle acquireLatestImage();
    ImageHandle acquireNextImage();
    int getHeight();
    int getWidth();
    int getImageFormat();
    int getMaxImages();
    Surface getSurface();

    interface OnImageAvailableListener {
        /**
         * The reader passed may be a wrapper rather than the reader the listener was registered
         * on, since ListenerTask passes its adapter.
         */
        void onImageAvailable(ImageReaderProxy reader);
    }
}
