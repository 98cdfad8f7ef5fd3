package dkmvp.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a request error into the short message handed to the callbacks. An HTTP 403 (expired or
 * missing token) becomes exactly {@link #TOKEN_EXPIRED}, which the request models compare against
 * to post a token refresh.
 */
public class ErrorMessageParser {
    /**
     * Request models compare against this exact string. Changing it stops the token refresh they
     * post.
     */
    public static final String TOKEN_EXPIRED = "Response403token";

    public static String parse(Throwable throwable) {
        if (throwable instanceof HttpException) {
            // Only 403 is singled out. Every other HTTP status becomes one generic message.
            if (((HttpException) throwable).code() == 403) {
                return TOKEN_EXPIRED;
            }
            return "服务器出错";
        }
        // SocketTimeoutException, ConnectException and UnknownHostException are all IOExceptions.
        // They must be tested before the IOException branch, or they would get its message.
        if (throwable instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            return "网络连接失败";
        }
        if (throwable instanceof JsonParseException || throwable instanceof JSONException) {
            return "数据解析错误";
        }
        if (throwable instanceof IOException) {
            return "网络异常";
        }
        return "请求失败";
    }
}
