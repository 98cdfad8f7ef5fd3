package com.priletec.supermarket.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vector.update_app.HttpManager;

import java.util.Map;

/**
 * The HTTP access of the update check, through OkGo: the reply text goes to the update
 * library's callback, a failure as its message.
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // For a GET the params map becomes the query string.
        OkGo.<String>get(url).params(params).execute(new UpdateCallback(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        OkGo.<String>post(url).params(params).execute(new UpdateCallback(callBack));
    }

    /** Hands the OkGo outcome to the update library's callback. */
    private static class UpdateCallback extends StringCallback {
        private final Callback callBack;

        UpdateCallback(Callback callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(Response<String> response) {
            // The reply body goes on unparsed; the update library reads it.
            callBack.onResponse(response.body());
        }

        @Override
        public void onError(Response<String> response) {
            // The super call keeps OkGo's own error handling.
            super.onError(response);
            Throwable exception = response.getException();
            // A missing exception gives "异常". A null message becomes the text "null" through
            // String.valueOf.
            callBack.onError(exception != null ? String.valueOf(exception.getMessage()) : "异常");
        }
    }
}
