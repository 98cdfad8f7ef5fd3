/*
 * Runs the wallet, recharge, withdrawal, bank card, cash coupon and scan-to-pay flows under
 * Robolectric, entering each one from the Mine tab of a freshly built main screen. Each test
 * checks both what the screens show and what the server holds afterwards. Every test logs in its
 * own phone number and gives that user a starting balance and a pay password, and a few set-ups
 * post straight to the server with the app's token. Helpers find views by id or by shown text,
 * type into nested password boxes, lay out recycler lists so their rows exist, and move the clock
 * past the double-tap guard before a tap. Screens started by another screen are built from the
 * started intent, so each next call consumes one start.
 */
package com.priletec.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.priletec.supermarket.application.SCSJApplication;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.bankcardmodel.AddBankCardStepTwoActivity;
import com.priletec.supermarket.view.activity.baseactivitymodel.UrlTongLianActivity;
import com.priletec.supermarket.view.activity.mainmodel.MainActivity;
import com.priletec.supermarket.view.activity.scanmodel.QROtherResultActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The money jobs, each from the Mine tab through the app's own screens against the server's
 * stand-in: wallet, recharge, withdrawal, bank cards, cash coupons, scan and pay.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends ShopTestSupport {

    /** The screen the activity started last, created as the system would. */
    static <T extends Activity> T next(Activity from) {
        // Pops the intent, so calls have to follow the starts in order, and each call consumes one
        // start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The target class comes from the intent's component name, and asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The cast is unchecked: a caller that assigns the result to the wrong type gets the
            // ClassCastException at its own assignment, not here.
            @SuppressWarnings("unchecked")
            T next = (T) Robolectric.buildActivity(type, intent).setup().get();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A user logs in; the stand-in holds a balance and a pay password ("123456") for them. */
    static void logInWith(String phone, String balance) {
        // Logs in with the fixed password abc12345; the pay password 123456 set below is what the
        // password dialogs later type.
        logIn(phone, "abc12345");
        JsonObject user = user(phone);
        // The balance is given as text such as "100.00", the same form the assertions later read
        // back from the server.
        user.addProperty("balance", balance);
        user.addProperty("payPassword", "123456");
    }

    /** The main page's Mine tab, where the entry is tapped: the screen it opens. */
    static <T extends Activity> T fromMine(int entry) {
        // The system property and the location permissions are set before the main screen is
        // built, so both are in place from its creation.
        System.setProperty("shop.location", "34.793,113.6812,郑州市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks directly instead of through pauseAndTap; idling then runs whatever the Mine tab
        // posted before the entry is clicked.
        main.findViewById(R.id.mine_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        return next(main);
    }

    static JsonObject user(String phone) {
        return server.store().find("users", "phone", phone);
    }

    /** Types into the first edit field inside the view (the password boxes hide theirs); false if none. */
    static boolean type(View root, String text) {
        // Depth-first: an EditText is filled at once; otherwise the children are searched in
        // order, and the first success stops the search.
        if (root instanceof EditText) {
            ((EditText) root).setText(text);
            return true;
        }
        // The loop condition also tests for a ViewGroup, so a plain view falls through to false
        // without a cast.
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            if (type(((ViewGroup) root).getChildAt(k), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view showing the text inside the root. */
    static void tap(View root, String text) {
        // contentEquals compares the shown CharSequence with the text, so styled text still
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            // Every matching view in the tree is clicked, not just the first, because the search
            // does not stop at a match.
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                tap(((ViewGroup) root).getChildAt(k), text);
            }
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static View popup() {
        // Takes the application's latest popup window; its content view is where the unbind
        // password field is found.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Posts as the logged-in app does (with its token), for what a test only needs set up. */
    static String postAs(String path, RequestBody body) {
        // Uses a new client for each call, sends the app's current token as a header, and returns
        // the reply body as text.
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                    .header("token", SCSJApplication.getToken()).post(body).build()).execute().body().string();
        } catch (IOException e) {
            // A network error fails the test.
            throw new AssertionError(e);
        }
    }

    /** A luhn-valid card number of the stand-in's ICBC debit card range. */
    static final String CARD = "6222021000000005";

    /** The list's row at the index, laid out as on a screen. */
    static View row(RecyclerView list, int index) {
        // A RecyclerView creates its rows only in a layout pass, so the list is measured and laid
        // out at 1080 by 1920 before a row is read; an index past the laid-out rows gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    /** The list's row that shows the text. */
    static View rowShowing(RecyclerView list, String text) {
        // Called only for its layout pass; the laid-out rows are then searched in order, and the
        // first one showing the text is returned.
        row(list, 0);
        for (int k = 0; k < list.getChildCount(); k++) {
            if (shows(list.getChildAt(k), text)) {
                return list.getChildAt(k);
            }
        }
        // If no laid-out row shows the text, the test fails.
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        // A TextView is judged by its own text alone.
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                if (shows(((ViewGroup) view).getChildAt(k), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Taps once the double-tap guard lets it through: Tool keeps its last tap time across tests
     * while the clock starts again with each, so the clock is run past it.
     */
    static void pauseAndTap(View view) {
        try {
            // Reads the guard's private static lastClickTime through reflection.
            Field last = Tool.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Waits at least 600 ms, or longer when the stored time is ahead of the current clock:
            // with lastClickTime 5000 and uptime 1000 the wait is 4600, and with lastClickTime 0
            // it is 600.
            long wait = Math.max(600, last.getLong(null) + 600 - SystemClock.uptimeMillis());
            // Idling for the wait advances the clock and runs any posted work before the click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        } catch (ReflectiveOperationException e) {
            // If the field cannot be read, the test fails.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    @Test
    public void walletShowsTheBalanceAndItsTradeRecords() {
        logInWith("13900000001", "100.00");
        // A payment of 10 is posted first, so the wallet should show 100.00 less 10, displayed as
        // 90, plus one trade record of -10.00.
        postAs("scsj-treasure/appTreasure/ewmPay", body("payBalance", "10", "relationId", "1", "password", "123456"));
        Activity wallet = fromMine(R.id.my_wallet_ll);
        await(() -> "90".equals(text(wallet, R.id.money_tv)));

        wallet.findViewById(R.id.money_detail_Lay).performClick();
        Activity details = next(wallet);
        RecyclerView rows = details.findViewById(R.id.recyclerview);
        // Waits for the adapter and exactly one item, since the list loads from the server.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("-10.00", ((TextView) row(rows, 0).findViewById(R.id.money_tv)).getText().toString());
    }

    @Test
    public void rechargeOnEachChannelStaysUnpaidAndIsListedInTheRecords() {
        // Starts at zero, and no recharge here completes, so the balance must still read 0.00
        // after all three channels.
        logInWith("13900000002", "0.00");
        Activity wallet = fromMine(R.id.my_wallet_ll);
        wallet.findViewById(R.id.my_recharge_rl).performClick();
        Activity recharge = next(wallet);
        ((EditText) recharge.findViewById(R.id.recharge_money_et)).setText("50");
        // The Alipay result comes back with the cancel status, so the screen shows 已取消充值 and stays
        // open.
        pauseAndTap(recharge.findViewById(R.id.recharge_btn)); // Alipay, the channel chosen at first
        await(() -> "已取消充值".equals(toast()));
        recharge.findViewById(R.id.pay_weixin_rl).performClick();
        pauseAndTap(recharge.findViewById(R.id.recharge_btn));
        // For WeChat, the test expects the install prompt rather than a payment.
        await(() -> "请先安装微信客户端".equals(toast()));
        recharge.findViewById(R.id.pay_bank_rl).performClick();
        pauseAndTap(recharge.findViewById(R.id.recharge_btn));
        // For the bank channel, the screen starts the payment page with a URL that carries the
        // amount as 50.00; building that page shows that it opens.
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent page = shadowOf(recharge).getNextStartedActivity();
        assertEquals(UrlTongLianActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("amount=50.00"));
        assertTrue(Robolectric.buildActivity(UrlTongLianActivity.class, page).setup().get().findViewById(R.id.container) != null);
        // None of the three orders changed the balance, yet the records list shows all three of
        // them.
        assertEquals("0.00", user("13900000002").get("balance").getAsString());

        recharge.findViewById(R.id.tv_right).performClick();
        Activity records = next(recharge);
        RecyclerView rows = records.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void withdrawalWithThePayPasswordTakesAmountAndFeeAndIsListedInTheRecords() {
        logInWith("13900000003", "100.00");
        Activity wallet = fromMine(R.id.my_wallet_ll);
        // A balance of 100.00 is shown as 100.
        await(() -> "100".equals(text(wallet, R.id.money_tv)));
        wallet.findViewById(R.id.my_withdraw_rl).performClick();
        Activity withdraw = next(wallet);
        ((EditText) withdraw.findViewById(R.id.alipay_account_edt)).setText("13900000003");
        ((EditText) withdraw.findViewById(R.id.money_tv)).setText("50");
        // The fee hint updates as the amount is typed: 0.3 for an amount of 50.
        assertEquals("其中手续费0.3元", text(withdraw, R.id.hint_tv));
        withdraw.findViewById(R.id.withdrawal_btn).performClick();
        // Confirm opens the password dialog; typing six digits into its hidden field submits the
        // withdrawal without any further tap.
        dialog().findViewById(R.id.confirm_btn).performClick();
        type(dialog().findViewById(R.id.pswView), "123456");
        await(() -> withdraw.isFinishing());
        assertEquals("提现成功！", toast());
        // 100.00 less the 50 and the 0.3 fee leaves 49.70, while the record's detail shows the
        // 50.00 asked for, still under review.
        assertEquals("49.70", user("13900000003").get("balance").getAsString());

        withdraw.findViewById(R.id.tv_right).performClick();
        Activity records = next(withdraw);
        RecyclerView rows = records.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        Activity detail = next(records);
        assertEquals("50.00", text(detail, R.id.money_tv));
        assertEquals("审核中", text(detail, R.id.identify_tv));
    }

    @Test
    public void bankCardIsBoundInStepsWithTheSmsCodeThenListedAndUnboundFromItsDetail() {
        logInWith("13900000004", "0.00");
        Activity wallet = fromMine(R.id.my_wallet_ll);
        wallet.findViewById(R.id.my_bank_card).performClick();
        Activity cards = next(wallet);
        // An empty card list shows null_rl first.
        await(() -> cards.findViewById(R.id.null_rl).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.add_bank_card_btn).performClick();
        Activity one = next(cards);
        ((EditText) one.findViewById(R.id.bankcard_num_et)).setText(CARD);
        one.findViewById(R.id.login_btn).performClick();
        await(one::isFinishing);
        Activity two = next(one);
        // Step two names the bank from the number entered in step one.
        assertEquals("中国工商银行", text(two, R.id.bankcard_name_tv));
        ((EditText) two.findViewById(R.id.mobilePhone_et)).setText("13900000004");
        two.findViewById(R.id.login_btn).performClick();
        await(two::isFinishing);
        Activity three = next(two);
        ((EditText) three.findViewById(R.id.get_code_et)).setText(server.store().lastCode("13900000004"));
        // Step three is given the latest code the server sent to the phone entered in step two.
        three.findViewById(R.id.login_btn).performClick();
        await(three::isFinishing);
        assertEquals("绑定银行卡成功", toast());

        // The wallet opens a fresh list, which now has one row.
        wallet.findViewById(R.id.my_bank_card).performClick();
        Activity list = next(wallet);
        RecyclerView rows = list.findViewById(R.id.bank_card_pic_rv);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        View card = row(rows, 0);
        // The number is masked down to its last four digits, 0005 from CARD.
        assertEquals("**** **** **** 0005", ((TextView) card.findViewById(R.id.bank_number_tv)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.bank_logo_bg_iv)).getDrawable());
        card.findViewById(R.id.bank_card_pic_ll).performClick();
        Activity detail = next(list);
        assertEquals("借记卡", text(detail, R.id.bank_card_type_tv));
        detail.findViewById(R.id.unbind_tv).performClick();
        // The dialog's button is found by its text, and the unbind popup that follows asks for the
        // login password, abc12345.
        tap(dialog().getWindow().getDecorView(), "去解绑");
        ((EditText) popup().findViewById(R.id.psw_et)).setText("abc12345");
        popup().findViewById(R.id.ensure_tv).performClick();
        await(detail::isFinishing);
        assertEquals("解绑成功", toast());
        // Once unbound, the card is no longer held on the server.
        assertTrue(server.store().where("bankCards", "bankCardNo", CARD).isEmpty());

        // a credit card is applied for, and a new code asked, with its validity and CVV2
        Activity creditTwo = Robolectric.buildActivity(AddBankCardStepTwoActivity.class, new Intent()
                .putExtra("type", "2").putExtra("bankNum", "4392250000000017")).setup().get();
        ((EditText) creditTwo.findViewById(R.id.mobilePhone_et)).setText("13900000004");
        ((EditText) creditTwo.findViewById(R.id.bankcard_validity_period_tv)).setText("1228");
        ((EditText) creditTwo.findViewById(R.id.bankcard_cw_tv)).setText("123");
        // Submitting step two makes the first application, and the send button on the next screen
        // makes a second, which is why the wait below looks for 2 applications with CVV2 123.
        creditTwo.findViewById(R.id.login_btn).performClick();
        await(creditTwo::isFinishing);
        next(creditTwo).findViewById(R.id.send_code_btn).performClick();
        await(() -> server.store().where("bankCardApplies", "cvv2", "123").size() == 2);
    }

    @Test
    public void cardTypeIsCheckedThenTheCardIsBoundWithTheSmsCodeTheWalletWay() {
        logInWith("13900000005", "0.00");
        Activity wallet = fromMine(R.id.my_wallet_ll);
        SkipUtils.toAddBankCard(wallet); // the app has this screen's entry but nothing calls it
        Activity add = next(wallet);
        ((EditText) add.findViewById(R.id.user_name_et)).setText("张三");
        ((EditText) add.findViewById(R.id.Bank_card_num_edt)).setText("6217001234567890122"); // a CCB debit card
        // The bank and card type are looked up from the number as typed, so the test waits for the
        // label to appear.
        await(() -> "中国建设银行 储蓄卡".equals(text(add, R.id.bank_of_deposit_tv)));
        ((EditText) add.findViewById(R.id.bank_sub_branch_tv)).setText("花园路支行");
        add.findViewById(R.id.next_btn).performClick();
        Activity verify = next(add);
        ((EditText) verify.findViewById(R.id.phone_num_edt)).setText("13900000005");
        verify.findViewById(R.id.send_sms_btn).performClick();
        // The send button going unclickable comes before the code is read, so the code has already
        // been sent when it is read.
        await(() -> !verify.findViewById(R.id.send_sms_btn).isClickable());
        ((EditText) verify.findViewById(R.id.verification_code_edt)).setText(server.store().lastCode("13900000005"));
        verify.findViewById(R.id.agree_btn).performClick();
        await(verify::isFinishing);
        assertEquals("绑定银行卡成功", toast());
        JsonObject card = server.store().find("bankCards", "bankCardNo", "6217001234567890122");
        // The branch typed on the first screen is stored with the bound card.
        assertEquals("花园路支行", card.get("branch").getAsString());
    }

    @Test
    public void cashCouponIsExchangedWithItsCodeThenShowsItsBalanceAndRecords() {
        logInWith("13900000006", "0.00");
        Activity coupons = fromMine(R.id.discount_coupon_ll);
        RecyclerView rows = coupons.findViewById(R.id.rcv);
        // Three coupon rows load; the row for the named store is found by its text rather than by
        // its position.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        View store = rowShowing(rows, "幸福里社区店");
        ((EditText) store.findViewById(R.id.convert_code_edt)).setText("QX8K2M7P");
        store.findViewById(R.id.convert_btn).performClick();
        await(() -> "兑换成功".equals(toast()));
        // The row is found afresh on each check, because rows can be rebound while the list
        // updates; its balance then reads 50.00.
        await(() -> "50.00".equals(((TextView) rowShowing(rows, "幸福里社区店").findViewById(R.id.coupon_balance_tv)).getText().toString()));

        rowShowing(rows, "幸福里社区店").findViewById(R.id.consumer_details_ll).performClick();
        Activity details = next(coupons);
        RecyclerView records = details.findViewById(R.id.rcv);
        await(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
    }

    @Test
    public void scannedStoreCodeIsPaidFromTheBalanceWithThePayPassword() {
        // The seller signs up straight through the server, so that a second account exists to
        // receive the payment.
        post("scsj-user/auth/sendRegisterCode", body("phone", "13900000008"));
        post("scsj-user/auth/register", body("username", "13900000008", "password", "abc12345",
                "smscode", server.store().lastCode("13900000008")));
        logInWith("13900000007", "100.00");
        Activity wallet = fromMine(R.id.my_wallet_ll);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        wallet.findViewById(R.id.scan_qrcode_rl).performClick();
        // The scan is started for a result, and the same intent is answered below with the scanned
        // text.
        Intent scan = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        JSONObject seller = new JSONObject();
        seller.put("storeName", "幸福里社区店");
        seller.put("storeId", "1");
        seller.put("userId", user("13900000008").get("id").getAsString());
        JSONObject code = new JSONObject();
        code.put("payMentSellers", seller);
        // A scanned JSON result with payMentSellers opens the pay screen for that store and
        // seller.
        shadowOf(wallet).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", code.toString()));
        Activity pay = next(wallet);
        assertEquals("幸福里社区店", text(pay, R.id.shop_nickname_tv));
        ((EditText) pay.findViewById(R.id.money_et)).setText("20");
        pay.findViewById(R.id.verify_btn).performClick();
        // Six digits in the dialog's field pay 20: the buyer goes from 100.00 to 80.00, and the
        // seller's balance then reads 20.00.
        type(dialog().findViewById(R.id.icv), "123456");
        await(pay::isFinishing);
        assertEquals("扫码支付成功", toast());
        assertEquals("80.00", user("13900000007").get("balance").getAsString());
        assertEquals("20.00", user("13900000008").get("balance").getAsString());

        // A scanned result that is not this JSON opens the other-result screen instead.
        shadowOf(wallet).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://other.example"));
        assertEquals(QROtherResultActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        SkipUtils.toMyQRCode(wallet); // the user's own code (nothing in the app opens it)
        Activity mine = next(wallet);
        // The invite code shown is the user's promoCode as held on the server.
        await(() -> text(mine, R.id.qr_num_tv).equals("邀请码：" + user("13900000007").get("promoCode").getAsString()));
    }
}
