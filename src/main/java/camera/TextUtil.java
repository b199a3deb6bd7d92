/*
 * Appends separator then name to the given builder, changing it, and returns the full text.
 */
package camera;

public class TextUtil {
    public static String appendAll(String separator, String name, StringBuilder builder) {
        return builder.append(separator).append(name).toString();
    }
}
