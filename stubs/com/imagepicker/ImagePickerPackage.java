// Stand-in for react-native-image-picker: ACTION_PICK, answered from the activity result.
package com.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.*;
import com.facebook.react.shell.MainReactPackage;

import java.util.*;

public class ImagePickerPackage extends MainReactPackage {
    private static final int REQUEST_LAUNCH_IMAGE_LIBRARY = 13002;

    private final Activity activity;
    private Callback callback;

    public ImagePickerPackage(Activity activity) {
        this.activity = activity;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new ImagePickerModule(reactContext));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LAUNCH_IMAGE_LIBRARY || callback == null) {
            return;
        }
        WritableMap response = Arguments.createMap();
        if (resultCode == Activity.RESULT_OK) {
            // Only uri is set; the library also returns fields such as width and height.
            response.putString("uri", data.getData().toString());
        } else {
            response.putBoolean("didCancel", true);
        }
        callback.invoke(response);
        callback = null;
    }

    public class ImagePickerModule extends ReactContextBaseJavaModule {
        ImagePickerModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            return "ImagePickerManager";
        }

        /**
         * Ignores options, which the library reads for settings such as maxWidth and quality.
         */
        @ReactMethod
        public void launchImageLibrary(ReadableMap options, Callback callback) {
            ImagePickerPackage.this.callback = callback;
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"),
                    REQUEST_LAUNCH_IMAGE_LIBRARY);
        }
    }
}
