/*
 * A file system operation on file (and optionally other) failed for reason, e.g. a folder that cannot be listed.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class DirectoryAccessException extends IOException {
    public final File file;
    public final File other;
    public final String reason;

    public DirectoryAccessException(File file, File other, String reason) {
        super(file + (other != null ? " -> " + other : "") + (reason != null ? ": " + reason : ""));
        this.file = file;
        this.other = other;
        this.reason = reason;
    }
}
