/*
 * Adapts one of three sources to Iterable, chosen by kind: 0 iterates an Object array, 1 calls a
 * Function0 for an Iterator and wraps it, and any other value delegates to an IterableSource.
 */
package unnamed;

import java.util.Iterator;

public final class WrappedIterable implements Iterable, IterableMarker {
    public final int kind;
    public final Object source;

    public WrappedIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ArrayIterators.iterate((Object[]) this.source);
            case 1:
                // The function is called on every iterator() call, so each iteration starts from a
                // fresh iterator.
                return new IteratorWrapper((Iterator) ((kotlin.jvm.functions.Function0) this.source).invoke());
            default:
                return ((IterableSource) this.source).iterator();
        }
    }
}
