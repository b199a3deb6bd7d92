// Stand-in for the engine's platform-views controller: its hybrid-composition side.
package io.flutter.plugin.platform;

import android.os.Build;
import channels.PlatformViewCreateParams;

public class n_2 {
    public final m controller;
    // Set by "synchronizeToNativeViewHierarchy"; texture views may then fall back to hybrid.
    public boolean q;

    public n_2(m controller) {
        this.controller = controller;
    }

    public static void d(int minSdk) {
        if (Build.VERSION.SDK_INT < minSdk) {
            throw new IllegalStateException("Requires API level " + minSdk + " or higher");
        }
    }

    public static void a(n_2 hybrid, PlatformViewCreateParams p) {
        if (p.direction != 0 && p.direction != 1) {
            throw new IllegalStateException("Invalid direction " + p.direction + " for platform view " + p.viewId);
        }
    }

    // fallback: a texture view falling back to hybrid; it is kept like any hybrid view.
    public void b(PlatformViewCreateParams p, boolean fallback) {
        controller.add(p, -1);
    }
}
