/*
 * Robolectric tests of the WeChat pay flow against a local pay server, with WXAPIFactory's paid
 * flag deciding WeChat's answer. pay drives one payment: appPay answers JS, and WeChat's result is
 * delivered to WXPayEntryActivity. On success a dialog activity opens, and its button sends a
 * "payover" event to JS. The tests cover app registration, a paid order that the server finishes,
 * a server that is down, a cancel that only reports to JS, and re-registration when WeChat
 * broadcasts a refresh.
 */
package com.fenrilin.wx.pay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.fenrilin.MainActivity;
import com.fenrilin.dialog.AlertDialogActivity;
import com.fenrilin.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.Servers;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WeChatPayModule module = (WeChatPayModule) activity.getRegistered("WeChatPayModule");
    /**
     * First argument of the last JS callback.
     */
    private Object answer;

    /**
     * Resets the static paid flag and the servers so that the tests stay independent.
     */
    @After
    public void stopPaying() {
        WXAPIFactory.setPaid(false);
        Servers.stopAll();
    }

    /** What JS gets from appPay, WeChat's answer and the dialog's button, if it opens. */
    private Map<String, Object> pay() throws InterruptedException {
        // The order JS passes; transactionid T1001 and money 35.5 are checked later in the dialog
        // text and in the server request.
        module.appPay(new JavaOnlyMap(Map.of("prepayid", "wx201612161200", "timestamp", 1481889600,
                "transactionid", "T1001", "account", "8800123", "money", "35.5")), args -> answer = args[0]);
        // The callback has run by the time appPay returns, with SUCCESS for the request handed to
        // WeChat.
        assertEquals("SUCCESS", answer);
        // Launches WXPayEntryActivity with the intent that appPay started, as WeChat's reply would
        // arrive.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(application).getNextStartedActivity()).setup();
        shadowOf(getMainLooper()).idle();
        Intent dialogIntent = shadowOf(application).getNextStartedActivity();
        // When the payment is not marked paid, no dialog activity starts and the caller gets null.
        if (dialogIntent == null) {
            return null;
        }
        Robolectric.buildActivity(AlertDialogActivity.class, dialogIntent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你已经成功完成微信缴费，订单号：T1001",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Waits up to 20 s for the event, which need not have been emitted by the time the looper
        // is idle.
        Object[] event = activity.getReactContext().emittedEvents.poll(20, TimeUnit.SECONDS);
        assertEquals("payover", event[0]);
        return ((ReadableMap) event[1]).toHashMap();
    }

    @Test
    public void registerAppAnswersWeChatsResult() {
        module.registerApp("wx0123456789", args -> answer = args[0]);
        assertEquals(true, answer);
    }

    @Test
    public void paidOrderIsFinishedAndReportedToJs() throws Exception {
        Servers.startPayServer();
        Servers.markPaid("T1001");
        WXAPIFactory.setPaid(true);
        Map<String, Object> payover = pay();
        assertEquals(true, payover.get("payStatus"));
        assertEquals("8800123", payover.get("account"));
        // The recorded finish request carries money=35.5 between other parameters.
        assertTrue(Servers.finishedPayments.get(0).contains("&money=35.5&"));
    }

    @Test
    public void payServerDownReportsTheFailure() throws Exception {
        // WeChat reports success but no pay server is running, so the confirmation fails with code
        // 100100.
        WXAPIFactory.setPaid(true);
        Map<String, Object> payover = pay();
        assertEquals(false, payover.get("payStatus"));
        assertEquals("支付确认失败！代码 100100", payover.get("payMsg"));
    }

    @Test
    public void cancelIsReportedToJsAndBroadcastsNothing() throws Exception {
        // With the paid flag off, WeChat answers with a cancel, so no dialog opens and pay returns
        // null.
        assertNull(pay());
        Object[] event = activity.getReactContext().emittedEvents.poll();
        assertEquals("payover", event[0]);
        assertEquals("用户取消支付!", ((ReadableMap) event[1]).getString("msg"));
        assertTrue(shadowOf(application).getBroadcastIntents().isEmpty());
    }

    @Test
    public void weChatRefreshRegistersTheAppId() {
        // Cleared first so the assertion proves that the broadcast, not the app start, registered
        // the id.
        WXAPIFactory.registeredAppId = null;
        application.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(getMainLooper()).idle();
        assertEquals(Constants.APP_ID, WXAPIFactory.registeredAppId);
    }
}
