// Stand-in for the app-update library (com.vector.update_app), written for this app.
// Plain stand-in: only the members the app calls; it checks the version but never downloads.
package com.vector.update_app;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Update manager: asks the version URL through the app's {@link HttpManager} (POST or GET, with
 * the app's version as "version") and hands the reply to the callback, which says whether it
 * names a new version. Showing the update dialog does nothing: nothing is downloaded.
 */
public class c {

    /** Builder of the manager. */
    public static class a_2 {

        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private com.vector.update_app.a.a_2 exceptionHandler;

        public a_2 a(Activity activity) {
            this.activity = activity;
            return this;
        }

        public a_2 a(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        /** Sets the version URL. */
        public a_2 c(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public a_2 a(com.vector.update_app.a.a_2 exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        /** Sets whether the version URL is asked with POST. */
        public a_2 a(boolean post) {
            this.post = post;
            return this;
        }

        /** Sets the dialog's top picture; no dialog is shown. */
        public a_2 b(int topPic) {
            return this;
        }

        /** Sets the dialog's theme colour; no dialog is shown. */
        public a_2 a(int themeColor) {
            return this;
        }

        /** Sets the dialog's cancel listener; no dialog is shown, so it is never told. */
        public a_2 a(com.vector.update_app.a.c dialogListener) {
            return this;
        }

        /** Builds the manager. */
        public c l() {
            return new c(this);
        }
    }

    private final a_2 builder;

    private c(a_2 builder) {
        this.builder = builder;
    }

    /** Checks for a new version and tells the callback. */
    public void a(final d callback) {
        callback.a();
        if (builder.httpManager == null || TextUtils.isEmpty(builder.updateUrl)) {
            callback.b();
            callback.b("没有设置更新地址");
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (builder.activity != null) {
            String version = com.vector.update_app.b.a_2.a(builder.activity);
            if (!TextUtils.isEmpty(version)) {
                params.put("version", version);
            }
        }
        HttpManager.Callback reply = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.b();
                handleReply(result, callback);
            }

            @Override
            public void onError(String error) {
                callback.b();
                callback.b(error);
            }
        };
        if (builder.post) {
            builder.httpManager.asyncPost(builder.updateUrl, params, reply);
        } else {
            builder.httpManager.asyncGet(builder.updateUrl, params, reply);
        }
    }

    /** Would show the update dialog; the stand-in downloads nothing, so it only logs. */
    public void b() {
        Log.i("UpdateAppManager", "update dialog not shown: the stand-in downloads nothing");
    }

    private void handleReply(String result, d callback) {
        b_2 updateApp;
        try {
            updateApp = callback.a(result);
        } catch (Exception e) {
            if (builder.exceptionHandler != null) {
                builder.exceptionHandler.a(e);
            }
            callback.b("解析自定义更新配置消息出错[" + e.getMessage() + "]");
            return;
        }
        if (updateApp != null && updateApp.isUpdate()) {
            callback.a(updateApp, this);
        } else {
            callback.b("没有新版本");
        }
    }
}
