/*
 * Creates two process-wide executor holders, one for CPU and one for I/O, once at class load with
 * the same argument.
 */
package unnamed;

public final class SharedExecutors {
    public static final CpuExecutorHolder cpuExecutor;
    public static final IoExecutorHolder ioExecutor;

    static {
        int i = 17;
        cpuExecutor = new CpuExecutorHolder(i);
        ioExecutor = new IoExecutorHolder(i);
    }
}
