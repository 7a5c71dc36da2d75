/*
 * Destination of update log entries: logcat under a tag, or a log file appended line by line in a folder.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Which constructor is used sets the mode: a null file means logcat under the tag, otherwise lines
 * are appended to the file.
 */
public final class LogSink {
    public static final String FILE_NAME = "updates.log";
    public final String tag;
    public final File file;

    public LogSink(String tag) {
        this.tag = tag;
        this.file = null;
    }

    public LogSink(File logsDirectory) {
        this.tag = null;
        this.file = new File(logsDirectory, FILE_NAME);
    }

    public void log(LogLevel level, String entry, Throwable error) {
        if (file == null) {
            // The error's stack trace follows the entry after a newline.
            Log.println(level.priority, tag, error == null ? entry : entry + "\n" + Log.getStackTraceString(error));
            return;
        }
        // Locking on the class keeps appends from every instance in sequence, even across
        // different folders.
        synchronized (LogSink.class) {
            // The result is ignored; a failure to create the folder shows up as the IOException
            // below.
            file.getParentFile().mkdirs();
            // Opens in append mode; in file mode the level and the error are not written.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(entry + "\n");
            } catch (IOException e) {
                // A failed write is logged and not thrown, so the entry is lost.
                Log.e("dev.expo.updates", "Cannot write the update log", e);
            }
        }
    }
}
