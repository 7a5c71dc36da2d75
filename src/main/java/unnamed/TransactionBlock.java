/*
 * Wraps a transaction block with its continuation and state label; invoking it runs the block.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class TransactionBlock implements Function2 {
    public final Function2 block;
    public final CallContext completion;
    public int label;

    public TransactionBlock(Function2 block, CallContext completion, int label) {
        this.block = block;
        this.completion = completion;
        this.label = label;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return block.invoke(scope, continuation);
    }
}
