// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), written for this app.
// Plain stand-in: only the members the app calls; there is no WeChat app, nothing is ever paid.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The app's handle on the WeChat app.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    /** Whether the WeChat app is installed. */
    boolean isWXAppInstalled();

    /** Sends a request to the WeChat app; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
