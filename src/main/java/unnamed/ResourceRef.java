/*
 * Counted reference to a bitmap: each holder closes its own share, and the bitmap is recycled
 * when the last share is closed.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ResourceRef {
    public final Bitmap bitmap;
    final int[] count;
    boolean closed;

    public ResourceRef(Bitmap bitmap) {
        this(bitmap, new int[] {1});
    }

    ResourceRef(Bitmap bitmap, int[] count) {
        this.bitmap = bitmap;
        this.count = count;
    }

    public ResourceRef cloneRef() {
        synchronized (count) {
            if (closed || count[0] == 0) {
                throw new IllegalStateException("reference already closed");
            }
            count[0]++;
        }
        return new ResourceRef(bitmap, count);
    }

    public void close() {
        synchronized (count) {
            if (closed) {
                return;
            }
            closed = true;
            if (--count[0] == 0) {
                bitmap.recycle();
            }
        }
    }

    public static void closeSafely(ResourceRef ref) {
        if (ref != null) {
            ref.close();
        }
    }
}
