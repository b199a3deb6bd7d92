/*
 * Forwards child, count and padding queries to the RecyclerView it holds; that field must be set
 * before any call.
 */
package recycler;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutManager {
    public RecyclerView recyclerView;
    public int width, height;

    public View getChildAt(int index) {
        return recyclerView.getChildAt(index);
    }

    public int getChildCount() {
        return recyclerView.getChildCount();
    }

    public int getPaddingLeft() {
        return recyclerView.getPaddingLeft();
    }

    public int getPaddingRight() {
        return recyclerView.getPaddingRight();
    }

    public int getPaddingBottom() {
        return recyclerView.getPaddingBottom();
    }

    public void onItemsAdded(int positionStart, int itemCount) {
        // Each item-change callback ignores its range and only asks the view to lay out again, and
        // so do removal, update and move.
        recyclerView.requestLayout();
    }

    public void onItemsRemoved(int positionStart, int itemCount) {
        recyclerView.requestLayout();
    }

    public void onItemsUpdated(int positionStart, int itemCount) {
        recyclerView.requestLayout();
    }

    public void onItemsMoved(int from, int to) {
        recyclerView.requestLayout();
    }
}
