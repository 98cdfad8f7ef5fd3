/*
 * Checks the app's start path with Robolectric, from the launcher splash to the main screen. The
 * first test runs the splash twice in one test: the first start leads through the guide, and the
 * second start skips it. The second test stores a login, clears the in-memory token and starts
 * again. It waits for the splash to swap the stored token for a new one, then checks the five main
 * tabs and the home data. Last, it checks that a start with no network still reaches main.
 */
package com.priletec.supermarket;

import static com.priletec.supermarket.AccountJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.priletec.supermarket.application.SCSJApplication;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.view.activity.mainmodel.MainActivity;
import com.priletec.supermarket.view.activity.splashmodel.GuideActivityNew;
import com.priletec.supermarket.view.activity.splashmodel.SplashActivity;
import com.priletec.supermarket.view.community.CartFragment;
import com.priletec.supermarket.view.community.ClassifyFragment;
import com.priletec.supermarket.view.community.CommunityFragment;
import com.priletec.supermarket.view.community.MapFragment;
import com.priletec.supermarket.view.community.MineFragment;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** The start: splash → guide on first use → main; a stored login is refreshed before main opens. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends ShopTestSupport {

    /** The launcher screen after its two seconds. */
    private static Activity afterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only after two seconds of main-looper time has the splash started its next screen;
        // without this idle there would be nothing to build.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash);
    }

    @Test
    public void firstUseShowsTheGuideThenMainAndLaterStartsGoStraightToMain() {
        Activity guide = afterSplash();
        assertTrue(guide instanceof GuideActivityNew);
        ViewPager pages = guide.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // Index 2 is the last of the three pages. The idle lets the page change run before the
        // start button on that page is tapped.
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.iv_start_weibo).performClick();
        assertTrue(next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());

        // This runs in the same test, so whatever the guide stored on first use still holds, and
        // the splash goes straight to main.
        assertTrue(afterSplash() instanceof MainActivity);
    }

    @Test
    public void storedLoginIsRefreshedThenMainShowsFiveTabsAndTheHomeData() {
        // This class extends ShopTestSupport rather than ShoppingTestSupport, so it sets the
        // location and the location permission itself.
        System.setProperty("shop.location", "34.793,113.6812,郑州市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        logIn("13500000002", "abc12345");
        String stored = RxSPTool.getString(RuntimeEnvironment.getApplication(), PrefKeys.token);
        SCSJApplication.getInstance().setToken(null); // the app starts again: only the stored login is left

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash refreshes the stored login on its own request, so the test polls until a
        // token appears instead of idling a fixed time.
        await(() -> SCSJApplication.getToken() != null);
        // A token differing from the stored one shows the splash obtained a fresh login rather
        // than reusing the old token. The next line shows that token belongs to the same user.
        assertNotEquals(stored, SCSJApplication.getToken());
        assertEquals("13500000002", server.store().userByToken(SCSJApplication.getToken()).get("phone").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = (MainActivity) next(splash);

        ViewPager tabs = main.findViewById(R.id.viewPager);
        int[] ids = {R.id.home_rl, R.id.main_classify_rl, R.id.trade_rl, R.id.shop_cart_rl, R.id.mine_rl};
        Class<?>[] shown = new Class<?>[ids.length];
        // Walking from the last tab back to the first means every click moves the pager. It also
        // leaves the home tab current for the home-page checks below.
        for (int i = ids.length - 1; i >= 0; i--) {
            main.findViewById(ids[i]).performClick();
            shown[i] = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getClass();
        }
        assertEquals(Arrays.asList(CommunityFragment.class, ClassifyFragment.class, MapFragment.class,
                CartFragment.class, MineFragment.class), Arrays.asList(shown));

        RecyclerView hotGoods = main.findViewById(R.id.product_explosive_list);
        // The hot-goods list fills from a server reply, so the test waits for rows before reading
        // the community name beside it.
        await(() -> hotGoods.getAdapter().getItemCount() > 0);
        assertEquals("幸福里社区店", ((TextView) main.findViewById(R.id.community_tv)).getText().toString());
        // Runs pending layout work so the visible-rect checks see the laid-out home page.
        shadowOf(Looper.getMainLooper()).idle();
        // The home page shows its community switch and its search bar at first sight.
        assertTrue(main.findViewById(R.id.switch_layout_ll).getGlobalVisibleRect(new Rect()));
        assertTrue(main.findViewById(R.id.search_layout_ll).getGlobalVisibleRect(new Rect()));

        // offline, a stored login goes on to the main page too
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The token stored by the earlier login is still in preferences, so this start goes to
        // main with no network.
        assertTrue(afterSplash() instanceof MainActivity);
    }
}
