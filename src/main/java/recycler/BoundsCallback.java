/*
 * Interface that gives the parent's start and end and each child's edges.
 */
package recycler;

import android.view.View;

public interface BoundsCallback {
    int getParentStart();
    int getParentEnd();
    int getChildStart(View child);
    int getChildEnd(View child);
}
