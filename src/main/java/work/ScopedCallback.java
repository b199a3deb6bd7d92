/*
 * Runnable that closes the image it holds; ImageCloser.submit runs it after the task, inside a
 * finally block.
 */
package work;

import processing.CameraImage;

// Closes the image.
public class ScopedCallback implements Runnable {
    public final CameraImage image;
    public final int kind;

    public ScopedCallback(CameraImage image, int kind) {
        this.image = image;
        this.kind = kind;
    }

    @Override
    public void run() {
        image.close();
    }
}
