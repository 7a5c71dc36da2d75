/*
 * Launches a suspend block on a scope's context (plus an extra context when given); bit 1 of the
 * mask means no extra context, bit 2 the default start. A failure of the block is logged.
 */
package unnamed;

import android.util.Log;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class Coroutines {
    public static void launch(CoroutineContext scope, CoroutineContext context, Object start, Function2 block, int mask) {
        CoroutineContext full = (mask & 1) != 0 || context == null ? scope : scope.plus(context);
        ContinuationKt.startCoroutine(block, full, new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return full;
            }

            @Override
            public void resumeWith(Object result) {
                if (result instanceof Result.Failure) {
                    Log.e("Coroutines", "launched block failed", ((Result.Failure) result).exception);
                }
            }
        });
    }
}
