/*
 * Interface for child count, decorated top and bottom, and total space.
 */
package recycler;

import android.view.View;

public interface OrientationCallback {
    int getChildCount();
    int getDecoratedBottom(View view);
    int getDecoratedTop(View view);
    int getTotalSpace();
}
