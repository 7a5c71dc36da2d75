/*
 * Yields the entries of one directory level, one per call. The first call returns the root itself,
 * later calls return each listed entry in turn, and null is returned once the entries run out. The
 * listing is read lazily on the second call and kept in children, with childIndex as the cursor.
 * If listing fails, the owner's error callback, when one is set, gets an AccessDeniedException
 * and the call returns null.
 */
package unnamed;

import java.io.File;

import kotlin.io.AccessDeniedException;
import kotlin.jvm.functions.Function2;

public final class DirectoryWalkState extends DirectoryWalkBase {
    public final FileWalkOwner owner;
    public File[] children;
    public int childIndex;
    public boolean visited;

    public DirectoryWalkState(FileWalkOwner owner, File root) {
        super(root);
        this.owner = owner;
    }

    @Override
    public final File nextFile() {
        if (!this.visited) {
            this.visited = true;
            return this.root;
        }
        File[] current = this.children;
        // Once every entry has been handed out, children is non-null and the index sits past its
        // end, so the walk stays finished on every later call.
        if (current != null && this.childIndex >= current.length) {
            return null;
        }
        if (current == null) {
            this.children = this.root.listFiles();
            if (this.children == null) {
                Function2 onError = (Function2) this.owner.settings.onError;
                if (onError != null) {
                    onError.invoke(this.root, new AccessDeniedException(this.root, null, "Cannot list files in a directory"));
                }
            }
            // A failed listing and an empty directory both end the walk here, before the cursor is
            // read.
            if (this.children == null || this.children.length == 0) {
                return null;
            }
        }
        return this.children[this.childIndex++];
    }
}
