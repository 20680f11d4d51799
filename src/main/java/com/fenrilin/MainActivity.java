/*
 * Hosts the React Native app "ZyCommunity" and chooses which native packages it loads. getPackages
 * starts a periodic UpdateRunnable and creates the CodePush and image-picker objects. It keeps
 * those two in fields: the CodePush object supplies the JS bundle path, and activity results are
 * passed on to the image picker. Both fields are set in getPackages, so the methods that read them
 * depend on it having run.
 */
package com.fenrilin;

import android.content.Intent;
import android.os.Handler;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.fenrilin.baidu.map.BaiduMapReactPackage;
import com.fenrilin.qq.QQPackage;
import com.fenrilin.updater.UpdateRunnable;
import com.fenrilin.wx.pay.WeChatPackage;
import com.imagepicker.ImagePickerPackage;
import com.microsoft.codepush.react.CodePush;
import com.oblador.vectoricons.VectorIconsPackage;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends ReactActivity {
    //声明ImagePickerPackage
    private ImagePickerPackage _mImagePicker;
    private CodePush _codePush;

    @Override
    protected String getJSBundleFile() {
        // Loads the JS bundle from the location CodePush manages, so downloaded updates replace
        // the packaged bundle.
        return _codePush.getBundleUrl("index.android.bundle");
    }

    /**
     * Returns the name of the main component registered from JavaScript.
     */
    @Override
    protected String getMainComponentName() {
        return "ZyCommunity";
    }

    @Override
    protected boolean getUseDeveloperSupport() {
        // Developer support is off, so there is no dev-server bundle loading and no dev menu.
        return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // 创建定时器时间周期60秒
        new UpdateRunnable(this, new Handler(), 60 * 1000L).start();
        // Uses APK_KEY as the deployment key, with debug mode off.
        _codePush = new CodePush(Constants.APK_KEY, this, false);
        _mImagePicker = new ImagePickerPackage(this);
        return Arrays.<ReactPackage>asList(
                new MainReactPackage(),

                _codePush.getReactPackage(),
                _mImagePicker,

                new VectorIconsPackage(),

                new WeChatPackage(this),

                new QQPackage(),

                new BaiduMapReactPackage()
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the picker gets every result and handles
        // only its own request codes.
        super.onActivityResult(requestCode, resultCode, data);
        //调用ImagePickerPackage中的方法
        _mImagePicker.handleActivityResult(requestCode, resultCode, data);
    }
}
