package com.priletec.supermarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priletec.supermarket.application.SCSJApplication;
import com.priletec.supermarket.utils.Tool;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Helpers of the order, pay, comment and address job tests: following the screens the app
 * starts, reading its messages, and setting up a logged-in user's cart, addresses and orders on
 * the stand-in.
 */
public abstract class OrderTestSupport extends ShopTestSupport {

    /** The screen the activity started, of the expected type, created as the system would. */
    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // Taking the next started intent removes it, so each start is followed once. Another
        // activity type fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen is visible as after a real start.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The text of the latest message, whether a plain or a custom-view toast. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Custom-view toasts keep their text in message_tv. Plain toasts are read through the
        // shadow instead.
        TextView custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.message_tv);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view showing the text, somewhere under the root. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        view.performClick();
    }

    private static View find(View root, String text) {
        // Depth-first search. The first shown match wins, and hidden views never match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest dialog's content. */
    protected static View dialog() {
        // This fails with a null pointer if no dialog has been shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The list's row at the position, once it has rows (the list is laid out to show it). */
    protected static View row(RecyclerView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Rows exist only once the list is laid out. A 1080-wide layout up to 20000 high lets far
        // rows bind, otherwise findViewHolderForAdapterPosition answers null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Lets the double-tap guard pass the next tap: half a second later. Its last tap may be from an
     * earlier test, whose clock ran on further, so that is moved back to this test's clock first.
     */
    protected static void later() {
        try {
            Field last = Tool.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Moving the last tap back only when it is ahead of the clock keeps a tap from this
            // test untouched.
            last.setLong(null, Math.min(last.getLong(null), SystemClock.uptimeMillis()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Advances the main looper's clock by half a second and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The user of the phone as the stand-in stores it. */
    protected static JsonObject user(String phone) {
        return server.store().find("users", "phone", phone);
    }

    /** Posts to the stand-in as the logged-in user, for setup only; answers the reply's data. */
    protected static JsonObject call(String path, RequestBody body) {
        try {
            String reply = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                    .header("token", SCSJApplication.getToken()).post(body).build()).execute().body().string();
            JsonObject json = new JsonParser().parse(reply).getAsJsonObject();
            // A reply without success true fails the test with the server's message.
            if (!json.get("success").getAsBoolean()) {
                throw new AssertionError(path + ": " + json.get("msg"));
            }
            return json;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds a delivery address for the logged-in user (the first becomes the default). */
    protected static void address(String name, String phone, String place) {
        JsonObject head = new JsonObject();
        head.addProperty("receiverName", name);
        head.addProperty("receiverPhone", phone);
        head.addProperty("tag", "家");
        JsonObject location = new JsonObject();
        location.addProperty("address", place);
        location.addProperty("city", "郑州市");
        location.addProperty("latitude", 34.7931);
        location.addProperty("longitude", 113.6815);
        call("scsj-order/appAddress/addUserDeliveryAddress", json("{\"userDeliveryAddress\":" + head + ",\"location\":" + location + "}"));
    }

    /** Puts the goods in the logged-in user's cart, n times each. */
    protected static void cart(String goodsId, int n) {
        for (int i = 0; i < n; i++) {
            // State 1 adds one piece per call, so n calls give a count of n.
            call("scsj-order/appShopCart/addOrSubtractShopCartGooods", body("goodsId", goodsId, "state", 1));
        }
    }

    /** A logged-in user with an address, a balance and the pay password 246810. */
    protected static void buyer(String phone) {
        logIn(phone, "abc12345");
        address("周九", phone, "幸福里小区5号楼");
        user(phone).addProperty("balance", "500.00");
        user(phone).addProperty("payPassword", "246810");
    }

    /** An order of one of the goods made on the stand-in, paid by balance when asked; its id. */
    protected static String order(String goodsId, boolean paid) {
        String storeId = server.store().find("goods", "id", goodsId).get("storeId").getAsString();
        // Ids are placed into the JSON unquoted-escaped, so they must be plain text. One store and
        // one goods line give exactly one order.
        String order = "{\"receiverName\":\"周九\",\"receiverPhone\":\"13800010000\",\"receiverLocation\":"
                + "{\"address\":\"幸福里小区5号楼\"},\"list\":[{\"storeId\":\"" + storeId + "\",\"shopCartList\":"
                + "[{\"goodsId\":\"" + goodsId + "\",\"buyNum\":1}]}]}";
        JsonArray ids = call("scsj-order/appShopOrder/addShopOrder", json(order)).getAsJsonObject("data").getAsJsonArray("orderIds");
        if (paid) {
            // All ids in the reply are paid with the buyer's password 246810, and only the first
            // id is returned.
            call("scsj-order/appShopOrder/payForShopOrder", json("{\"orderIds\":" + ids + ",\"payType\":1,\"password\":\"246810\"}"));
        }
        return ids.get(0).getAsString();
    }

    protected static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), text);
    }
}
