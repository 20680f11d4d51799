// Stand-in for the Baidu location SDK: GPS fixes from Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final LocationListener locationListener = location -> {
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(new BDLocation(location));
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * A scanSpan of 0 here asks GPS for every fix; in the Baidu SDK a span under 1000 ms locates
     * once.
     */
    public void start() {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0,
                locationListener);
    }

    public void stop() {
        locationManager.removeUpdates(locationListener);
    }
}
