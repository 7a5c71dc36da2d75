/*
 * Suspend function run(scope, request): leaves the request and its frame in the scope, suspends, and
 * returns the answer the frame is resumed with (StateMachineContinuation is its frame).
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendRunner {
    public static Object run(TaskScope scope, Object request, ContinuationBase completion) {
        StateMachineContinuation frame;
        if (completion instanceof StateMachineContinuation && (((StateMachineContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (StateMachineContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new StateMachineContinuation(completion);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.owner = scope;
                frame.label = 1;
                scope.request = request;
                scope.waiting = frame;
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            case 1:
                frame.owner.waiting = null;
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
