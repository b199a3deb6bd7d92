/*
 * Holds one log tag string constant for constraint logging.
 */
package constraints;

public class WorkConstants {
    public static final String TAG = "WM-Constraints";
}
