// Stand-in for the Baidu map SDK: draws nothing, keeps the state that the calls set, and lets a
// caller tap a marker or the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public int mapType = 1;
    public boolean trafficEnabled;
    public boolean heatMapEnabled;
    public boolean myLocationEnabled;
    public MyLocationData locationData;
    public LatLng target;
    public float zoom;
    public final List<Marker> markers = new ArrayList<>();
    public InfoWindow infoWindow;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
        heatMapEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /**
     * Applies the update at once, whereas the SDK animates towards it.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /**
     * Only MarkerOptions work here and any other OverlayOptions throws ClassCastException; the SDK
     * also draws other overlays.
     */
    public Overlay addOverlay(OverlayOptions options) {
        MarkerOptions markerOptions = (MarkerOptions) options;
        Marker marker = new Marker(markerOptions.position, markerOptions.icon);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Test hook that the SDK lacks: it calls the listener directly and throws NullPointerException
     * if none is set.
     */
    public void tap(Marker marker) {
        markerClickListener.onMarkerClick(marker);
    }

    public void tap(LatLng point) {
        mapClickListener.onMapClick(point);
    }
}
