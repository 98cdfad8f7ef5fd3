package com.priletec.supermarket.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.priletec.supermarket.bean.PayOrderForWxBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment from the server's prepay order: builds the SDK's pay request from it
 * and sends it to the WeChat app. The paying screens hear the outcome as the "WX_CALL_BACK"
 * broadcast (extra "type": 0 paid, -1 error, -2 cancelled).
 */
public class WxPayHelper {

    /** Sends the payment; without a WeChat app only a hint is shown. */
    public static void pay(Context context, PayOrderForWxBean.DataBean data) {
        // The server order's appid is used to create and register the api. The same appid goes
        // into the request.
        IWXAPI api = WXAPIFactory.createWXAPI(context, data.getAppid());
        api.registerApp(data.getAppid());
        // Returning here sends nothing, so no WX_CALL_BACK broadcast will come.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageValue();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        // false means the request did not reach WeChat, and again no broadcast follows.
        if (!api.sendReq(request)) {
            Toast.makeText(context, "微信支付请求失败", Toast.LENGTH_SHORT).show();
        }
    }
}
