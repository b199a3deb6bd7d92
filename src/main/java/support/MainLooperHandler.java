/*
 * Makes a Handler bound to whatever looper is passed in.
 */
package support;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler {
    public static Handler create(Looper looper) {
        return new Handler(looper);
    }
}
