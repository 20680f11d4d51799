// Stand-in for CodePush: no update service here, so the bundle is the one in the assets.
package com.microsoft.codepush.react;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

public class CodePush {
    public CodePush(String deploymentKey, Activity mainActivity, boolean isDebugMode) {
    }

    public String getBundleUrl(String assetsBundleFileName) {
        return "assets://" + assetsBundleFileName;
    }

    public ReactPackage getReactPackage() {
        return new MainReactPackage();
    }
}
