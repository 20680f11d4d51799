/*
 * React Native module exposing two WeChat calls to JavaScript. registerApp builds an IWXAPI for a
 * given app ID and hands the registration result to the callback. appPay stores the order map on
 * the main activity's intent, builds a PayReq from the map's keys, sends it, and reports "SUCCESS"
 * or "FAIL". Both calls replace the shared static wxApi, and appPay creates its own, so it does
 * not need registerApp first.
 */
package com.fenrilin.wx.pay;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public  class WeChatPayModule extends ReactContextBaseJavaModule {

    /**
     * 模块相关栏目
     */
    public final static String REACT_CLASS = "WeChatPayModule";

    /**
     * Key names looked up in the map passed to appPay.
     */
    public final static String Pay_PARTNER_ID = "partnerid";
    public final static String Pay_PREPAY_ID = "prepayid";
    public final static String Pay_NONCE_STR = "noncestr";
    public final static String Pay_TIME_STAMP = "timestamp";
    public final static String Pay_PACKAGE_VALUE = "package";
    public final static String Pay_SIGN = "sign";
    /**
     * App ID used by appPay; it is separate from the appId passed to registerApp.
     */
    public final static String Pay_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Static, so every instance shares the object created by the latest call.
     */
    public static IWXAPI wxApi;
    public static String appId;
    /**
     * Set in the constructor, so other code can reach the most recently created module's context.
     */
    public static ReactApplicationContext reactApplicationContext;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    public WeChatPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactApplicationContext = reactContext;
    }

    /**
     * 注册APP
     * @param appId 应用ID
     * @param callback 检测注册是否成功
     */
    @ReactMethod
    public void registerApp(String appId, Callback callback) {
        this.appId = appId;
        wxApi = WXAPIFactory.createWXAPI(getReactApplicationContext(), appId, true);
        Boolean registerResult = wxApi.registerApp(appId);
        callback.invoke(registerResult);
    }

    @ReactMethod
    public void appPay(ReadableMap map, Callback callback) {
        String result = "SUCCESS";
        try {
            // 订单信息交给主Activity，支付完成后由AlertDialogActivity读取
            WeChatPackage.mMainActivity.getIntent().putExtra("dataBundle", Arguments.toBundle(map));
            wxApi = WXAPIFactory.createWXAPI(getReactApplicationContext(), null);
            wxApi.registerApp(Pay_APP_ID);
            PayReq request = new PayReq();
            request.appId = Pay_APP_ID;
            // Each key is optional; a missing key leaves that PayReq field unset.
            if (map.hasKey(Pay_PARTNER_ID)) {
                request.partnerId = map.getString(Pay_PARTNER_ID);
            }
            if (map.hasKey(Pay_PREPAY_ID)) {
                request.prepayId = map.getString(Pay_PREPAY_ID);
            }
            if (map.hasKey(Pay_PACKAGE_VALUE)) {
                request.packageValue = map.getString(Pay_PACKAGE_VALUE);
            }
            if (map.hasKey(Pay_NONCE_STR)) {
                request.nonceStr = map.getString(Pay_NONCE_STR);
            }
            if (map.hasKey(Pay_TIME_STAMP)) {
                // Read as a JavaScript integer and converted, so 1500000000 becomes "1500000000".
                request.timeStamp = String.valueOf(map.getInt(Pay_TIME_STAMP));
            }
            if (map.hasKey(Pay_SIGN)) {
                request.sign = map.getString(Pay_SIGN);
            }
            Boolean isSendSuccess = wxApi.sendReq(request);
            // sendReq returns false when the request is not handed to WeChat.
            if (!isSendSuccess) {
                result = "FAIL";
            }
        } catch (Exception e) {
            // Any exception, such as a value of the wrong type in the map, turns into "FAIL", so
            // the callback is still invoked exactly once.
            result = "FAIL";
        }
        callback.invoke(result);
    }
}
