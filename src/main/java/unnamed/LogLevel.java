/*
 * Level of an update log entry: its label in the serialized entry and its logcat priority.
 */
package unnamed;

import android.util.Log;

public enum LogLevel {
    Debug("debug", Log.DEBUG),
    Info("info", Log.INFO),
    Warn("warn", Log.WARN),
    Error("error", Log.ERROR);

    public final String label;
    public final int priority;

    LogLevel(String label, int priority) {
        this.label = label;
        this.priority = priority;
    }
}
