/*
 * Image handle whose close only sets a flag, so repeat calls just set it again.
 */
package imaging;

public class ImageHandle {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
