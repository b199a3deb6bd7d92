/*
 * Holds one directory object inside a mutable Info, set when the provider is constructed.
 */
package paths;

public class PathProvider {
    public final Info info = new Info();

    public PathProvider(Object directory) {
        info.directory = directory;
    }

    public static class Info {
        public Object directory;
    }
}
