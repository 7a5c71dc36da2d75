package unnamed;

/**
 * Resumes a suspended run. It stores the result, sets the top bit of label, and calls
 * SuspendRunner.run with two null arguments and itself. The constructor does not set owner.
 */
public final class StateMachineContinuation extends ContinuationBase {
    public int label;
    public TaskScope owner;
    public Object result;

    public StateMachineContinuation(ContinuationBase completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendRunner.run(null, null, this);
    }
}
