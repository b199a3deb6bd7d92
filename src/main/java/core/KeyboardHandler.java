/*
 * ForwardingHandler fixed to kind 25, so keyboard calls reach the adapter's delegate or get
 * notImplemented.
 */
package core;

import app.adapter.ProxyAdapter;
import channels.ForwardingHandler;

/**
 * The keyboard channel's handler, served like the other framework channels.
 */
public class KeyboardHandler extends ForwardingHandler {
    public KeyboardHandler(ProxyAdapter adapter) {
        super(adapter, 25);
    }
}
