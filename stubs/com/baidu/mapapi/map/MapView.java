// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

/**
 * Draws nothing; the SDK's MapView renders the map.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }
}
