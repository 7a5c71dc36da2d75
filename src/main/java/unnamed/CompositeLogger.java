/*
 * Hands each update log entry to every sink in order.
 */
package unnamed;

import java.util.List;

public final class CompositeLogger {
    public final List<LogSink> sinks;

    public CompositeLogger(List<LogSink> sinks) {
        this.sinks = sinks;
    }

    public static void warn(CompositeLogger logger, String entry) {
        logger.log(LogLevel.Warn, entry, null);
    }

    public void log(LogLevel level, String entry, Throwable error) {
        for (LogSink sink : sinks) {
            sink.log(level, entry, error);
        }
    }
}
