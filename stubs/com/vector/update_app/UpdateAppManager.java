// Stand-in for the app-update library (com.vector.update_app), written for this app.
// Plain stand-in: only the members the app calls; it checks the version but never downloads.
package com.vector.update_app;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.vector.update_app.utils.AppUpdateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Update manager: asks the version URL through the app's {@link HttpManager} (POST or GET, with
 * the app's version as "version") and hands the reply to the callback, which says whether it
 * names a new version. Showing the update dialog does nothing: nothing is downloaded.
 */
public class UpdateAppManager {

    /** Builder of the manager. */
    public static class Builder {

        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private ExceptionHandler exceptionHandler;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        /** Sets the version URL. */
        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        /** Sets whether the version URL is asked with POST. */
        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        /** Sets the dialog's top picture; no dialog is shown. */
        public Builder setTopPic(int topPic) {
            return this;
        }

        /** Sets the dialog's theme colour; no dialog is shown. */
        public Builder setThemeColor(int themeColor) {
            return this;
        }

        /** Sets the dialog's cancel listener; no dialog is shown, so it is never told. */
        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener dialogListener) {
            return this;
        }

        /** Builds the manager. */
        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }

    private final Builder builder;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    /** Checks for a new version and tells the callback. */
    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        if (builder.httpManager == null || TextUtils.isEmpty(builder.updateUrl)) {
            callback.onAfter();
            callback.noNewApp("没有设置更新地址");
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (builder.activity != null) {
            String version = AppUpdateUtils.getVersionName(builder.activity);
            if (!TextUtils.isEmpty(version)) {
                params.put("version", version);
            }
        }
        HttpManager.Callback reply = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                handleReply(result, callback);
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        if (builder.post) {
            builder.httpManager.asyncPost(builder.updateUrl, params, reply);
        } else {
            builder.httpManager.asyncGet(builder.updateUrl, params, reply);
        }
    }

    /** Would show the update dialog; the stand-in downloads nothing, so it only logs. */
    public void showDialogFragment() {
        Log.i("UpdateAppManager", "update dialog not shown: the stand-in downloads nothing");
    }

    private void handleReply(String result, UpdateCallback callback) {
        UpdateAppBean updateApp;
        try {
            updateApp = callback.parseJson(result);
        } catch (Exception e) {
            if (builder.exceptionHandler != null) {
                builder.exceptionHandler.onException(e);
            }
            callback.noNewApp("解析自定义更新配置消息出错[" + e.getMessage() + "]");
            return;
        }
        if (updateApp != null && updateApp.isUpdate()) {
            callback.hasNewApp(updateApp, this);
        } else {
            callback.noNewApp("没有新版本");
        }
    }
}
