package com.priletec.supermarket;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.priletec.supermarket.application.SCSJApplication;

import com.youth.banner.Banner;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the shopping tests: the device stands near the seeded stores, and helpers follow the
 * app's screens (next screen, list rows, banner pages, pulls) and read the stand-in's data.
 */
public abstract class ShoppingTestSupport extends ShopTestSupport {

    /** The device stands near the seeded stores. */
    @Before
    public void nearTheSeededStores() {
        System.setProperty("shop.location", "34.793,113.6812,郑州市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The next screen the activity asked for, past its permission requests; null when none. */
    static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** The next screen the activity asks for once its request has answered. */
    static Intent awaitNext(Activity from) {
        Intent[] found = new Intent[1];
        await(() -> (found[0] = nextIntent(from)) != null);
        return found[0];
    }

    /** The screen the activity started, created as the system would. */
    static Activity next(Activity from) {
        Intent intent = nextIntent(from);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass, so guarded clicks go through and posted work runs. */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row at the position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return row;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the banner's page at the position. */
    static void tapBanner(Banner banner, int position) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(position, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 400);
        for (int k = 0; k < pager.getChildCount(); k++) {
            if (pager.getChildAt(k).getLeft() == position * 1080) {
                pager.getChildAt(k).performClick();
                return;
            }
        }
        throw new AssertionError("no banner page " + position);
    }

    /** Scrolls the content to its end, then pulls it up past the end, as a finger asking for more does. */
    static void pullUp(View refreshLayout) {
        toEnd(refreshLayout);
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 100}}) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0));
        }
    }

    /** Pulls the content down from its top, as a finger asking to refresh does. */
    static void pullDown(View refreshLayout) {
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 500}}) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0));
        }
    }

    private static void toEnd(View view) {
        for (int k = 0; k < 100 && view.canScrollVertically(1); k++) {
            view.scrollBy(0, 10000);
        }
        for (int k = 0; view instanceof ViewGroup && k < ((ViewGroup) view).getChildCount(); k++) {
            toEnd(((ViewGroup) view).getChildAt(k));
        }
    }

    /** Taps the first view under the root that shows the text. */
    static void tapText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            tapText(((ViewGroup) root).getChildAt(k), text);
        }
    }

    /** The first view of the type under the view, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int k = 0; view instanceof ViewGroup && k < ((ViewGroup) view).getChildCount(); k++) {
            T found = find(((ViewGroup) view).getChildAt(k), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Posts as the user logged in on the app, for what a test only needs set up. */
    static void postAsUser(String path, RequestBody body) {
        try {
            new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                    .header("token", SCSJApplication.getToken()).post(body).build()).execute().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The user's rows of a table of the stand-in's data. */
    static List<JsonObject> mine(String table, String phone) {
        return server.store().where(table, "userId", server.store().find("users", "phone", phone).get("id").getAsString());
    }

    /** How many of the goods the user has in the stand-in's cart. */
    static int inCart(String phone, String goodsId) {
        for (JsonObject line : mine("carts", phone)) {
            if (goodsId.equals(line.get("goodsId").getAsString())) {
                return line.get("buyNum").getAsInt();
            }
        }
        return 0;
    }
}
