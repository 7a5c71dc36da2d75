/*
 * The semantics configuration a node's semantics callbacks fill: values by key.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SemanticsReceiver {
    public final Map<Object, Object> values = new LinkedHashMap<>();

    public void set(Object key, Object value) {
        values.put(key, value);
    }

    public Object get(Object key) {
        return values.get(key);
    }
}
