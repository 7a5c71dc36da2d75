/*
 * Runnable that carries a kind and a target and runs the step for that kind (25: run the pending work).
 */
package unnamed;

public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 25:
                ((PendingWork) target).work.run();
                return;
        }
    }
}
