/*
 * Drives the shopping screens under Robolectric the way a user taps through them, mostly starting
 * from MainActivity and following each started activity or intent to the next screen. Each test
 * builds an activity, waits with await until the lists or views it needs are ready, and taps views
 * found by id. It then checks texts, row counts, intent extras, or the server's store through
 * inCart and mine, which shows whether a change was sent. Tests that need an account log in under
 * a phone number no other test here uses, and read their cart and collection rows by that number.
 */
package com.priletec.supermarket;

import static com.priletec.supermarket.MoneyJobsTest.rowShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.customview.ShopCartDialog;
import com.priletec.supermarket.view.activity.city.SelectCityActivity;
import com.priletec.supermarket.view.activity.collectmodel.MineCollectionActivity;
import com.priletec.supermarket.view.activity.goodmodel.GoodsDetailActivity;
import com.priletec.supermarket.view.activity.mainmodel.ChooseCommunityActivity;
import com.priletec.supermarket.view.activity.mainmodel.IndexTenFuncActivity;
import com.priletec.supermarket.view.activity.mainmodel.MainActivity;
import com.priletec.supermarket.view.activity.mainmodel.RobActivity;
import com.priletec.supermarket.view.activity.mainmodel.ShareExclusiveActivity;
import com.priletec.supermarket.view.activity.marketmodel.MarketActivity;
import com.priletec.supermarket.view.activity.serchmodel.MapSearchResultActivity;
import com.priletec.supermarket.view.activity.serchmodel.SearchActivity;
import com.priletec.supermarket.view.activity.serchmodel.SearchResultActivity;
import com.priletec.supermarket.view.activity.submitmodel.SubmitOrderActivity;
import com.vondear.rxtool.RxSPTool;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shopping jobs (home, classes, search, store, goods, collections, cart), each from the main
 * page through the app's screens against the server's stand-in, as a user does them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest extends ShoppingTestSupport {

    /**
     * Starts on the home page of the default community and opens several pages in turn: the
     * function page and the seckill page from two banner slides, the share-exclusive page built
     * directly, and the community chooser. The test ends once the main page shows the newly chosen
     * community.
     */
    @Test
    public void homeShowsAdvertsHotGoodsAndOpensTheFunctionRobAndCommunityPages() {
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        RecyclerView hot = main.findViewById(R.id.product_explosive_list);
        // The hot list is read only after it holds rows; it is expected to have six, with 海南香蕉 at
        // index 2.
        await(() -> hot.getAdapter().getItemCount() > 0);
        assertEquals("幸福里社区店", text(main, R.id.community_tv));
        assertEquals(6, hot.getAdapter().getItemCount());
        assertEquals("海南香蕉", text(row(hot, 2), R.id.hot_goods_name_tv));
        Banner banner = main.findViewById(R.id.home_banner);

        pass(1000);
        // Banner slide 2 leads to the function page, whose list of four goods opens a goods detail
        // page when a row is tapped.
        tapBanner(banner, 2);
        IndexTenFuncActivity ten = (IndexTenFuncActivity) next(main);
        RecyclerView goods = ten.findViewById(R.id.market_func_rv);
        await(() -> goods.getAdapter() != null);
        assertEquals(4, goods.getAdapter().getItemCount());
        row(goods, 0).performClick();
        assertTrue(next(ten) instanceof GoodsDetailActivity);

        pass(1000);
        // Banner slide 1 opens the seckill page; the buy button on its single row starts a page
        // for goods id 3.
        tapBanner(banner, 1);
        RobActivity rob = (RobActivity) next(main);
        RecyclerView seckill = rob.findViewById(R.id.rob_rv);
        await(() -> seckill.getAdapter() != null);
        assertEquals(1, seckill.getAdapter().getItemCount());
        row(seckill, 0).findViewById(R.id.bug_btn).performClick();
        assertEquals("3", next(rob).getIntent().getStringExtra("goodId"));

        // Nothing opens the share-exclusive page; its adverts come from the same function pages.
        ShareExclusiveActivity exclusive = Robolectric.buildActivity(ShareExclusiveActivity.class, new Intent()
                .putExtra("skipType", "link_target_class").putExtra("urlTargetExplain", "10")).setup().get();
        pass(0);
        // The test waits until the image has a click listener, since performClick on a view
        // without one starts nothing; the tap then opens goods id 1.
        await(() -> exclusive.findViewById(R.id.iv_tuijian_dianpu).hasOnClickListeners());
        exclusive.findViewById(R.id.iv_tuijian_dianpu).performClick();
        assertEquals("1", nextIntent(exclusive).getStringExtra("goodId"));

        // The community chooser lists two communities for the current city; choosing another city
        // below narrows the list to one.
        main.findViewById(R.id.switch_layout_ll).performClick();
        ChooseCommunityActivity choose = (ChooseCommunityActivity) next(main);
        RecyclerView communities = choose.findViewById(R.id.rcv);
        await(() -> communities.getAdapter() != null);
        assertEquals(2, communities.getAdapter().getItemCount());
        choose.findViewById(R.id.city_choice_tv).performClick();
        Intent toCities = nextIntent(choose);
        // The city page is built from the exact intent the chooser started, so the result handed
        // back below answers that request.
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, toCities).setup().get();
        ExpandableListView list = cities.findViewById(R.id.listview);
        await(() -> list.getExpandableListAdapter() != null);
        // Child 0 of group 2 is 洛阳市, as the pinyin test below also checks; its click gives the
        // city page the result code passed on next.
        list.getExpandableListAdapter().getChildView(2, 0, true, null, list).performClick();
        // Activities built one by one with Robolectric are not linked, so the city page's result
        // is delivered to the chooser by hand through its shadow.
        shadowOf(choose).receiveResult(toCities, shadowOf(cities).getResultCode(), null);
        assertEquals("洛阳市", text(choose, R.id.city_choice_tv));
        await(() -> communities.getAdapter().getItemCount() == 1);
        // Picking the lone 洛阳市 community finishes the chooser; the main page is then paused and
        // resumed as on a return to it, and its label is expected to change to 牡丹社区店.
        row(communities, 0).performClick();
        assertTrue(choose.isFinishing());
        shown.pause().resume();
        await(() -> "牡丹社区店".equals(text(main, R.id.community_tv)));
    }

    @Test
    public void theCityIsChosenFromItsPinyinIndexOrByName() {
        ChooseCommunityActivity choose = Robolectric.buildActivity(ChooseCommunityActivity.class).setup().get();
        choose.findViewById(R.id.city_choice_tv).performClick();
        SelectCityActivity cities = (SelectCityActivity) next(choose);
        ExpandableListView list = cities.findViewById(R.id.listview);
        await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // The city list has four pinyin groups, and group 2 starts with 洛阳市.
        assertEquals(4, groups.getGroupCount());
        assertEquals("洛阳市", text(groups.getChildView(2, 0, true, null, list), R.id.city_name));

        View bar = cities.findViewById(R.id.bar);
        // The bar is laid out 60 wide and 540 high, so a press at x 59, y 12.5 × 20 = 250 falls
        // inside it.
        bar.layout(0, 0, 60, 540);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 59, 12.5f * 20, 0));
        // The list is laid out before its selected position is read; that position is expected to
        // fall in group 2, the 洛阳市 group.
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(list.getSelectedItemPosition())));

        EditText search = cities.findViewById(R.id.search);
        // Searching 开封 through the keyboard's search action leaves one group, and the count is
        // read from the adapter taken earlier, so the filter updates that same adapter.
        search.setText("开封");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, groups.getGroupCount());
        // Tapping the match saves 开封市 under PrefKeys.city and finishes the city page.
        groups.getChildView(0, 0, true, null, list).performClick();
        assertEquals("开封市", RxSPTool.getString(cities, PrefKeys.city));
        assertTrue(cities.isFinishing());
    }

    @Test
    public void classesShowTheirChildrenAndAChildShowsTheStoresSellingIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_classify_rl).performClick();
        RecyclerView parents = main.findViewById(R.id.recyclerview);
        RecyclerView children = main.findViewById(R.id.recycler_view);
        // The wait covers the parent list and the nested grid in the first child row, since a
        // class item is tapped only after that grid holds rows.
        await(() -> parents.getAdapter() != null && children.getAdapter().getItemCount() > 0
                && ((RecyclerView) row(children, 0).findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        assertEquals(3, parents.getAdapter().getItemCount());
        // Tapping parent 1 refills the grid: its first item becomes 米面粮油, and the grid then has
        // two items.
        row(parents, 1).findViewById(R.id.classify_rl).performClick();
        await(() -> "米面粮油".equals(text(row((RecyclerView) row(children, 0).findViewById(R.id.recycler_view), 0), R.id.textView)));
        RecyclerView grid = row(children, 0).findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The item's image opens a search result for that class. The result puts the class name in
        // the search box and lists two stores, and the first store opens its store page.
        row(grid, 0).findViewById(R.id.imageview).performClick();

        SearchResultActivity found = (SearchResultActivity) next(main);
        RecyclerView stores = found.findViewById(R.id.search_result_rv);
        await(() -> stores.getAdapter() != null);
        assertEquals(2, stores.getAdapter().getItemCount());
        assertEquals("米面粮油", ((EditText) found.findViewById(R.id.search_at)).getText().toString());
        row(stores, 0).findViewById(R.id.shop_ll).performClick();
        assertTrue(next(found) instanceof MarketActivity);
    }

    @Test
    public void searchByWordListsStoresWithTheirGoodsAndKeepsTheWordInTheHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Search is opened only after the main page has saved a latitude in preferences.
        await(() -> RxSPTool.getString(main, PrefKeys.lat).length() > 0);
        main.findViewById(R.id.search_layout_ll).performClick();
        SearchActivity search = (SearchActivity) next(main);
        ((EditText) search.findViewById(R.id.search_at)).setText(" 苹果 ");
        search.findViewById(R.id.search_for_result_ll).performClick();
        SearchResultActivity found = (SearchResultActivity) next(search);
        RecyclerView stores = found.findViewById(R.id.search_result_rv);
        await(() -> stores.getAdapter() != null);
        assertEquals(1, stores.getAdapter().getItemCount());
        // Each store row holds its matched goods as child views; the first is 红富士苹果, which opens
        // goods id 1.
        ViewGroup goods = row(stores, 0).findViewById(R.id.search_result_add_view_ll);
        assertEquals("红富士苹果", text(goods.getChildAt(0), R.id.name));
        goods.getChildAt(0).performClick();
        assertEquals("1", next(found).getIntent().getStringExtra("goodId"));
        // The filter popup closes on its search button even when the low price is not a number.
        found.findViewById(R.id.search_result_select_rl).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.low_price)).setText("abc"); // no number: no lower bound
        filter.findViewById(R.id.search_btn).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // On reopening search, 苹果 is first in the history and a tap on it starts a result with
        // that keyword. The delete icon, once its dialog is confirmed with 确定, empties the
        // history.
        main.findViewById(R.id.search_layout_ll).performClick();
        search = (SearchActivity) next(main);
        RecyclerView history = search.findViewById(R.id.history_rv);
        assertEquals("苹果", text(row(history, 0), R.id.name_tv));
        row(history, 0).findViewById(R.id.name_tv).performClick();
        assertEquals("苹果", nextIntent(search).getStringExtra("keyword"));
        search.findViewById(R.id.search_history_delete_iv).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.history_rv)).getAdapter().getItemCount());
    }

    @Test
    public void mapSearchListsTheStoresAndGoodsOfATradeAreaByWord() {
        server.store().find("stores", "id", "2").addProperty("score", "4.3"); // shown as 4.3 stars from a score of 8.6
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapSearchResultActivity.class)
                .putExtra("tradeId", "1").putExtra("trade_name", "花园路商圈");
        // The page for trade area 1 starts on its store tab with two stores; typing 天街 and
        // searching narrows them to one.
        MapSearchResultActivity area = Robolectric.buildActivity(MapSearchResultActivity.class, intent).setup().get();
        RecyclerView stores = area.findViewById(R.id.shop_list_rv);
        await(() -> stores.getAdapter().getItemCount() == 2);
        assertEquals(4.3f, ((SimpleRatingBar) rowShowing(stores, "天街优选网店").findViewById(R.id.index_comm_rb)).getRating(), 0.01f);
        server.store().find("stores", "id", "2").addProperty("score", "4.5");
        ((EditText) area.findViewById(R.id.et_search_key)).setText("天街");
        area.findViewById(R.id.start_search_rl).performClick();
        await(() -> stores.getAdapter().getItemCount() == 1);
        assertEquals("天街优选网店", text(row(stores, 0), R.id.index_name_tv));

        // The second tab holds the area's eight goods; the word 坚果 leaves only goods id 7.
        area.findViewById(R.id.linear_tab2).performClick();
        pass(0);
        RecyclerView goods = area.findViewById(R.id.index_goods_list_rv);
        await(() -> goods.getAdapter().getItemCount() == 8);
        ((EditText) area.findViewById(R.id.et_search_key)).setText("坚果");
        area.findViewById(R.id.start_search_rl).performClick();
        await(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("￥39.90", text(row(goods, 0), R.id.index_price_tv)); // the promotion price, the market one struck through
        assertEquals("￥49.90", text(row(goods, 0), R.id.index_oldprice_tv));
        row(goods, 0).performClick();
        assertEquals("7", nextIntent(area).getStringExtra("goodId"));
    }

    @Test
    public void storePageListsGoodsByClassFillsItsCartAndCollectsTheStore() {
        logIn("13700000001", "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView nav = main.findViewById(R.id.classify_navigation_rv);
        await(() -> nav.getAdapter() != null);
        // Row 1 of the home class bar opens the store page of 幸福里社区店, which has six classes on the
        // left and three 生鲜果蔬 goods on the right.
        row(nav, 1).findViewById(R.id.classify_name_tv).performClick();
        MarketActivity market = (MarketActivity) next(main);
        RecyclerView left = market.findViewById(R.id.left_menu);
        RecyclerView right = market.findViewById(R.id.right_menu);
        await(() -> right.getAdapter() != null);
        assertEquals("幸福里社区店", text(market, R.id.market_name_tv));
        // CALL_PHONE is granted first, so the tap on 联系商家 is expected to start the dial intent as
        // the next activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        market.findViewById(R.id.setting_rl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tel_shoper).performClick();
        assertEquals("tel:0371-61000001", shadowOf(market).getNextStartedActivity().getData().toString()); // 联系商家 dials the store
        assertEquals(6, left.getAdapter().getItemCount());
        assertEquals("生鲜果蔬", text(market, R.id.right_menu_tv));
        assertEquals(3, right.getAdapter().getItemCount());

        ViewGroup flights = market.findViewById(R.id.main_layout);
        // Adding goods adds one child view to main_layout for a while; once 1500 ms have passed,
        // the count is back to where it was.
        int before = flights.getChildCount();
        row(right, 0).findViewById(R.id.right_add).performClick();
        assertEquals(before + 1, flights.getChildCount());
        // The add shows up on the server as one apple in the cart, and the row's add button then
        // shows the count 1. The total reads ¥ 12.8, the price of one apple.
        await(() -> inCart("13700000001", "1") == 1);
        await(() -> "1".equals(text(row(right, 0), R.id.right_add)));
        assertEquals("¥ 12.8", text(market, R.id.shopping_cart_total_tv));
        pass(1500);
        assertEquals(before, flights.getChildCount());

        market.findViewById(R.id.shopping_cart_layout).performClick();
        ShopCartDialog dialog = (ShopCartDialog) ShadowDialog.getLatestDialog();
        RecyclerView lines = dialog.findViewById(R.id.recycleview);
        // In the cart dialog, plus raises the line to 2 and the top line reads 2 × 12.8 = 25.6;
        // minus brings it back to 1.
        row(lines, 0).findViewById(R.id.right_dish_add_iv).performClick();
        await(() -> inCart("13700000001", "1") == 2);
        assertEquals("(已选2件，共25.6元)", text(dialog.findViewById(R.id.linearlayout).getRootView(), R.id.shop_car_top_tv));
        row(lines, 0).findViewById(R.id.right_dish_remove).performClick();
        await(() -> inCart("13700000001", "1") == 1);
        dialog.findViewById(R.id.shopping_cart_bottom_rl).performClick(); // 收起购物车
        pass(600);
        assertFalse(dialog.isShowing());
        market.findViewById(R.id.shopping_cart_layout).performClick();
        // Going to pay from the reopened dialog sends the one cart line to the order page.
        ShadowDialog.getLatestDialog().findViewById(R.id.go_pay_tv).performClick();
        assertEquals(1, awaitNext(market).getStringArrayListExtra("submit_order_list").size());

        pass(1000);
        market.findViewById(R.id.shopping_cart_layout).performClick();
        // Clearing the cart and confirming with 确定 removes every cart row this user has on the
        // server.
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_layout).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> mine("carts", "13700000001").isEmpty());

        // Class 4 on the left shows 五常大米5kg first; collecting the store then adds one store
        // collection for the user.
        row(left, 4).findViewById(R.id.left_menu_item).performClick();
        await(() -> "五常大米5kg".equals(text(row(right, 0), R.id.right_dish_name)));
        market.findViewById(R.id.collect_rl).performClick();
        await(() -> mine("storeCollects", "13700000001").size() == 1);
    }

    @Test
    public void goodsDetailShowsItsTabsAndCommentsAndCollectsAddsAndBuysTheGoods() {
        logIn("13700000002", "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.product_explosive_list);
        await(() -> hot.getAdapter().getItemCount() > 0);
        // Hot row 1 opens 红富士苹果, priced ¥12.8, with no countdown shown and null_tv hidden.
        row(hot, 1).findViewById(R.id.item_layout).performClick();
        GoodsDetailActivity detail = (GoodsDetailActivity) next(main);
        View page = detail.getWindow().getDecorView();
        await(() -> "红富士苹果".equals(text(page, R.id.goods_name)));
        assertEquals("¥12.8", text(page, R.id.goods_detail_original_price_tv));
        assertTrue(!detail.findViewById(R.id.cv_countdownView).isShown());
        assertTrue(!detail.findViewById(R.id.null_tv).isShown());
        RecyclerView pictures = detail.findViewById(R.id.imageDetails_rv);
        await(() -> pictures.getAdapter() != null);
        assertEquals(1, pictures.getAdapter().getItemCount());
        // The web view loads a page ending in goodsid=1, the same goods id that the cart check
        // below uses.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview_layout)).getLastLoadedUrl().endsWith("goodsid=1"));

        // The more-comments link opens a page with one comment.
        detail.findViewById(R.id.goods_detail_more_tv).performClick();
        Activity comments = next(detail);
        RecyclerView list = comments.findViewById(R.id.comment_list_rv);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        // Collecting and adding to the cart each wait for their toast, then check the user's rows
        // on the server.
        detail.findViewById(R.id.collect_iv).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, mine("goodsCollects", "13700000002").size());
        detail.findViewById(R.id.tv_add_to_cart).performClick();
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, inCart("13700000002", "1"));

        // Sharing to WeChat from the more menu ends in the 分享失败 toast in this run.
        detail.findViewById(R.id.more_iv).performClick();
        pass(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_layout_wechat).performClick();
        pass(0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_buy_now).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The buy sheet shows 2 after add, add, minus, so it starts at 1 (1 + 1 + 1 − 1 = 2).
        // Buying then passes goodsNum 2 and store id 1 to the order page.
        sheet.findViewById(R.id.iv_item_goods_add).performClick();
        sheet.findViewById(R.id.iv_item_goods_add).performClick();
        sheet.findViewById(R.id.iv_item_goods_minus).performClick();
        assertEquals("2", text(sheet, R.id.et_item_goods_num));
        sheet.findViewById(R.id.tv_bug_dialog).performClick();
        Intent buy = nextIntent(detail);
        assertEquals(SubmitOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(2, buy.getIntExtra("goodsNum", 0));
        assertEquals("1", buy.getStringExtra("storeId"));
    }

    @Test
    public void collectionsListTheCollectedStoresAndGoodsAndRemoveThem() {
        logIn("13700000003", "abc12345");
        // The collections are made through server calls before the page opens: store 2 and goods
        // 7.
        postAsUser("scsj-baseinfo/collent/storeCollent", body("storeId", "2"));
        postAsUser("scsj-baseinfo/goodsCollect/addGoodsfavorite", body("goodsId", "7"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_rl).performClick();
        main.findViewById(R.id.collect_ll).performClick();
        MineCollectionActivity collections = (MineCollectionActivity) next(main);
        ViewPager tabs = collections.findViewById(R.id.viewpager);
        // Tab 0 lists the one collected store, 天街优选网店; its collect button removes that collection
        // on the server.
        RecyclerView stores = find(tabs.getChildAt(0), RecyclerView.class);
        await(() -> stores.getAdapter().getItemCount() == 1);
        assertEquals("天街优选网店", text(row(stores, 0), R.id.good_name_tv));
        row(stores, 0).findViewById(R.id.collect_layout_rl).performClick();
        await(() -> mine("storeCollects", "13700000003").isEmpty());

        // Tab 1 lists 每日坚果礼盒; a row tap opens goods id 7, and its collect button removes that
        // collection too.
        tabs.setCurrentItem(1);
        RecyclerView goods = find(tabs.getChildAt(1), RecyclerView.class);
        await(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("每日坚果礼盒", text(row(goods, 0), R.id.good_name_tv));
        row(goods, 0).performClick();
        assertEquals("7", nextIntent(collections).getStringExtra("goodId"));
        row(goods, 0).findViewById(R.id.collect_layout_rl).performClick();
        await(() -> mine("goodsCollects", "13700000003").isEmpty());
    }

    @Test
    public void cartTabGroupsGoodsByStoreChangesCountsDeletesAndConfirms() {
        logIn("13700000004", "abc12345");
        // Goods 1, 2 and 6 each go into the cart once before the cart tab opens.
        postAsUser("scsj-order/appShopCart/addOrSubtractShopCartGooods", body("goodsId", "1", "state", 1));
        postAsUser("scsj-order/appShopCart/addOrSubtractShopCartGooods", body("goodsId", "2", "state", 1));
        postAsUser("scsj-order/appShopCart/addOrSubtractShopCartGooods", body("goodsId", "6", "state", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shop_cart_rl).performClick();
        RecyclerView lines = main.findViewById(R.id.rlv_shopcart);
        await(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 3);
        View page = main.getWindow().getDecorView();
        assertEquals("天街优选网店", text(row(lines, 0), R.id.tv_item_shopcart_shopname));
        // Rows are grouped by store: row 0 is 天街优选网店 alone, row 1 opens a second store with its
        // header, and row 2 shares that store, so its header is gone.
        assertEquals(View.VISIBLE, row(lines, 1).findViewById(R.id.ll_shopcart_header).getVisibility());
        assertEquals(View.GONE, row(lines, 2).findViewById(R.id.ll_shopcart_header).getVisibility());
        View cart = (View) lines.getParent();
        assertFalse(cart.findViewById(R.id.null_tv).isShown());
        // Outside edit mode the delete button is hidden, and the empty notice is not shown while
        // the cart has lines.
        assertFalse(cart.findViewById(R.id.cart_delete).isShown());

        main.findViewById(R.id.shopcart_addselect_ll).performClick();
        // row is called here only for its effect; its result is not used before the total is read.
        row(lines, 0);
        assertEquals("合计:  ¥27.80", text(page, R.id.tv_shopcart_totalprice));
        // Plus and minus on row 1 take goods 2 to 2 and back to 1 on the server, so the total
        // still counts one of each.
        row(lines, 1).findViewById(R.id.iv_item_shopcart_cloth_add).performClick();
        await(() -> inCart("13700000004", "2") == 2);
        row(lines, 1).findViewById(R.id.iv_item_shopcart_cloth_minus).performClick();
        await(() -> inCart("13700000004", "2") == 1);
        // Selecting all gave 27.80; unchecking row 0 leaves 19.30 over two pieces, so row 0 costs
        // 27.80 − 19.30 = 8.50.
        row(lines, 0).findViewById(R.id.tv_item_shopcart_clothselect).performClick();
        row(lines, 0);
        assertEquals("合计:  ¥19.30", text(page, R.id.tv_shopcart_totalprice));
        assertEquals("2", text(page, R.id.tv_shopcart_totalnum));

        // Edit mode shows the delete button. Choice 0 in its dialog deletes the selected lines,
        // row 1 (goods 2) and row 2 (goods 1), leaving 3 − 2 = 1 line.
        main.findViewById(R.id.carr_edit).performClick();
        main.findViewById(R.id.cart_delete).performClick();
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        await(() -> inCart("13700000004", "1") == 0 && lines.getAdapter().getItemCount() == 1);
        // Leaving edit mode and selecting all picks the one remaining line, which is the only line
        // sent to the order page.
        main.findViewById(R.id.carr_edit).performClick();
        main.findViewById(R.id.shopcart_addselect_ll).performClick();
        row(lines, 0);
        main.findViewById(R.id.card_buy).performClick();
        Intent submit = nextIntent(main);
        assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals(1, submit.getStringArrayListExtra("submit_order_list").size());
    }
}
