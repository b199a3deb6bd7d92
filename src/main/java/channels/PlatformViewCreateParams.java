/*
 * Immutable bundle of one platform-view creation request: id, type, position, size, layout
 * direction, render mode and a raw parameter buffer.
 */
package channels;

import java.nio.ByteBuffer;

public class PlatformViewCreateParams {
    public final int viewId;
    public final String viewType;
    public final double top, left, width, height;
    public final int direction;
    public final ViewRenderMode renderMode;
    /**
     * Stores the buffer reference as given, so a relative read moves its position for every holder
     * of that buffer.
     */
    public final ByteBuffer params;

    public PlatformViewCreateParams(int viewId, String viewType, double top, double left, double width, double height, int direction, ViewRenderMode renderMode, ByteBuffer params) {
        this.viewId = viewId;
        this.viewType = viewType;
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
        this.direction = direction;
        this.renderMode = renderMode;
        this.params = params;
    }
}
