/*
 * Interface told when a listener starts, with its arguments and sink, and when it cancels.
 */
package messages;

public interface EventStreamHandler {
    void onListen(Object arguments, EventSink events);
    void onCancel();
}
