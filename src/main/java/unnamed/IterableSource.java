/*
 * Something that hands out iterators; WrappedIterable delegates to it.
 */
package unnamed;

import java.util.Iterator;

public interface IterableSource {
    Iterator iterator();
}
