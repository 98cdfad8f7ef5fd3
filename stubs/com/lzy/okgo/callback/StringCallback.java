// Stand-in for OkGo (com.lzy.okgo), written for this app.
// Small replacement: requests really run on okhttp3; only the members the app calls.
package com.lzy.okgo.callback;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * A callback whose body is the reply text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
