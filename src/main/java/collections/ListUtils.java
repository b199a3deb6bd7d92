/*
 * Turns an array into a list through Kotlin's listOf.
 */
package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

public class ListUtils {
    public static List listOf(Object[] items) {
        return CollectionsKt.listOf(items);
    }
}
