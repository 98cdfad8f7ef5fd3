/*
 * Shares a bitmap with text to one of two ShareSDK targets picked by a platform string, and
 * reports the outcome with toasts. Each share call builds fresh ShareParams, attaches the single
 * ShareCallback created in the constructor and starts the share; the callback then shows a
 * success, failure or cancel toast on the stored context. The context must be an Activity, since
 * the success and failure callbacks cast it to post their toasts to the UI thread.
 */
package com.priletec.supermarket.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * 功能：分享helper
 */

public class ShareHelper extends Activity{

    private Context context;
    /**
     * Created once in the constructor and reused for every share, whichever platform is chosen.
     */
    private ShareCallback shareCallback = null;

    public ShareHelper(Context context) {
        this.context = context;
        shareCallback = new ShareCallback();
    }

    /**
     * Only the exact strings "WeChat" and "WeChatCircle" act; any other value does nothing, and a
     * null platform throws on equals.
     */
    public void share(String platform, String text, Bitmap bitmap) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (platform.equals("WeChat")) { // 发送给微信好友
            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            shareParams = new Platform.ShareParams();
            shareParams.setText(text);
            shareParams.setImageData(bitmap);
            shareParams.setShareType(Platform.SHARE_IMAGE);
            plat.setPlatformActionListener(shareCallback);
            plat.share(shareParams);
        } else if (platform.equals("WeChatCircle")) { // 发送给微信朋友圈
            Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
            shareParams = new Platform.ShareParams();
            shareParams.setText(text);
            shareParams.setImageData(bitmap);
            shareParams.setShareType(Platform.SHARE_IMAGE);
            plat.setPlatformActionListener(shareCallback);
            plat.share(shareParams);

        }

    }

    class ShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, final Throwable throwable) {
            // The error is printed before the failure toast is posted to the UI thread.
            throwable.printStackTrace();
            throwable.toString();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        }
    }

}
