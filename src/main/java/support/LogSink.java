/*
 * Sends an error message, together with its throwable, to the Android log.
 */
package support;

import android.util.Log;

public class LogSink {
    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
