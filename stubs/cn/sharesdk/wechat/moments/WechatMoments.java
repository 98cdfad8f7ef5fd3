// Stand-in for ShareSDK (cn.sharesdk) with its WeChat platforms, written for this app.
// Plain stand-in: only the members the app calls.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * WeChat moments (share).
 */
public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
