/*
 * Holds swipe-dismiss settings and a dismiss listener. canSwipeDismissView ignores the view and
 * answers from the dismissible flag, which starts true.
 */
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    // Swipe direction: 0 start to end, 1 end to start.
    public int swipeDirection;
    public boolean dismissible = true;
    public OnDismissListener listener;

    // Told when a view has been dismissed.
    public interface OnDismissListener {
        void onDismiss(View view);
    }

    // Whether the view may be dismissed.
    public boolean canSwipeDismissView(View view) {
        return dismissible;
    }
}
