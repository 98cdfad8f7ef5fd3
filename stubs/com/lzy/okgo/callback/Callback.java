// Stand-in for OkGo (com.lzy.okgo), written for this app.
// Small replacement: requests really run on okhttp3; only the members the app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Told, on the main thread, how a request went. {@link #convertResponse} runs on the network
 * thread and turns the reply into the body.
 */
public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
