/*
 * Queue that runs enqueued work on its executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class WorkQueue {
    public final Executor executor;

    public WorkQueue(Executor executor) {
        this.executor = executor;
    }

    public void enqueue(Runnable work) {
        executor.execute(work);
    }
}
