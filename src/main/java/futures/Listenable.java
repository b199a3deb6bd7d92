/*
 * Callback pair told of either a successful value or an error.
 */
package futures;

public interface Listenable {
    void onSuccess(Object value);
    void onError(Throwable error);
}
