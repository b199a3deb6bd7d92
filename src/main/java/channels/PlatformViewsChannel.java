/*
 * Holds a mutable controller reference, null until assigned.
 */
package channels;

import io.flutter.plugin.platform.PlatformViewsController;

public class PlatformViewsChannel {
    public PlatformViewsController controller;
}
