/*
 * Interface that exposes a data stream and a suspendable update taking a transform block.
 */
package store;

import coroutines.Resumable;
import flow.DataStream;
import kotlin.jvm.functions.Function2;

public interface Store {
    DataStream getData();

    Object updateData(Function2 block, Resumable ctx);
}
