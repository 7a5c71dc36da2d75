// Stand-in for React Native's WritableArray: a ReadableArray that values are pushed onto.
package com.facebook.react.bridge;

public class WritableArray extends ReadableArray {
    public void pushInt(int value) {
        values.add(value);
    }

    public void pushBoolean(boolean value) {
        values.add(value);
    }

    public void pushString(String value) {
        values.add(value);
    }

    public void pushNull() {
        values.add(null);
    }

    public void pushMap(WritableMap map) {
        values.add(map);
    }
}
