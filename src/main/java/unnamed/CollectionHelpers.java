/*
 * Small list and collection helpers, in place of Kotlin's.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionHelpers {
    /**
     * Only a Collection reports its size without iterating, so every other iterable gets the
     * default.
     */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }

    public static <T> List<T> listOf(T[] elements) {
        // An empty array gives a growable ArrayList. A non-empty array gives a fixed-size view
        // that writes through to the array and rejects add.
        return elements.length == 0 ? new ArrayList<T>() : Arrays.asList(elements);
    }

    /**
     * A LinkedHashSet keeps the first occurrence of each element in iteration order and drops
     * later duplicates.
     */
    public static <T> Set<T> toMutableSet(Iterable<T> iterable) {
        LinkedHashSet<T> set = new LinkedHashSet<>();
        for (T element : iterable) {
            set.add(element);
        }
        return set;
    }

    /**
     * A count larger than the list returns the whole list. The result is a new list, so changing
     * it leaves the source untouched.
     */
    public static <T> List<T> take(int count, List<T> list) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    public static <T> List<T> sortedWith(Iterable<T> iterable, Comparator<? super T> comparator) {
        ArrayList<T> list = new ArrayList<>();
        for (T element : iterable) {
            list.add(element);
        }
        // List.sort is stable, so elements that compare equal keep their iteration order.
        list.sort(comparator);
        return list;
    }
}
