/*
 * Keeps cached views in a list; recycling one removes it by index.
 */
package recycler;

import java.util.ArrayList;

public class Recycler {
    public final ArrayList cachedViews = new ArrayList();

    public void recycleCachedViewAt(int index) {
        cachedViews.remove(index);
    }
}
