/*
 * Registers the WeChat pay module with React Native and publishes the host Activity through a
 * static field. Building the package stores the activity, and each createNativeModules call
 * returns a new WeChatPayModule; the package offers no view managers.
 */
package com.fenrilin.wx.pay;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WeChatPackage implements ReactPackage {

    //主Activity，支付完成后从它的Intent取订单信息
    public static Activity mMainActivity;

    public WeChatPackage(Activity activity) {
        // Static, so each new package overwrites it and the one constructed last wins.
        mMainActivity = activity;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new WeChatPayModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
