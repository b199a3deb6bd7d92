/*
 * Shared logger whose debug messages go straight to Log.d under the given tag.
 */
package work;

import android.util.Log;

public class WorkManagerLogger {
    public static final WorkManagerLogger INSTANCE = new WorkManagerLogger();

    public static WorkManagerLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
