/*
 * Shared constants: a server URL, an APK key that MainActivity passes to CodePush, the query and
 * finish-pay endpoints that AlertDialogActivity calls, and the payment type code it sends.
 */
package com.fenrilin;

public class Constants {

    public static final String Server_Url = "https://update.community.example/port/updateCheck";
    public static final String APK_DOWNLOAD_URL = "url";

    public static final String APK_KEY = "app-release.apk";

    public static final String URL_WCHATQUERY = "https://pay.community.example/wechat/query";
    public static final String URL_FINISHPAY = "https://pay.community.example/port/finishPay";

    /**
     * Sent as the type parameter of the finish-pay request.
     */
    public static final String ANDROID_WX = "08202"; //微信支付

}
