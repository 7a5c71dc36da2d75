/*
 * Work waiting for its queue; DeferredTask re-queues it there and IndexedRunnable kind 25 runs it.
 */
package unnamed;

public final class PendingWork {
    public final Object queue;
    public final Runnable work;

    public PendingWork(WorkQueue queue, Runnable work) {
        this.queue = queue;
        this.work = work;
    }
}
