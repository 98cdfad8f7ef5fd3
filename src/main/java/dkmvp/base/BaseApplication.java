package dkmvp.base;

import android.app.Application;

/**
 * Base Application: holds the login token that {@link dkmvp.http.HttpService} sends with every
 * request.
 */
public class BaseApplication extends Application {
    /**
     * volatile because the token is set on one thread and read by OkHttp's interceptor on request
     * threads.
     */
    private static volatile String token;

    public void setToken(String token) {
        BaseApplication.token = token;
    }

    public static String getToken() {
        return token;
    }
}
