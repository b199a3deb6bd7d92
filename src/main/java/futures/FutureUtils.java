/*
 * Wraps Guava's immediateFuture: an already-completed future holding the value, which may be null.
 */
package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class FutureUtils {
    public static ListenableFuture immediate(Object value) {
        return Futures.immediateFuture(value);
    }
}
