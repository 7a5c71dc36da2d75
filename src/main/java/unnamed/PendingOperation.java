/*
 * An operation that completes later: proceed() suspends until its frame (waiting) is resumed and
 * returns the value it was resumed with.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Makes the caller's coroutine wait until the frame stored in waiting is resumed elsewhere. The
 * first entry parks the frame and suspends, and the second entry returns the value it was resumed
 * with.
 */
public final class PendingOperation {
    public Continuation waiting;

    public Object proceed(ContinuationBase completion) {
        SuspendingContinuation frame;
        // A frame that comes back with the sign bit of label set is being re-entered, so it is
        // reused after that bit is cleared. Any other completion gets a new frame wrapping it.
        if (completion instanceof SuspendingContinuation && (((SuspendingContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendingContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendingContinuation(this, completion);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                // Publishing the frame here is what lets another party resume it.
                waiting = frame;
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            case 1:
                // Cleared before the failure check, so a failed resume also leaves no stale frame.
                waiting = null;
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
