/*
 * Reads the adapter's delegate on every call, so setting or clearing it later takes effect on the
 * next call without registering the handler again.
 */
package channels;

import app.adapter.ProxyAdapter;
import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.MethodResult;

/**
 * Serves a framework channel (kind 3 mouse cursor, 6 spell check) through the adapter: calls are
 * answered notImplemented until the caller sets the adapter's delegate to a MethodCallHandler.
 */
public class ForwardingHandler implements MethodCallHandler {
    public final ProxyAdapter adapter;
    public final int kind;

    public ForwardingHandler(ProxyAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        if (adapter.delegate == null) {
            result.notImplemented();
        } else {
            ((MethodCallHandler) adapter.delegate).onMethodCall(call, result);
        }
    }
}
