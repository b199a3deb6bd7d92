/*
 * Immutable request to resize the view with this id to the given width and height.
 */
package channels;

public class ResizeRequest {
    public final int viewId;
    public final double width, height;

    public ResizeRequest(int viewId, double width, double height) {
        this.viewId = viewId;
        this.width = width;
        this.height = height;
    }
}
