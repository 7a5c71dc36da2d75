// Stand-in for React Native's ReadableArray: a list of values read by index.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReadableArray {
    final List<Object> values = new ArrayList<>();

    public ReadableArray(Object... items) {
        values.addAll(Arrays.asList(items));
    }

    public int size() {
        return values.size();
    }

    public double getDouble(int index) {
        return ((Number) values.get(index)).doubleValue();
    }

    public ArrayList<Object> toArrayList() {
        return new ArrayList<>(values);
    }
}
