/*
 * Keys are weak, so an entry disappears once its view is otherwise unreachable.
 */
package compat;

import java.util.WeakHashMap;

public class ViewCompatState {
    // Running view animators, by view.
    public static final WeakHashMap animators = new WeakHashMap();
}
