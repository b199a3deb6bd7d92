/*
 * Wraps an item view together with its adapter position and its flag bits; flags are only ever
 * added, never cleared.
 */
package recycler;

import android.view.View;

// Flag bits: 2 update, 8 removed, 128 ignore, 1024 full update.
public class ViewHolder {
    public final View itemView;
    public int position, flags;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public boolean isRemoved() {
        return (flags & 8) != 0;
    }

    public boolean shouldIgnore() {
        return (flags & 128) != 0;
    }

    public void addFlags(int f) {
        flags |= f;
    }

    // No pre-layout position is kept, so applyToPreLayout changes nothing.
    public void offsetPosition(int offset, boolean applyToPreLayout) {
        // Example: position 5 with offset -2 becomes 3; a negative result is not checked.
        position += offset;
    }
}
