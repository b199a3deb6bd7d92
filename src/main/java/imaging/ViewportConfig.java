/*
 * Immutable value describing a viewport's size, crop rectangle and rotation, with equality over
 * all three.
 */
package imaging;

import android.graphics.Rect;
import android.util.Size;

import java.util.Objects;

public final class ViewportConfig {
    public final Size size;
    public final Rect rect;
    public final int rotation;

    public ViewportConfig(Size size, Rect rect, int rotation) {
        this.size = size;
        this.rect = rect;
        this.rotation = rotation;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ViewportConfig)) {
            return false;
        }
        ViewportConfig config = (ViewportConfig) other;
        // Objects.equals lets a null size or rect match null, and Rect compares by its four edges.
        return Objects.equals(size, config.size) && Objects.equals(rect, config.rect) && rotation == config.rotation;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields, so configs that are equal give equal hashes.
        return Objects.hash(size, rect, rotation);
    }

    @Override
    public String toString() {
        return "ViewportConfig{size=" + size + ", rect=" + rect + ", rotation=" + rotation + "}";
    }
}
