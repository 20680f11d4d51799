/*
 * Robolectric tests of MainActivity as the React host. They check that its packages register the
 * pay module, the map view manager and the image picker under their JS names, and that it loads
 * the bundled JS from assets. The image test drives the picker through startActivityForResult and
 * onActivityResult and checks that both a picked URI and a cancel reach the JS callback.
 */
package com.fenrilin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.fenrilin.baidu.map.BaiduMapViewManager;
import com.fenrilin.wx.pay.WeChatPayModule;
import com.imagepicker.ImagePickerPackage.ImagePickerModule;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh activity; setup
     * takes it through create, start and resume.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * First argument of the last JS callback.
     */
    private ReadableMap answer;

    @Test
    public void startRegistersThePackagesAndLoadsTheBundle() {
        assertTrue(activity.getRegistered("WeChatPayModule") instanceof WeChatPayModule);
        assertTrue(activity.getRegistered("RCTBaiduMap") instanceof BaiduMapViewManager);
        assertEquals("assets://index.android.bundle", activity.getLoadedJSBundleFile());
    }

    @Test
    public void pickedImageReachesTheJsCallback() {
        ImagePickerModule picker = (ImagePickerModule) activity.getRegistered("ImagePickerManager");
        picker.launchImageLibrary(Arguments.createMap(), args -> answer = (ReadableMap) args[0]);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        activity.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image.toString(), answer.getString("uri"));
        picker.launchImageLibrary(Arguments.createMap(), args -> answer = (ReadableMap) args[0]);
        // Reuses the first launch's request code, so the test relies on the picker using the same
        // code on every launch.
        activity.onActivityResult(pick.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(true, answer.toHashMap().get("didCancel"));
    }
}
