/*
 * Holds the WeChat application ID that WeChatReceiver registers with the SDK.
 */
package com.fenrilin.wx.pay;

public class Constants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信公众平台应用ID,在开放平台申请
}
