// Stand-in for React Native.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap(new HashMap<String, Object>());
    }

    public static WritableMap fromBundle(Bundle bundle) {
        Map<String, Object> values = new HashMap<>();
        for (String key : bundle.keySet()) {
            values.put(key, bundle.get(key));
        }
        return new JavaOnlyMap(values);
    }

    public static Bundle toBundle(ReadableMap map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.toHashMap().entrySet()) {
            if (entry.getValue() instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) entry.getValue()).doubleValue());
            } else if (entry.getValue() instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else {
                // Values other than numbers and booleans are cast to String; React Native instead
                // turns nested maps into nested Bundles.
                bundle.putString(entry.getKey(), (String) entry.getValue());
            }
        }
        return bundle;
    }
}
