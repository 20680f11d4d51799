/*
 * Receives WeChat SDK callbacks and routes each payment result to the app. onCreate and
 * onNewIntent pass the incoming intent to the SDK, which calls onResp. onResp builds a result map
 * from the error code, then either broadcasts the prepay id or emits the map to JavaScript, and
 * closes the activity.
 */
package com.fenrilin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.fenrilin.wx.pay.WeChatPayModule;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
    private IWXAPI wxApi;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
		// Keeps getIntent returning the latest intent when this instance is reused.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		Log.d(TAG, "onPayFinish, errCode = " + req.toString());
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.d(TAG, "onBase, errCode = " + baseResp.errCode);
		int wxType = baseResp.getType();
		int code = baseResp.errCode;
		String prepayid="";
		WritableMap result = Arguments.createMap();
		// Other response types, and pay codes outside these cases, leave the map empty and
		// prepayid blank, so they reach the JavaScript event with an empty map.
		if(wxType == ConstantsAPI.COMMAND_PAY_BY_WX){
			switch (code) {
				case BaseResp.ErrCode.ERR_OK:
					prepayid = ((PayResp) baseResp).prepayId;
					result.putString("msg", "支付成功！");
					result.putString("prepayid", prepayid);
					result.putBoolean("success", true);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					result.putString("msg", "用户取消支付!");
					result.putBoolean("success", false);
					break;
				case BaseResp.ErrCode.ERR_COMM:
					result.putString("msg", "支付失败，可能原因签名等！");
					result.putBoolean("success", false);
					break;
				default:
					break;
			}
		}
		// Notify the app that the payment finished successfully
		if(prepayid != null && !prepayid.isEmpty()){
			Intent baseIntent = new Intent();
			baseIntent.setAction("com.fenrilin.FINISHED_PAY");
			// Limits delivery to receivers in this app.
			baseIntent.setPackage(getPackageName());
			baseIntent.putExtra("prepayid", prepayid);
			sendBroadcast(baseIntent);
		} else {
			// Needs WeChatPayModule.reactApplicationContext set before the callback arrives.
			WeChatPayModule.reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("payover", result);
		}
		this.finish();
	}
}
