/*
 * Single-method contract for dismissing a given view, returning a boolean result.
 */
package access;

import android.view.View;

public interface ViewCommand {
    boolean performDismiss(View view);
}
