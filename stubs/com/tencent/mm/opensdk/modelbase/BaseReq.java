// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), written for this app.
// Plain stand-in: only the members the app calls; there is no WeChat app, nothing is ever paid.
package com.tencent.mm.opensdk.modelbase;

/**
 * A request to the WeChat app.
 */
public abstract class BaseReq {
}
