/*
 * Callback told only of a failure, with its Throwable.
 */
package futures;

public interface FutureListener {
    void onFailure(Throwable error);
}
