/*
 * Interface that gives the child view at an index.
 */
package recycler;

import android.view.View;

public interface RecyclerItemCallback {
    View getChildAt(int index);
}
