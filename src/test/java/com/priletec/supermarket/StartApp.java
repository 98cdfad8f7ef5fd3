package com.priletec.supermarket;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priletec.supermarket.customview.InitializeService;
import com.priletec.supermarket.view.activity.loginmodel.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its users do (README "Start the app"): the server's stand-in, the Application,
 * the launcher activity and the screens it opens, printing each screen and its visible texts.
 * Its name is outside surefire's default patterns, so `mvn test` skips it; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen
public class StartApp extends ShopTestSupport {

    /**
     * Walks the app as a user would: the launcher, the screen it opens, the guide's pages if
     * shown, then each of the five main tabs. A tab that opens another screen is logged in and
     * left.
     */
    @Test
    public void start() {
        // The device: a position near the seeded stores; the user allows what the app asks for.
        System.setProperty("shop.location", "34.793,113.6812,郑州市");
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front lets the app's permission checks pass without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // The host created the Application; run the service its onCreate started.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(InitializeService.class, service).create().handleIntent();
        System.out.println("Application " + app.getClass().getSimpleName() + " started "
                + service.getComponent().getShortClassName() + ", server " + server.baseUrl());

        // The launcher starts its next screen after a delay; idling the main looper two seconds
        // moves its clock past that.
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<? extends Activity> shown = open(shadowOf(screen).getNextStartedActivity());
        screen = shown.get();
        // Null when the shown screen has no guide pager, as on a later start; the tabs then follow
        // directly.
        ViewPager guide = screen.findViewById(R.id.viewpager);
        if (guide != null) {
            for (int i = 0; i < guide.getAdapter().getCount(); i++) {
                guide.setCurrentItem(i);
                settle(screen);
                System.out.println("  page " + (i + 1) + ": " + texts(screen.getWindow().getDecorView()));
            }
            // The guide's start button opens the next screen, which takes over as the main page.
            screen.findViewById(R.id.iv_start_weibo).performClick();
            shown = open(shadowOf(screen).getNextStartedActivity());
            screen = shown.get();
        }

        ViewPager tabs = screen.findViewById(R.id.viewPager);
        // Index-aligned with ids; the names only label the printed lines.
        String[] names = {"Community", "Classify", "Map", "Cart", "Mine"};
        int[] ids = {R.id.home_rl, R.id.main_classify_rl, R.id.trade_rl, R.id.shop_cart_rl, R.id.mine_rl};
        for (int i = 0; i < ids.length; i++) {
            System.out.println("tab " + names[i]);
            screen.findViewById(ids[i]).performClick();
            settle(screen);
            // Null when the tab switched pages in place; a started screen means the tab needs a
            // login first.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // Another screen covers the main page until it finishes.
                shown.pause().stop();
                logIn(open(next).get());
                shown.restart().resume();
                settle(screen);
            }
            // The cast holds only while the main pager's adapter is a FragmentPagerAdapter.
            System.out.println("  shows " + ((FragmentPagerAdapter) tabs.getAdapter())
                    .getItem(tabs.getCurrentItem()).getClass().getSimpleName() + ": "
                    + texts(screen.getWindow().getDecorView()));
        }
    }

    /** On the login screen a tab opened: a user who signed up earlier logs in. */
    private static void logIn(Activity login) {
        String phone = "13500000001";
        // The server keeps the code it sent, and lastCode reads it back as the user would read the
        // message.
        post("scsj-user/auth/sendRegisterCode", body("phone", phone));
        post("scsj-user/auth/register", body("username", phone, "password", "abc12345",
                "smscode", server.store().lastCode(phone)));
        ((EditText) login.findViewById(R.id.phone_et_1)).setText(phone);
        ((EditText) login.findViewById(R.id.psw_et)).setText("abc12345");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishing marks the login as done.
        await(login::isFinishing);
        System.out.println("  logged in as " + phone);
    }

    /** Starts the screen the intent names, lets it load, prints it. */
    private static ActivityController<? extends Activity> open(Intent intent) {
        try {
            // The activity class is built directly from the intent's component, so an intent that
            // names no component cannot be opened here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and makes the window visible, so
            // texts below are laid out.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            settle(screen.get());
            System.out.println("screen " + type.getSimpleName() + ": " + texts(screen.get().getWindow().getDecorView()));
            return screen;
        } catch (ClassNotFoundException e) {
            // A component naming a class absent from the test classpath fails the run.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the shown texts stop changing (requests answer on other threads). */
    private static void settle(Activity screen) {
        String before = null;
        // After ten seconds it returns even if the texts still change.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String now = String.valueOf(texts(screen.getWindow().getDecorView()));
            // Two equal reads in a row count as settled; the earliest return follows one 300 ms
            // sleep. The first read never matches, since before starts null.
            if (now.equals(before)) {
                return;
            }
            before = now;
            try {
                // Real time for background request threads to answer; the looper idle advances
                // only the main thread's clock.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under the view, in layout order; of a pager only its current page. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Gone or invisible views are skipped with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each screen prints on one line.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // A pager lays page i at left = i × (width + margin); with width 1080 and margin
                // 0, item 2 sits at 2160, so only that child is read.
                if (!(view instanceof ViewPager) || child.getLeft() == ((ViewPager) view).getCurrentItem()
                        * (view.getWidth() + ((ViewPager) view).getPageMargin())) {
                    out.addAll(texts(child));
                }
            }
        }
        return out;
    }
}
