// Stand-in for React Native: the host's part, in plain Java.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReactActivity extends Activity {
    private ReactApplicationContext reactContext;
    private final Map<String, Object> registered = new HashMap<>();
    private String jsBundleFile;

    protected String getJSBundleFile() {
        return null;
    }

    protected abstract String getMainComponentName();

    protected abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactContext = new ReactApplicationContext(this);
        for (ReactPackage reactPackage : getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                registered.put(module.getName(), module);
                Log.i("React", "native module: " + module.getName());
            }
            for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                registered.put(manager.getName(), manager);
                Log.i("React", "view manager: " + manager.getName());
            }
        }
        // The bundle path is only recorded and logged, never loaded, unlike React Native.
        jsBundleFile = getJSBundleFile();
        Log.i("React", "JS bundle: " + jsBundleFile + ", main component: " + getMainComponentName());
        // Shows only the main component's name in a TextView, whereas React Native runs the JS
        // bundle and renders its views.
        TextView rootView = new TextView(this);
        rootView.setText(getMainComponentName());
        setContentView(rootView);
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }

    /** The native module or view manager that JS knows under this name. */
    public Object getRegistered(String name) {
        return registered.get(name);
    }

    public String getLoadedJSBundleFile() {
        return jsBundleFile;
    }
}
