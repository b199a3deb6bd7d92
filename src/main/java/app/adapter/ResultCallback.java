/*
 * Wraps a MethodResult together with a kind number.
 */
package app.adapter;

import messaging.MethodResult;

import java.util.HashMap;

public final class ResultCallback {
    public final MethodResult result;
    public final int kind;

    public ResultCallback(MethodResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    // Kind 13: answers a platform-view resize with the view's new size.
    public void onResized(double width, double height) {
        // Replies with a map whose width and height values are boxed Doubles, for example 200.0
        // and 100.0.
        HashMap size = new HashMap();
        size.put("width", width);
        size.put("height", height);
        result.success(size);
    }
}
