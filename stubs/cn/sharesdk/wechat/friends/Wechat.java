// Stand-in for ShareSDK (cn.sharesdk) with its WeChat platforms, written for this app.
// Plain stand-in: only the members the app calls.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * WeChat friends (share and login).
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
