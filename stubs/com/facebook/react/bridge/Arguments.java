// Stand-in for React Native's Arguments: makes event maps and arrays, and maps from Bundles.
package com.facebook.react.bridge;

import android.os.Bundle;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }

    public static WritableArray createArray() {
        return new WritableArray();
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = new WritableMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.values.put(key, value instanceof Bundle ? fromBundle((Bundle) value) : value);
        }
        return map;
    }
}
