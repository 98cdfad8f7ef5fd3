/*
 * Drives the wallet, bank-card, pay and coupon screens under Robolectric against the shared test
 * server, and checks that each refused input shows its message while the server store stays
 * unchanged. Each test logs in a fresh number with a starting balance, works the real activities
 * through their views, and waits with await wherever an answer comes back asynchronously. The last
 * checks of each test read the server store directly (tables, users, coupons), so a screen that
 * only looks right cannot pass.
 */
package com.priletec.supermarket;

import static com.priletec.supermarket.MoneyJobsTest.CARD;
import static com.priletec.supermarket.MoneyJobsTest.dialog;
import static com.priletec.supermarket.MoneyJobsTest.logInWith;
import static com.priletec.supermarket.MoneyJobsTest.next;
import static com.priletec.supermarket.MoneyJobsTest.pauseAndTap;
import static com.priletec.supermarket.MoneyJobsTest.row;
import static com.priletec.supermarket.MoneyJobsTest.rowShowing;
import static com.priletec.supermarket.MoneyJobsTest.text;
import static com.priletec.supermarket.MoneyJobsTest.toast;
import static com.priletec.supermarket.MoneyJobsTest.type;
import static com.priletec.supermarket.MoneyJobsTest.user;
import static com.priletec.supermarket.ShoppingTestSupport.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.priletec.supermarket.bean.PayOrderForWxBean;
import com.priletec.supermarket.contract.PayOrderForWxContract;
import com.priletec.supermarket.presenter.WxRechargePresenter;
import com.priletec.supermarket.view.activity.bankcardmodel.AddBankCardStepOneActivity;
import com.priletec.supermarket.view.activity.cfbmodel.ConsumptionCouponsActivity;
import com.priletec.supermarket.view.activity.goodmodel.CoupouActivity;
import com.priletec.supermarket.view.activity.scanmodel.ScanPayNewActivity;
import com.priletec.supermarket.view.activity.walletmodel.CashBalanceActivity;
import com.priletec.supermarket.view.activity.walletmodel.MineRechargeActivity;
import com.priletec.supermarket.view.activity.walletmodel.RechargeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the money jobs rest on: amount checks, refused card numbers and codes, the unpaid
 * answer of the pay stand-ins, and coupon states.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest extends ShopTestSupport {

    /**
     * Builds a withdrawal screen whose Intent carries the given balance and a fixed rate extra of
     * "0.006". setup() runs the whole create-start-resume lifecycle, so the returned activity is
     * ready for clicks.
     */
    private static Activity withdrawal(String balance) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashBalanceActivity.class)
                .putExtra("balance", balance).putExtra("rate", "0.006");
        return Robolectric.buildActivity(CashBalanceActivity.class, intent).setup().get();
    }

    @Test
    public void amountChecksShowTheirMessageAndSendNothing() {
        logInWith("13900000011", "100.00");
        Activity recharge = Robolectric.buildActivity(MineRechargeActivity.class).setup().get();
        // pauseAndTap is used rather than performClick here, as on the second tap below, while the
        // withdrawal taps use performClick directly.
        pauseAndTap(recharge.findViewById(R.id.recharge_btn));
        assertEquals("请输入充值金额", toast());
        ((EditText) recharge.findViewById(R.id.recharge_money_et)).setText("0.");
        pauseAndTap(recharge.findViewById(R.id.recharge_btn));
        assertEquals("请输入正确的金额", toast());

        Activity withdraw = withdrawal("100.00");
        withdraw.findViewById(R.id.withdrawal_btn).performClick();
        assertEquals("请输入您的支付宝账号", toast());
        ((EditText) withdraw.findViewById(R.id.alipay_account_edt)).setText("13900000011");
        withdraw.findViewById(R.id.withdrawal_btn).performClick();
        assertEquals("请输入提现金额", toast());
        ((EditText) withdraw.findViewById(R.id.money_tv)).setText("99.5"); // with the fee, more than the balance
        // The hint under the amount field updates as the text is typed, before any tap, and the
        // tap then repeats the same message as a toast.
        assertEquals("超过最大提现金额", text(withdraw, R.id.hint_tv));
        withdraw.findViewById(R.id.withdrawal_btn).performClick();
        assertEquals("超过最大提现金额", toast());
        withdraw.findViewById(R.id.all_withdrawal_tv).performClick(); // the whole balance leaves room for its fee
        assertTrue(text(withdraw, R.id.hint_tv).startsWith("其中手续费"));

        Intent seller = new Intent().putExtra("payMentSellers", "{\"storeName\":\"幸福里社区店\",\"storeId\":\"1\",\"userId\":\"1\"}");
        // The seller extra is a JSON string with store name and ids; setClass reuses the recharge
        // activity as the Context for the Intent.
        Activity pay = Robolectric.buildActivity(ScanPayNewActivity.class, seller.setClass(recharge, ScanPayNewActivity.class)).setup().get();
        pay.findViewById(R.id.verify_btn).performClick();
        assertEquals("支付金额不能为空", toast());

        // No dialog may have opened: a refused amount must stop before the pay-password prompt.
        assertTrue(dialog() == null || !dialog().isShowing());
        // All three screens refused their input, so neither the recharge nor the withdrawal table
        // may gain a row and the balance must still match the login value.
        assertTrue(server.store().table("recharges").isEmpty());
        assertTrue(server.store().table("withdrawals").isEmpty());
        assertEquals("100.00", user("13900000011").get("balance").getAsString());
    }

    @Test
    public void wrongCardNumbersCodesAndPayPasswordsAreRefusedWithTheirMessage() {
        logInWith("13900000012", "100.00");
        Activity one = Robolectric.buildActivity(AddBankCardStepOneActivity.class).setup().get();
        EditText number = one.findViewById(R.id.bankcard_num_et);
        // Too short a number is refused at once with a toast, with no wait, unlike the check-digit
        // case below, which needs await.
        number.setText("62220210");
        one.findViewById(R.id.login_btn).performClick();
        assertEquals("请完善银行卡号", toast());
        number.setText("6222021000000006"); // fails the check digit
        one.findViewById(R.id.login_btn).performClick();
        await(() -> "银行卡号错误".equals(toast()));
        number.setText(CARD);
        one.findViewById(R.id.login_btn).performClick();
        // Each step finishes its activity on success; next(one) then fetches the activity it
        // started, so the three steps must be walked in order.
        await(one::isFinishing);
        Activity two = next(one);
        ((EditText) two.findViewById(R.id.mobilePhone_et)).setText("13900000012");
        two.findViewById(R.id.login_btn).performClick();
        await(two::isFinishing);
        Activity three = next(two);
        // Picks whichever of two codes differs from the code the server last issued for this
        // number, so the entry is wrong whatever code was generated.
        String wrong = "000000".equals(server.store().lastCode("13900000012")) ? "111111" : "000000";
        ((EditText) three.findViewById(R.id.get_code_et)).setText(wrong);
        three.findViewById(R.id.login_btn).performClick();
        await(() -> "验证码错误".equals(toast()));
        // A wrong code must keep step three open and add no bank card.
        assertFalse(three.isFinishing());
        assertTrue(server.store().table("bankCards").isEmpty());

        Activity withdraw = withdrawal("100.00");
        ((EditText) withdraw.findViewById(R.id.alipay_account_edt)).setText("13900000012");
        ((EditText) withdraw.findViewById(R.id.money_tv)).setText("10");
        withdraw.findViewById(R.id.withdrawal_btn).performClick();
        // The first dialog asks for confirmation; its confirm button replaces it with the password
        // dialog that the next line types into.
        dialog().findViewById(R.id.confirm_btn).performClick();
        type(dialog().findViewById(R.id.pswView), "654321");
        await(() -> "支付密码错误".equals(toast()));
        assertFalse(withdraw.isFinishing());
        // A wrong pay password must leave the screen open and the balance untouched.
        assertEquals("100.00", user("13900000012").get("balance").getAsString());
    }

    @Test
    public void wechatRechargeOrderCarriesThePackageAndStaysInProgressUnpaid() {
        logInWith("13900000013", "0.00");
        Activity records = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        await(() -> records.findViewById(R.id.recyclerview).getVisibility() == View.GONE); // none yet
        List<PayOrderForWxBean> orders = new ArrayList<>();
        // Calls the presenter directly with a callback: a success adds the returned bean to
        // orders, and an error throws so the test fails with the server's message.
        new WxRechargePresenter(new PayOrderForWxContract.View2() {
            @Override
            public void onSuccess(String msg, PayOrderForWxBean bean) {
                orders.add(bean);
            }

            @Override
            public void onError7(String msg) {
                throw new AssertionError(msg);
            }
        }).rechargeByWx(body("amount", "30", "plat", "android", "memberType", "3"));
        await(() -> !orders.isEmpty());
        // The order returned must carry the package value and a prepay id with the "wxCZ" prefix.
        assertEquals("Sign=WXPay", orders.get(0).getData().getPackageValue());
        assertTrue(orders.get(0).getData().getPrepayid().startsWith("wxCZ"));

        // Pulling to refresh reloads the record list, which was empty before the order existed.
        pullDown(records.findViewById(R.id.smrf));
        RecyclerView rows = records.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("正在充值中", ((TextView) row(rows, 0).findViewById(R.id.title_tv)).getText().toString());
        // The order was never paid, so its record stays in progress and the balance remains 0.00.
        assertEquals("0.00", user("13900000013").get("balance").getAsString());
    }

    @Test
    public void couponsAreListedByStateAndAnExchangeCodeCountsOnce() {
        logInWith("13900000014", "0.00");
        JsonArray usedBy = new JsonArray();
        usedBy.add(user("13900000014").get("id").getAsString());
        // Adds this user's id to the usedBy array of coupon dc2 before the screen loads, so the
        // used tab has one row to show.
        server.store().find("discountCoupons", "id", "dc2").add("usedBy", usedBy);
        CoupouActivity coupons = Robolectric.buildActivity(CoupouActivity.class).setup().get();
        List<Fragment> tabs = coupons.getSupportFragmentManager().getFragments();
        String[] shown = new String[3];
        // The first three fragments are the three state tabs; each must list exactly one coupon,
        // and only the first tab's row shows its use-now button.
        for (int k = 0; k < 3; k++) {
            RecyclerView list = tabs.get(k).getView().findViewById(R.id.recyclerview);
            await(() -> list.getAdapter() != null);
            assertEquals(1, list.getAdapter().getItemCount());
            // Joins each row's amount and condition text with the unit between them, e.g. "5" and
            // "满50元使用" give "5元满50元使用".
            shown[k] = ((TextView) row(list, 0).findViewById(R.id.coupou_discounts_price_tv)).getText() + "元"
                    + ((TextView) row(list, 0).findViewById(R.id.coupou_use_condition_tv)).getText();
            assertEquals(k == 0 ? View.VISIBLE : View.GONE, row(list, 0).findViewById(R.id.coupou_use_now_tv).getVisibility());
        }
        assertEquals("5元满50元使用 10元满100元使用 3元满20元使用", String.join(" ", shown));

        Activity cash = Robolectric.buildActivity(ConsumptionCouponsActivity.class).setup().get();
        RecyclerView rows = cash.findViewById(R.id.rcv);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // Tries an unknown code, then a valid code, then the same valid code again; the second use
        // of that code must be refused as already used.
        for (String[] tried : new String[][]{{"AAAA1111", "兑换码无效"}, {"H6D2Y8LC", "兑换成功"}, {"H6D2Y8LC", "兑换码已使用"}}) {
            // The row is looked up by store name on every pass, since a successful exchange can
            // rebind the list.
            View store = rowShowing(rows, "天街优选网店");
            ((EditText) store.findViewById(R.id.convert_code_edt)).setText(tried[0]);
            store.findViewById(R.id.convert_btn).performClick();
            await(() -> tried[1].equals(toast()));
        }
        // The store-2 cash coupon balance must reflect exactly one successful exchange.
        assertEquals("30.00", server.store().find("cashCoupons", "storeId", "2").get("balance").getAsString());
    }
}
