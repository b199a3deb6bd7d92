/*
 * Answers every call with a null success whatever the method or arguments, so the caller never
 * sees notImplemented or an error.
 */
package channels;

import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.MethodResult;

/**
 * Kind 13, the back-gesture channel: it carries calls from the platform to the framework, so a call
 * arriving on it is only acknowledged.
 */
public class BackGestureHandler implements MethodCallHandler {
    public final int kind;

    public BackGestureHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        result.success(null);
    }
}
