// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), written for this app.
// Plain stand-in: only the members the app calls; there is no WeChat app, nothing is ever paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Makes the {@link IWXAPI}. There is no WeChat app on this host: it reports none installed and
 * sends no request.
 */
public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Nothing is registered here, unlike the SDK.
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
