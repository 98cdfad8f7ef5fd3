/*
 * Checks, under Robolectric, the rules the shopping screens keep. Lists grow by pages, the cart
 * sums and settles only chosen lines, counts stop at one, and wrong taps end in a toast or the
 * login page. Tests change the server's store directly through seedCopies, find and remove, and
 * read it back through inCart, mine and the size of the carts table. Each logged-in test uses its
 * own phone number, so its cart rows are read by that number alone.
 */
package com.priletec.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.priletec.supermarket.view.activity.goodmodel.GoodsDetailActivity;
import com.priletec.supermarket.view.activity.loginmodel.LoginActivity;
import com.priletec.supermarket.view.activity.mainmodel.ChooseCommunityActivity;
import com.priletec.supermarket.view.activity.mainmodel.MainActivity;
import com.priletec.supermarket.view.activity.marketmodel.MarketActivity;
import com.priletec.supermarket.view.activity.serchmodel.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The rules the shopping jobs rest on: lists page on a pull, the cart sums and settles only the
 * chosen goods, counts don't go below one, and harmless mistakes show their message and send nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingRulesTest extends ShoppingTestSupport {

    /** Adds copies of a seeded row under new ids and names. */
    private static void seedCopies(String table, String id, String nameField, int count) {
        // Every copy is made from the same found row with Gson's deepCopy, so the stored row is
        // left as it was. Names run from base+1 to base+count, not base12; with a count of 6, six
        // rows are inserted.
        JsonObject row = server.store().find(table, "id", id);
        for (int k = 1; k <= count; k++) {
            JsonObject copy = row.deepCopy();
            copy.addProperty(nameField, row.get(nameField).getAsString() + k);
            server.store().insert(table, copy);
        }
    }

    private static MarketActivity store(String id) {
        // Opens the store page for a store id through the store_id extra, with the activity fully
        // set up.
        return Robolectric.buildActivity(MarketActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MarketActivity.class).putExtra("store_id", id)).setup().get();
    }

    @Test
    public void listsAddTheNextPageOnAPullUpAndStopAtTheLast() {
        // Six copies of goods 2 and ten copies of store 3 are added. The hot list and the
        // community list each show ten rows at first and twelve after one pull-up, and a second
        // pull-up only shows the no-more toast.
        seedCopies("goods", "2", "goodsName", 6);
        seedCopies("stores", "3", "name", 10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.product_explosive_list);
        await(() -> hot.getAdapter().getItemCount() == 10);
        pullUp(main.findViewById(R.id.home_refresh));
        await(() -> hot.getAdapter().getItemCount() == 12);
        pullUp(main.findViewById(R.id.home_refresh));
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.switch_layout_ll).performClick();
        ChooseCommunityActivity choose = (ChooseCommunityActivity) next(main);
        RecyclerView communities = choose.findViewById(R.id.rcv);
        await(() -> communities.getAdapter() != null && communities.getAdapter().getItemCount() == 10);
        pullUp(choose.findViewById(R.id.smrf));
        await(() -> communities.getAdapter().getItemCount() == 12);
        pullUp(choose.findViewById(R.id.smrf));
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // After 100 ms the community list still holds twelve rows, so the last pull-up added
        // nothing.
        pass(100);
        assertEquals(12, communities.getAdapter().getItemCount());
    }

    @Test
    public void theCartSumsAndSettlesOnlyTheChosenGoods() {
        logIn("13700000011", "abc12345");
        postAsUser("scsj-order/appShopCart/addOrSubtractShopCartGooods", body("goodsId", "1", "state", 1));
        postAsUser("scsj-order/appShopCart/addOrSubtractShopCartGooods", body("goodsId", "2", "state", 1));
        postAsUser("scsj-order/appShopCart/addOrSubtractShopCartGooods", body("goodsId", "6", "state", 1));
        // The user's second cart row is taken as the banana line, goods 2, in the order the goods
        // were posted.
        String banana = mine("carts", "13700000011").get(1).get("id").getAsString();

        MarketActivity market = store("1");
        // Store 1 totals 12.8 + 6.5 = 19.3; goods 6 belongs to another store and is left out.
        await(() -> text(market, R.id.shopping_cart_total_tv).equals("¥ 19.3"));
        market.findViewById(R.id.shopping_cart_layout).performClick();
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(R.id.recycleview);
        // The apple row is found by name rather than by position, then unchecked, leaving only the
        // banana at 6.5.
        int apple = text(row(lines, 0), R.id.right_dish_name).equals("红富士苹果") ? 0 : 1;
        row(lines, apple).findViewById(R.id.check_iv).performClick();
        assertEquals("(已选1件，共6.5元)", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.shop_car_top_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.go_pay_tv).performClick();
        // Paying sends exactly the banana's cart line id.
        assertEquals(Collections.singletonList(banana), awaitNext(market).getStringArrayListExtra("submit_order_list"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shop_cart_rl).performClick();
        RecyclerView cart = main.findViewById(R.id.rlv_shopcart);
        await(() -> cart.getAdapter() != null && cart.getAdapter().getItemCount() == 3);
        // The cart tab starts with nothing chosen, so buying shows a toast and starts no page.
        row(cart, 0);
        main.findViewById(R.id.card_buy).performClick();
        assertEquals("您还没有选择商品哦", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent(main));
        // Choosing the store of row 1 chooses rows 1 and 2 (12.80 + 6.50 = 19.30), and both lines
        // go to the order page.
        row(cart, 1).findViewById(R.id.iv_item_shopcart_shopselect).performClick();
        row(cart, 0);
        assertEquals("合计:  ¥19.30", text(main, R.id.tv_shopcart_totalprice));
        main.findViewById(R.id.card_buy).performClick();
        assertEquals(2, nextIntent(main).getStringArrayListExtra("submit_order_list").size());

        server.store().find("goods", "id", "2").remove("goodsPromotionPrice"); // a line without a price adds nothing
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.shop_cart_rl).performClick();
        RecyclerView unpriced = again.findViewById(R.id.rlv_shopcart);
        await(() -> unpriced.getAdapter() != null && unpriced.getAdapter().getItemCount() == 3);
        row(unpriced, 1).findViewById(R.id.iv_item_shopcart_shopselect).performClick();
        row(unpriced, 0);
        // With goods 2 unpriced, only the apple's 12.80 is summed.
        assertEquals("合计:  ¥12.80", text(again, R.id.tv_shopcart_totalprice));
        // The 6.50 promotion price that the sums above used is put back on goods 2.
        server.store().find("goods", "id", "2").addProperty("goodsPromotionPrice", "6.50");
    }

    @Test
    public void countsDoNotGoBelowOne() {
        logIn("13700000012", "abc12345");
        postAsUser("scsj-order/appShopCart/addOrSubtractShopCartGooods", body("goodsId", "5", "state", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shop_cart_rl).performClick();
        RecyclerView cart = main.findViewById(R.id.rlv_shopcart);
        await(() -> cart.getAdapter() != null && cart.getAdapter().getItemCount() == 1);
        // Minus on a count of 1 leaves 1 both in the row and on the server.
        row(cart, 0).findViewById(R.id.iv_item_shopcart_cloth_minus).performClick();
        pass(100);
        assertEquals("1", text(row(cart, 0), R.id.et_item_shopcart_cloth_num));
        assertEquals(1, inCart("13700000012", "5"));

        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent()
                .putExtra("goodId", "5")).setup().get();
        await(() -> detail.findViewById(R.id.tv_buy_now).hasOnClickListeners());
        detail.findViewById(R.id.tv_buy_now).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The buy sheet's minus also stops at 1, and buying passes goodsNum 1.
        sheet.findViewById(R.id.iv_item_goods_minus).performClick();
        assertEquals("1", text(sheet, R.id.et_item_goods_num));
        sheet.findViewById(R.id.tv_bug_dialog).performClick();
        assertEquals(1, nextIntent(detail).getIntExtra("goodsNum", 0));
    }

    @Test
    public void harmlessMistakesShowTheirMessageAndSendNothing() {
        // The cart row count is taken before anything is tapped; the two checks against it show
        // that no tap in this test wrote a cart line.
        int lines = server.store().table("carts").size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search_layout_ll).performClick();
        SearchActivity search = (SearchActivity) next(main);
        ((EditText) search.findViewById(R.id.search_at)).setText("  ");
        search.findViewById(R.id.search_for_result_ll).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent(search));
        // Without a login, the cart tab, a store's add button and the detail page's add button
        // each start LoginActivity.
        main.findViewById(R.id.shop_cart_rl).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());

        MarketActivity market = store("1");
        RecyclerView goods = market.findViewById(R.id.right_menu);
        await(() -> goods.getAdapter() != null);
        row(goods, 0).findViewById(R.id.right_add).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent(market).getComponent().getClassName());
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent()
                .putExtra("goodId", "1")).setup().get();
        await(() -> detail.findViewById(R.id.tv_add_to_cart).hasOnClickListeners());
        detail.findViewById(R.id.tv_add_to_cart).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent(detail).getComponent().getClassName());
        assertEquals(lines, server.store().table("carts").size());

        logIn("13700000013", "abc12345");
        MarketActivity snacks = store("1");
        RecyclerView classes = snacks.findViewById(R.id.left_menu);
        RecyclerView right = snacks.findViewById(R.id.right_menu);
        await(() -> right.getAdapter() != null);
        // The last class of store 1 starts with 全麦面包, whose add is refused with 库存不足.
        row(classes, classes.getAdapter().getItemCount() - 1).findViewById(R.id.left_menu_item).performClick();
        await(() -> "全麦面包".equals(text(row(right, 0), R.id.right_dish_name)));
        row(right, 0).findViewById(R.id.right_add).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        GoodsDetailActivity soldOut = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent()
                .putExtra("goodId", "11")).setup().get();
        // Goods 11's buy button reads 库存不足, and neither it nor add to cart opens the buy sheet.
        // The latest dialog is therefore either none or one without the buy button.
        await(() -> "库存不足".equals(text(soldOut, R.id.tv_buy_now)));
        soldOut.findViewById(R.id.tv_buy_now).performClick();
        soldOut.findViewById(R.id.tv_add_to_cart).performClick();
        pass(100);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || shown.findViewById(R.id.tv_bug_dialog) == null);
        assertEquals(lines, server.store().table("carts").size());
    }
}
