/*
 * Builds and caches one Retrofit per pair of base URL and log flag. Each Retrofit has an OkHttp
 * client with fixed timeouts and an interceptor that adds the login token and can log responses.
 * getInstance keys a shared map by both values, so repeated calls with the same pair share one
 * client. The token is read on each request, not when the client is built, so a login after
 * creation still applies to existing instances.
 */
package dkmvp.http;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import dkmvp.base.BaseApplication;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit (Gson, RxJava 1) per base URL. Every request carries the login token
 * ({@link BaseApplication#getToken()}) in the {@value #TOKEN_HEADER} header once one is set. An
 * empty base URL gets a placeholder base, so its api must use full URLs.
 */
public class HttpService {
    public static final String TOKEN_HEADER = "token";
    private static final String PLACEHOLDER_BASE_URL = "http://localhost/";
    /**
     * Keys are baseUrl + "|" + showResponse; this class only adds entries.
     */
    private static final Map<String, HttpService> INSTANCES = new HashMap<>();

    private final Retrofit retrofit;

    private HttpService(String baseUrl, final boolean showResponse) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // A null or empty token sends the request unchanged.
                        String token = BaseApplication.getToken();
                        if (token != null && !token.isEmpty()) {
                            // header() replaces any token header the api call already set.
                            request = request.newBuilder().header(TOKEN_HEADER, token).build();
                        }
                        Response response = chain.proceed(request);
                        if (showResponse) {
                            // peekBody copies up to 64 KiB without consuming the body, so the Gson
                            // converter can still read it; longer bodies are logged cut short.
                            Log.d("HttpService", request.url() + " -> " + response.code() + " "
                                    + response.peekBody(64 * 1024).string());
                        }
                        return response;
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl == null || baseUrl.isEmpty() ? PLACEHOLDER_BASE_URL : baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so two first calls for the same key build only one instance.
     */
    public static synchronized HttpService getInstance(String baseUrl, boolean showResponse) {
        String key = baseUrl + "|" + showResponse;
        HttpService service = INSTANCES.get(key);
        if (service == null) {
            service = new HttpService(baseUrl, showResponse);
            INSTANCES.put(key, service);
        }
        return service;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
