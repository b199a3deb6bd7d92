/*
 * Wraps a Function2 and passes both invoke arguments to it unchanged; the constructor's completion
 * argument is not kept.
 */
package update;

import kotlin.jvm.functions.Function2;

public class UpdateBlock implements Function2 {
    public final Function2 block;

    // completion is the coroutine continuation; the adapter passes null.
    public UpdateBlock(Function2 block, Object completion) {
        this.block = block;
    }

    @Override
    public Object invoke(Object current, Object ctx) {
        return block.invoke(current, ctx);
    }
}
