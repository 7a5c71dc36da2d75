/*
 * One level of a directory walk: its root and the next file it yields (null when done).
 */
package unnamed;

import java.io.File;

public abstract class DirectoryWalkBase {
    public final File root;

    public DirectoryWalkBase(File root) {
        this.root = root;
    }

    public abstract File nextFile();
}
