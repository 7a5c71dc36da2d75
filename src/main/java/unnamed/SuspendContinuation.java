/*
 * Continuation frame for AsyncWorker.execute, keeping its label, result and a saved position
 * between suspensions.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {

    public int label;
    public final AsyncWorker owner;
    public Object result;
    public long position;

    public SuspendContinuation(AsyncWorker owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the highest bit of label, leaving the lower bits intact, and then re-enters execute
        // with this frame.
        this.label |= Integer.MIN_VALUE;
        return owner.execute(0L, this);
    }
}
