/*
 * Initializes the Baidu map SDK with the application context when the process starts, before any
 * MapView is built.
 */
package com.fenrilin;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

/**
 * 
 * 百度地图初始化的Application
 *
 */


public class BMapApplication extends Application {

    @Override
    public void onCreate() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        super.onCreate();

        SDKInitializer.initialize(this);
    }
}
