/*
 * Checks ProxyAdapter and DelegatingAdapter in the roles they take around a RecyclerView, its
 * LayoutManager and a SwipeDismissBehavior. add builds a holder whose view carries LayoutParams
 * pointing back to it. It then either attaches the view to rv or puts the holder in the recycler's
 * cached views. at() prints attached positions, a slash and then cached positions, so one string
 * shows both lists after an adapter event. The layout and dismiss tests measure real views to
 * check the geometry values the adapters report.
 */
package app.adapter;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.shared.DelegatingAdapter;
import com.google.android.material.behavior.SwipeDismissBehavior;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import recycler.AdapterUpdate;
import recycler.LayoutManager;
import recycler.LayoutParams;
import recycler.ViewHolder;

@RunWith(RobolectricTestRunner.class)
public class RecyclerTest {
    Context ctx = RuntimeEnvironment.getApplication();
    RecyclerView rv = new RecyclerView(ctx);
    ProxyAdapter p = new ProxyAdapter(rv, 0);

    ViewHolder add(int pos, boolean attached) {
        View v = new View(ctx);
        LayoutParams lp = new LayoutParams(300, 100);
        // The holder and its params point at each other, which is how getChildViewHolderInt finds
        // the holder from a child view.
        ViewHolder h = lp.viewHolder = new ViewHolder(v);
        h.position = pos;
        // Cached holders never have their views added to rv, so they show only after the slash in
        // at().
        if (attached) rv.addView(v, lp);
        else rv.recycler.cachedViews.add(h);
        return h;
    }

    String at() {
        String s = "";
        // Positions are concatenated without separators, which only reads unambiguously for
        // single-digit positions.
        for (int i = 0; i < rv.getChildCount(); i++) s += RecyclerView.getChildViewHolderInt(rv.getChildAt(i)).position;
        s += "/";
        for (Object h : rv.recycler.cachedViews) s += ((ViewHolder) h).position;
        return s;
    }

    /**
     * Each callback appends a letter, its start and its count, so one string records both the
     * order and the arguments.
     */
    static class M extends LayoutManager {
        String h = "";
        public void onItemsAdded(int s, int c) { h += "a" + s + c; }
        public void onItemsRemoved(int s, int c) { h += "r" + s + c; }
        public void onItemsUpdated(int s, int c) { h += "u" + s + c; }
        public void onItemsMoved(int s, int c) { h += "m" + s + c; }
    }

    @Test
    public void dispatch() {
        M m = new M();
        rv.setLayoutManager(m);
        // Each update's command value is also its start, with count 5: 1 gives a15, 2 gives r25, 4
        // gives u45 and 8 gives m85, while command 3 is expected to reach no callback.
        for (int c : new int[]{1, 2, 4, 8, 3}) p.dispatchUpdate(new AdapterUpdate(c, c, 5));
        assertEquals("a15r25u45m85", m.h);
    }

    @Test
    public void find() {
        // Position 3 has the hidden h and the visible v, so v is expected; position 4's only
        // holder has flags 8 and position 5's only holder x is hidden, so both lookups expect
        // null.
        ViewHolder h = add(3, true), v = add(3, true), x = add(5, true);
        add(4, true).flags = 8;
        rv.childHelper.hiddenViews.addAll(Arrays.asList(h.itemView, x.itemView));
        assertSame(v, p.findViewHolderForPosition(3));
        assertNull(p.findViewHolderForPosition(4));
        assertNull(p.findViewHolderForPosition(5));
    }

    @Test
    public void changed() {
        // Attached holders sit at 4, 5, 7 and 8; cached ones at 8 (c), 7 and 5. The range starting
        // at 5 with count 3 covers 5 to 7.
        ViewHolder[] a = {add(4, true), add(5, true), add(7, true), add(8, true)};
        ViewHolder c = add(8, false);
        add(5, false);
        rv.recycler.cachedViews.add(1, add(7, false));
        p.onItemRangeChanged(5, 3);
        for (int i = 0; i < 4; i++) {
            boolean in = i == 1 || i == 2;
            // Only the attached holders at 5 and 7 fall in range; they get flags 1026 and dirty
            // insets, while 4 and 8 stay untouched.
            assertEquals(in ? 1026 : 0, a[i].flags);
            assertEquals(in, ((LayoutParams) a[i].itemView.getLayoutParams()).insetsDirty);
        }
        // Cached holders inside the range are dropped, leaving only c at 8.
        assertEquals(Arrays.asList(c), rv.recycler.cachedViews);
        assertTrue(rv.itemsChanged);
    }

    @Test
    public void inserted() {
        for (int i = 2; i < 5; i++) add(i, true);
        add(2, false);
        add(3, false);
        // Inserting 2 items at 3 shifts every position from 3 up by 2: attached 2, 3, 4 become 2,
        // 5, 6 and cached 2, 3 become 2, 5.
        p.onItemRangeInserted(3, 2);
        assertEquals("256/25", at());
        assertTrue(rv.state.structureChanged && rv.itemsAddedOrRemoved);
    }

    @Test
    public void moved() {
        // Each position from 1 to 6 is both attached and cached, so a move must update both lists
        // alike.
        for (int i = 1; i < 7; i++) add(add(i, true).position, false);
        // Moving 2 to 5 sends the holder at 2 to 5 and pulls 3, 4 and 5 down by one, giving
        // 1,5,2,3,4,6 in child order; moving 5 back to 2 restores it.
        p.onItemRangeMoved(2, 5);
        assertEquals("152346/152346", at());
        p.onItemRangeMoved(5, 2);
        assertEquals("123456/123456", at());
    }

    @Test
    public void remove() {
        for (int i = 0; i < 3; i++) add(i, true);
        new DelegatingAdapter(rv, 0).removeChildAt(1);
        assertEquals("02/", at());
    }

    @Test
    public void layout() {
        // Padding is 10 left, 20 top, 24 right and 16 bottom; the first child is 300 by 100 with
        // margins 1, 2, 3, 4 and insets 5, 6, 7, 8.
        LayoutManager m = new LayoutManager();
        rv.setLayoutManager(m);
        rv.setPadding(10, 20, 24, 16);
        View v = add(0, true).itemView;
        add(1, true);
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        lp.setMargins(1, 2, 3, 4);
        lp.decorInsets = new Rect(5, 6, 7, 8);
        int e = View.MeasureSpec.EXACTLY;
        rv.measure(1080 | e, 800 | e);
        rv.layout(0, 0, 1080, 800);
        ProxyAdapter q = new ProxyAdapter(m, 0);
        assertSame(rv.getChildAt(1), q.getChildAt(1));
        assertEquals(2, q.getChildCount());
        // Expected 140 equals 20 + 2 + 6 + 100 + 8 + 4, so the span runs from the top padding
        // through margins and insets; total space 784 is 800 − 20 − 16.
        assertEquals(20, q.getDecoratedTop(v));
        assertEquals(140, q.getDecoratedBottom(v));
        assertEquals(784, q.getTotalSpace());
        DelegatingAdapter d = new DelegatingAdapter(m, 0);
        // Parent end 1056 is 1080 − 24, and child end 326 is 10 + 1 + 5 + 300 + 7 + 3.
        assertEquals(10, d.getParentStart());
        assertEquals(1056, d.getParentEnd());
        assertEquals(10, d.getChildStart(v));
        assertEquals(326, d.getChildEnd(v));
    }

    @Test
    public void dismiss() {
        // Android honours a right-to-left layout direction only when the app declares RTL support,
        // so without this flag the direction set below would have no effect.
        ctx.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        SwipeDismissBehavior b = new SwipeDismissBehavior();
        DelegatingAdapter d = new DelegatingAdapter(b, 0);
        View[] told = new View[1];
        b.listener = view -> told[0] = view;
        for (int i = 0; i < 5; i++) {
            told[0] = null;
            View v = new View(ctx);
            v.layout(0, 0, 300, 50);
            // Over i = 0..4, layout direction runs 0,0,1,1,0 and swipe direction 0,1,0,1,0; the
            // last view is not dismissible.
            v.setLayoutDirection(i / 2 % 2);
            b.swipeDirection = i % 2;
            b.dismissible = i < 4;
            assertEquals(i < 4, d.performDismiss(v));
            // Left-to-right with swipe 0 and right-to-left with swipe 1 slide to +300, and the
            // other two mixes to −300; a refused dismiss returns false, leaves the view in place
            // at alpha 1 and tells the listener nothing.
            assertEquals(i % 3 == 0 ? 300 : i < 4 ? -300 : 0, v.getLeft());
            assertEquals(i < 4 ? 0 : 1, v.getAlpha(), 0);
            assertSame(i < 4 ? v : null, told[0]);
        }
    }
}
