/*
 * Wraps a Surface; close releases the surface, then sets closed.
 */
package imaging;

import android.view.Surface;

public class SurfaceOutput {
    public final Surface surface;
    public boolean closed;

    public SurfaceOutput(Surface surface) {
        this.surface = surface;
    }

    public void close() {
        surface.release();
        closed = true;
    }
}
