/*
 * Pool of reusable arrays: get hands out a pooled array of the type with at least the size, or a new one; put returns it.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class BufferPool {
    public final List<Object> arrays = new ArrayList<>();

    public synchronized Object get(int size, Class arrayClass) {
        for (int i = 0; i < arrays.size(); i++) {
            Object array = arrays.get(i);
            if (array.getClass() == arrayClass && Array.getLength(array) >= size) {
                return arrays.remove(i);
            }
        }
        return Array.newInstance(arrayClass.getComponentType(), size);
    }

    public synchronized void put(Object array) {
        arrays.add(array);
    }
}
