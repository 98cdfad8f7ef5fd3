/*
 * Shows one store's page: a header with store details, ratings and delivery terms, a category list
 * on the left, a two-column goods grid on the right, and a cart bar with a pop-up cart dialog at
 * the bottom. Network work goes through MarketShopCarPresenter, whose results come back through
 * the on…Loaded, on…Updated and on…Submitted callbacks. The store detail response builds the
 * category list and picks a category, and that choice drives every goods-grid request. The
 * shopCart model is rebuilt from each cart response, and the bar and dialog are drawn from it.
 * RxBus events tie the page to other screens: it listens for "MarketRefreshData" and posts
 * "ShopCartRefresh", "MarketClearShopCar" and "tabIndex".
 */
package com.priletec.supermarket.view.activity.marketmodel;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.LeftMenuAdapter;
import com.priletec.supermarket.adapter.MarketRightAdapter;
import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.MarkLeftBean;
import com.priletec.supermarket.bean.MarketDetailBean;
import com.priletec.supermarket.bean.MarketRightBean;
import com.priletec.supermarket.bean.MarketShopCarBean;
import com.priletec.supermarket.bean.MyMarketShopCartBean;
import com.priletec.supermarket.bean.MyMarketShopCartGoodsBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.CartHelper;
import com.priletec.supermarket.customview.BezierEvaluator;
import com.priletec.supermarket.customview.FlyingImageView;
import com.priletec.supermarket.customview.ShopCartDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.listener.ItemClickListener;
import com.priletec.supermarket.presenter.MarketShopCarPresenter;
import com.priletec.supermarket.utils.AAMyAlertDialog;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vondear.rxtool.RxPermissionsTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Acts as the click listener for the header buttons, the action and dismiss listener of the cart
 * dialog, the presenter's view, and the item listener of the dialog's goods adapter. As the view,
 * it receives every network result listed in the overview.
 */
public class MarketActivity extends BaseActivity implements View.OnClickListener, ShopCartDialog.ShopCartActionListener
        , ShopCartDialog.DismissListener, CartHelper.MarketShopCarView, ItemClickListener {

    private NestedScrollView scrollView;

    private ImageView backIv;
    private AutoCompleteTextView searchAutoText;
    private LinearLayout searchLayout;
    private ImageView collectIv;
    private ImageView settingIv;
    private ImageView shopIconIv;
    private TextView marketNameTv;
    private TextView shopIntroTv;
    private TextView indexType1Tv;
    private TextView indexType2Tv;
    private TextView indexType3Tv;
    private TextView reduceTv;
    private TextView shopContentTv;//商品介绍
    private LinearLayout titleLayout;
    private LinearLayout marketCouponLayout;
    private RecyclerView marketCouponRecycler;//优惠卷列表

    private TextView goodsNumTv;
    private TextView monthNumTv;
    private TextView collectPersonTv;
    private TextView shopTimeTv;
    private TextView sendTypeTv;
    private TextView shopAddressTv;
    private TextView shopTelTv;

    private LinearLayout commScoreLayout;//评分
    private LinearLayout allCommNumLayout;//全部评论
    private TextView seeAllCommTv;//查看全部评论
    private LinearLayout upToGoLayout;
    private LinearLayout marketMainLayout;
    private LinearLayout turnDownLayout;
    private TextView commScoreTv;
    private TextView allCommNumTv;
    private RelativeLayout collectLayout;
    private RelativeLayout settingLayout;

    private RecyclerView rightMenu;//右边商品列表
    private RecyclerView leftMenu;//左边分类
    private MarketRightAdapter rightAdapter;//右边的adapter
    private LeftMenuAdapter leftAdapter;//左边的adapter
    /**
     * Rebuilt in place on each store detail response. Its first three entries can be the fixed 秒杀,
     * 促销 and 折扣 tabs, followed by one entry per server category.
     */
    private ArrayList<MarkLeftBean> markLeftList;//左边分类集合

    private TextView rightMenuTv; //右边商品标题


    /**
     * Mirrors the server's collect state. onMarketDetailLoaded sets it from the store data, and
     * onShopCarGoodsDeleted flips it only after the server reports success.
     */
    private boolean collected; //是否收藏过

    private RelativeLayout nullLayout;
    private LinearLayout notNullLayout;

    /**
     * Id of the category whose goods the right grid shows. It stays empty until
     * onMarketDetailLoaded picks one, and while it is empty requestClassGoods sends nothing.
     */
    private String selectedClassId;//左侧选中分类
    /**
     * Optional "class_id" intent extra. onMarketDetailLoaded preselects the left entry whose id
     * equals it, instead of the first entry.
     */
    private String classIdExtra;//跳转上个页面带过来的tab分类

    private SlidingUpPanelLayout slidingLayout;
    private LinearLayout mainLayout;
    /**
     * Read from the "store_id" intent extra in initData. It is sent with every store, cart and
     * goods request on this page.
     */
    public String storeId;//门店id
    /**
     * Filled from the store detail response. The "联系商家" popup entry dials it, or shows a toast
     * when it is empty.
     */
    private String storePhone;//商家联系方式

    private Toolbar toolbar;

    private MarketShopCarPresenter presenter;

    /**
     * RxBus subscription created in initListeners. It is released in onDestroy so the bus does not
     * keep calling initData after the page is gone.
     */
    private rx.Subscription refreshSubscription;

    /**
     * Local cart model for this store. It is created lazily on the first non-empty cart response
     * or on the first successful add, and it is never set back to null. updateCartBar,
     * showCartDialog and onShopCarUpdated all read it.
     */
    private MyMarketShopCartBean shopCart;
    private ImageView cartIcon;
    private TextView cartTotalTv;//总价
    private TextView cartTotalNumTv;//角标数量
    private TextView goPayTv;//结算
    private FrameLayout cartLayout;//底部的底部的购物车部分
    /**
     * Set by the clear-cart confirmation. The next cart response then collects every cart line id
     * and posts them, and the flag is reset only when at least one id was collected.
     */
    private boolean clearingAll = false;
    /**
     * Counter used only to number the right-list request log lines. It increments once per request
     * sent.
     */
    int requestCount = 1;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_market);
        // The presenter is created before initViews and initData, which call into it.
        presenter = new MarketShopCarPresenter(this);
    }

    @Override
    protected void initViews() {
        slidingLayout = findViewById(R.id.sliding_layout);
        scrollView = findViewById(R.id.nestedScrollView);
        backIv = findViewById(R.id.back_iv);
        searchAutoText = findViewById(R.id.search_at);
        searchLayout = findViewById(R.id.serch_ll);
        collectIv = findViewById(R.id.collect_iv);
        settingIv = findViewById(R.id.setting_iv);

        shopIconIv = findViewById(R.id.shop_icon_iv);
        marketNameTv = findViewById(R.id.market_name_tv);
        shopIntroTv = findViewById(R.id.shop_intro_tv);
        indexType1Tv = findViewById(R.id.index_type1_tv);
        indexType2Tv = findViewById(R.id.index_type2_tv);
        indexType3Tv = findViewById(R.id.index_type3_tv);
        reduceTv = findViewById(R.id.reduce_tv);
        shopContentTv = findViewById(R.id.shop_content_tv);
        titleLayout = findViewById(R.id.title_ll);
        marketCouponLayout = findViewById(R.id.market_coupon_ll);
        marketCouponRecycler = findViewById(R.id.market_coupon_rv);
        // Nested scrolling is off for the coupon, left and right lists so they do not scroll on
        // their own inside the outer NestedScrollView and sliding panel.
        marketCouponRecycler.setLayoutManager(new LinearLayoutManager(this));
        marketCouponRecycler.setNestedScrollingEnabled(false);

        goodsNumTv = findViewById(R.id.goods_num_tv);
        monthNumTv = findViewById(R.id.month_num_tv);
        collectPersonTv = findViewById(R.id.collect_person_tv);
        shopTimeTv = findViewById(R.id.shop_time_tv);
        sendTypeTv = findViewById(R.id.send_type_tv);
        shopAddressTv = findViewById(R.id.shop_adress_tv);
        shopTelTv = findViewById(R.id.shop_tel_tv);

        commScoreLayout = findViewById(R.id.comm_score_ll);
        allCommNumLayout = findViewById(R.id.all_comm_num_ll);
        seeAllCommTv = findViewById(R.id.see_all_comm_tv);
        upToGoLayout = findViewById(R.id.up_to_go_ll);

        marketMainLayout = findViewById(R.id.market_main_ll);
        turnDownLayout = findViewById(R.id.turn_down_ll);
        commScoreTv = findViewById(R.id.comm_score_tv);
        allCommNumTv = findViewById(R.id.all_comm_num_tv);
        collectLayout = findViewById(R.id.collect_rl);
        settingLayout = findViewById(R.id.setting_rl);

        rightMenu = findViewById(R.id.right_menu);
        leftMenu = findViewById(R.id.left_menu);
        leftMenu.setLayoutManager(new LinearLayoutManager(this));
        leftMenu.setNestedScrollingEnabled(false);
        rightMenu.setNestedScrollingEnabled(false);
        // Goods are shown two per row.
        rightMenu.setLayoutManager(new GridLayoutManager(this, 2));

        mainLayout = findViewById(R.id.main_layout);

        cartTotalNumTv = findViewById(R.id.shopping_cart_total_num);
        cartIcon = findViewById(R.id.shopping_cart);
        cartTotalTv = findViewById(R.id.shopping_cart_total_tv);
        cartLayout = findViewById(R.id.shopping_cart_layout);
        goPayTv = findViewById(R.id.go_pay_tv);

        rightMenuTv = findViewById(R.id.right_menu_tv);
        notNullLayout = findViewById(R.id.not_null_ll);
        nullLayout = findViewById(R.id.null_rl);
        ImageView nullIv = findViewById(R.id.null_iv);
        TextView nullTv = findViewById(R.id.null_tv);
        nullIv.setImageResource(R.mipmap.null_shop);
        nullTv.setText("该分类下暂无商品");
        toolbar = findViewById(R.id.toolbar_market_layout);
        // Offsets the toolbar by the status bar height so it stays below the immersive status bar.
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        seeAllCommTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        // The work runs on an io thread, but the result is delivered on the main thread because
        // initData touches views. Any FirstEvent whose code is "MarketRefreshData" reloads the
        // store detail and ratings, so every posted event must carry a non-null code.
        refreshSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        FirstEvent firstEvent = (FirstEvent) event;
                        if (firstEvent.getCode().equals("MarketRefreshData")) {
                            initData();
                        }
                    }
                });
        // Opening the cart requires login. A guest is sent to login with the "fromMarket" tag
        // instead of getting the dialog.
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tool.isLogin(MarketActivity.this)) {
                    SkipUtils.toLogin(MarketActivity.this, "fromMarket");
                } else {
                    showCartDialog();
                }

            }
        });

        // Both branches set the anchor to 1.0. Only the starting state differs: ANCHORED when the
        // anchor was already 1.0, COLLAPSED otherwise.
        if (slidingLayout != null) {
            if (slidingLayout.getAnchorPoint() == 1.0f) {
                slidingLayout.setAnchorPoint(1.0f);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            } else {
                slidingLayout.setAnchorPoint(1.0f);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }
        // Lets the sliding panel hand vertical drags to the goods grid, so the grid scrolls
        // instead of the panel moving.
        slidingLayout.setScrollableView(rightMenu);
    }

    @Override
    protected void initData() {
        // Each call forces the panel back to the anchored position before the data is reloaded.
        slidingLayout.setAnchorPoint(1.0f);
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        SlidingUpPanelLayout.PanelState panelState = slidingLayout.getPanelState();
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The up-to-go hint is hidden while the panel is dragged or fully expanded, and
                // shown in every other state.
                if (newState.equals(SlidingUpPanelLayout.PanelState.DRAGGING) || newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    upToGoLayout.setVisibility(View.GONE);
                } else {
                    upToGoLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // A missing or empty store id shows a toast and finishes the page.
        if (getIntent().hasExtra("store_id")) {
            storeId = getIntent().getStringExtra("store_id");
            Logger.d("storeID==>" + storeId);
            if (TextUtils.isEmpty(storeId)) {
                MyToast.show(this, "未获取到店铺ID");
                finish();
            }
        } else {
            MyToast.show(this, "未获取到店铺ID");
            finish();
        }
        if (getIntent().hasExtra("class_id")) {
            classIdExtra = getIntent().getStringExtra("class_id");
        }
        // The detail request body has the shape {"id": storeId}, plus "userId" from preferences
        // only when the login flag is set.
        com.alibaba.fastjson.JSONObject tab1 = new com.alibaba.fastjson.JSONObject();
        tab1.put("id", storeId);
        if (com.vondear.rxtool.RxSPTool.getBoolean(this, PrefKeys.isLogin)) {
            tab1.put("userId", com.vondear.rxtool.RxSPTool.getContent(this, PrefKeys.userId));
        }
        RequestBody tab1body = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), tab1.toString());
        presenter.loadMarketDetail(tab1body);
        com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
        p.put("storeId", storeId);
        // Ratings use a nested body, {"goodsEvaluationDetail":{"storeId": storeId}}. The result
        // arrives in onGoodsEvaluationLoaded.
        com.alibaba.fastjson.JSONObject rp = new com.alibaba.fastjson.JSONObject();
        rp.put("goodsEvaluationDetail", p);
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8")
                , rp.toString());
        presenter.loadGoodsEvaluation(requestBody);
    }

    /**
     * Runs on first start and on every return to this page, for example back from login or an
     * order page. It reloads the cart only for a logged-in user, then reloads the current
     * category's goods. On first start selectedClassId is still empty, so only the cart request
     * goes out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Tool.isLogin(this)) {
            requestShopCart();
        }
        requestClassGoods();
    }

    /**
     * Kept so onShopCarUpdated can close the dialog before opening the order page.
     */
    private ShopCartDialog cartDialog;

    private void showCartDialog() {
        // The dialog opens only when the cart has a positive item count. A null cart or a count of
        // 0 shows "购物车为空" instead.
        if (shopCart != null && shopCart.getShoppingAccount() > 0) {
            cartDialog = new ShopCartDialog(this, shopCart, R.style.cartdialog);
            Window win = cartDialog.getWindow();
            cartDialog.setDismissListener(this);
            cartDialog.setActionListener(this);
            cartDialog.setCanceledOnTouchOutside(true);
            cartDialog.setCancelable(true);
            cartDialog.show();
            cartDialog.getGoodsAdapter().setGoodsListener(this);
            // The window attributes are applied after show(). They make the dialog full width,
            // sized to its content, pinned to the bottom, and dim what lies behind it to half.
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//可以是具体值
            lp.gravity = Gravity.BOTTOM;
            lp.dimAmount = (float) 0.5;
            win.setAttributes(lp);
        } else {
            MyToast.show(this, "购物车为空");
        }
    }

    /**
     * 请求购物车数据
     */
    private void requestShopCart() {
        // Body is {"shopStoreId": storeId}. The response goes to onShopCarLoaded, which both
        // refreshes the bar and, during a clear, collects the line ids.
        com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
        p.put("shopStoreId", storeId);
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8")
                , p.toString());
        presenter.loadShopCar(requestBody);
    }

    /**
     * 结算
     */
    private void requestSettlement() {
        // Settlement does not post the order itself. It refetches the cart with the same body, and
        // onShopCarUpdated turns that response into the checked line ids for the order page.
        com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
        p.put("shopStoreId", storeId);
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8")
                , p.toString());
        presenter.updateShopCar(requestBody);
    }

    /**
     * 购物车商品增加回调
     *
     * @param view
     * @param goodsId 商品ID
     */
    @Override
    public void onItemClick(View view, int i, String goodsId) {
        // A "state" of "1" asks the server to add one unit. onItemLongClick sends "-1" for the
        // reverse.
        com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
        p.put("shopStoreId", storeId);
        p.put("goodsId", goodsId);
        p.put("state", "1");
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8")
                , p.toString());
        presenter.submitShopCar(requestBody);
        // The bar is redrawn from shopCart as it stands at this moment. The server answer arrives
        // later in onShopCarSubmitted.
        updateCartBar();
    }

    /**
     * Flies a small icon from the tapped add button to the cart icon, then pulses the cart icon.
     */
    public void newAdd(View view) {
        int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        view.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
        int[] end_location = new int[2];// 一个整型数组，用来存储购物车图标的在屏幕的X、Y坐标
        cartIcon.getLocationInWindow(end_location);// 这是获取购物车图标的在屏幕的X、Y坐标（这也是动画结束后的坐标

        int[] list_location = new int[2];// 一个整型数组，用来存储右侧列表的在屏幕的X、Y坐标
        rightMenu.getLocationInWindow(list_location);// 这是获取右侧列表的在屏幕的X、Y坐标


        PointF startPF = new PointF();
        PointF endPF = new PointF();
        PointF controllPF = new PointF();

        startPF.x = start_location[0];
        // Both y values are measured from the top of the right list, not the window. For example,
        // a button at (600, 900), a cart icon at (40, 1700) and a list top of 300 give start (600,
        // 600) and end (40, 1400).
        startPF.y = start_location[1] - list_location[1];

        endPF.x = end_location[0];
        endPF.y = end_location[1] - list_location[1];
        // The control point takes the end's x and the start's y. In the example above it is (40,
        // 600).
        controllPF.x = endPF.x;
        controllPF.y = startPF.y;
        // A new view is added to mainLayout for each tap, so overlapping taps each animate their
        // own icon.
        final FlyingImageView iv1 = new FlyingImageView(this);
        mainLayout.addView(iv1);//主要是添加这个动画view并且这个view的宽高为wrap_content。
        iv1.setImageResource(R.mipmap.add1);
        iv1.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);// 图片的宽度
        iv1.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
        iv1.setVisibility(View.VISIBLE);
        // ObjectAnimator drives the view through its setter for the property named "mPointF". It
        // feeds that setter points produced by BezierEvaluator, which is built with the control
        // point, between startPF and endPF.
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(iv1
                , "mPointF", new BezierEvaluator(controllPF), startPF, endPF);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                iv1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view at the end keeps mainLayout from collecting one leftover icon
                // per tap.
                iv1.setVisibility(View.GONE);
                mainLayout.removeView(iv1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        ObjectAnimator o = new ObjectAnimator();
        o = ObjectAnimator.ofFloat(cartIcon, "scaleX", 0.6f, 1f);
        ObjectAnimator o2 = new ObjectAnimator();
        o2 = ObjectAnimator.ofFloat(cartIcon, "scaleY", 0.6f, 1f);
        o.setInterpolator(new AccelerateInterpolator());
        o2.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        // The two scale animations run together and start only after the fly animation ends.
        // setDuration on the set gives each child 500 ms, so the full effect takes about one
        // second.
        set.play(o).with(o2).after(objectAnimator);
        set.setDuration(500);
        set.start();

        updateCartBar();
    }

    /**
     * 购物车商品减少回调
     *
     * @param view
     * @param goodsId 商品ID
     */
    @Override
    public void onItemLongClick(View view, int i, String goodsId) {
        com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
        p.put("shopStoreId", storeId);
        p.put("goodsId", goodsId);
        // Same body as onItemClick, except "state" is "-1", which takes one unit off.
        p.put("state", "-1");
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8")
                , p.toString());
        presenter.submitShopCar(requestBody);
        updateCartBar();
    }

    /**
     * 刷新底部购物车栏和右侧商品列表
     */
    @Override
    public void onDismiss2() {
        // Runs when the cart dialog closes, so changes made inside it show up on both the bar and
        // the goods grid.
        updateCartBar();
        requestClassGoods();
    }

    /**
     * 获取右侧商品列表
     */
    private void requestClassGoods() {
        // Does nothing until a category is selected. For the fixed tabs, the id sent as
        // "fatherBySonId" is the tab name itself, for example "秒杀".
        if (!TextUtils.isEmpty(selectedClassId)) {
            com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
            p.put("fatherBySonId", selectedClassId);
            p.put("id", storeId);
            Logger.d("店铺右侧列表入参=" + (requestCount++) + "=》" + p.toString());
            RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), p.toString());
            presenter.loadMarketRight(requestBody);
        }
    }

    private void updateCartBar() {
        // The bar is emptied when there is no cart or when its total price, as formatted by
        // Tool.rvZeroAndDot, is "0". The item badge and the pay button follow the same rule.
        if (shopCart == null || "0".equals(Tool.rvZeroAndDot(shopCart.getShoppingTotalPrice()))) {
            goPayTv.setVisibility(View.GONE);
            cartTotalTv.setVisibility(View.GONE);
            cartTotalNumTv.setVisibility(View.GONE);
        } else {
            goPayTv.setVisibility(View.VISIBLE);
            cartTotalTv.setVisibility(View.VISIBLE);
            // The map must hold a String under "totlePrice" and an Integer under "totleNum". The
            // casts below depend on those types.
            Map<String, Object> totalPriceAndNum = shopCart.getCheckTotalPriceAndNum();
            String totlePrice = (String) totalPriceAndNum.get("totlePrice");
            int totleNum = (int) totalPriceAndNum.get("totleNum");//商品总件数
            cartTotalTv.setText("¥ " + Tool.rvZeroAndDot(totlePrice));

            cartTotalNumTv.setVisibility(View.VISIBLE);
            cartTotalNumTv.setText(totleNum + "");
            // The pay click is wired only while the bar is visible, so requestSettlement is
            // reached only with a non-null shopCart.
            goPayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestSettlement();
                }
            });
        }
    }

    /**
     * 清空所有商品
     */
    @Override
    public void onClearCart() {
        // A confirmation dialog is shown first. Only the positive button starts clearing, and the
        // negative button just closes it.
        final AAMyAlertDialog dialog = new AAMyAlertDialog(this);
        dialog.setMessage("温馨提示");
        dialog.setMessageRed("您确定要清空所有商品吗？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Clearing does not delete anything here. It reloads the cart with the flag
                    // set, and onShopCarLoaded sends the collected ids to whoever handles
                    // "MarketClearShopCar".
                    clearingAll = true;
                    requestShopCart();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onGoPay() {
        requestSettlement();
    }

    @Override
    public void onError(String msg) {
        // Shows the presenter's error text as a toast.
        MyToast.show(context, msg);
    }

    /**
     * 购物车数据回调
     *
     * @param shopCarBean
     */
    @Override
    public void onShopCarLoaded(MarketShopCarBean shopCarBean) {
        Logger.d("dbg=请求购物车数据成功=>" + new Gson().toJson(shopCarBean));
        // A failed response only shows its message, and the local cart is left as it was.
        if (shopCarBean.isSuccess()) {
            if (shopCarBean.getData().getAppFindGoodsByShopCartVos() != null
                    && shopCarBean.getData().getAppFindGoodsByShopCartVos().size() > 0) {
                List<MarketShopCarBean.DataBean.AppFindGoodsByShopCartVosBean>
                        appFindGoodsByShopCartVos = shopCarBean.getData().getAppFindGoodsByShopCartVos();
                // The same shopCart object is kept across loads, so the dialog and bar keep their
                // reference. Its goods map is replaced wholesale by the map built below.
                if (shopCart == null) {
                    shopCart = new MyMarketShopCartBean();
                }
                Map<MyMarketShopCartGoodsBean, Integer> shoppingSingle = new HashMap<>();
                ArrayList<String> shopCartIds = new ArrayList<>();
                for (int i = 0; i < appFindGoodsByShopCartVos.size(); i++) {
                    MarketShopCarBean.DataBean.AppFindGoodsByShopCartVosBean vosBean = appFindGoodsByShopCartVos.get(i);
                    String imageUrl = "";
                    // The image URL falls back to "" when the line has no resource info or no
                    // frame-capture URL.
                    if (vosBean.getResourceMasterInfo() != null && vosBean.getResourceMasterInfo().getUrlFrameCapture() != null) {
                        imageUrl = vosBean.getResourceMasterInfo().getUrlFrameCapture();
                    }
                    MyMarketShopCartGoodsBean goodsBean = new MyMarketShopCartGoodsBean(
                            imageUrl,
                            vosBean.getGoods().getGoodsName(),
                            vosBean.getGoods().getGoodsPromotionPrice() + "",
                            vosBean.getGoods().getId());
                    goodsBean.setShopCartId(vosBean.getShopCartId());
                    if (clearingAll) {
                        shopCartIds.add(vosBean.getShopCartId());//收集购物车ID的数据
                    }
                    // Each line becomes a goods entry whose quantity is the server's buy count.
                    // The entry keeps its cart line id for later per-line actions.
                    shoppingSingle.put(goodsBean, vosBean.getBuyNum());
                }
                shopCart.setShoppingSingle(shoppingSingle);
                // The item count and total price come from the server totals, not from a sum over
                // the lines.
                shopCart.setShoppingAccount(shopCarBean.getData().getSumTotal());//总数量
                shopCart.setShoppingTotalPrice(shopCarBean.getData().getTotalPrices());//价格
                updateCartBar();
                // The clear event is posted once, and only if at least one line id was collected.
                if (clearingAll && shopCartIds.size() > 0) {
                    clearingAll = false;
                    Logger.d("购物车中购物车ID的集合=发送=》" + shopCartIds);
                    RxBus.getDefault().post(new FirstEvent("MarketClearShopCar", shopCartIds));
                }
            } else {//没有数据
                // An empty server cart clears the local model and hides the bar. The clear flag is
                // not touched here.
                if (shopCart != null) {
                    shopCart.clear();
                }
                updateCartBar();
            }
        } else {
            MyToast.show(this, shopCarBean.getMsg());
        }
    }

    /**
     * 结算时获取的数据，提交数据前的校验
     */
    @Override
    public void onShopCarUpdated(MarketShopCarBean shopCarBean) {
        // This runs after requestSettlement. It reloads the cart and keeps only the server lines
        // whose local entry is checked.
        if (shopCarBean.isSuccess()) {
            if (shopCarBean.getData().getAppFindGoodsByShopCartVos() != null
                    && shopCarBean.getData().getAppFindGoodsByShopCartVos().size() > 0) {
                List<MarketShopCarBean.DataBean.AppFindGoodsByShopCartVosBean>
                        appFindGoodsByShopCartVos = shopCarBean.getData().getAppFindGoodsByShopCartVos();
                ArrayList<String> shopCartIds = new ArrayList<>();
                // shopCart is non-null here, because both routes into settlement require it: the
                // visible pay button and the cart dialog.
                Map<MyMarketShopCartGoodsBean, Integer> shoppingSingleMap = shopCart.getShoppingSingleMap();
                for (int i = 0; i < appFindGoodsByShopCartVos.size(); i++) {
                    MarketShopCarBean.DataBean.AppFindGoodsByShopCartVosBean vosBean = appFindGoodsByShopCartVos.get(i);

                    String imageUrl = "";
                    if (vosBean.getResourceMasterInfo() != null && vosBean.getResourceMasterInfo().getUrlFrameCapture() != null) {
                        imageUrl = vosBean.getResourceMasterInfo().getUrlFrameCapture();
                    }
                    MyMarketShopCartGoodsBean goodsBean = new MyMarketShopCartGoodsBean(
                            imageUrl,
                            vosBean.getGoods().getGoodsName(),
                            vosBean.getGoods().getGoodsPromotionPrice() + "",
                            vosBean.getGoods().getId());
                    // A server line is matched to local entries using
                    // MyMarketShopCartGoodsBean.equals. Its cart id is added once for each
                    // matching entry that is checked.
                    for (Map.Entry<MyMarketShopCartGoodsBean, Integer> integerEntry : shoppingSingleMap.entrySet()) {
                        if (integerEntry.getKey().equals(goodsBean)) {
                            if (integerEntry.getKey().isChecked()) {
                                shopCartIds.add(vosBean.getShopCartId());
                            }
                        }
                    }
                }

                Logger.d("结算时购物车ID的集合=发送=》" + shopCartIds);
                // The dialog is closed before navigating, so it is not left open behind the order
                // page.
                if (cartDialog != null && cartDialog.isShowing()) {
                    cartDialog.dismiss();
                }
                // Runs even when no line is checked, in which case the order page gets an empty id
                // list. If the server cart is empty, nothing happens at all.
                SkipUtils.toSubmitOrderPage(this, shopCartIds);
            }
        } else {
            MyToast.show(this, shopCarBean.getMsg());
        }
    }


    /**
     * 右侧商品列表添加商品到购物车成功的回调
     *
     * @param data
     * @param baseBean
     */
    @Override
    public void onGoodsAddedToCart(MarketRightBean.DataBean.ListBean data, BaseBean baseBean) {
        String s = new Gson().toJson(baseBean);
        // A failed add is ignored here. The animation and bar refresh in the click handler have
        // already run.
        if (baseBean.isSuccess()) {
            Logger.d("店铺内右侧商品列表商品数量加成功==>" + s);
            // Tells other screens that listen on the bus to reload their cart.
            RxBus.getDefault().post(new FirstEvent("ShopCartRefresh"));

            // The item's cart count is a string. A null count becomes "1", and otherwise it is
            // parsed and incremented, so "2" becomes "3".
            if (data.getCartNum() == null) {
                data.setCartNum("1");
            } else {
                data.setCartNum((Integer.parseInt(data.getCartNum()) + 1) + "");
            }
            rightAdapter.notifyDataSetChanged();
            String imageUrl = "";
            // Only the first resource image is used, and "" when there is none.
            if (data.getResourceInfos() != null && data.getResourceInfos().size() > 0) {
                imageUrl = data.getResourceInfos().get(0).getUrlFrameCapture();
            }
            MyMarketShopCartGoodsBean goodsBean = new MyMarketShopCartGoodsBean(
                    imageUrl, data.getGoodsName(), data.getGoodsPromotionPrice() + "", data.getId());
            if (shopCart == null) {
                shopCart = new MyMarketShopCartBean();
            }
            // Adds the goods to the local cart model and then redraws the bar from it.
            shopCart.addShoppingSingleInShop(goodsBean);
            updateCartBar();
        }
    }


    /**
     * 购物车加减成功
     *
     * @param baseBean
     */
    @Override
    public void onShopCarSubmitted(BaseBean baseBean) {
        String s = new Gson().toJson(baseBean);
        // Only success is acted on. A failure leaves everything unchanged.
        if (baseBean.isSuccess()) {
            Logger.d("加减购物车商品成功==>" + s);
            RxBus.getDefault().post(new FirstEvent("ShopCartRefresh"));
        }
    }

    /**
     * 获取门店解析及左侧分类
     *
     * @param detailBean
     */
    @Override
    public void onMarketDetailLoaded(MarketDetailBean detailBean) {
        Logger.d("dbg=店铺信息和左侧数据=>" + new Gson().toJson(detailBean));
        if (detailBean.isSuccess()) {
            // When data is present but the store head is missing, nothing is drawn and no toast is
            // shown.
            if (detailBean.getData() != null) {
                if (detailBean.getData().getAppHeadStoreVo() != null) {
                    MarketDetailBean.DataBean.AppHeadStoreVoBean storeVo = detailBean.getData().getAppHeadStoreVo();
                    // A store collect value of 1 means already collected, which shows the filled
                    // icon. Any other value shows the hollow one.
                    if (storeVo.getStoreCollent() == 1) {
                        collectIv.setImageResource(R.mipmap.collect_iv);
                        collected = true;
                    } else {
                        collectIv.setImageResource(R.mipmap.uncollect_white_iv);
                        collected = false;//未收藏过，默认空心
                    }
                    if (storeVo.getResourceInfos() != null && storeVo.getResourceInfos().size() > 0) {
                        GlideLoadUtils.getInstance().glideLoad(this, storeVo.getResourceInfos().get(0).getUrlFrameCapture(), shopIconIv, 0);
                    }
                    if (!TextUtils.isEmpty(storeVo.getTgNum())) {
                        goodsNumTv.setText("商品种类:" + storeVo.getTgNum() + "种");
                    }
                    if (storeVo.getStores() != null) {
                        marketNameTv.setText(storeVo.getStores().getName());
                        storePhone = storeVo.getStores().getStorePhone();
                        shopIntroTv.setText(storeVo.getStores().getNotice());
                        // A bond flag of "1" shows "已保". Any other value, including null, shows
                        // "未保".
                        if ("1".equals(storeVo.getStores().getIsPayBond())) {
                            indexType1Tv.setText("已保");
                        } else {
                            indexType1Tv.setText("未保");
                        }
                        String storeType = "";
                        // Only the codes 22, 23, 24 and 33 get a label. Any other code leaves the
                        // label empty, and the second index tag is then hidden.
                        switch (storeVo.getStores().getStoreType()) {
                            case 22:
                                storeType = "天街网店";
                                break;
                            case 23:
                                storeType = "实体店";
                                break;
                            case 24:
                                storeType = "直营店";
                                break;
                            case 33:
                                storeType = "会员专区店";
                                break;
                        }
                        if (!TextUtils.isEmpty(storeType)) {
                            indexType2Tv.setText(storeType);
                        } else {
                            indexType2Tv.setVisibility(View.GONE);
                        }

                        String originPrice = "";
                        // An empty minimum order amount or free-delivery threshold is shown as "0"
                        // in the delivery line.
                        if (!TextUtils.isEmpty(storeVo.getStores().getOriginPrice())) {
                            originPrice = Tool.rvZeroAndDot(storeVo.getStores().getOriginPrice());
                        } else {
                            originPrice = "0";
                        }
                        String freePrice = "";
                        if (!TextUtils.isEmpty(storeVo.getStores().getFreePrice())) {
                            freePrice = Tool.rvZeroAndDot(storeVo.getStores().getFreePrice());
                        } else {
                            freePrice = "0";
                        }
                        sendTypeTv.setText("商家配送:" + originPrice + "元起送，超出" + freePrice + "元免运费");
                    }
                    // An empty monthly sales value is shown as 0 orders.
                    if (!TextUtils.isEmpty(storeVo.getMonthlySales())) {
                        monthNumTv.setText("月销售量:" + storeVo.getMonthlySales() + "单");
                    } else {
                        monthNumTv.setText("月销售量:0单");
                    }

                    // The list is cleared rather than replaced when it already exists. That way a
                    // refresh through "MarketRefreshData" does not append duplicate categories.
                    if (markLeftList == null) {
                        markLeftList = new ArrayList<>();
                    } else {
                        markLeftList.clear();
                    }
                    // The fixed tabs come first, in the order 秒杀, 促销, 折扣. Both 秒杀 and 折扣 depend on
                    // getSeckillType, and 促销 on getPromotionType.
                    if (detailBean.getData().getSeckillType() == 1) {//秒杀类型 1-是,0-否'
                        markLeftList.add(new MarkLeftBean("秒杀", "秒杀"));
                    }
                    if (detailBean.getData().getPromotionType() == 1) {//促销类型 1-是,0-否
                        markLeftList.add(new MarkLeftBean("促销", "促销"));
                    }
                    if (detailBean.getData().getSeckillType() == 1) {
                        markLeftList.add(new MarkLeftBean("折扣", "折扣"));
                    }
                    List<MarketDetailBean.DataBean.AppLeftFirstClassifyVoBean> appLeftFirstClassifyVo = detailBean.getData().getAppLeftFirstClassifyVo();
                    if (appLeftFirstClassifyVo != null && appLeftFirstClassifyVo.size() > 0) {
                        for (int i = 0; i < appLeftFirstClassifyVo.size(); i++) {
                            // Each server category contributes its class name and its own id,
                            // which requestClassGoods later sends as "fatherBySonId".
                            markLeftList.add(new MarkLeftBean(
                                    appLeftFirstClassifyVo.get(i).getGoodsclasslist().getName(),
                                    appLeftFirstClassifyVo.get(i).getId()));
                        }
                    }
                    if (markLeftList != null && markLeftList.size() > 0) {

                        // A new adapter is built on each successful load, so the previous
                        // selection highlight is dropped.
                        leftAdapter = new LeftMenuAdapter(markLeftList);
                        leftMenu.setAdapter(leftAdapter);
                        if (!TextUtils.isEmpty(classIdExtra)) {//从外部传递过来的制定分类
                            // The loop does not stop at a match, so the last entry with the passed
                            // id wins. If no entry matches, selectedClassId keeps its earlier
                            // value. On first load that value is null, and then no goods request
                            // is sent.
                            for (int i = 0; i < markLeftList.size(); i++) {
                                if (markLeftList.get(i).getId().equals(classIdExtra)) {
                                    leftAdapter.selectedPosition = i;
                                    leftAdapter.notifyDataSetChanged();
                                    selectedClassId = markLeftList.get(i).getId();
                                    rightMenuTv.setText(markLeftList.get(i).getName());
                                }
                            }
                        } else {
                            // Without a passed category, the first entry is selected, which may be
                            // a fixed tab.
                            selectedClassId = markLeftList.get(0).getId();
                            rightMenuTv.setText(markLeftList.get(0).getName());
                        }
                        //请求右侧
                        requestClassGoods();
                        // Tapping a category moves the highlight, retitles the grid and requests
                        // that category's goods.
                        leftAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.left_menu_item:
                                        MarkLeftBean bean = (MarkLeftBean) adapter.getItem(position);
                                        leftAdapter.selectedPosition = position;
                                        leftAdapter.notifyDataSetChanged();
                                        selectedClassId = bean.getId();
                                        rightMenuTv.setText(bean.getName());
                                        //请求右侧
                                        requestClassGoods();
                                        break;
                                }
                            }
                        });
                    } else {
                        MyToast.show(this, "该商店暂无商品分类");
                    }
                }
            } else {
                MyToast.show(this, detailBean.getMsg());
            }
        } else {
            MyToast.show(this, detailBean.getMsg());
        }
    }

    @Override
    public void onMarketRightLoaded(final MarketRightBean rightBean) {
        Logger.d("店铺右侧adapter的数据" + new Gson().toJson(rightBean));
        // The grid is shown only for a successful, non-empty list. Anything else shows the
        // "该分类下暂无商品" placeholder.
        if (rightBean.isSuccess() && rightBean.getData().getList().size() > 0) {//有数据
            nullLayout.setVisibility(View.GONE);
            notNullLayout.setVisibility(View.VISIBLE);
            // A new adapter is built for every category load, replacing the old grid contents and
            // listener.
            rightAdapter = new MarketRightAdapter(rightBean.getData().getList());
            rightMenu.setAdapter(rightAdapter);
            rightAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.right_add:
                            if (!Tool.isLogin(MarketActivity.this)) {
                                SkipUtils.toLogin(MarketActivity.this, "fromMarket");
                            } else {
                                MarketRightBean.DataBean.ListBean bean = (MarketRightBean.DataBean.ListBean) adapter.getItem(position);
                                // An empty storage string lets the add go through. Otherwise the
                                // value is parsed as a BigDecimal, so "0" or "-1" is refused,
                                // while "3" or "0.5" is allowed.
                                if (!TextUtils.isEmpty(bean.getGoodsStorage())
                                        && new BigDecimal(bean.getGoodsStorage()).compareTo(BigDecimal.ZERO) <= 0) {//无库存
                                    MyToast.show(MarketActivity.this, "库存不足");
                                } else {
                                    // The fly animation and bar update run before the server
                                    // answers. The cart contents change only in onGoodsAddedToCart.
                                    newAdd(view);
                                    com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
                                    p.put("shopStoreId", storeId);
                                    p.put("goodsId", bean.getId());
                                    p.put("state", "1");
                                    RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), p.toString());
                                    // The tapped bean is passed along so onGoodsAddedToCart can
                                    // bump its count and add it to the local cart.
                                    presenter.addGoodsToCart(bean, requestBody);
                                }
                            }
                            break;
                        // Tapping the item body opens its detail page and closes this store page.
                        case R.id.top_rl:
                            MarketRightBean.DataBean.ListBean platformM = (MarketRightBean.DataBean.ListBean) adapter.getItem(position);
                            SkipUtils.toGoodsDetails(MarketActivity.this, "shop_goods", platformM.getId());
                            com.vondear.rxtool.RxActivityTool.finishActivity(MarketActivity.this);
                            break;
                    }
                }
            });
        } else {
            nullLayout.setVisibility(View.VISIBLE);
            notNullLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onShopCarGoodsDeleted(BaseBean baseBean) {
        // The icon is picked from the old value before the flag flips. So collected true shows the
        // hollow icon and becomes false.
        if (baseBean.isSuccess()) {
            if (collected) {
                collectIv.setImageResource(R.mipmap.uncollect_white_iv);
            } else {
                collectIv.setImageResource(R.mipmap.collect_iv);
            }
            collected = !collected;
        }
    }

    @Override
    public void onGoodsEvaluationLoaded(AppCommodityEvaluationBean evaluationBean) {
        // The score is an integer grade and is shown as is. The total is the evaluation count.
        if (evaluationBean.isSuccess()) {
            int synthesizeGrade = evaluationBean.getData().getAppCommodityBizDeliveryVo().getSynthesizeGrade();
            commScoreTv.setText(synthesizeGrade + "");
            allCommNumTv.setText("" + evaluationBean.getData().getAppCommodityEvaluationVo().getTotal());
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks are handled only when Tool.isFastDoubleClick returns true.
        if (Tool.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.back_iv:
                    finish();
                    break;
                case R.id.collect_rl:
                    // Collecting needs login. Otherwise the user is sent to login with the
                    // "fromMarket" tag.
                    if (!Tool.isLogin(this)) {
                        SkipUtils.toLogin(this, "fromMarket");
                    } else {
                        com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
                        p.put("storeId", storeId);
                        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), p.toString());
                        // The collect button calls deleteShopCarGoods with the store id.
                        // onShopCarGoodsDeleted toggles the collected state from its result.
                        presenter.deleteShopCarGoods(requestBody);
                    }
                    break;
                case R.id.see_all_comm_tv:
                    SkipUtils.toAllGoodsCommentPage(this, storeId);
                    break;
                case R.id.setting_rl:
                    showMorePopup();
                    break;
            }
        }
    }

    /**
     * Built on first use and dropped in onPause, so the next showMorePopup after a pause creates
     * it again.
     */
    private PopupWindow menuPopup;

    //显示右上角更多按钮弹窗
    private void showMorePopup() {
        // 设置背景颜色变暗
        setWindowAlpha(0.5f);
        // The layout is inflated on every call, but the popup is given that view only when it is
        // first created.
        View popview = LayoutInflater.from(this).inflate(R.layout.market_pop_layout, null);
        if (menuPopup == null) {
            // Created as focusable, so it takes key and touch input while shown.
            menuPopup = new PopupWindow(popview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        menuPopup.setTouchable(true);
        menuPopup.setBackgroundDrawable(new ColorDrawable());
        // 计算xoff
        menuPopup.getContentView().measure(0, 0);
        // The content is measured with unspecified size constraints to get its natural width
        // before showing.
        int xoff = menuPopup.getContentView().getMeasuredWidth();
        // 显示PopupWindow
        menuPopup.showAsDropDown(settingLayout, 70 - xoff, 64);
        // Dismissing the popup in any way restores full window opacity, undoing the dimming done
        // above.
        menuPopup.setOnDismissListener(new WindowAlphaResetListener());

        LinearLayout mineCart = popview.findViewById(R.id.mine_cart);
        mineCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry closes the popup first, which also restores the window alpha through
                // the dismiss listener.
                menuPopup.dismiss();
                if (!Tool.isLogin(MarketActivity.this)) {
                    SkipUtils.toLogin(MarketActivity.this, "");
                } else {
                    SkipUtils.toMainPage(MarketActivity.this);
                    // Asks the main page to switch to tab 3 and reload its cart, then closes this
                    // page.
                    RxBus.getDefault().post(new FirstEvent("tabIndex", 3));//跳转到主界面的购物车tab
                    RxBus.getDefault().post(new FirstEvent("ShopCartRefresh"));
                    finish();
                }
            }
        });
        LinearLayout shareShop = popview.findViewById(R.id.share_shop);
        shareShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
                showShareDialog();
            }
        });
        TextView callPhoneTv = popview.findViewById(R.id.call_phone_tv);
        callPhoneTv.setText("联系商家");
        LinearLayout telShoper = popview.findViewById(R.id.tel_shoper);
        telShoper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
                try {
                    Logger.d("storePhone==>" + storePhone);
                    if (TextUtils.isEmpty(storePhone)) {
                        MyToast.show(MarketActivity.this, "该店铺暂未设置商家电话");
                    } else {
                        // Any exception while requesting the permission or starting the dialer
                        // shows a toast asking for the call permission.
                        RxPermissionsTool.with(MarketActivity.this).addPermission(Manifest.permission.CALL_PHONE).initPermission();
                        // Opens the dialer with the store number filled in.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + storePhone));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyToast.show(MarketActivity.this, "无法拨打电话，请打开拨打电话的权限");
                }
            }
        });
    }

    //设置添加屏幕的背景透明度
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Values run from 0 (transparent) to 1 (opaque). 0.5 dims the page behind the popup.
        lp.alpha = f;  //0.0-1.0
        getWindow().setAttributes(lp);
    }

    class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    //分享到微信
    private void showShareDialog() {
        // Shows the share sheet as a dialog built from make_money_pop_window_layout. Its close
        // text dismisses it through DialogUtils.
        DialogUtils.getInstance()
                .with(this)
                .setlayoutId(R.layout.make_money_pop_window_layout)
                .setlayoutPosition(80)
                .setlayoutAnimaType(0)
                .setlayoutPading(20, 0, 20, 20)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutPosition) {
                        LinearLayout weichatShare = view.findViewById(R.id.weichat_share_ll);
                        weichatShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyToast.show(MarketActivity.this, "微信");
                            }
                        });
                        TextView dismissTv = view.findViewById(R.id.share_dismiss_tv);
                        dismissTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the popup here also restores the window alpha. Nulling it makes the next
        // showMorePopup create a new one.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        menuPopup = null;
    }

    @Override
    protected void onDestroy() {
        // The bus subscription is released before super.onDestroy, and the presenter's own
        // subscriptions after it.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
        presenter.onUnsubscribe();
    }

}
