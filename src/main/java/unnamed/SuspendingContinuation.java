/*
 * Resumes a suspended call on PendingOperation. It stores the result and sets the top bit of
 * label, which the callee can test to tell a resume from a fresh call. It then re-enters proceed
 * with itself.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
    public int label;
    public final PendingOperation owner;
    public Object result;

    public SuspendingContinuation(PendingOperation owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.proceed(this);
    }
}
