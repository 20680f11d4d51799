// Stand-in for React Native: ReactContext. Its event emitter keeps what JS would receive.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReactContext extends ContextWrapper {
    /** Each event as JS would receive it: its name, then its data. */
    public final BlockingQueue<Object[]> emittedEvents = new LinkedBlockingQueue<>();

    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (eventName, data) -> {
        Log.i("ReactNativeJS", "event " + eventName + ": " + data);
        emittedEvents.add(new Object[] {eventName, data});
    };

    public ReactContext(Context base) {
        super(base);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(emitter);
    }
}
