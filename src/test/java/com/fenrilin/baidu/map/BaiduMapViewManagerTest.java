/*
 * Robolectric tests of the map view manager against map classes whose BaiduMap records each call
 * in public fields. They check that props reach the map and that halls become markers, except
 * those without a coordinate. They also check that a marker tap opens an info list that a tap on
 * the map or on the list closes. The last test has location centre on a starting point, follow
 * only the first fix and stop when switched off.
 */
package com.fenrilin.baidu.map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.fenrilin.MainActivity;
import com.fenrilin.model.BMapinfo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapViewManagerTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Taken from the host's registry, so these tests also cover registration under RCTBaiduMap.
     */
    private final BaiduMapViewManager manager = (BaiduMapViewManager) activity.getRegistered("RCTBaiduMap");
    private final MapView mapView = manager.createView(new ThemedReactContext(activity));
    private final BaiduMap map = mapView.getMap();

    /**
     * Builds one hall row as JS sends it: coordinates arrive as strings, with HALL_X as longitude
     * and HALL_Y as latitude, and the address is derived from the name.
     */
    private static ReadableMap hall(String name, String x, String y) {
        return new JavaOnlyMap(Map.of("HALL_NAME", name, "HALL_X", x, "HALL_Y", y, "HALL_ADDR", name + "路1号"));
    }

    @Test
    public void propsAndHallsReachTheMap() {
        manager.setMode(mapView, 2);
        manager.setTrafficEnabled(mapView, true);
        manager.setHeatMapEnabled(mapView, true);
        manager.setZoom(mapView, 16);
        // The middle hall has an empty HALL_X, so only two of the three become markers, in input
        // order.
        manager.setMarker(mapView, new JavaOnlyArray(Arrays.asList(hall("华龙", "115.03", "35.76"),
                hall("无坐标", "", "35.70"), hall("胜利", "114.99", "35.72"))));
        assertEquals(2, map.mapType);
        assertTrue(map.trafficEnabled && map.heatMapEnabled);
        assertEquals(16f, map.zoom, 0);
        assertEquals(2, map.markers.size());
        assertEquals(35.76, map.markers.get(0).getPosition().latitude, 0);
        assertEquals(115.03, map.markers.get(0).getPosition().longitude, 0);
        // A bitmap here means the icon came from a resource that decoded.
        assertNotNull(map.markers.get(0).icon.bitmap);
        // The hall's data travels on the marker's extra Bundle as a BMapinfo under "info".
        assertEquals("胜利", ((BMapinfo) map.markers.get(1).getExtraInfo().get("info")).getFbizname());
    }

    @Test
    public void markerTapShowsTheHallAndATapHidesIt() {
        manager.setMarker(mapView, new JavaOnlyArray(Arrays.asList(hall("华龙", "115.03", "35.76"))));
        map.tap(map.markers.get(0));
        // The info window wraps a ListView through fromView, so its adapter holds the lines shown.
        ListView lines = (ListView) map.infoWindow.bitmapDescriptor.view;
        // Four lines per hall, the first being the labelled address.
        assertEquals(4, lines.getAdapter().getCount());
        assertEquals("地址：华龙路1号", lines.getAdapter().getItem(0));
        // A tap anywhere on the map hides the window, and a tap on the window itself does too.
        map.tap(new LatLng(35.7, 115.0));
        assertNull(map.infoWindow);
        map.tap(map.markers.get(0));
        map.infoWindow.tap();
        assertNull(map.infoWindow);
    }

    /**
     * Feeds one GPS fix through the shadow LocationManager, which the location client listens to,
     * and then runs the main looper for a second so the fix is delivered.
     */
    private void fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void locationCentresOnPuyangThenOnTheFirstFixOnlyTillSwitchedOff() {
        // Switching off before on leaves the map without a centre.
        manager.setLocation(mapView, false);
        assertNull(map.target);
        manager.setLocation(mapView, true);
        assertTrue(map.myLocationEnabled);
        // 35.71 is the fixed starting centre, applied before any fix arrives.
        assertEquals(35.71, map.target.latitude, 0);
        fix(35.76);
        // The second fix, 35.8, does not move the centre: only the first fix recentres, and later
        // ones only update the location data.
        fix(35.8);
        assertEquals(35.76, map.target.latitude, 0);
        manager.setLocation(mapView, false);
        // After switching off, the fix at 35.9 is not recorded: the data stays at 35.8 and the
        // location layer is off.
        fix(35.9);
        assertEquals(35.8, map.locationData.latitude, 0);
        assertFalse(map.myLocationEnabled);
    }
}
