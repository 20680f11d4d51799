// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    public final BitmapDescriptor bitmapDescriptor;
    private final OnInfoWindowClickListener listener;

    /**
     * position and yOffset are dropped; the SDK places the window with them.
     */
    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset,
                      OnInfoWindowClickListener listener) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.listener = listener;
    }

    public void tap() {
        listener.onInfoWindowClick();
    }
}
