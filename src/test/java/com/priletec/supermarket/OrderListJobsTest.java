/*
 * Drives the My orders screens under Robolectric against the shared test server: per-state lists
 * and the badge counts on Mine, order detail and process, cancel, receive, refund request and
 * refund cancel, commenting with a picture, and which buttons each order state offers. Each test
 * creates a buyer and orders, moves them through states on the server with OrderRoutes or direct
 * calls, then opens MainActivity, taps through to the screens it checks, and verifies the result
 * both on screen and in the server store. The helpers read a badge's number by reflection, select
 * an order tab, and read a row's text or an order's stored state.
 */
package com.priletec.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.view.activity.goodmodel.AllGoodsCommentActivity;
import com.priletec.supermarket.view.activity.goodmodel.GoodCommEditActivity;
import com.priletec.supermarket.view.activity.goodmodel.GoodsDetailActivity;
import com.priletec.supermarket.view.activity.goodmodel.MineCommentActivity;
import com.priletec.supermarket.view.activity.mainmodel.MainActivity;
import com.priletec.supermarket.view.activity.ordermodel.MyOrderActivity;
import com.priletec.supermarket.view.activity.ordermodel.OrderDetailActivity;
import com.priletec.supermarket.view.activity.ordermodel.OrderProcessActivity;
import com.priletec.supermarket.view.activity.ordermodel.RufundDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.android.schedulers.AndroidSchedulers;
import shopstub.OrderRoutes;

/** My orders by state with their counts on Mine, detail, process, cancel, receive, refunds. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest extends OrderTestSupport {

    /** The number the badge over the Mine entry shows. */
    private static int badge(Activity main, int target) {
        // The badge is taken to be the second child of the target view's parent; its private int
        // field "number" is read by reflection, and any reflection failure becomes an
        // AssertionError.
        View badge = ((ViewGroup) main.findViewById(target).getParent()).getChildAt(1);
        try {
            Field number = badge.getClass().getDeclaredField("number");
            number.setAccessible(true);
            return number.getInt(badge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The order list of the tab on the My orders screen. */
    private static RecyclerView tab(MyOrderActivity orders, int tab) {
        // Selects the page first, then reads the order list from the view of the fragment that the
        // pager adapter returns for that position.
        ViewPager pages = orders.findViewById(R.id.viewpager);
        pages.setCurrentItem(tab);
        return ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.all_order_rv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the order's orderState from the server store as an int.
     */
    private static int state(String orderId) {
        return server.store().find("orders", "id", orderId).get("orderState").getAsInt();
    }

    @Test
    public void myOrdersFromMineListEachStateWithItsCountThenDetailAndProcess() {
        buyer("13800010011");
        order("2", false);
        order("5", true);
        String coming = order("3", true);
        // Two advances move this paid order on twice, so it ends awaiting receipt, while the other
        // two stay unpaid and awaiting shipment.
        OrderRoutes.advance(server.store(), coming);
        OrderRoutes.advance(server.store(), coming);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_rl).performClick();
        // The badges fill in after the Mine page loads, so the wait is on the first badge and the
        // other two are then read at once.
        await(() -> badge(main, R.id.pending_payment_iv) == 1);
        assertEquals(1, badge(main, R.id.shipped_iv));
        assertEquals(1, badge(main, R.id.goods_to_received_iv));
        main.findViewById(R.id.wait_for_delivery_ll).performClick();
        MyOrderActivity orders = started(main, MyOrderActivity.class).get();
        String[] shown = new String[5];
        // Tabs 0 to 4: each entry is the row count and the first row's state text, or "" when the
        // tab shows its empty page, as tab 4 does here.
        for (int i = 0; i < 5; i++) {
            RecyclerView list = tab(orders, i);
            // A tab with no orders never gets an adapter, so the wait also ends when the empty
            // page two levels up is shown.
            await(() -> list.getAdapter() != null || ((View) list.getParent().getParent()).findViewById(R.id.layout_null_page).isShown());
            shown[i] = list.getAdapter() == null ? "" : list.getAdapter().getItemCount() + " " + text(row(list, 0), R.id.order_activity_order_state_tv);
        }
        // Tab 0 lists all three orders with the awaiting-receipt one first, and tabs 1 to 3 hold
        // one order each.
        assertEquals("3 待收货|1 待付款|1 待发货|1 待收货|", String.join("|", shown));

        // Tab 3 holds the single order awaiting receipt.
        View row = row(tab(orders, 3), 0);
        assertEquals("共1件商品", text(row, R.id.order_activity_total_num_tv));
        row.findViewById(R.id.order_activity_order_detail_tv).performClick();
        OrderDetailActivity detail = started(orders, OrderDetailActivity.class).get();
        // The detail loads asynchronously; waiting on the total guarantees the address below has
        // been bound too.
        await(() -> text(detail.getWindow().getDecorView(), R.id.order_detail_total_price_tv).equals("8.90"));
        assertEquals("幸福里小区5号楼", text(detail.getWindow().getDecorView(), R.id.order_location_tv));
        assertFalse(detail.findViewById(R.id.order_detail_state_right_tv).isShown());
        detail.findViewById(R.id.order_detail_state_tv).performClick();
        OrderProcessActivity process = started(detail, OrderProcessActivity.class).get();
        RecyclerView steps = process.findViewById(R.id.order_process_rv);
        await(() -> steps.getAdapter() != null);
        // The process screen lists four steps for an order that was paid and then advanced twice.
        assertEquals(4, steps.getAdapter().getItemCount());

        // offline, the lists show their no-network page, not a loading dialog that never closes
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Built with no active network; the latest dialog must already be closed once setup
        // returns.
        Robolectric.buildActivity(MyOrderActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the row's button and confirms the question it asks. */
    private static void confirm(View row, int button) {
        // The tap opens a confirmation dialog, and tap then presses its confirm button by its
        // text.
        row.findViewById(button).performClick();
        tap(dialog(), "确定");
    }

    @Test
    public void fromMyOrdersAnOrderIsCancelledReceivedAndRefundedAndTheRefundShown() {
        buyer("13800010012");
        String unpaid = order("2", false);
        String paid = order("5", true);
        String coming = order("3", true);
        OrderRoutes.advance(server.store(), coming);
        OrderRoutes.advance(server.store(), coming);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_rl).performClick();
        main.findViewById(R.id.mine_order_rl).performClick();
        MyOrderActivity orders = started(main, MyOrderActivity.class).get();
        RecyclerView all = tab(orders, 0);

        // Rows in the all tab are newest first: row 0 is the order awaiting receipt, row 1 the
        // paid order, and row 2 the unpaid one, which is cancelled here.
        confirm(row(all, 2), R.id.order_activity_middle_tv);
        await(() -> "取消订单成功".equals(toast()));
        confirm(row(all, 0), R.id.order_activity_right_tv);
        // Confirming receipt is checked through the stored state, which must become 5.
        await(() -> state(coming) == 5);
        row(all, 1).findViewById(R.id.order_activity_right_tv).performClick();
        // The refund reasons appear in a popup window, not a dialog; confirming with no reason
        // picked is refused.
        PopupWindow refund = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(refund.getContentView(), "确定");
        assertEquals("请先填写或输入原因", toast());
        tap(refund.getContentView(), "商家缺货");
        tap(refund.getContentView(), "确定");
        await(() -> "退款申请成功".equals(toast()));
        // The cancelled unpaid order is stored with state 7.
        assertEquals(7, state(unpaid));
        assertEquals("商家缺货", server.store().find("orders", "id", paid).getAsJsonObject("refund").get("refundReason").getAsString());

        main.findViewById(R.id.refund_ll).performClick();
        // The refund entry opens My orders again, and tab 0 there lists the refund just requested.
        ActivityController<MyOrderActivity> refunding = started(main, MyOrderActivity.class);
        RecyclerView refunds = tab(refunding.get(), 0);
        assertEquals("退款申请中", text(row(refunds, 0), R.id.order_activity_order_state_tv));
        confirm(row(refunds, 0), R.id.order_activity_right_tv);
        await(() -> "取消订单退款申请成功".equals(toast()));
        // Cancelling the refund request sets the refund's refundState to 6 in the store.
        assertEquals(6, server.store().find("orders", "id", paid).getAsJsonObject("refund").get("refundState").getAsInt());

        // A second refund is requested and approved through the server directly, and approval
        // credits the buyer's balance.
        call("scsj-order/appShopOrder/addRefundOrder", json("{\"orderId\":\"" + paid + "\",\"refundReason\":\"不想要了\"}"));
        OrderRoutes.approveRefund(server.store(), paid);
        assertEquals("491.10", user("13800010012").get("balance").getAsString());
        main.findViewById(R.id.refund_ll).performClick();
        MyOrderActivity refunded = started(main, MyOrderActivity.class).get();
        View row = row(tab(refunded, 0), 0);
        assertEquals("已退款", text(row, R.id.order_activity_order_state_tv));
        row.findViewById(R.id.order_activity_right_tv).performClick();
        RufundDetailActivity detail = started(refunded, RufundDetailActivity.class).get();
        // The refund detail shows the refunded amount and that it went back to the balance
        // account.
        await(() -> "¥12.90".equals(text(detail.getWindow().getDecorView(), R.id.refund_money_tv)));
        assertEquals("余额账户", text(detail.getWindow().getDecorView(), R.id.refund_money_from_tv));
    }

    @Test
    public void aReceivedOrderIsCommentedWithAPictureThatTheGoodsCommentsShow() throws Exception {
        buyer("13800010013");
        // Two advances and finishOrder bring this order to the completed tab, tab 4, where its
        // right button opens the comment editor.
        String received = order("7", true);
        OrderRoutes.advance(server.store(), received);
        OrderRoutes.advance(server.store(), received);
        call("scsj-order/appShopOrder/finishOrder", json("{\"orderId\":\"" + received + "\"}"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_rl).performClick();
        main.findViewById(R.id.order_completed_ll).performClick();
        MyOrderActivity orders = started(main, MyOrderActivity.class).get();
        row(tab(orders, 4), 0).findViewById(R.id.order_activity_right_tv).performClick();
        GoodCommEditActivity edit = started(orders, GoodCommEditActivity.class).get();

        RecyclerView goods = edit.findViewById(R.id.edit_comm_rv);
        ((SimpleRatingBar) row(goods, 0).findViewById(R.id.editcomm_num_rb)).setRating(4);
        ((SimpleRatingBar) row(goods, 1).findViewById(R.id.storescore_srb)).setRating(5);
        ((SimpleRatingBar) row(goods, 1).findViewById(R.id.deliveryscore_srb)).setRating(3);
        // Ratings alone are not enough: with no text the submit is refused.
        edit.findViewById(R.id.tv_top_right).performClick();
        assertEquals("请填写完整的商品评价", toast());
        ((EditText) row(goods, 0).findViewById(R.id.editcomm_content_et)).setText("坚果新鲜，包装完好");
        row(goods, 0).findViewById(R.id.images_pickers_rl).performClick();
        Intent toPicker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Writes a small temp file and returns its path as the picker's select_result list, as a
        // picked picture would be returned.
        File picture = File.createTempFile("comment", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        AtomicBoolean uploaded = new AtomicBoolean();
        // The subscription sets the flag once an event with the upload code arrives;
        // compareAndSet(false, ...) keeps it true after later events.
        RxBus.getDefault().toObservable(FirstEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> uploaded.compareAndSet(false, "uploadpingjiaImg".equals(event.getCode())));
        shadowOf(edit).receiveResult(toPicker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(List.of(picture.getPath()))));
        // Submitting before the upload event arrives would skip the picture, so the test waits for
        // it first.
        await(uploaded::get);
        edit.findViewById(R.id.tv_top_right).performClick();
        await(edit::isFinishing);
        assertEquals("评价成功！", toast());
        // The order's evaluationState becomes 1 once the comment is saved.
        assertEquals(1, server.store().find("orders", "id", received).get("evaluationState").getAsInt());

        Intent toGoods = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goodsType", "shop_goods").putExtra("goodId", "7");
        // The goods detail for good 7 is opened directly with its Intent extras, not through the
        // order.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, toGoods).setup().get();
        await(() -> detail.findViewById(R.id.goods_detail_more_tv).isShown());
        detail.findViewById(R.id.goods_detail_more_tv).performClick();
        AllGoodsCommentActivity all = started(detail, AllGoodsCommentActivity.class).get();
        View comment = row(all.findViewById(R.id.comment_list_rv), 0);
        assertEquals("坚果新鲜，包装完好", text(comment, R.id.goods_detail_reputation_describe_tv));
        // The comment row holds one child view per picture, here the single uploaded one.
        assertEquals(1, ((ViewGroup) comment.findViewById(R.id.goods_detail_add_view_tv)).getChildCount());

        main.findViewById(R.id.comment_ll).performClick();
        RecyclerView mine = started(main, MineCommentActivity.class).get().findViewById(R.id.comment_list_rv);
        await(() -> mine.getAdapter() != null);
    }

    @Test
    public void eachOrderStateOffersOnlyTheStepsItAllowsAndAStaleStepIsRefused() {
        buyer("13800010014");
        String unpaid = order("2", false);
        order("5", true);
        String coming = order("3", true);
        String done = order("1", true);
        String refunded = order("4", true);
        String cancelled = order("8", false);
        // Each listed id is advanced once per entry, so both coming and done are advanced twice.
        for (String id : new String[]{coming, coming, done, done}) {
            OrderRoutes.advance(server.store(), id);
        }
        // From the remaining setup, done ends completed, refunded gets a refund that is then
        // approved, and cancelled is cancelled while unpaid.
        call("scsj-order/appShopOrder/finishOrder", json("{\"orderId\":\"" + done + "\"}"));
        call("scsj-order/appShopOrder/addRefundOrder", json("{\"orderId\":\"" + refunded + "\",\"refundReason\":\"不想要了\"}"));
        OrderRoutes.approveRefund(server.store(), refunded);
        call("scsj-order/appShopOrder/cancelShopOrder", json("{\"orderId\":\"" + cancelled + "\"}"));

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_rl).performClick();
        main.findViewById(R.id.mine_order_rl).performClick();
        MyOrderActivity orders = started(main, MyOrderActivity.class).get();
        RecyclerView all = tab(orders, 0);
        StringBuilder shown = new StringBuilder();
        // Rows run newest first: cancelled, refunded, done, coming, the paid one and unpaid; each
        // entry is the state text, the right button text, and the middle button text after "/"
        // when it is shown.
        for (int i = 0; i < 6; i++) {
            View row = row(all, i);
            shown.append(text(row, R.id.order_activity_order_state_tv)).append(":").append(text(row, R.id.order_activity_right_tv))
                    .append(row.findViewById(R.id.order_activity_middle_tv).isShown() ? "/" + text(row, R.id.order_activity_middle_tv) : "").append(" ");
        }
        assertEquals("已取消:已取消 退款成功:查看退款 待评论:立即评论 待收货:确认收货 待发货:申请退款 待付款:立即付款/取消订单 ",
                shown.toString());

        // Pays the unpaid order on the server only, so row 5 still offers cancel from its stale
        // data.
        call("scsj-order/appShopOrder/payForShopOrder", json("{\"orderIds\":[\"" + unpaid + "\"],\"payType\":1,\"password\":\"246810\"}"));
        confirm(row(all, 5), R.id.order_activity_middle_tv);
        // The server refuses the cancel because the order is no longer unpaid, and its stored
        // state stays 2.
        await(() -> "只能取消待付款的订单".equals(toast()));
        assertEquals(2, state(unpaid));
    }
}
