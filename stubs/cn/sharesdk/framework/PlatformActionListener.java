// Stand-in for ShareSDK (cn.sharesdk) with its WeChat platforms, written for this app.
// Plain stand-in: only the members the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how a share or an authorisation on a {@link Platform} ended.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
