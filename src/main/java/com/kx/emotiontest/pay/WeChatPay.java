/*
 * Starts a WeChat login: if the WeChat client is missing it shows a toast and stops; otherwise it
 * registers APP_ID and sends an auth request with the user-info scope and the state "login".
 */
package com.kx.emotiontest.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.utils.Toaster;

public class WeChatPay {
    /** The app's WeChat app id; it is not known here. */
    public static String APP_ID = "";

    public static void weChatLogin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        if (!api.isWXAppInstalled()) {
            Toaster.toast("您还未安装微信客户端");
            return;
        }
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }
}
