// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

import android.graphics.BitmapFactory;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(
                BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resourceId), null);
    }

    /**
     * Keeps the view undrawn; the SDK renders it into a bitmap.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(null, view);
    }
}
