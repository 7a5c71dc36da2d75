/*
 * A task completed once, under its lock, with a result, a cancel or an exception; completion wakes waiters and runs listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-shot result box shared between threads through lock. The first of trySetResult or
 * tryCancel fixes the outcome, wakes threads blocked in await and drains the listener list. Later
 * completions return false and change nothing.
 */
public final class PendingTask {
    public final Object lock = new Object();
    public boolean completed;
    public boolean cancelled;
    public Object result;
    public Exception exception;
    public final List<Runnable> listeners = new ArrayList<>();

    public boolean trySetResult(Object value) {
        return complete(value, false);
    }

    public boolean c(Object value) {
        return trySetResult(value);
    }

    public boolean tryCancel() {
        return complete(null, true);
    }

    /**
     * For example, trySetResult("a") returns true and a later tryCancel() returns false, leaving
     * result "a" and cancelled false.
     */
    private boolean complete(Object value, boolean cancel) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            result = value;
            cancelled = cancel;
            lock.notifyAll();
            // This runs inside the synchronized block, so listeners drained here execute while
            // lock is held.
            notifyListeners();
            return true;
        }
    }

    // Runs the listener at once when the task is already complete.
    public void addListener(Runnable listener) {
        // The completed check and the add share the lock, so a listener cannot be added after the
        // drain and then missed.
        synchronized (lock) {
            if (!completed) {
                listeners.add(listener);
                return;
            }
        }
        // Runs outside the lock on the caller's thread.
        listener.run();
    }

    public void notifyListeners() {
        List<Runnable> toRun;
        synchronized (lock) {
            // Copies and clears the list under the lock, so each listener runs at most once.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    public void await() throws InterruptedException {
        synchronized (lock) {
            while (!completed) {
                lock.wait();
            }
        }
    }
}
