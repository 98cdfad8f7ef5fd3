/*
 * Robolectric tests that drive the order, pay and address screens end to end against the test
 * server, then read its store to check what was saved. Each test logs in its own phone number, so
 * data from one test does not disturb another. Each test then sets up addresses, cart lines,
 * balance or pay password through the helpers and taps through the screens. It follows each
 * activity a screen starts with started() and checks both the message shown and the stored orders,
 * addresses and balances. Replies arrive asynchronously, so checks wait with await(). later() is
 * called before any second tap on a button, so the double-tap guard lets it through.
 */
package com.priletec.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.priletec.supermarket.view.activity.adressmodel.AdressActivity;
import com.priletec.supermarket.view.activity.adressmodel.AdressEditActivity;
import com.priletec.supermarket.view.activity.goodmodel.GoodsDetailActivity;
import com.priletec.supermarket.view.activity.identity.RealNameAuthenticationActivity;
import com.priletec.supermarket.view.activity.mainmodel.MainActivity;
import com.priletec.supermarket.view.activity.mapmodel.AddShopMarkActivity;
import com.priletec.supermarket.view.activity.orderpaymodel.OrderPayActivity;
import com.priletec.supermarket.view.activity.submitmodel.SubmitOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Submit order (buy now and the cart's confirm) and pay it: balance with the pay password, Alipay, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends OrderTestSupport {

    /** The only order of the user on the stand-in. */
    private static JsonObject onlyOrder(String phone) {
        // Filters the stored orders by the user's id. The size check makes a missing or extra
        // order fail here, before any field is read.
        List<JsonObject> orders = server.store().where("orders", "userId", user(phone).get("id").getAsString());
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    @Test
    public void buyNowMakesTheOrderToTheChosenAddressAndOpensItsPay() {
        logIn("13800010001", "abc12345");
        // The first address added becomes the default, so the submit screen opens on it, and the
        // second one is chosen later.
        address("张三", "13800010001", "幸福里小区1号楼");
        address("李四", "13800010009", "幸福里小区2号楼");

        Intent toGoods = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goodsType", "shop_goods").putExtra("goodId", "1");
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, toGoods).setup().get();
        // The buy button is clicked only once the goods have loaded and it is shown.
        await(() -> goods.findViewById(R.id.tv_buy_now).isShown());
        goods.findViewById(R.id.tv_buy_now).performClick();
        // One tap on add in the quantity dialog raises the count from 1 to 2, which is the buyNum
        // checked below.
        dialog().findViewById(R.id.iv_item_goods_add).performClick();
        dialog().findViewById(R.id.tv_bug_dialog).performClick();

        ActivityController<SubmitOrderActivity> submitting = started(goods, SubmitOrderActivity.class);
        SubmitOrderActivity submit = submitting.get();
        TextView name = submit.findViewById(R.id.order_detail_state_left_tv);
        // The submit screen first shows the default address.
        await(() -> "张三".equals(name.getText().toString()));
        submit.findViewById(R.id.order_detail_has_address_ll).performClick();
        // The screen is paused while the address list is in front, as the system would, so the
        // result is delivered before it resumes.
        submitting.pause();
        // peek leaves the intent queued, so started() on the next line still finds it.
        Intent toAddresses = shadowOf(submit).peekNextStartedActivityForResult().intent;
        AdressActivity addresses = started(submit, AdressActivity.class).get();
        // Row 1 is the second, non-default address.
        row(addresses.findViewById(R.id.adress_rv), 1).findViewById(R.id.select_rl).performClick();
        await(addresses::isFinishing);
        shadowOf(submit).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // The current adapter is kept, so the wait after resume can tell when the list has been
        // rebuilt with the new address.
        RecyclerView.Adapter<?> before = ((RecyclerView) submit.findViewById(R.id.order_detail_rv)).getAdapter();
        submitting.resume();
        await(() -> ((RecyclerView) submit.findViewById(R.id.order_detail_rv)).getAdapter() != before);
        assertEquals("李四", name.getText().toString());
        // This is the total for the two units.
        assertEquals("￥28.60", ((TextView) submit.findViewById(R.id.submit_order_total_price_tv)).getText().toString());

        submit.findViewById(R.id.submit_order_btn_tv).performClick();
        await(submit::isFinishing);
        JsonObject order = onlyOrder("13800010001");
        assertEquals("李四", order.get("receiverName").getAsString());
        assertEquals("幸福里小区2号楼", order.getAsJsonObject("location").get("address").getAsString());
        assertEquals(2, order.getAsJsonArray("goods").get(0).getAsJsonObject().get("buyNum").getAsInt());
        // State 1 is the unpaid state; the balance test sees 2 after payment.
        assertEquals(1, order.get("orderState").getAsInt());
        Intent toPay = shadowOf(submit).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(order.get("id").getAsString(), toPay.getStringArrayListExtra("orderIds").get(0));
        // The pay screen gets the amount without the currency sign.
        assertEquals("28.60", toPay.getStringExtra("orderAmount"));
    }

    /** Real-name authentication on the app's screen (the pay screen asks for it). */
    private static void realName() {
        // Real-name check done on the app's own screen; the pay tests need it before paying.
        RealNameAuthenticationActivity real = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        ((EditText) real.findViewById(R.id.et_real_name)).setText("王小明");
        ((EditText) real.findViewById(R.id.idcardNo_et)).setText("410105199001011234");
        real.findViewById(R.id.btn_commit).performClick();
        await(real::isFinishing);
    }

    @Test
    public void cartConfirmThenBalancePayMovesTheBalanceAndShowsSuccess() {
        logIn("13800010002", "abc12345");
        realName();
        address("王小明", "13800010002", "幸福里小区3号楼");
        // One unit of goods 4 is put in the cart, which the cart tab then lists.
        cart("4", 1);
        user("13800010002").addProperty("balance", "100.00");
        user("13800010002").addProperty("payPassword", "246810");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the cart tab of the main screen.
        main.findViewById(R.id.shop_cart_rl).performClick();
        RecyclerView lines = main.findViewById(R.id.rlv_shopcart);
        // Waits until the cart list has its row before selecting.
        row(lines, 0);
        // Select-all, then the row is read again so the list is laid out with the new selection
        // before buying.
        main.findViewById(R.id.shopcart_addselect_ll).performClick();
        row(lines, 0);
        main.findViewById(R.id.card_buy).performClick();
        SubmitOrderActivity submit = started(main, SubmitOrderActivity.class).get();
        await(() -> "王小明".equals(((TextView) submit.findViewById(R.id.order_detail_state_left_tv)).getText().toString()));
        submit.findViewById(R.id.submit_order_btn_tv).performClick();
        await(submit::isFinishing);

        OrderPayActivity pay = started(submit, OrderPayActivity.class).get();
        // Chooses balance pay, then later() lets the pay tap pass the double-tap guard.
        pay.findViewById(R.id.pay_account_rl).performClick();
        later();
        pay.findViewById(R.id.pay_btn).performClick();
        // The code input's editable field is its second child.
        EditText password = (EditText) ((ViewGroup) dialog().findViewById(R.id.icv)).getChildAt(1);
        // Entering all six digits pays with no further tap.
        password.setText("246810");
        await(pay::isFinishing);
        assertEquals("余额支付成功！", toast());
        // The balance goes from 100.00 to 41.00, so 59.00 was paid.
        assertEquals("41.00", user("13800010002").get("balance").getAsString());
        assertEquals(2, onlyOrder("13800010002").get("orderState").getAsInt());
        // The ordered lines are removed from the cart.
        assertTrue(server.store().where("carts", "userId", user("13800010002").get("id").getAsString()).isEmpty());
    }

    @Test
    public void alipayAndWechatGoThroughTheirStandInsAndTheOrderStaysUnpaid() {
        logIn("13800010003", "abc12345");
        realName();
        address("王小明", "13800010003", "幸福里小区3号楼");
        cart("2", 1);
        JsonObject cartLine = server.store().where("carts", "userId", user("13800010003").get("id").getAsString()).get(0);
        // Opens the submit screen directly with the cart line's id, skipping the cart tab.
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, new Intent()
                .putStringArrayListExtra("submit_order_list", new ArrayList<>(List.of(cartLine.get("id").getAsString()))))
                .setup().get();
        // Waits for the default address to load before submitting.
        await(() -> ((TextView) submit.findViewById(R.id.order_detail_state_left_tv)).getText().length() > 0);
        submit.findViewById(R.id.submit_order_btn_tv).performClick();
        await(submit::isFinishing);
        OrderPayActivity pay = started(submit, OrderPayActivity.class).get();

        later();
        // Pay with the default method fails under the test setup, and the screen stays open.
        pay.findViewById(R.id.pay_btn).performClick();
        await(() -> "支付失败".equals(toast()));
        pay.findViewById(R.id.pay_weixin_rl).performClick();
        // Needed again because the second pay tap comes within the guard's interval.
        later();
        pay.findViewById(R.id.pay_btn).performClick();
        await(() -> "请先安装微信客户端".equals(toast()));
        assertEquals(1, onlyOrder("13800010003").get("orderState").getAsInt());
        // A pay attempt was recorded with a trade number, yet the order stays in state 1.
        assertTrue(onlyOrder("13800010003").has("payTradeNo"));
        assertTrue(!pay.isFinishing());
    }

    /** Touches the list at the point (list coordinates). */
    private static void touch(RecyclerView list, int action, float x, float y) {
        // Down and event time are both 0 and the meta state is 0; recycle hands the event back
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void addressesFromMineAreAddedEditedMadeDefaultAndDeleted() {
        logIn("13800010004", "abc12345");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the "mine" tab, then its shipping address entry.
        main.findViewById(R.id.mine_rl).performClick();
        main.findViewById(R.id.shipping_address_ll).performClick();
        ActivityController<AdressActivity> listing = started(main, AdressActivity.class);
        AdressActivity list = listing.get();
        // Adds two addresses through the add screen, one per name.
        for (String name : new String[]{"赵六", "钱七"}) {
            list.findViewById(R.id.add_deliver_adress).performClick();
            AdressEditActivity edit = started(list, AdressEditActivity.class).get();
            ((EditText) edit.findViewById(R.id.adress_edit_user_name)).setText(name);
            ((EditText) edit.findViewById(R.id.adress_edit_user_phone)).setText("13800010004");
            ((EditText) edit.findViewById(R.id.detail_adress_edt)).setText("3单元502");
            edit.findViewById(R.id.city_choice_tv).performClick();
            // The city field opens the map picker for a result. That result is delivered here,
            // with the detail address, city and coordinates the picker returns.
            Intent toPicker = shadowOf(edit).getNextStartedActivityForResult().intent;
            assertEquals(AddShopMarkActivity.class.getName(), toPicker.getComponent().getClassName());
            shadowOf(edit).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("detail_address", "郑州市金水区花园路88号")
                    .putExtra("city", "郑州市").putExtra("lat", 34.7931).putExtra("lon", 113.6815));
            edit.findViewById(R.id.adress_edit_preservation).performClick();
            await(edit::isFinishing);
            assertEquals("新增地址成功", toast());
            // The list screen is paused and resumed after each save, so it reloads.
            listing.pause().resume();
        }
        RecyclerView rows = list.findViewById(R.id.adress_rv);
        await(() -> rows.getAdapter().getItemCount() == 2);

        row(rows, 1).findViewById(R.id.right_editor_rl).performClick();
        AdressEditActivity edit = started(list, AdressEditActivity.class).get();
        // The edit form opens filled with the stored detail.
        assertEquals("3单元502", ((EditText) edit.findViewById(R.id.detail_adress_edt)).getText().toString());
        ((EditText) edit.findViewById(R.id.adress_edit_user_name)).setText("孙八");
        edit.findViewById(R.id.adress_edit_preservation).performClick();
        await(edit::isFinishing);
        assertEquals("编辑地址成功", toast());
        listing.pause().resume();

        // Row 1 shows the new name once the list reloads.
        await(() -> "孙八".equals(((TextView) row(rows, 1).findViewById(R.id.adress_name_text)).getText().toString()));
        row(rows, 1).findViewById(R.id.select_rl).performClick();
        await(() -> "设置默认收货地址成功".equals(toast()));
        // Making it the default moves it to row 0.
        await(() -> "孙八".equals(((TextView) row(rows, 0).findViewById(R.id.adress_name_text)).getText().toString()));

        // The swipe is made 5 px inside the top of row 1, the non-default address.
        float y = row(rows, 1).getTop() + 5;
        // A leftward drag from x 700 to 300 reveals the row's delete button.
        touch(rows, MotionEvent.ACTION_DOWN, 700, y);
        touch(rows, MotionEvent.ACTION_MOVE, 500, y);
        touch(rows, MotionEvent.ACTION_MOVE, 300, y);
        touch(rows, MotionEvent.ACTION_UP, 300, y);
        // A tap near the right edge of the 1080-wide list that row() lays out, where the revealed
        // button sits.
        touch(rows, MotionEvent.ACTION_DOWN, 1075, y);
        touch(rows, MotionEvent.ACTION_UP, 1075, y);
        await(() -> "删除成功".equals(toast()));
        List<JsonObject> left = server.store().where("addresses", "userId", user("13800010004").get("id").getAsString());
        assertEquals(1, left.size());
        assertEquals("孙八", left.get(0).get("receiverName").getAsString());
        // The edited default is the one left, and it is still the default.
        assertEquals(1, left.get(0).get("isDefult").getAsInt());
    }

    @Test
    public void harmlessMistakesOnSubmitAndPayShowTheirMessageAndSendNothing() {
        logIn("13800010005", "abc12345");
        realName();
        // Buy-now extras: type 2, one unit of goods 2 from store 1.
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, new Intent().putExtra("type", 2)
                .putExtra("goodsId", "2").putExtra("storeId", "1").putExtra("goodsNum", 1)).setup().get();
        await(() -> "￥9.50".equals(((TextView) submit.findViewById(R.id.submit_order_total_price_tv)).getText().toString()));
        // No address exists, so submitting only shows the message; the check runs right away
        // because nothing is sent.
        submit.findViewById(R.id.submit_order_btn_tv).performClick();
        assertEquals("您还未选择收货地址", toast());
        assertTrue(server.store().where("orders", "userId", user("13800010005").get("id").getAsString()).isEmpty());
        // The add screen with a phone number but no receiver name is refused before anything is
        // saved.
        AdressEditActivity edit = Robolectric.buildActivity(AdressEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.adress_edit_user_phone)).setText("13800010005");
        edit.findViewById(R.id.adress_edit_preservation).performClick();
        assertEquals("请输入或选择收货人", toast());
        assertTrue(server.store().where("addresses", "userId", user("13800010005").get("id").getAsString()).isEmpty());

        user("13800010005").addProperty("balance", "100.00");
        user("13800010005").addProperty("payPassword", "246810");
        // An unpaid order made through the API, so the pay screen can be opened on it directly.
        String id = order("2", false);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent()
                .putStringArrayListExtra("orderIds", new ArrayList<>(List.of(id))).putExtra("orderAmount", "9.50")).setup().get();
        pay.findViewById(R.id.pay_account_rl).performClick();
        later();
        pay.findViewById(R.id.pay_btn).performClick();
        EditText password = (EditText) ((ViewGroup) dialog().findViewById(R.id.icv)).getChildAt(1);
        // Five digits are not a full code, so nothing is paid yet.
        password.setText("24681");
        later();
        assertEquals(1, server.store().find("orders", "id", id).get("orderState").getAsInt());
        // A full six-digit code that is not the pay password gives the error, and the order and
        // balance stay unchanged.
        password.setText("135790");
        await(() -> "支付密码错误".equals(toast()));
        assertEquals(1, server.store().find("orders", "id", id).get("orderState").getAsInt());
        assertEquals("100.00", user("13800010005").get("balance").getAsString());
    }

    @Test
    public void eachStoreGetsItsOrderWithItsDeliveryFeeAndCashCouponStoresPayByCouponOnly() {
        logIn("13800010006", "abc12345");
        address("吴十", "13800010006", "幸福里小区6号楼");
        // The three goods lie in two stores, so submitting makes two orders.
        cart("1", 1);
        cart("4", 1);
        cart("6", 1);
        ArrayList<String> lines = new ArrayList<>();
        server.store().where("carts", "userId", user("13800010006").get("id").getAsString()).forEach(l -> lines.add(l.get("id").getAsString()));
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class,
                new Intent().putStringArrayListExtra("submit_order_list", lines)).setup().get();
        // 71.80 + 13.50 = 85.30: the total includes each store's delivery fee.
        await(() -> "￥85.30".equals(((TextView) submit.findViewById(R.id.submit_order_total_price_tv)).getText().toString()));
        submit.findViewById(R.id.submit_order_btn_tv).performClick();
        await(submit::isFinishing);
        Intent toPay = shadowOf(submit).getNextStartedActivity();
        assertEquals("85.30", toPay.getStringExtra("orderAmount"));
        assertEquals(2, toPay.getStringArrayListExtra("orderIds").size());
        List<JsonObject> orders = server.store().where("orders", "userId", user("13800010006").get("id").getAsString());
        // The four values are joined in store order, so a failing check shows them all at once.
        assertEquals("71.80 0.00 | 13.50 5.00", orders.get(0).get("orderAmount").getAsString() + " " + orders.get(0).get("deliveryFee").getAsString()
                + " | " + orders.get(1).get("orderAmount").getAsString() + " " + orders.get(1).get("deliveryFee").getAsString());

        // Buy-now in store 4, whose goods are paid by cash coupon only.
        SubmitOrderActivity coupon = Robolectric.buildActivity(SubmitOrderActivity.class, new Intent().putExtra("type", 2)
                .putExtra("goodsId", "10").putExtra("storeId", "4").putExtra("goodsNum", 1)).setup().get();
        await(() -> "￥88.00".equals(((TextView) coupon.findViewById(R.id.submit_order_total_price_tv)).getText().toString()));
        coupon.findViewById(R.id.submit_order_btn_tv).performClick();
        await(coupon::isFinishing);
        OrderPayActivity pay = started(coupon, OrderPayActivity.class).get();
        // Only the coupon method is shown; both balance pay and the other methods are hidden.
        assertTrue(pay.findViewById(R.id.pay_conpou_rl).isShown());
        assertTrue(!pay.findViewById(R.id.money_pay_ll).isShown());
        assertTrue(!pay.findViewById(R.id.pay_account_rl).isShown());
        // Redeems a cash coupon for the user through the API before paying.
        call("scsj-treasure/cashCoupon/exCashCoupon", body("exCode", "M3V7B5QA"));
        later();
        pay.findViewById(R.id.pay_btn).performClick();
        // Coupon pay sends a verification code, which the server records per phone.
        await(() -> server.store().lastCode("13800010006") != null);
        // The code is typed into the popup window's code field.
        ViewGroup code = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pswView);
        ((EditText) code.getChildAt(1)).setText(server.store().lastCode("13800010006"));
        await(pay::isFinishing);
        // The success message starts with the app's coupon name string.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast(pay.getString(R.string.xfq) + "支付成功！"));
        // The coupon's balance after the 88.00 order was paid from it.
        assertEquals("112.00", server.store().where("cashCoupons", "userId", user("13800010006").get("id").getAsString())
                .get(0).get("balance").getAsString());
    }
}
