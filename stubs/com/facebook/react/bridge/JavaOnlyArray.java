// Stand-in for React Native: its arrays in plain Java.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements ReadableArray {
    /**
     * Holds maps only, unlike React Native's arrays of any value.
     */
    private final List<ReadableMap> maps;

    public JavaOnlyArray(List<ReadableMap> maps) {
        this.maps = new ArrayList<>(maps);
    }

    @Override
    public int size() {
        return maps.size();
    }

    @Override
    public ReadableMap getMap(int index) {
        return maps.get(index);
    }
}
