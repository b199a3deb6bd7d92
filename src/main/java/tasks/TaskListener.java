/*
 * Listener interface with one callback for completion.
 */
package tasks;

public interface TaskListener {
    void onComplete();
}
