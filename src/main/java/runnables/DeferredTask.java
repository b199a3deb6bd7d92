/*
 * Runnable that reads the closer's consumer when it runs, not when it is built.
 */
package runnables;

import processing.CameraImage;
import processing.ImageCloser;

// Hands the image to the closer's consumer.
public class DeferredTask implements Runnable {
    public final ImageCloser closer;
    public final int kind;
    public final CameraImage image;

    public DeferredTask(ImageCloser closer, int kind, CameraImage image) {
        this.closer = closer;
        this.kind = kind;
        this.image = image;
    }

    @Override
    public void run() {
        // A null consumer throws NullPointerException here; ImageCloser.submit still closes the
        // image afterwards.
        closer.consumer.accept(image);
    }
}
