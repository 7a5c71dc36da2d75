/*
 * Where a SuspendRunner.run call waits: the request it was given and its suspended frame, which the
 * answerer resumes with the answer.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class TaskScope {
    public Object request;
    public Continuation waiting;
}
