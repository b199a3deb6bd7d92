/*
 * Margin layout params that also carry decoration insets, a flag that marks them stale, and the
 * view holder they belong to.
 */
package recycler;

import android.graphics.Rect;
import android.view.ViewGroup;

public class LayoutParams extends ViewGroup.MarginLayoutParams {
    public Rect decorInsets = new Rect();
    public boolean insetsDirty;
    public ViewHolder viewHolder;

    public LayoutParams(int width, int height) {
        super(width, height);
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
