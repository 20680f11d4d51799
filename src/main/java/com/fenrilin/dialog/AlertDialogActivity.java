/*
 * Shows the payment-success dialog once a WeChat payment returns, then confirms the payment with
 * the server. It reads a "dataBundle" from the intent of the main activity, which WeChatPackage
 * holds statically. The user's button tap starts a background thread that first queries the order.
 * Only if that query reports success does the thread call the finish-pay endpoint. In every case
 * the thread sends a "payover" event to JS with the bundle's values and the outcome.
 */
package com.fenrilin.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.fenrilin.Constants;
import com.fenrilin.wx.pay.WeChatPayModule;
import com.fenrilin.wx.pay.WeChatPackage;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertDialogActivity extends Activity {
    private  Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获得主Activity
        Activity mainActivity =  WeChatPackage.mMainActivity;
        //获得Intent
        Intent intent = mainActivity.getIntent();
        //获得传递的包裹
        bundle = intent.getExtras().getBundle("dataBundle");

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cannot be cancelled, so the only way out is the button that triggers confirmation.
        builder.setTitle("微信支付提示").setMessage("你已经成功完成微信缴费，订单号："+bundle.get("transactionid")).setCancelable(false).setPositiveButton("缴费成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    finishPay();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog and activity close right away, without waiting for the thread; the
                // result reaches JS later through the event.
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void finishPay() throws IOException, JSONException {

        // The calls use blocking execute, so they run off the main thread, where Android rejects
        // network access.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = null;
                String uri = Constants.URL_WCHATQUERY + "?orderNo="+bundle.get("transactionid")+"&type=app";
                request = new Request.Builder().url(uri).build();
                // Copies every bundle key into the event, so JS gets the order data along with
                // payStatus.
                WritableMap paramMap = Arguments.fromBundle(bundle);
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                    //响应数据
                    String result = response.body().string();
                    // Both result_code and trade_state must equal "SUCCESS"; otherwise no
                    // payStatus key is added, and the event still goes out without it.
                    JSONObject  jsonObject= new JSONObject(result);
                    //支付成功
                    if(jsonObject.getString("result_code").equals("SUCCESS") &&
                            jsonObject.getString("trade_state").equals("SUCCESS")){
                        // Sends result=0, with the query's out_trade_no as transactionid and its
                        // transaction_id as yhjyls.
                        uri = Constants.URL_FINISHPAY + "?account=" + bundle.get("account")+ "&typecode=" + bundle.get("typecode")+ "&tocket=" + bundle.get("tocket")+ "&money=" + bundle.get("money")+ "&type="+Constants.ANDROID_WX+"&result=0"+"&transactionid="+jsonObject.get("out_trade_no")+"&yhjyls="+jsonObject.get("transaction_id");
                        request = new Request.Builder().url(uri).build();
                        response = client.newCall(request).execute();
                        String rst = response.body().string();

                        JSONObject  r= new JSONObject(rst);

                        // payStatus becomes true only when errcode is "0".
                        if (r.getString("errcode").equals("0")) {
                            paramMap.putBoolean("payStatus",true);

                        }
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    paramMap.putBoolean("payStatus",false);
                    // Network failures are marked with code 100100 and JSON parse failures with
                    // code 100200, so JS can tell the two apart.
                    paramMap.putString("payMsg","支付确认失败！代码 100100");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    paramMap.putBoolean("payStatus",false);
                    paramMap.putString("payMsg","支付确认失败！代码 100200");
                }finally{
                    //将参数传递给js
                    WeChatPayModule.reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("payover",paramMap);
                }
            }
        });
        thread.start();
    }
}
