// Stand-in for the app-update library (com.vector.update_app), written for this app.
// Plain stand-in: only the members the app calls; it checks the version but never downloads.
package com.vector.update_app;

import java.io.Serializable;
import java.util.Map;

/**
 * The HTTP access the update check goes through; the app supplies it to the builder.
 */
public interface HttpManager extends Serializable {

    /** Told the reply of a request. */
    interface Callback {

        void onResponse(String result);

        void onError(String error);
    }

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);
}
