// Stand-in for the WeChat SDK (a payment service): answers a PayReq, as WeChat does, by starting
// .wxapi.WXPayEntryActivity; unpaid (cancelled) unless a test's own call to setPaid says otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static volatile boolean paid;
    public static volatile String registeredAppId;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                registeredAppId = appId;
                return appId != null && !appId.isEmpty();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // A request that is not a PayReq throws here; the real SDK accepts any request
                // type.
                context.startActivity(new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("errCode", paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                        .putExtra("prepayId", ((PayReq) req).prepayId));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Always answers with a PayResp and true, even for intents WeChat did not send.
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
                resp.prepayId = intent.getStringExtra("prepayId");
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** Only a test's own call sets this. */
    public static void setPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }
}
