// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), written for this app.
// Plain stand-in: only the members the app calls; there is no WeChat app, nothing is ever paid.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * A payment request: the prepay order the shop's server made, signed by it.
 */
public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
