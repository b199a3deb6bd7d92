/*
 * Static checks that throw when a condition or a reference fails.
 */
package support;

public class Preconditions {
    // The message comes first.
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Unlike checkState, the reference comes first, and a null one throws NullPointerException.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
