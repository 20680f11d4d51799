// Stand-in for React Native: its maps in plain Java.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts only strings and booleans; React Native maps also take numbers, arrays, maps and null.
 */
public class JavaOnlyMap implements WritableMap {
    private final HashMap<String, Object> values;

    public JavaOnlyMap(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) values.get(name)).intValue();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
