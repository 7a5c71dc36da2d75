/*
 * Process-wide pool for CPU-bound work, one thread per core (threads start on first use).
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CpuExecutorHolder {
    public final int kind;
    public final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    public CpuExecutorHolder(int kind) {
        this.kind = kind;
    }
}
