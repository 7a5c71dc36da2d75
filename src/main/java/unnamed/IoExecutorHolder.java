/*
 * Process-wide pool for blocking I/O work: grows as needed and reuses idle threads.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IoExecutorHolder {
    public final int kind;
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public IoExecutorHolder(int kind) {
        this.kind = kind;
    }
}
