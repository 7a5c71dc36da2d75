/*
 * Creates two process-wide executor holders, one for CPU and one for I/O, once at class load with
 * the same argument.
 */
package unnamed;

public final class SharedExecutors {
    public static final CpuExecutorHolder cpuExecutor;
    public static final IoExecutorHolder ioExecutor;

    static {
        cpuExecutor = new CpuExecutorHolder(17);
        ioExecutor = new IoExecutorHolder(17);
    }
}
