// Stand-in for the engine's platform-views controller: its hybrid-composition side.
package io.flutter.plugin.platform;

import android.os.Build;
import channels.PlatformViewCreateParams;

public class HybridViewsController {
    public final PlatformViewsController controller;
    // Set by "synchronizeToNativeViewHierarchy"; texture views may then fall back to hybrid.
    public boolean synchronizeToNativeViewHierarchy;

    public HybridViewsController(PlatformViewsController controller) {
        this.controller = controller;
    }

    public static void ensureApiLevel(int minSdk) {
        if (Build.VERSION.SDK_INT < minSdk) {
            throw new IllegalStateException("Requires API level " + minSdk + " or higher");
        }
    }

    public static void validateDirection(HybridViewsController hybrid, PlatformViewCreateParams p) {
        if (p.direction != 0 && p.direction != 1) {
            throw new IllegalStateException("Invalid direction " + p.direction + " for platform view " + p.viewId);
        }
    }

    // fallback: a texture view falling back to hybrid; it is kept like any hybrid view.
    public void createHybridView(PlatformViewCreateParams p, boolean fallback) {
        controller.add(p, -1);
    }
}
