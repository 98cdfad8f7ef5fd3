// Stand-in for OkGo (com.lzy.okgo), written for this app.
// Small replacement: requests really run on okhttp3; only the members the app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * A callback with empty error and finish handlers.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    @Override
    public void onFinish() {
    }
}
