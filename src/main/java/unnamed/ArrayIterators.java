/*
 * Read-only iterators over arrays.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public final class ArrayIterators {
    /**
     * The iterator walks a fixed-size list view of the array in index order, so its remove is
     * unsupported.
     */
    public static Iterator iterate(Object[] array) {
        return Arrays.asList(array).iterator();
    }
}
