// Stand-in for React Native's ReactApplicationContext: emitted device events go to its listeners.
package com.facebook.react.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Listeners run synchronously here; React Native sends device events to JavaScript.
 */
public class ReactApplicationContext {
    private final List<BiConsumer<String, Object>> listeners = new CopyOnWriteArrayList<>();

    public void addDeviceEventListener(BiConsumer<String, Object> listener) {
        listeners.add(listener);
    }

    public void emitDeviceEvent(String eventName, Object data) {
        for (BiConsumer<String, Object> listener : listeners) {
            listener.accept(eventName, data);
        }
    }
}
