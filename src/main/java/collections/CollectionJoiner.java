/*
 * Joins items through Kotlin's joinToString, with no item limit and each item rendered by the
 * given formatter.
 */
package collections;

import constraints.ConstraintFormatter;
import kotlin.collections.CollectionsKt;

public class CollectionJoiner {
    // flags is Kotlin's default mask: a set bit (1 separator, 2 prefix, 4 postfix) takes Kotlin's default.
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, ConstraintFormatter transform, int flags) {
        // Example: flags 6 keeps the given separator but drops the prefix and postfix. Because the
        // limit is -1, the "..." truncation text never appears.
        return CollectionsKt.joinToString(items, (flags & 1) != 0 ? ", " : separator, (flags & 2) != 0 ? "" : prefix, (flags & 4) != 0 ? "" : postfix, -1, "...", transform);
    }
}
