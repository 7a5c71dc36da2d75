/*
 * Array helpers in place of Kotlin's.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayHelpers {
    public static Iterable asIterable(Object[] array) {
        return Arrays.asList(array);
    }
}
