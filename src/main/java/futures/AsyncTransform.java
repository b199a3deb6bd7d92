/*
 * Maps an input to a ListenableFuture carrying the result.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncTransform {
    ListenableFuture apply(Object input);
}
