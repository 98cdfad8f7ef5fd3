/*
 * Drives the app's promotion, circle-master, store check-in, delivery-recruit and map screens
 * under Robolectric, starting from taps on the main page, and checks both what each screen shows
 * and what the test server's store recorded. Each follow-on screen is opened by taking the intent
 * the previous activity started, building that class with setup, and idling the main looper so its
 * first replies are drawn. Map markers and marker taps are reached by reflection into BaiduMap's
 * overlay and listener lists. Picture slots are filled by feeding a gallery result, then the crop
 * activity's result, back to the screen.
 */
package com.priletec.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.google.gson.JsonObject;
import com.priletec.supermarket.bean.ShoperCommitInfoBean;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.businesscirclemodel.BusinessCircleDetailActivity;
import com.priletec.supermarket.view.activity.mainmodel.MainActivity;
import com.priletec.supermarket.view.activity.mapmodel.AddShopMarkActivity;
import com.priletec.supermarket.view.activity.marketmodel.MarketActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopstub.OrderRoutes;

/**
 * Promotion, cooperation and map jobs: from the main page (Mine tab, Map tab) through their
 * screens to the server's stand-in, then the rules of their forms.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionCooperationMapJobsTest extends OrderTestSupport {

    /** The device sits near the seed's trade areas and lets the app locate it. */
    @Before
    public void device() {
        // The value holds latitude, longitude and city. Because @Before runs before every test,
        // the property is set again even after the check-in test clears it to simulate a device
        // with no fix.
        System.setProperty("shop.location", "34.793,113.6812,郑州市");
        // Both location permissions are granted up front, so any location permission check the
        // screens make already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The screen the activity started, created as the system would, once its first replies are in. */
    private static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so calling next twice on the same
        // activity yields the second screen it started. If nothing was started, the intent is null
        // and open fails on getComponent.
        return open(shadowOf(from).getNextStartedActivity()).get();
    }

    /**
     * Resolves the activity class from the intent's component name, so only explicit intents can
     * be opened. Returns the controller so a caller can pause, stop and later restart the screen,
     * as the check-in test does with its records page.
     */
    private static ActivityController<? extends Activity> open(Intent intent) {
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(
                    intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            // Runs every task already queued on the main thread, so replies delivered by posting
            // are applied before the caller inspects the screen.
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The main page on its Mine tab, for a user who logged in. */
    private static MainActivity mine(String phone) {
        // The password matches the one signUp registers with. A fresh MainActivity is built on
        // each call, so earlier main pages are not reused.
        logIn(phone, "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_rl).performClick();
        return main;
    }

    /** A user signs up with the SMS code, with the promo code of whoever invited them, if any. */
    private static void signUp(String phone, String promoCode) {
        // The code request has to come first: register reads the code the store recorded for this
        // phone through lastCode.
        post("scsj-user/auth/sendRegisterCode", body("phone", phone));
        post("scsj-user/auth/register", body("username", phone, "password", "abc12345",
                "smscode", server.store().lastCode(phone), "promoCode", promoCode));
    }

    /** Like mine(), for a user who has passed the real-name check. */
    private static MainActivity realNamedMine(String phone) {
        signUp(phone, null);
        // Both fields are written to the store's user record before mine() logs in. The
        // cooperation test likewise logs in again after adding them.
        user(phone).addProperty("truename", "张三");
        user(phone).addProperty("idcard", "41010519900101123X");
        return mine(phone);
    }

    private static String text(Activity screen, int id) {
        // Works for EditText fields too, since EditText extends TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly rather than through key events. Any text watchers on the field still
     * run.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view of the latest popup menu. */
    private static void menu(int id) {
        // Uses whichever popup window was shown most recently. The tests therefore tap the
        // top-right button immediately before each call, so the intended menu is the latest one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** The markers on the map whose extra info holds a bean under the key, in the order drawn. */
    @SuppressWarnings("unchecked")
    private static List<Marker> markers(MapView map, String key) {
        try {
            // Relies on BaiduMap keeping its overlays in a private field named overlays. If the
            // field is absent, the reflective lookup fails and the test stops with an
            // AssertionError.
            Field overlays = BaiduMap.class.getDeclaredField("overlays");
            overlays.setAccessible(true);
            List<Marker> found = new ArrayList<>();
            // Iterates over a copy, so overlays the map adds or removes during the scan cannot
            // break the loop. A matching overlay that is not a Marker would fail the cast.
            for (Overlay overlay : new ArrayList<>((List<Overlay>) overlays.get(map.getMap()))) {
                // Overlays without extra info are skipped. The tests pass trade_click for
                // trade-area markers and shop_click for store markers.
                if (overlay.getExtraInfo() != null && overlay.getExtraInfo().containsKey(key)) {
                    found.add((Marker) overlay);
                }
            }
            return found;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the marker as a user taps it on the map: the map's marker listeners are told. */
    @SuppressWarnings("unchecked")
    private static void tapMarker(MapView map, Marker marker) {
        try {
            // Reads the private markerClickListeners list in the same way markers() reads
            // overlays.
            Field listeners = BaiduMap.class.getDeclaredField("markerClickListeners");
            listeners.setAccessible(true);
            // A copy is iterated because a listener may start screens or change the list. Every
            // listener is called in list order, and each return value is ignored.
            for (BaiduMap.OnMarkerClickListener listener
                    : new ArrayList<>((List<BaiduMap.OnMarkerClickListener>) listeners.get(map.getMap()))) {
                listener.onMarkerClick(marker);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Upload events the app posts once a picture has reached the stand-in. */
    private static List<String> uploads() {
        // A copy-on-write list lets the test poll it while events are added from whatever thread
        // posts them.
        List<String> codes = new CopyOnWriteArrayList<>();
        // Only events posted after this subscription are caught, so the check-in test calls
        // uploads() before opening any screen.
        RxBus.getDefault().toObservable(FirstEvent.class).subscribe(event -> codes.add(event.getCode()));
        return codes;
    }

    /**
     * In the picture slot: the user picks a photo from the gallery, the crop screen hands it back,
     * and the screen uploads it.
     */
    private static void choosePicture(Activity screen, int slot) {
        // The slot's tap opens a chooser dialog. Tapping its local-photo option starts a gallery
        // activity, whose intent is consumed by the first getNextStartedActivity below.
        screen.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_open_local_photo).performClick();
        // The nanoTime suffix gives each call its own file; the check-in test fills five slots
        // this way.
        File photo = new File(screen.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 ARGB bitmap is enough to give the gallery result a real, decodable image.
            // PNG ignores the quality argument of 100 because the format is lossless.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Feeding the gallery intent back with RESULT_OK and the file's Uri makes the screen start
        // the crop activity. That crop intent is read on the next line.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // The crop screen really runs, and whatever result code and intent it set are passed back
        // to the screen unchanged, which then starts the upload.
        UCropActivity cropped = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
    }

    @Test
    public void promotionShowsTheCodeTheInviteesAndTheCommission() {
        // The inviter signs up without a promo code. Their own code is then read from the store
        // and given to the invitee.
        signUp("13300000001", null);
        String code = user("13300000001").get("promoCode").getAsString();
        signUp("13300000002", code);
        buyer("13300000002");
        // The invitee places two orders. The first is advanced twice and finished; the second is
        // left as placed. The commission page below expects one settled and one unsettled entry.
        String received = order("1", true);
        OrderRoutes.advance(server.store(), received);
        OrderRoutes.advance(server.store(), received);
        call("scsj-order/appShopOrder/finishOrder", body("orderId", received));
        order("6", true);

        MainActivity main = mine("13300000001");
        main.findViewById(R.id.generalize_ll).performClick();
        Activity promote = next(main);
        // The promo code and the QR image both arrive after the screen opens, so the test waits
        // for both rather than asserting at once.
        await(() -> text(promote, R.id.phone_tv).equals(code)
                && ((ImageView) promote.findViewById(R.id.qr_iv)).getDrawable() != null);
        promote.findViewById(R.id.iv_top_right).performClick();
        menu(R.id.share_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_layout_wechat).performClick();
        // Sharing to WeChat is expected to end with the failure toast in this environment.
        await(() -> "分享失败".equals(toast()));

        promote.findViewById(R.id.iv_top_right).performClick();
        menu(R.id.invite_people_ll);
        Activity members = next(promote);
        // The invitee's name is shown masked, keeping only its first character.
        assertEquals("用*****", ((TextView) row(members.findViewById(R.id.recyclerview), 0)
                .findViewById(R.id.name_tv)).getText().toString());
        assertEquals("1", text(members, R.id.count_tv));
        user("13300000002").addProperty("nickname", ""); // an empty nickname shows the phone instead
        promote.findViewById(R.id.iv_top_right).performClick();
        menu(R.id.invite_people_ll);
        // next(promote) builds a new invitee screen, which reads the changed record. The phone is
        // masked to its first three and last four digits: 13300000002 becomes 133****0002.
        assertEquals("133****0002", ((TextView) row(next(promote).findViewById(R.id.recyclerview), 0)
                .findViewById(R.id.name_tv)).getText().toString());

        promote.findViewById(R.id.iv_top_right).performClick();
        menu(R.id.commission_ll);
        Activity commission = next(promote);
        // The first row is taken before the wait; the assertion below reads its amount after the
        // totals arrive.
        View settled = row(commission.findViewById(R.id.recyclerview), 0);
        await(() -> text(commission, R.id.resolve_tv).equals("1"));
        // With one settled order, that row's amount prefixed by a plus sign must equal the total
        // shown in count_tv.
        assertEquals("+" + text(commission, R.id.count_tv), ((TextView) settled.findViewById(R.id.money_tv)).getText());
        assertEquals("1", text(commission, R.id.no_resolve_tv));
        commission.findViewById(R.id.ll_end).performClick();
        // After the ll_end tap the list reloads, so the first row is fetched again until it reads
        // 未结算.
        await(() -> "未结算".equals(((TextView) row(commission.findViewById(R.id.recyclerview), 0)
                .findViewById(R.id.commission_state_tv)).getText().toString()));
    }

    @Test
    public void circleMasterAppliesForTheTradeAreaTappedOnTheMapAndTheJoinPagesClose() {
        MainActivity main = realNamedMine("13300000011");
        main.findViewById(R.id.business_circle_master_join_ll).performClick();
        Activity join = next(main);
        join.findViewById(R.id.join_now).performClick();
        Activity choose = next(join);
        MapView map = choose.findViewById(R.id.map);
        // Both trade-area markers must be drawn before one can be tapped. get(0) is the area the
        // store knows by id 1, as the final assertions check.
        await(() -> markers(map, "trade_click").size() == 2);
        tapMarker(map, markers(map, "trade_click").get(0));
        assertEquals("花园路商圈", text(choose, R.id.business_circle_name_tv));
        assertEquals("3000m", text(choose, R.id.business_circle_radius_tv));
        choose.findViewById(R.id.bcmr_next_btn).performClick();

        Activity bank = next(choose);
        // The bank form reuses the circle screen's ids: name_tv takes the card number, address_tv
        // the holder, radius_tv the bank and business_circle__tv the branch.
        type(bank, R.id.business_circle_name_tv, "6222020200000000009");
        type(bank, R.id.business_circle_address_tv, "张三");
        type(bank, R.id.business_circle_radius_tv, "中国工商银行");
        type(bank, R.id.business_circle__tv, "花园路支行");
        bank.findViewById(R.id.next_btn).performClick();
        Activity commit = next(bank);
        commit.findViewById(R.id.commit_btn).performClick();
        // The submission closes the join page as well as the form screens, so waiting for join to
        // finish shows the whole flow has ended.
        await(join::isFinishing);
        assertEquals("您的申请已提交，请耐心等待", toast());
        JsonObject apply = server.store().where("tradeAreaApplies", "userId", user("13300000011").get("id").getAsString()).get(0);
        assertEquals("1", apply.get("tradeAreaId").getAsString());
        assertEquals("6222020200000000009", apply.getAsJsonObject("userBankCardForApply").get("bankCardNo").getAsString());
    }

    @Test
    public void storeCheckInGoesThroughThreeStepsWithPicturesAndShowsInTheRecords() {
        // Subscribes first, so no upload event posted by the later screens is missed.
        List<String> uploaded = uploads();
        MainActivity main = realNamedMine("13300000031");
        main.findViewById(R.id.merchants_settled_ll).performClick();
        Activity checkIn = next(main);
        checkIn.findViewById(R.id.openshop_now).performClick();
        // The records screen is kept as a controller. It is paused and stopped below, then
        // restarted at the end so its list reloads with the new application.
        ActivityController<? extends Activity> records = open(shadowOf(checkIn).getNextStartedActivity());
        // The ViewPager adapter has two pages.
        assertEquals(2, ((ViewPager) records.get().findViewById(R.id.viewpager)).getAdapter().getCount()); // a page a tab
        records.get().findViewById(R.id.registerthird_next_rl).performClick();
        records.pause().stop();

        Activity first = next(records.get());
        type(first, R.id.shop_name, "新开便利店");
        type(first, R.id.shop_address, "金水区花园路");
        first.findViewById(R.id.location_mark_ll).performClick();
        Intent markIntent = shadowOf(first).getNextStartedActivity();
        // clearProperty returns the old value, which is saved so it can be restored after the
        // no-location check.
        String here = System.clearProperty("shop.location"); // no fix: no place is found to confirm
        Activity lost = open(markIntent).get();
        lost.findViewById(R.id.commit_btn).performClick();
        // Without a location the commit tap does not close the mark screen.
        assertFalse(lost.isFinishing());
        System.setProperty("shop.location", here);
        // The same mark intent is opened again, now with the location restored.
        Activity mark = open(markIntent).get();
        await(() -> text(mark, R.id.address_tv).length() > 0);
        mark.findViewById(R.id.address_layout).performClick();
        ListView places = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The adapter builds the first place's row view and the test clicks it; that pick closes
        // the mark screen.
        places.getAdapter().getView(0, null, places).performClick();
        assertTrue(mark.isFinishing());
        // The mark screen's result is delivered by hand with AddShopMarkActivity.resultCode, as
        // the system would on its return, and the chosen address appears on the first step.
        shadowOf(first).receiveResult(markIntent, AddShopMarkActivity.resultCode, shadowOf(mark).getResultIntent());
        assertEquals(text(mark, R.id.address_tv), text(first, R.id.shop_address_mark));
        choosePicture(first, R.id.upload_shop_logo);
        choosePicture(first, R.id.upload_shop_info_img);
        // Logo and storefront pictures each post their own upload event, named after the slot.
        await(() -> uploaded.contains("uploadLogoImg") && uploaded.contains("uploadMentouImg"));
        first.findViewById(R.id.registerfirst_next_rl).performClick();
        // Advances the main looper's clock by 1.5 s, so tasks the tap posted with a delay run
        // before next() looks for the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Activity second = next(first);
        second.findViewById(R.id.physical_store).performClick();
        second.findViewById(R.id.registersecond_next_rl).performClick();
        Activity third = next(second);
        choosePicture(third, R.id.step_three_load_img);
        choosePicture(third, R.id.upload_shop_logo);
        choosePicture(third, R.id.upload_shop_info_img);
        type(third, R.id.registerthird_lisencename_et, "新开商贸有限公司");
        type(third, R.id.registerthird_lisencenum_et, "91410100MA00000000");
        type(third, R.id.registerthird_origan_num, "MA000000-0");
        type(third, R.id.registerthird_ownername_et, "张三");
        type(third, R.id.registerthird_idnum_et, "41010519900101123X");
        type(third, R.id.registerthird_ownertel_et, "13300000031");
        // The third step's three pictures post three more events, which must all arrive before the
        // step is submitted.
        await(() -> uploaded.contains("uploadZizhiImg") && uploaded.contains("uploadIdCard1Img")
                && uploaded.contains("uploadIdCard2Img"));
        third.findViewById(R.id.registerthird_next_rl).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The final confirmation is a popup, and the tap sends the application.
        menu(R.id.registerfour_confirm_rl);
        await(third::isFinishing);
        assertEquals("申请已提交，请等待审核", toast());

        JsonObject apply = server.store().where("storeApplies", "userId", user("13300000031").get("id").getAsString()).get(0);
        assertEquals("新开便利店", apply.getAsJsonObject("store").get("name").getAsString());
        // Choosing physical_store on the second step is what the store records as deliveryBossType
        // 2.
        assertEquals(2, apply.get("deliveryBossType").getAsInt());
        // Restarting and resuming the stopped records screen makes it show the new application.
        records.restart().resume();
        View record = row(records.get().findViewById(R.id.application_list_rv), 0);
        // The row's toString is the failure message, so a mismatch shows what the row held.
        assertTrue(record.toString(), ((TextView) record.findViewById(R.id.application_record_shopname_tv)).getText().toString().contains("新开便利店"));
    }

    @Test
    public void deliveryRecruitSignsUpWithTheSmsCodeInTheChosenTradeArea() {
        MainActivity main = mine("13300000021");
        main.findViewById(R.id.recruiting_deliveryman_ll).performClick();
        Activity recruit = next(main);
        type(recruit, R.id.user_name_et, "李四");
        recruit.findViewById(R.id.sex_woman_rb).performClick();
        type(recruit, R.id.user_mobile_et, "13300000022");
        recruit.findViewById(R.id.send_verify_code_tv).performClick();
        // The code is stored once the send request reaches the server, so the test waits for it
        // before reading it.
        await(() -> server.store().lastCode("13300000022") != null);
        // The send button stays unclickable while its countdown runs.
        assertFalse(recruit.findViewById(R.id.send_verify_code_tv).isClickable()); // till the countdown ends
        type(recruit, R.id.mobile_code_et, server.store().lastCode("13300000022"));
        recruit.findViewById(R.id.choose_trading_area_layout).performClick();
        // The trade-area dialog appears only after the areas are loaded, hence the wait for it to
        // be showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog areas = ShadowDialog.getLatestDialog();
        // Row 1 is the second area, 二七广场商圈, which the store knows by id 2.
        row(areas.findViewById(R.id.business_district_rv), 1).findViewById(R.id.choose_business_layout).performClick();
        areas.findViewById(R.id.confirm_tv).performClick();
        assertEquals("二七广场商圈", text(recruit, R.id.choose_trading_area));
        recruit.findViewById(R.id.enrolment_submit_btn).performClick();
        // The result dialog is detected as a new latest dialog, different from the area chooser.
        await(() -> ShadowDialog.getLatestDialog() != areas);
        assertEquals("申请已提交，请等待审核", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv)).getText().toString().trim());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(recruit.isFinishing());
        JsonObject enrolment = server.store().where("enrolments", "phone", "13300000022").get(0);
        assertEquals("李四", enrolment.get("name").getAsString());
        assertEquals("2", enrolment.get("tradeAreaId").getAsString());
        // The woman radio button is stored as sex 1.
        assertEquals("1", enrolment.get("sex").getAsString());
    }

    @Test
    public void mapShowsNearbyTradeAreasWithTheirStoresGoodsAndDetail() {
        // The map tab is used without logging in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.trade_rl).performClick();
        MapView map = main.findViewById(R.id.b_mapView);
        // The map draws two trade-area markers and four store markers for the seeded location
        // before any tap.
        await(() -> markers(map, "trade_click").size() == 2 && markers(map, "shop_click").size() == 4);
        tapMarker(map, markers(map, "shop_click").get(0));
        Dialog shop = ShadowDialog.getLatestDialog();
        assertEquals("幸福里社区店", ((TextView) shop.findViewById(R.id.name)).getText().toString());
        shop.findViewById(R.id.enter_store).performClick();
        // Entering the store only starts MarketActivity; its class is checked without opening it.
        assertEquals(MarketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tapMarker(map, markers(map, "trade_click").get(0));
        Activity area = next(main);
        assertEquals("花园路商圈", text(area, R.id.tv_top_tittle));
        row(area.findViewById(R.id.shop_list_rv), 1);
        area.findViewById(R.id.linear_tab2).performClick();
        await(() -> area.findViewById(R.id.index_goods_list_rv) != null);
        // Row 7's parent is the goods RecyclerView, whose adapter must hold exactly eight items.
        assertEquals(8, ((RecyclerView) row(area.findViewById(R.id.index_goods_list_rv), 7).getParent()).getAdapter().getItemCount());

        area.findViewById(R.id.iv_top_right).performClick();
        menu(R.id.trade_detail);
        BusinessCircleDetailActivity detail = (BusinessCircleDetailActivity) next(area);
        await(() -> text(detail, R.id.trade_name).equals("花园路商圈"));
        // The detail page counts the two stores of 花园路商圈.
        assertEquals("2", text(detail, R.id.shop_num_tv));

        // A search by name moves the map to the trade area found, once the nearby searches that
        // the map's moves started have answered (the first answer takes the word).
        long settled = System.currentTimeMillis() + 1000;
        // Lets one second of wall-clock time pass, so the nearby searches started by the map's
        // earlier moves have answered before the name search is sent.
        await(() -> System.currentTimeMillis() > settled);
        View page = map;
        // findViewById searches only a view and its descendants, so the loop climbs from the map
        // until it reaches an ancestor that holds the search box.
        while (page.findViewById(R.id.search_tv) == null) {
            page = (View) page.getParent();
        }
        ((EditText) page.findViewById(R.id.et_search_key)).setText("二七");
        page.findViewById(R.id.search_tv).performClick();
        // Latitude is compared exactly, so the map must be centred on the found area's stored
        // coordinate.
        await(() -> map.getMap().getMapStatus().target.latitude == 34.7566);
    }

    @Test
    public void cooperationFormsShowWhatIsMissingAndSendNothing() {
        MainActivity main = mine("13300000041");
        // The user's id is kept to check at the end that no application was stored for them.
        String me = user("13300000041").get("id").getAsString();
        // Without the real-name check the circle-master form asks for it; cancelling leaves.
        main.findViewById(R.id.business_circle_master_join_ll).performClick();
        Activity join = next(main);
        join.findViewById(R.id.join_now).performClick();
        Activity unchecked = next(join);
        // Without truename and idcard, the choose screen shows a dialog, and cancelling it closes
        // that screen.
        tap(dialog(), "取消");
        assertTrue(unchecked.isFinishing());

        user("13300000041").addProperty("truename", "王五");
        user("13300000041").addProperty("idcard", "410105199001011234");
        // Logging in again after adding the fields lets the same join page proceed this time.
        logIn("13300000041", "abc12345");
        join.findViewById(R.id.join_now).performClick();
        Activity choose = next(join);
        choose.findViewById(R.id.bcmr_next_btn).performClick();
        // Pressing next before any marker is tapped only shows a toast.
        assertEquals("请选择商圈", toast());
        MapView map = choose.findViewById(R.id.map);
        await(() -> markers(map, "trade_click").size() == 2);
        tapMarker(map, markers(map, "trade_click").get(1));
        choose.findViewById(R.id.bcmr_next_btn).performClick();
        Activity bank = next(choose);
        type(bank, R.id.business_circle_address_tv, "王五");
        bank.findViewById(R.id.next_btn).performClick();
        assertEquals("请输入银行卡号", toast());
        // Only the holder was filled, so the card number check stops the form and no screen is
        // started.
        assertEquals(null, shadowOf(bank).getNextStartedActivity());

        // The store forms: no shop name, no delivery price, no licence picture.
        main.findViewById(R.id.merchants_settled_ll).performClick();
        Activity checkIn = next(main);
        checkIn.findViewById(R.id.openshop_now).performClick();
        Activity records = next(checkIn);
        records.findViewById(R.id.registerthird_next_rl).performClick();
        Activity first = next(records);
        first.findViewById(R.id.registerfirst_next_rl).performClick();
        // As in the real check-in, the looper clock is advanced so the delayed validation toast
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("店铺名字不能为空", toast());
        // With the first step blocked, the second step is started directly with an empty bean.
        SkipUtils.toRegisterSecondStep(first, new ShoperCommitInfoBean());
        Activity second = next(first);
        second.findViewById(R.id.rb2).performClick();
        second.findViewById(R.id.registersecond_next_rl).performClick();
        // rb2 alone, without a distance, fails validation; physical_store then lets the form
        // proceed.
        assertEquals("标准距离不能为空", toast());
        second.findViewById(R.id.physical_store).performClick();
        second.findViewById(R.id.registersecond_next_rl).performClick();
        Activity third = next(second);
        type(third, R.id.registerthird_lisencename_et, "无照商店");
        // Only the licence name is typed, so the missing licence picture is the first thing
        // reported.
        third.findViewById(R.id.registerthird_next_rl).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("请完善营业执照照片", toast());

        // Delivery recruit: no phone for the code, then no code, then no trade area.
        main.findViewById(R.id.recruiting_deliveryman_ll).performClick();
        Activity recruit = next(main);
        // Without a phone number, no code request is sent.
        recruit.findViewById(R.id.send_verify_code_tv).performClick();
        assertEquals("请完善您的手机号码！", toast());
        type(recruit, R.id.user_name_et, "王五");
        type(recruit, R.id.user_mobile_et, "13300000042");
        recruit.findViewById(R.id.enrolment_submit_btn).performClick();
        assertEquals("请输入您收到的验证码！", toast());
        // A made-up code gets past the code check, so the missing trade area is reported next.
        type(recruit, R.id.mobile_code_et, "123456");
        recruit.findViewById(R.id.enrolment_submit_btn).performClick();
        assertEquals("请选择所在商圈！", toast());

        // After a second of looper time nothing was sent: no code for the phone and no application
        // or enrolment in any of the three collections.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, server.store().lastCode("13300000042"));
        assertTrue(server.store().where("tradeAreaApplies", "userId", me).isEmpty());
        assertTrue(server.store().where("storeApplies", "userId", me).isEmpty());
        assertTrue(server.store().where("enrolments", "phone", "13300000042").isEmpty());
    }
}
