package com.priletec.supermarket;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import android.widget.EditText;

import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.loginmodel.LoginActivity;
import com.vondear.rxtool.RxSPTool;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import shopstub.ShopServer;

/**
 * Base of the tests that run the app's code against the shop server's stand-in: starts it on a
 * free port and points UrlConfig at it, as a user of the README's start command would.
 */
public abstract class ShopTestSupport {
    protected static ShopServer server;

    /**
     * Zero until the first class starts the server. From then on it holds that server's port, so
     * every later class gets the same address.
     */
    private static int port;

    /**
     * A freshly seeded stand-in for each test class, always at the same address (UrlConfig and
     * HttpService keep the address they first read).
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new ShopServer().start(port);
        port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/", "$1"));
        // Set before any screen runs, so the app's first read of the address already sees this
        // server.
        System.setProperty("shop.baseUrl", server.baseUrl());
        System.setProperty("shop.rsaPublicKey", ShopServer.publicKey());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The app starts afresh for each test: Robolectric keeps one class loader for many tests, so
     * the double-tap guard would remember taps of earlier tests (whose clocks start again) and the
     * screens of earlier tests would still hear the app's events.
     */
    @Before
    public void startAfresh() throws ReflectiveOperationException {
        Field lastTap = Tool.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // Half of Long.MIN_VALUE, so the current time minus it still fits in a long: about 4.6e18
        // plus the clock's millis, below Long.MAX_VALUE. With MIN_VALUE itself, that difference
        // would overflow to a negative value.
        lastTap.setLong(null, Long.MIN_VALUE / 2);
        Field bus = RxBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // The next user of the bus makes a new one that no screen of an earlier test has
        // subscribed to.
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void await(BooleanSupplier condition) {
        // Gives up after 20 seconds, checking every 10 ms. A condition that already holds returns
        // at once without idling.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A JSON request body as the screens build it: key, value, key, value… */
    protected static RequestBody body(Object... pairs) {
        JSONObject json = new JSONObject();
        // Pairs must come in even number with String keys. An odd count throws on the last key,
        // and a repeated key keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
    }

    /** Posts a body to the stand-in as any client would, for what a test only needs set up. */
    protected static String post(String path, RequestBody body) {
        try {
            // The body comes back whatever the HTTP status; only transport failures become an
            // AssertionError.
            return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).post(body).build())
                    .execute().body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A user who signed up earlier logs in on the app's login screen; the app stores the login. */
    protected static void logIn(String phone, String password) {
        // Sign-up uses the code the server recorded for this phone, and each test uses its own
        // phone number.
        post("scsj-user/auth/sendRegisterCode", body("phone", phone));
        post("scsj-user/auth/register", body("username", phone, "password", password,
                "smscode", server.store().lastCode(phone)));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et_1)).setText(phone);
        ((EditText) login.findViewById(R.id.psw_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // The login answers on another thread; the stored isLogin flag marks its end.
        await(() -> RxSPTool.getBoolean(login, PrefKeys.isLogin));
    }
}
