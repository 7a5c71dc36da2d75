/*
 * Runs steps at positions: execute(position) suspends until the step's value is resumed into its
 * frame (waiting), then records the position as done and returns the value.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class AsyncWorker {
    /**
     * This is the last completed position, and it stays -1 until some execute call has resumed
     * successfully.
     */
    public long position = -1;
    /**
     * This holds the suspended frame while a step waits for its value; it is null before the first
     * call and again after each resume.
     */
    public Continuation waiting;

    public Object execute(long position, ContinuationBase completion) {
        SuspendContinuation frame;
        // A frame with its sign bit set is re-entering this method on resume, so the bit is
        // cleared and the frame is reused; any other completion is wrapped in a new frame.
        if (completion instanceof SuspendContinuation && (((SuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendContinuation(this, completion);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The position is kept in the frame because the local parameter is gone when the
                // method is re-entered at label 1.
                frame.position = position;
                frame.label = 1;
                waiting = frame;
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            case 1:
                // Waiting is cleared before the failure check, so a failed resume leaves no stale
                // frame; on failure the recorded position stays unchanged.
                waiting = null;
                ResultKt.throwOnFailure(result);
                this.position = frame.position;
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
