// Stand-in for ShareSDK (cn.sharesdk) with its WeChat platforms, written for this app.
// Plain stand-in: only the members the app calls.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Hands out the platforms by name.
 */
public final class ShareSDK {

    private ShareSDK() {
    }

    /** The platform of that name, or null for a platform this app does not use. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }
}
