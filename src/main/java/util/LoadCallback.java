/*
 * Callback told whether a load succeeded, or that it failed and with what error.
 */
package util;

public interface LoadCallback {
    void onLoaded();

    void onFailed(Throwable error);
}
