/*
 * Base of the suspend functions' continuation frames; Kotlin's ContinuationImpl resumes them and hands
 * the outcome to the completion.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ContinuationBase extends ContinuationImpl {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }
}
