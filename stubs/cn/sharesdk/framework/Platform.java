// Stand-in for ShareSDK (cn.sharesdk) with its WeChat platforms, written for this app.
// Plain stand-in: only the members the app calls.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * A share/login platform. There is no WeChat client on this host, so every share and every
 * authorisation ends in {@link PlatformActionListener#onError} (client not installed), reported on
 * the main thread; none ever succeeds, and no account is ever authorised.
 */
public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What to share; nothing is ever shared, so it is not kept. */
    public static class ShareParams {

        public void setText(String text) {
        }

        public void setImageData(Bitmap imageData) {
        }

        public void setShareType(int shareType) {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    private void fail(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action,
                        new Throwable("WechatClientNotExistException: " + getName() + " client is not installed"));
            }
        });
    }
}
