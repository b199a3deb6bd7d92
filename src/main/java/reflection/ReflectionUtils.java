/*
 * Builds a readable label for a constructor from its class and parameter types.
 */
package reflection;

import java.lang.reflect.Constructor;

public class ReflectionUtils {
    // "pkg.Widget#Widget(int, String)"
    public static String describe(Constructor constructor) {
        Class owner = constructor.getDeclaringClass();
        // The owner's name is fully qualified while parameter types use simple names, so
        // java.lang.String shows as String and an int array as int[].
        StringBuilder b = new StringBuilder(owner.getName()).append('#').append(owner.getSimpleName()).append('(');
        Class[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++)
            b.append(i > 0 ? ", " : "").append(types[i].getSimpleName());
        return b.append(')').toString();
    }
}
