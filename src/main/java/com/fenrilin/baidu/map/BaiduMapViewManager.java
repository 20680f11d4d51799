/*
 * Exposes a Baidu MapView to React Native as "RCTBaiduMap". JS props set the map type, traffic and
 * heat layers, zoom, live location and a list of hall markers. The manager keeps the last created
 * view and its BaiduMap in fields, and the location and marker setters act on those fields.
 * Tapping a marker builds a ListView from the BMapinfo stored on that marker and shows it as an
 * InfoWindow. Tapping the map hides the window. MyLocationListener feeds each location fix into
 * the map and centres the camera once per enabling.
 */
package com.fenrilin.baidu.map;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.fenrilin.R;
import com.fenrilin.model.BMapinfo;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapViewManager extends SimpleViewManager<MapView> {

    public static final String TAG = "RCTBaiduMap";

    public static final String RCT_CLASS = "RCTBaiduMap";

    /**
     * Reassigned on each createViewInstance, so they always refer to the newest map view; the
     * listener and the prop setters read them.
     */
    MapView mMapView;
    BaiduMap mBaiduMap;

    /**
     * Base context of the React context, kept for the LocationClient and the info-window ListView.
     */
    private Context context;
    /**
     * Holds the info window currently shown; a new window replaces it on each marker tap.
     */
    private InfoWindow mInfoWindow;

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new BaiduMapShadowNode();
    }

    @Override
    public Class getShadowNodeClass() {
        return BaiduMapShadowNode.class;
    }

    @Override
    public String getName() {
        return RCT_CLASS;
    }

    @Override
    protected MapView createViewInstance(final ThemedReactContext reactContext) {
        context = reactContext.getBaseContext();
        mMapView = new MapView(context);
        mBaiduMap = mMapView.getMap();
        // The my-location layer stays off until the "location" prop turns it on.
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes any open marker info window; a POI tap returns false
                // and does nothing.
                mBaiduMap.hideInfoWindow();
            }
        });
        return mMapView;
    }


    @ReactProp(defaultInt=1, name = "mapType")
    public void setMode(MapView mapView, int mapType) {
        Log.i(TAG, "mapType:" + mapType);
        // The integer is passed straight to the SDK map type, so the default 1 is the SDK's value
        // for type 1.
        mapView.getMap().setMapType(mapType);
    }
    @ReactProp(defaultBoolean=false,name = "trafficEnabled")
    public void setTrafficEnabled(MapView mapView,
                                  boolean trafficEnabled) {
        Log.d(TAG, "trafficEnabled:" + trafficEnabled);
        mapView.getMap().setTrafficEnabled(trafficEnabled);
    }
    @ReactProp(defaultBoolean=false,name = "baiduHeatMapEnabled")
    public void setHeatMapEnabled(MapView mapView,
                                  boolean heatMapEnabled) {
        Log.d(TAG, "baiduHeatMapEnabled" + heatMapEnabled);
        mapView.getMap().setBaiduHeatMapEnabled(heatMapEnabled);
    }
    @ReactProp(defaultBoolean=false,name = "setCity")
    public void setCity(MapView mapView,
                        boolean cityEnabled) {
        // Only logs the value; the map is not changed.
        Log.d(TAG, "city" + cityEnabled);
    }

    LocationClient mLocClient;
    /**
     * One listener shared by every LocationClient this manager creates.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * True until the first fix after location is enabled, so only that fix moves the camera.
     */
    boolean isFirstLoc = true;

    @ReactProp(defaultBoolean=false,name = "location")
    public void setLocation(MapView mapView, boolean location_enabled) {
        // Stops the previous client so that toggling the prop never leaves two clients running.
        if (mLocClient != null)
            mLocClient.stop();
        // Acts on mBaiduMap, the map of the most recently created view, not on the mapView
        // argument.
        mBaiduMap.setMyLocationEnabled(false);
        if (!location_enabled)
            return;
        isFirstLoc = true;
        // Fixed latitude 35.71, longitude 114.98; the map centres here until the first real fix
        // arrives.
        LatLng GEO_PUYANG = new LatLng(35.71, 114.98);
        MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(GEO_PUYANG);
        mBaiduMap.setMapStatus(u1);
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a location update every 1000 ms, and each one goes to MyLocationListener.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }
    @ReactProp(defaultFloat=14,name = "zoom")
    public void setZoom(MapView mapView, float zoom) {
        // Sets only the zoom level, leaving the centre as it is; the default is 14.
        MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(zoom);
        mBaiduMap.setMapStatus(u1);
    }

    @ReactProp(name = "marker")
    public void setMarker(final MapView mapView, ReadableArray marker) {
        Log.d(TAG, "marker:" + marker);
        // Registered again on each marker update; the new listener replaces the old one. It
        // returns true, so the SDK does no default handling of the tap.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Each marker carries its BMapinfo under "info", which the loop below puts there.
                BMapinfo info = (BMapinfo)marker.getExtraInfo().get("info") ;

                ListView lv = new ListView(context);

                List<String> listString = new ArrayList<String>();

                listString.add("地址："+info.getFaddress());
                listString.add("电话："+info.getFbiztel());
                listString.add("时间："+info.getFbizhours());
                listString.add("简介："+info.getFbiz());
                //新建一个适配器
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, listString);
                lv.setAdapter(adapter);

                // A 200 by 400 list with the popup background, drawn into a bitmap by fromView, so
                // the rows themselves cannot be tapped; a tap on the window hides it.
                lv.setLayoutParams(new ListView.LayoutParams(200, 400));
                lv.setBackgroundResource(R.drawable.popup);

                // 点击弹出窗口
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        mBaiduMap.hideInfoWindow();
                    }
                };
                LatLng ll = marker.getPosition();
                // The -47 y offset places the window that many pixels from the marker position,
                // relative to the point.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(lv), ll, -47, listener);
                mBaiduMap.showInfoWindow(mInfoWindow);
                return true;
            }
        });

        // Removes every overlay, including the previous markers, so each new array fully replaces
        // the markers shown.
        mapView.getMap().clear();
        if (marker != null) {
            for (int i = 0; i < marker.size(); i++) {
                ReadableMap m = marker.getMap(i);
                String xlant = m.getString("HALL_X");
                String ylant = m.getString("HALL_Y");
                // Entries with a null or empty HALL_X or HALL_Y get no marker.
                if (xlant == null || xlant.isEmpty())
                    continue;
                if (ylant == null || ylant.isEmpty())
                    continue;
                Log.d(TAG, "marker:x" + xlant + ":y" + ylant);

                BMapinfo info = new BMapinfo();
                info.setFaddress(m.getString("HALL_ADDR"));
                info.setFtraffic(m.getString("HALL_TRAFFIC"));
                info.setFbiz(m.getString("HALL_BIZ"));
                info.setFbizhours(m.getString("HALL_BIZHOURS"));
                info.setFbiztel(m.getString("HALL_TEL"));
                info.setFbizname(m.getString("HALL_NAME"));

                // LatLng takes latitude first, so HALL_Y is latitude and HALL_X is longitude; for
                // example HALL_X "114.98" and HALL_Y "35.71" give LatLng(35.71, 114.98). A
                // non-numeric string makes parseDouble throw NumberFormatException.
                LatLng point = new LatLng(Double.parseDouble(ylant), Double.parseDouble(xlant));
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap).draggable(false);
                //在地图上添加Marker，并显示
                Marker hallMarker = (Marker) (mapView.getMap().addOverlay(option));

                // BMapinfo is stored with putSerializable and read back in the click listener
                // above.
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                hallMarker.setExtraInfo(bundle);
            }
        }
    }


    /**
     * Receives each fix from the LocationClient. It updates the my-location dot with the fix's
     * radius as accuracy and a fixed direction of 100.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Latitude and longitude come straight from the fix; the options use a coordinate type
            // the map shares.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Later fixes only move the dot; the first one after enabling also animates the camera
            // onto the user.
            if (!isFirstLoc)
                return;
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }
        /**
         * Empty, so POI results are ignored.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
    
}
