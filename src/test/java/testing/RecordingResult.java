/*
 * Implements FlutterResult so a test can call a handler and then inspect its reply; every callback
 * funnels into answer, so count 0 shows no reply came and a count above 1 shows repeated replies.
 */
package testing;

import channels.FlutterResult;

/**
 * Keeps the last answer a handler gave: "success", "error:<code>" or "notImplemented", and how many.
 */
public class RecordingResult implements FlutterResult {
    public String last;
    public Object value;
    public int count;

    @Override
    public void success(Object result) {
        answer("success", result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        answer("error:" + errorCode, errorDetails);
    }

    @Override
    public void notImplemented() {
        answer("notImplemented", null);
    }

    private void answer(String kind, Object result) {
        last = kind;
        value = result;
        count++;
    }
}
