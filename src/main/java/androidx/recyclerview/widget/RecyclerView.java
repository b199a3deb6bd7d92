/*
 * Minimal ViewGroup that measures every child and stacks the children vertically, using each
 * child's recycler.LayoutParams for insets and margins. It records its own laid-out size on the
 * attached LayoutManager, and setLayoutManager links the two objects both ways. ChildHelper
 * exposes the children plus a list of hidden views, while State and the two boolean fields carry
 * change flags.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import recycler.LayoutManager;
import recycler.Recycler;
import recycler.ViewHolder;

// Its own LayoutParams shadows recycler.LayoutParams, hence the full name.
public class RecyclerView extends ViewGroup {
    public LayoutManager layoutManager;
    public final ChildHelper childHelper = new ChildHelper();
    public final Recycler recycler = new Recycler();
    public final State state = new State();
    public boolean itemsAddedOrRemoved, itemsChanged;

    public RecyclerView(Context context) {
        super(context);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        // Back-reference so the layout manager can reach this view.
        layout.recyclerView = this;
    }

    public static ViewHolder getChildViewHolderInt(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // A child without recycler.LayoutParams yields null instead of throwing.
        return p instanceof recycler.LayoutParams ? ((recycler.LayoutParams) p).viewHolder : null;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams, so every normally added child carries recycler.LayoutParams, which
        // the cast in onLayout relies on.
        return p instanceof recycler.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new recycler.LayoutParams(-2, -2);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new recycler.LayoutParams(p);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Children are measured first so their measured sizes exist for onLayout. super.onMeasure
        // then sizes this view from the specs alone, not from the children.
        measureChildren(widthSpec, heightSpec);
        super.onMeasure(widthSpec, heightSpec);
    }

    // Stacks the children top to bottom, each at its measured size inside its inset and margins.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null) {
            // Size comes from the bounds; for example, l=0 and r=1080 give a width of 1080.
            layoutManager.width = r - l;
            layoutManager.height = b - t;
        }
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            recycler.LayoutParams p = (recycler.LayoutParams) v.getLayoutParams();
            Rect d = p.decorInsets;
            // Only the left inset and margin shift x, and the right side and the parent width are
            // not used, so children are neither centred nor clipped.
            int x = getPaddingLeft() + d.left + p.leftMargin;
            // Example: paddingTop 10, top inset 2, top margin 4 puts a 50-high child at 16 to 66.
            // With a bottom inset of 3 and a bottom margin of 5, the next child starts from y=74.
            y += d.top + p.topMargin;
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
            y += v.getMeasuredHeight() + d.bottom + p.bottomMargin;
        }
    }

    public class ChildHelper {
        /**
         * isHidden matches with contains, which is View identity.
         */
        public final ArrayList hiddenViews = new ArrayList();

        /**
         * Counts include hidden views, because getChildCount ignores hiddenViews.
         */
        public int getUnfilteredChildCount() {
            return getChildCount();
        }

        public View getUnfilteredChildAt(int index) {
            return getChildAt(index);
        }

        public boolean isHidden(View view) {
            return hiddenViews.contains(view);
        }
    }

    public static class State {
        public boolean structureChanged;
    }
}
