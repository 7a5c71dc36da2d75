/*
 * Read-only view of an iterator: forwards hasNext and next, refuses remove.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorWrapper implements Iterator {
    public final Iterator iterator;

    public IteratorWrapper(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
