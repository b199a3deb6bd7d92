/*
 * Listener interface told of a failure with its exception.
 */
package tasks;

public interface EventListener {
    void onFailure(Exception exception);
}
