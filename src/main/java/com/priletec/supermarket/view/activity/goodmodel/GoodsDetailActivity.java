/*
 * Shows one product's detail screen: an image carousel, prices, stock, an optional flash-sale
 * block, store info, the first review, and buttons to favourite, add to cart, buy or share. On
 * resume it sends a detail request if the network is up, or shows an offline page if not. The
 * detail callback fills the views, sets the flags and prices that the click handlers read later,
 * and only then requests reviews, so reviews always arrive after the detail data. Cart and
 * favourite clicks go through their own presenters, and each result callback updates the badge or
 * icon. The share path builds an offscreen poster with a QR code, captures it as a bitmap and
 * hands it to the share sheet.
 */
package com.priletec.supermarket.view.activity.goodmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.json.core.RequestParams;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.HomePagerAdapter;
import com.priletec.supermarket.bean.AddOrDeleteCartGoodsBean;
import com.priletec.supermarket.bean.GoodsDetailEvaluationBean;
import com.priletec.supermarket.bean.MineOrderDetailBean;
import com.priletec.supermarket.bean.MyCollectGoodsBean;
import com.priletec.supermarket.bean.QueryGoodsDetailBean;
import com.priletec.supermarket.bean.SelectCollectByUserBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.AddOrDeleteCartGoodsContract;
import com.priletec.supermarket.contract.GoodsDetailContract;
import com.priletec.supermarket.contract.GoodsEvaluationContract;
import com.priletec.supermarket.contract.SelectCollectByUserContract;
import com.priletec.supermarket.customview.NavigationTabStrip.NavigationTabStrip;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.customview.ShareActionSheet;
import com.priletec.supermarket.customview.ShareHelper;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.CartGoodsPresenter;
import com.priletec.supermarket.presenter.CollectPresenter;
import com.priletec.supermarket.presenter.GoodsDetailPresenter;
import com.priletec.supermarket.presenter.GoodsEvaluationPresenter;
import com.priletec.supermarket.utils.CommonUtil;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.QRCodeEncoder;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.ShootUtils;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.base.BaseFragment;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxSPTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 商品详情页面
 */

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener,
        GoodsDetailContract.GoodsDetailView,
        GoodsEvaluationContract.GoodsEvaluationView,AddOrDeleteCartGoodsContract.View2,
        SelectCollectByUserContract.View2{
    /**
     * Square carousel sized by setupBanner; its current item drives the numeric indicator text.
     */
    private ConvenientBanner bannerView;
    private TextView bannerIndicator;
    private LinearLayout detailImageContainer;
    private NavigationTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Titles for the two tab fragments built in initData, in the same order as the fragment list.
     */
    private String[] tabTitles = {"图文详情", "规格参数"};
    private ArrayList<BaseFragment> tabFragments;
    private HomePagerAdapter pagerAdapter;
    private TextView addCartButton, moreCommentButton;
    private GoodsDetailPresenter detailPresenter;
    private GoodsEvaluationPresenter evaluationPresenter;
    private CartGoodsPresenter cartPresenter;
   private CollectPresenter collectPresenter;
    private TextView goodsNameTv, originalPriceTv, nowPriceTv,
            nickNameTv, evaluationTimeTv;
   private View  evaluationDivider1;
    private View evaluationView;

    private RelativeLayout evaluationTitleLayout;
    private View evaluationDivider2;
    private LinearLayout evaluationListLayout;

    /**
     * Review list from the last evaluation response; only element 0 is rendered on this screen.
     */
    private List<GoodsDetailEvaluationBean.DataBean.AppCommodityEvaluationVoBean.ListBean> evaluationList;
    /**
     * Secondary image records from the detail response; their URLs feed the carousel, and the
     * first becomes mainImageUrl.
     */
    private List<QueryGoodsDetailBean.DataBean.ResourceSecondaryInfoListBean> detailImageInfos;
    /**
     * Image records of the first review, turned into URLs for showDetailImages.
     */
    private List<MineOrderDetailBean.DataBean.ShopOrderGoodsDetailsListBean.ResourceInfoBean> evaluationImages;

    private List<MineOrderDetailBean.DataBean.ShopOrderGoodsDetailsListBean.ResourceInfoBean> pendingImages;

    private Toolbar toolbar;
    private ImageView moreButton, collectButton, backButton, userAvatar;
    private TextView cartNumTv;

    private View bottomLayout;

    private NestedScrollView contentScrollView;
    private View nullPageLayout;
    private ImageView nullIv;
    private TextView nullTv;

    private RelativeLayout connectKfLayout;
    private RelativeLayout gotoShopLayout;
    private FrameLayout cartShopLayout;
    private TextView addToCartBtn, buyNowBtn;

    private TextView seckillStateTv;//秒杀状态
    private ProgressBar seckillProgress; //秒杀进度
    private TextView seckillProgressTv;   //秒杀进度的百分比
    private LinearLayout seckillCountdownLayout; //秒杀倒计时布局
    private TextView seckillStateHintTv; //秒杀状态提示语句
    private CountdownView timer;//秒杀倒计时
    private LinearLayout seckillLayout;  //秒杀活动商品隐藏布局
    private FrameLayout  seckillProgressLayout;  //秒杀进度条布局
    private TextView     seckillStartTimeTv;     //秒杀开始时间
    /**
     * Filled from the store block of the detail response; the contact click dials only when this
     * is non-empty.
     */
    private String storePhone; //店铺电话
    private SafeDialog shareDialog;
    private TextView reputationDescTv;
    private SimpleRatingBar ratingBar;

    private TextView activeTv, saleNumTv, goodReputationTv,
            reputationsTv;

    private LinearLayout evaluationLayout;
    /**
     * Constant sent as targetType in the detail request, next to the goods id.
     */
    private static final String TARGET_TYPE = "shop_goods";
    private String shopStoreId = "";
    private String goodsId = "";
    ShareActionSheet shareSheet;
    ShareHelper shareHelper;

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    bottomLayout.setVisibility(View.GONE);
                    contentScrollView.setVisibility(View.GONE);
                    nullPageLayout.setVisibility(View.VISIBLE);
                    nullIv.setImageResource(R.mipmap.null_network);
                    nullTv.setText("断网了,请检查网络~");
                    collectButton.setClickable(false);
                    break;
                case 1:
                    bottomLayout.setVisibility(View.GONE);
                    contentScrollView.setVisibility(View.GONE);
                    nullPageLayout.setVisibility(View.VISIBLE);
                    nullIv.setImageResource(R.mipmap.null_order);
                    nullTv.setText("还没有相关数据呢~");
                    collectButton.setClickable(false);
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Quantity for "buy now". It lives on the activity, so a count changed in one opening of the
     * quantity dialog carries into the next opening and is passed to the order page as is.
     */
    int buyCount = 1;

    /**
     * Mirrors the server's favourite state; the favourite click reads it to choose between the
     * cancel and add requests.
     */
    boolean collected = false;
    /**
     * Cart badge count as a decimal string. It is only replaced when the server reports a count
     * above zero, and each successful add increments it locally.
     */
    String cartCount = "0";

    /**
     * 一口价
     */
    String marketPrice = "";

    /**
     * 抢购价
     */
    String promotionPrice = "";

    /**
     * First carousel URL; reused as the picture in the buy dialog and in the share poster. Stays
     * empty when the response has no images.
     */
    String mainImageUrl = "";

    /**
     * Decides whether the three purchase buttons get click listeners. It is recomputed on each
     * detail response, first from validity and stock and then from the flash-sale window.
     */
    boolean purchasable;
    /**
     * Stock count copied from the goods record only when the goods is valid; shown in the buy
     * dialog.
     */
    int storage = 0;
    String goodsUnit = "";
    /**
     * Store id from the store block, passed to the order page. The cart, shop and review actions
     * use shopStoreId, which comes from the goods record instead.
     */
    String storeId = "";

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_detail);
    }

    @Override
    protected void initViews() {
        pendingImages = new ArrayList<>();
        evaluationImages = new ArrayList<>();
        detailImageInfos = new ArrayList<>();
        evaluationList = new ArrayList<>();
        detailPresenter = new GoodsDetailPresenter(this);
        evaluationPresenter = new GoodsEvaluationPresenter(this);
        cartPresenter = new CartGoodsPresenter(this);
        collectPresenter = new CollectPresenter(this);
        //秒杀
        seckillStateTv = (TextView) findViewById(R.id.details_qianggou_state_tv);
        seckillProgress = (ProgressBar) findViewById(R.id.progress);
        seckillProgressTv = (TextView) findViewById(R.id.progress_much);
        seckillCountdownLayout = (LinearLayout) findViewById(R.id.daojishi_layout);
        seckillStateHintTv = (TextView) findViewById(R.id.details_state_tv);
        timer = (CountdownView) findViewById(R.id.cv_countdownView);
        seckillLayout = (LinearLayout) findViewById(R.id.skillAct_layout);
        seckillProgressLayout = (FrameLayout) findViewById(R.id.progressbar_layout);
        seckillStartTimeTv = (TextView) findViewById(R.id.start_time_tv);
        evaluationDivider1 = findViewById(R.id.view1);
        cartNumTv = (TextView) findViewById(R.id.shopping_cart_num_tv);

        evaluationView = findViewById(R.id.view_pingjia);
        evaluationTitleLayout = (RelativeLayout) findViewById(R.id.layout_pingjia_title);
        evaluationDivider2 = findViewById(R.id.view_pingjia1);
        evaluationListLayout = (LinearLayout) findViewById(R.id.layout_pingjia_list);
        goodsNameTv = (TextView) findViewById(R.id.goods_name);

        originalPriceTv = (TextView) findViewById(R.id.goods_detail_original_price_tv);
        nowPriceTv = (TextView) findViewById(R.id.goods_detail_now_price_tv);
        reputationDescTv = (TextView) findViewById(R.id.goods_detail_reputation_describe_tv);
        activeTv = (TextView) findViewById(R.id.goods_detail_active_tv);
        saleNumTv = (TextView) findViewById(R.id.goods_detail_sale_num_tv);
        goodReputationTv = (TextView) findViewById(R.id.goods_detail_good_reputation_tv);
        reputationsTv = (TextView) findViewById(R.id.goods_detail_reputations_tv);
        evaluationLayout = (LinearLayout) findViewById(R.id.layout_pingjia);
        userAvatar = (ImageView) findViewById(R.id.goods_detail_user_img_tv);

        backButton = (ImageView) findViewById(R.id.btn_back);
        moreButton = (ImageView) findViewById(R.id.more_iv);
        collectButton = (ImageView) findViewById(R.id.collect_iv);
        nickNameTv = (TextView) findViewById(R.id.nick_name);
        ratingBar = (SimpleRatingBar) findViewById(R.id.ratingBar);
        evaluationTimeTv = (TextView) findViewById(R.id.goods_detail_time_tv);
        bottomLayout = findViewById(R.id.details_bottom_layout);

        contentScrollView = (NestedScrollView) findViewById(R.id.goods_details_nsv);
        nullPageLayout = findViewById(R.id.layout_null_page);
        nullIv = (ImageView) findViewById(R.id.null_iv);
        nullTv = (TextView) findViewById(R.id.null_tv);

        bannerView = (ConvenientBanner) findViewById(R.id.convenient_banner);

        // Making the banner focusable and giving it focus is the step that takes focus onto the
        // banner itself.
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();

        bannerIndicator = (TextView) findViewById(R.id.tv_indicator_num);
        detailImageContainer = (LinearLayout) findViewById(R.id.goods_detail_add_view_tv);
        tabStrip = (NavigationTabStrip) findViewById(R.id.mediator_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        addCartButton = (TextView) findViewById(R.id.goods_detail_add_cart_tv);
        moreCommentButton = (TextView) findViewById(R.id.goods_detail_more_tv);

        connectKfLayout = (RelativeLayout) findViewById(R.id.rel_connect_kf);
        gotoShopLayout = (RelativeLayout) findViewById(R.id.rel_goto_shop);
        cartShopLayout = (FrameLayout) findViewById(R.id.rel_cart_shop);
        addToCartBtn = (TextView) findViewById(R.id.tv_add_to_cart);
        buyNowBtn = (TextView) findViewById(R.id.tv_buy_now);


        toolbar = (Toolbar) findViewById(R.id.toolbar_goods_details_title_layout);
        //初始化沉浸式状态栏
        ImmersionBar.setTitleBar(GoodsDetailActivity.this, toolbar);

        // The goods id comes only from the "goodId" extra; without it goodsId stays empty and
        // every request sends an empty id.
        if (getIntent().hasExtra("goodId")) {
            goodsId = getIntent().getStringExtra("goodId");



            // Also saves the id to shared preferences under PrefKeys.goodsId, where other screens
            // can read it.
            RxSPTool.putContent(this,PrefKeys.goodsId,goodsId);
        }
    }

    @Override
    protected void initListeners() {
        moreCommentButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        connectKfLayout.setOnClickListener(this);
        gotoShopLayout.setOnClickListener(this);
        cartShopLayout.setOnClickListener(this);

    }

    /**
     * Adds or removes the click listeners of the three purchase buttons according to purchasable.
     * With null listeners the buttons do nothing even if they are still visible or enabled.
     */
    private void updateBuyButtons() {
        if (purchasable) {
            addCartButton.setOnClickListener(this);
            addToCartBtn.setOnClickListener(this);
            buyNowBtn.setOnClickListener(this);
        } else {
            addCartButton.setOnClickListener(null);
            addToCartBtn.setOnClickListener(null);
            buyNowBtn.setOnClickListener(null);
        }
    }

    @Override
    protected void initData() {
        shareSheet = new ShareActionSheet(this);
        shareHelper = new ShareHelper(this);

        viewPager.setOffscreenPageLimit(2);

        tabFragments = new ArrayList<>();
        tabFragments.add(new ImageTextDetailFragment());
        tabFragments.add(new SpecificationParameterFragment());

        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(),
                tabFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // Binds the strip to the pager starting at tab 0; the strip factor, line type and bottom
        // gravity only style the indicator.
        tabStrip.setViewPager(viewPager, 0);
        tabStrip.setTitles(tabTitles);
        tabStrip.setStripFactor(40.0f);
        tabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        tabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        tabStrip.setTabIndex(0,true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no network no request is made and message 0 switches to the offline page.
        if (RxNetTool.isNetworkAvailable(this)) {
            requestGoodsDetail();
        } else {
            messageHandler.obtainMessage(0).sendToTarget();
        }

    }

    /**
     * Sends the detail request: the target type constant and the goods id go into params, whose
     * string form becomes a JSON-typed body. The answer comes back in showSuccessMsg.
     */
    private void requestGoodsDetail() {
        RequestParams params = new RequestParams();
        params.put("targetType", TARGET_TYPE);
        params.put("urlTargetExplain", goodsId);

        RequestBody body = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"), params.toString());
        detailPresenter.loadGoodsDetail(body);
    }

    /**
     * Builds the review request with the goods id nested one level down, under
     * "goodsEvaluationDetail". The answer arrives in the GoodsEvaluationView onSuccess.
     */
    private void requestGoodsEvaluation() {
        RequestParams params = new RequestParams();
        params.put("goodsId", goodsId);

        RequestParams requestParams = new RequestParams();
        requestParams.put("goodsEvaluationDetail", params);

        RequestBody body = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"), requestParams.toString());

        evaluationPresenter.loadGoodsEvaluations(body);
    }

    /**
     * Fills the horizontal image strip with one inflated item per URL. Each item has a 10dp right
     * and bottom margin and the default goods icon as placeholder and error image.
     */
    private void showDetailImages(List<String> imageUrls) {
        // Clears the previous items first so that a reload does not append a second set.
        if (detailImageContainer.getChildCount() > 0) {
            detailImageContainer.removeAllViews();
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_compution_img_layout, null);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, 0,
                    Tool.dip2px(this, 10), Tool.dip2px(this, 10));
            view.setLayoutParams(llp);
            ImageView imageView = (ImageView) view.findViewById(R.id.reputation_img);
            ImageLodingUtil.getInstance(this).setImageLoader
                    (imageUrls.get(i), imageView, R.mipmap.default_goods_icon
                            , R.mipmap.default_goods_icon);
            detailImageContainer.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.collect_iv:     //收藏功能
                // The login state is read from the RxSPTool preference PrefKeys.isLogin each time,
                // not cached.
                if (RxSPTool.getBoolean(this, PrefKeys.isLogin)) {
                    // Both branches send the same userId and goodsId body. collected only picks
                    // the endpoint: cancel when already favourited, add otherwise. The icon
                    // changes in onDeleteResult or onClearResult.
                    if (collected) {

                        RequestParams requestParams = new RequestParams();
                        requestParams.put("userId", RxSPTool.getContent(this, PrefKeys.userId));
                        requestParams.put("goodsId", goodsId);
                        RequestBody body = RequestBody.create
                                (MediaType.parse("application/json;charset=utf-8"), requestParams.toString());
                        collectPresenter.cancelCollectedGoods(body);
                    } else {

                        RequestParams requestParams = new RequestParams();
                        requestParams.put("userId", RxSPTool.getContent(this, PrefKeys.userId));
                        requestParams.put("goodsId", goodsId);
                        RequestBody body = RequestBody.create
                                (MediaType.parse("application/json;charset=utf-8"), requestParams.toString());
                        collectPresenter.addCollectedGoods(body);
                    }
                } else {

                    SkipUtils.toLogin(this, "");
                }
                break;


            // Top add-to-cart button. It has a listener only while purchasable and sends the same
            // body as tv_add_to_cart.
            case R.id.goods_detail_add_cart_tv:

                if (RxSPTool.getBoolean(this, PrefKeys.isLogin)) {            //详情页加入购物车


                    RequestParams requestParams = new RequestParams();
                    requestParams.put("shopStoreId", shopStoreId);
                    requestParams.put("goodsId", goodsId);
                    // state "1" is sent unchanged to the cart presenter; the reply increments the
                    // badge in the cart onSuccess.
                    requestParams.put("state", "1");
                    RequestBody body = RequestBody.create
                            (MediaType.parse("application/json;charset=utf-8"), requestParams.toString());
                    cartPresenter.updateCartGoods(body);
                } else {

                    SkipUtils.toLogin(this, "");
                }
                break;


            // Opens the full review list for this goods, using the store id taken from the goods
            // record.
            case R.id.goods_detail_more_tv:
                SkipUtils.toAllGoodsCommentPage(this, shopStoreId, goodsId);
                break;

            // Shares with the current name text and the text of originalPriceTv, which holds the
            // formatted promotion price.
            case R.id.more_iv:
                showShareDialog(mainImageUrl, goodsNameTv.getText().toString()
                        , originalPriceTv.getText().toString());
                break;

            // Cart shortcut: after the login check it posts a tab switch to index 3 and a cart
            // refresh on RxBus. Then it closes this activity and every activity tracked by
            // RxActivityTool.
            case R.id.rel_cart_shop:

                if (RxSPTool.getBoolean(this, PrefKeys.isLogin)) {      //商品详情跳转到购物车

                    RxBus.getDefault().post(new FirstEvent("tabIndex", 3));
                    RxBus.getDefault().post(new FirstEvent("ShopCartRefresh"));

                    com.vondear.rxtool.RxActivityTool.finishActivity(this);
                    com.vondear.rxtool.RxActivityTool.finishAllActivity();
                } else {

                    SkipUtils.toLogin(this, "");
                }

                break;

            // Opens the dialer with a tel: URI for the store phone. It does not place the call and
            // needs no call permission; with no phone the click is ignored.
            case R.id.rel_connect_kf:                          //联系店家

                if (!TextUtils.isEmpty(storePhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + storePhone));
                    context.startActivity(intent);
                }
                break;

            case R.id.rel_goto_shop:                            //跳转店铺首页

                com.orhanobut.logger.Logger.d("店铺详情的店铺ID==》" + shopStoreId);

                // An empty store id is only logged; navigation to the store page still happens
                // with the empty id.
                if (TextUtils.isEmpty(shopStoreId)) {
                    com.orhanobut.logger.Logger.d("未获取到店铺ID，请检查接口数据");
                }
                SkipUtils.toMarketDetail(this,shopStoreId);
                break;

            // Bottom add-to-cart button; same login check and request body as
            // goods_detail_add_cart_tv.
            case R.id.tv_add_to_cart:
                if (RxSPTool.getBoolean(this, PrefKeys.isLogin)) {            //详情页加入购物车


                    RequestParams requestParams = new RequestParams();
                    requestParams.put("shopStoreId", shopStoreId);
                    requestParams.put("goodsId", goodsId);
                    requestParams.put("state", "1");
                    RequestBody body = RequestBody.create
                            (MediaType.parse("application/json;charset=utf-8"), requestParams.toString());
                    cartPresenter.updateCartGoods(body);
                } else {

                    SkipUtils.toLogin(this, "");
                }
                break;

            // Buy now opens a bottom quantity dialog. Its confirm area goes to the order page with
            // buyCount, the goods id and the store-block id.
            case R.id.tv_buy_now:
                if (RxSPTool.getBoolean(this, PrefKeys.isLogin)) {  //立即购买去结算页面

                    DialogUtils.getInstance().with(GoodsDetailActivity.this)
                            .setlayoutId(R.layout.goods_details_choose_num_layout)
                            .setlayoutPosition(Gravity.BOTTOM)
                            .setlayoutAnimaType(0)
                            .setlayoutPading(0, 0, 0, 0)
                            .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                                @Override
                                public void getChildView(View view, int layoutResId) {
                                    ImageView minusBtn = (ImageView) view.findViewById(R.id.iv_item_goods_minus);
                                    ImageView plusBtn = (ImageView) view.findViewById(R.id.iv_item_goods_add);
                                    ImageView close = (ImageView) view.findViewById(R.id.goods_dialog_close_btn);
                                    RelativeLayout bugLayout = (RelativeLayout) view.findViewById(R.id.tv_bug_dialog);

                                    final TextView countTv = (TextView) view.findViewById(R.id.et_item_goods_num);
                                    ImageView goodsImageView = (ImageView) view.findViewById(R.id.goods_iv);
                                    TextView goodsPriceView = (TextView) view.findViewById(R.id.tv_goods_price);
                                    TextView kucunView = (TextView) view.findViewById(R.id.kucun_num_tv);

                                    ImageLodingUtil.getInstance(GoodsDetailActivity.this).setImageLoader
                                            (mainImageUrl, goodsImageView, R.mipmap.default_goods_icon
                                                    , R.mipmap.default_goods_icon);

                                    // Unit falls back to "件" when the goods has none. For example,
                                    // storage 12 with an empty unit shows "库存12件".
                                    if (!TextUtils.isEmpty(goodsUnit)) {
                                        kucunView.setText("库存" + storage + goodsUnit);
                                    } else {
                                        kucunView.setText("库存" + storage + "件");
                                    }
                                    // The price shown in the dialog is the promotion price kept by
                                    // the detail callback, formatted by Tool.get2Money.
                                    goodsPriceView.setText("¥" + Tool.get2Money(Double.parseDouble(promotionPrice)));

                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            DialogUtils.dismiss();
                                        }
                                    });

                                    minusBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Minus stops at 1, so the quantity never drops below
                                            // one.
                                            if (buyCount > 1) {
                                                buyCount--;
                                                countTv.setText(buyCount + "");
                                            }
                                        }
                                    });
                                    plusBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // buyCount starts at 1 and the minus button keeps it
                                            // at 1 or above, so this test always passes and plus
                                            // has no upper limit in this code; stock is not
                                            // checked here.
                                            if (buyCount >= 0) {
                                                buyCount++;
                                                countTv.setText(buyCount + "");
                                            }
                                        }
                                    });

                                    bugLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Dismisses the dialog after starting the order page.
                                            // The value 2 is passed through unchanged.
                                            SkipUtils.toSubmitOrderPageBuy(GoodsDetailActivity.this
                                                    , 2, goodsId, storeId, buyCount);
                                            DialogUtils.dismiss();

                                        }
                                    });
                                }
                            }).show();
                } else {

                    SkipUtils.toLogin(this, "");
                }

                break;
        }
    }

    /**
     * Sizes the carousel as a square, screen width by screen width, then fills it with URL pages
     * or, for an empty list, one default-icon page. mList and heightList are accepted but not read
     * here.
     */
    public void setupBanner(ConvenientBanner banner, final List<String> uList, final boolean showIndicator, List<String> mList, List<String> heightList) {

        int screenW = Tool.getwindowWidth(this);
        ViewGroup.LayoutParams ivp = banner.getLayoutParams();
        ivp.width = screenW;
        ivp.height = screenW;
        banner.setLayoutParams(ivp);

        // Non-empty list: URL pages with the library's dots hidden, auto-turning every 3000 ms.
        // The item-click handler does nothing.
        if (uList.size() > 0) {
            banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public UrlBannerHolder createHolder() {
                    //初始化坐标
                    if (showIndicator) {
                        // Indicator text is the current item plus one, a slash, and the page
                        // count. Its leading number gets a 12dp size span. For example, item 0 of
                        // 5 gives "1/5", and the span covers just "1".
                        String numStr = bannerView.getCurrentItem() + 1 + "/" + uList.size();
                        String[] bg = numStr.split("/");
                        SpannableString mSpannableStr = new SpannableString(numStr);
                        int textSize = Tool.dip2px(GoodsDetailActivity.this, 12);
                        //第一个参数表示大小，第二个参数表示从第几个字符开始改变
                        SpannableString msp = (SpannableString) mSpannableStr;
                        msp.setSpan(new AbsoluteSizeSpan(textSize), 0, bg[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        bannerIndicator.setText(msp);
                    }
                    return new UrlBannerHolder();
                }
            }, uList)
                    .setPointViewVisible(false).startTurning(3000L).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
        } else {
            // Empty list: the indicator reads "0/0" and a single default-icon page is shown, so
            // the carousel is never left blank.
            if (showIndicator) {
                bannerIndicator.setText("0/0");
            }
            List<Integer> rList = new ArrayList<>();
            rList.add(R.mipmap.default_goods_icon);
            bannerView.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public ResourceBannerHolder createHolder() {
                    return new ResourceBannerHolder();
                }
            }, rList);
        }

    }

    /**
     * Page holder for URL pages: one stretched ImageView per page, loaded through loadImage.
     */
    public class UrlBannerHolder implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            loadImage(data, imageView);
        }
    }

    /**
     * Page holder for the fallback pages, showing a drawable resource id instead of a URL.
     */
    private static class ResourceBannerHolder implements com.bigkoo.convenientbanner.holder.Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }

    /**
     * Loads a URL with the default goods icon as fallback. An empty or null URL is passed on as
     * "", so the same icon is used.
     */
    private void loadImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            GlideLoadUtils.getInstance().glideLoad(GoodsDetailActivity.this, "", imageView, R.mipmap.default_goods_icon);
        } else {
            GlideLoadUtils.getInstance().glideLoad(GoodsDetailActivity.this, url, imageView, R.mipmap.default_goods_icon);
        }
    }

    @Override
    public void showSuccessMsg(String method, QueryGoodsDetailBean data) {

        com.orhanobut.logger.Logger.d("商品详情==》" + new Gson().toJson(data));

        if (data.isSuccess()) {

            if (null != data.getData()) {
                QueryGoodsDetailBean.DataBean dataBean = data.getData();
                // The favourite icon and flag come from the server on every load, replacing
                // whatever the local callbacks set earlier.
                collected = dataBean.isIsCollect();


                if (collected) {
                    collectButton.setImageResource(R.mipmap.goods_details_collect_iv);


                } else {
                    collectButton.setImageResource(R.mipmap.goods_details_uncollect_iv);
                }

                // The badge shows only for a count above zero. A count of "0" neither updates
                // cartCount nor hides the badge; only an empty count hides it.
                if (!TextUtils.isEmpty(dataBean.getGoodsNum())) {


                    if (Integer.parseInt(dataBean.getGoodsNum())>0){
                        cartCount = dataBean.getGoodsNum();
                        cartNumTv.setVisibility(View.VISIBLE);
                        cartNumTv.setText(dataBean.getGoodsNum());

                    }

                } else {
                    cartNumTv.setVisibility(View.GONE);
                }

                // The carousel is rebuilt only when secondary images exist; otherwise it keeps its
                // earlier pages, or none on the first load.
                if (dataBean.getResourceSecondaryInfoList() != null && dataBean.getResourceSecondaryInfoList().size() > 0) {


                    detailImageInfos = dataBean.getResourceSecondaryInfoList();

                    List<String> resourceSecondaryInfoList = new ArrayList<>();

                    List<String> mList = new ArrayList<>();
                    List<String> heightList = new ArrayList<>();

                    // Collects the URL, width and height of each secondary image into three
                    // parallel lists with matching indexes.
                    for (int i = 0; i < detailImageInfos.size(); i++) {

                        resourceSecondaryInfoList.add(detailImageInfos.get(i).getUrlFrameCapture());
                        mList.add(detailImageInfos.get(i).getWidth());
                        heightList.add(detailImageInfos.get(i).getHeight());
                    }

                    // Index 0 becomes the picture used by the buy dialog and the share poster.
                    if (resourceSecondaryInfoList != null && resourceSecondaryInfoList.size() > 0) {
                        mainImageUrl = resourceSecondaryInfoList.get(0);
                    }
                    setupBanner(bannerView, resourceSecondaryInfoList, true, mList, heightList);

                }

                // shopStoreId comes from the goods record and is used for the cart, shop and
                // review actions. storeId comes from the store block further down.
                if (dataBean.getGoods() != null) {
                    shopStoreId = dataBean.getGoods().getStoreId();
                    QueryGoodsDetailBean.DataBean.GoodsBean goodsBean = dataBean.getGoods();

                    if (goodsBean.getGoodsName() != null && !goodsBean.getGoodsName().equals("")) {

                        String goodsName = goodsBean.getGoodsName();
                        goodsNameTv.setText(goodsName);
                    } else {
                        goodsNameTv.setText("");
                    }
                    // originalPriceTv shows the promotion price and is hidden when the price is
                    // missing. promotionPrice is kept for the buy dialog.
                    if (goodsBean.getGoodsPromotionPrice() != null && !goodsBean.getGoodsPromotionPrice().equals("")) {

                        double price = Double.parseDouble(data.getData().getGoods().getGoodsPromotionPrice());
                        promotionPrice = data.getData().getGoods().getGoodsPromotionPrice();
                        originalPriceTv.setText("¥" + Tool.get2Money(price));
                    } else {
                        originalPriceTv.setVisibility(View.GONE);
                    }
                    // nowPriceTv shows the market price, struck through; the flags keep
                    // anti-aliasing alongside the strike-through.
                    if (goodsBean.getGoodsMarketPrice() != null && !goodsBean.getGoodsMarketPrice().equals("")) {

                        double price = 0;
                        price = Double.parseDouble(data.getData().getGoods().getGoodsMarketPrice());
                        marketPrice = data.getData().getGoods().getGoodsMarketPrice();
                        nowPriceTv.setText("¥" + Tool.get2Money(price));

                        nowPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                        // The struck-through price is hidden when both prices are equal as
                        // strings. The check compares text, so "9.9" and "9.90" count as different
                        // and both stay visible.
                        if (!TextUtils.isEmpty(promotionPrice) && !TextUtils.isEmpty(marketPrice) && promotionPrice.equals(marketPrice)) {
                            nowPriceTv.setVisibility(View.GONE);
                        }

                    } else {

                        nowPriceTv.setVisibility(View.GONE);
                    }

                    // All three flags must equal 1 for the goods to be sellable; any other value
                    // takes the "失效商品" branch that disables buying.
                    int isValid = goodsBean.getIsValid();        //功能禁用标识
                    int goodsState = goodsBean.getGoodsState();   //商品状态
                    int goodsVerify = goodsBean.getGoodsVerify();  //商品验证状态
                    // Sellable goods: the buttons are reset to the normal state first, then stock
                    // decides between normal and out-of-stock styling.
                    if (isValid == 1 && goodsState == 1 && goodsVerify == 1) {
                        addToCartBtn.setText("加入购物车");
                        addToCartBtn.setEnabled(true);
                        addToCartBtn.setVisibility(View.VISIBLE);
                        buyNowBtn.setEnabled(true);

                        int goodsStorage = goodsBean.getGoodsStorage();
                        goodsUnit = goodsBean.getGoodsUnit();
                        storage = goodsStorage;

                        // With stock above zero both buttons get colour backgrounds and listeners.
                        // With zero stock they are greyed, relabelled, the add button is hidden,
                        // and the listeners are removed.
                        if (goodsStorage > 0) {    //当有货时


                            addToCartBtn.setBackgroundResource(R.drawable.gooddetails_bg_color1);
                            addToCartBtn.setEnabled(true);
                            addToCartBtn.setVisibility(View.VISIBLE);
                            buyNowBtn.setBackgroundResource(R.drawable.gooddetails_bg_color2);
                            buyNowBtn.setEnabled(true);
                            buyNowBtn.setText("立即购买");
                            purchasable = true;
                            updateBuyButtons();

                        } else {
                            addToCartBtn.setEnabled(false);
                            addToCartBtn.setText("库存不足");
                            addToCartBtn.setBackgroundResource(R.drawable.gooddetails_bg_color1_gray);
                            addToCartBtn.setVisibility(View.GONE);
                            buyNowBtn.setEnabled(false);
                            buyNowBtn.setText("库存不足");
                            buyNowBtn.setBackgroundResource(R.drawable.gooddetails_bg_color2_gray);
                            purchasable = false;
                            updateBuyButtons();
                        }

                    } else {
                        addToCartBtn.setText("失效商品");
                        addToCartBtn.setEnabled(false);
                        addToCartBtn.setBackgroundResource(R.drawable.gooddetails_bg_color1_gray);
                        addToCartBtn.setVisibility(View.GONE);

                        buyNowBtn.setEnabled(false);
                        buyNowBtn.setText("失效商品");
                        buyNowBtn.setBackgroundResource(R.drawable.gooddetails_bg_color2_gray);
                        purchasable = false;
                        updateBuyButtons();
                    }

                    //秒杀
                    if (goodsBean.getActivityType() != null && !"".equals(goodsBean.getActivityType()) && goodsBean.getActivityType().equals("2")) {
                        seckillLayout.setVisibility(View.VISIBLE);
                        //开始时间
                        String currentTime = CommonUtil.getTime1(goodsBean.getSeckillBeginTime());
                        //截取时间
                        String startTime = goodsBean.getSeckillBeginTime().substring(5, goodsBean.getSeckillBeginTime().length());
                        //结束时间
                        String endTime = CommonUtil.getTime1(goodsBean.getSeckillEndTime());
                        //当前时间
                        String serviceCurrentTime = CommonUtil.getTime(CommonUtil.getCurrentTime());
                        int timeCount;
                        BigDecimal outTime = new BigDecimal(currentTime);

                        BigDecimal endTimes = new BigDecimal(endTime);
                        BigDecimal serviceNow = new BigDecimal(serviceCurrentTime);
                        // Before the start the countdown runs to the begin time, buying is
                        // disabled and hidden, and the start time label is shown.
                        if (serviceNow.doubleValue() < outTime.doubleValue()) {
                            // The difference must be a whole number within int range for parseInt;
                            // it is passed to the countdown as is.
                            timeCount = Integer.parseInt(outTime.subtract(serviceNow).toPlainString());

                            seckillStateTv.setText("即将开抢");
                            seckillProgressLayout.setVisibility(View.GONE);
                            timer.start(timeCount);

                            addToCartBtn.setBackgroundResource(R.drawable.gooddetails_bg_color1_gray);
                            addToCartBtn.setEnabled(false);
                            addToCartBtn.setVisibility(View.GONE);
                            buyNowBtn.setEnabled(false);
                            buyNowBtn.setBackgroundResource(R.drawable.gooddetails_bg_color2_gray);
                            purchasable = false;
                            updateBuyButtons();

                            seckillStateHintTv.setText("距离开抢还剩");
                            seckillStartTimeTv.setVisibility(View.VISIBLE);
                            seckillStartTimeTv.setText(startTime);

                        } else if (serviceNow.doubleValue() >= outTime.doubleValue() && serviceNow.doubleValue() <= endTimes.doubleValue()) {
                            seckillStateHintTv.setText("距离结束还剩");
                            int endTimeCount = Integer.parseInt(endTimes.subtract(serviceNow).toPlainString());
                            seckillStateTv.setText("抢购中");
                            seckillStartTimeTv.setVisibility(View.GONE);
                            seckillProgressLayout.setVisibility(View.VISIBLE);
                            addToCartBtn.setEnabled(true);
                            addToCartBtn.setBackgroundResource(R.drawable.gooddetails_bg_color1);
                            addToCartBtn.setVisibility(View.VISIBLE);
                            buyNowBtn.setEnabled(true);
                            buyNowBtn.setBackgroundResource(R.drawable.gooddetails_bg_color2);
                            purchasable = true;
                            updateBuyButtons();
                            timer.start(endTimeCount);

                            BigDecimal total = new BigDecimal(goodsBean.getSeckillTotalNum());
                            BigDecimal pay = new BigDecimal(goodsBean.getSeckillTotalPayNum());
                            BigDecimal resultpay = new BigDecimal("100");
                            // Seckill percentage: pay/total rounded half up to 2 decimals, then
                            // times 100. For example 37 sold of 120 gives 0.3083
                            // -> 0.31 -> 31.00, shown as 31%. A zero total gives 0%.
                            BigDecimal much = total.signum() == 0 ? BigDecimal.ZERO
                                    : pay.divide(total, 2, BigDecimal.ROUND_HALF_UP).multiply(resultpay);
                            // much.doubleValue prints as, for example, "31.0". The next line cuts
                            // at the dot so that parseInt gets "31" for the bar and the label.
                            String result = String.valueOf(much.doubleValue());
                            //去掉百分数的小数点
                            String temp = (result.contains(".")) ? result.substring(0, result.indexOf(".")) : result;

                            int progress = Integer.parseInt(temp);

                            seckillProgress.setProgress(progress);

                            seckillProgressTv.setText("已抢购" + progress + "%");

                        } else if (serviceNow.doubleValue() > endTimes.doubleValue()) {
                            seckillStateTv.setText("活动已结束");
                            seckillStartTimeTv.setVisibility(View.GONE);
                            seckillProgressLayout.setVisibility(View.GONE);
                            seckillCountdownLayout.setVisibility(View.GONE);
                            addToCartBtn.setEnabled(false);
                            addToCartBtn.setBackgroundResource(R.drawable.gooddetails_bg_color1_gray);
                            addToCartBtn.setVisibility(View.GONE);
                            buyNowBtn.setEnabled(false);
                            buyNowBtn.setText("活动已结束");
                            buyNowBtn.setBackgroundResource(R.drawable.gooddetails_bg_color2_gray);
                            purchasable = false;
                            updateBuyButtons();

                        }

                    }


                }

                // The store block supplies the order-page store id, the dial number and the
                // free-delivery line. Without it the free-delivery line is hidden.
                if (dataBean.getStore() != null && !dataBean.getStore().equals("")) {

                        if(!TextUtils.isEmpty(dataBean.getStore().getId())){

                            // storeId is only overwritten with a non-empty id, so an earlier value
                            // survives a response whose id is empty.
                            storeId=dataBean.getStore().getId();
                        }

                    if (!TextUtils.isEmpty(dataBean.getStore().getStorePhone())) {

                        storePhone = dataBean.getStore().getStorePhone();
                    } else {
                        storePhone = "";
                    }

                    // A free-delivery threshold X is shown as "满X免配送费"; with no threshold the line
                    // is hidden.
                    if (!TextUtils.isEmpty(data.getData().getStore().getFreePrice())) {

                        String pakageFree = data.getData().getStore().getFreePrice();

                        activeTv.setText("满" + pakageFree + "免配送费");
                    } else {

                        activeTv.setVisibility(View.GONE);
                    }
                } else {
                    activeTv.setVisibility(View.GONE);

                }
                // Monthly sales appear as "月销量N笔", and the line is hidden when the value is null
                // or empty.
                if (dataBean.getGoodsMonthlySales() != null && !dataBean.getGoodsMonthlySales().equals("")) {

                    String monthSale = data.getData().getGoodsMonthlySales();
                    saleNumTv.setText("月销量" + monthSale + "笔");
                } else {
                    saleNumTv.setVisibility(View.GONE);
                }


                // Description images are not drawn here. They are posted on RxBus as an
                // "imageDetails" event for whichever subscriber listens.
                if (dataBean.getResourceDescInfoList() != null && dataBean.getResourceDescInfoList().size() > 0) {


                    List<QueryGoodsDetailBean.DataBean.ResourceSecondaryInfoListBean>
                            resourceDescInfoList = data.getData().getResourceDescInfoList();
                    RxBus.getDefault().post(new FirstEvent("imageDetails", resourceDescInfoList));

                }

            }

            // Reviews are requested only after a successful detail response, which gives the fixed
            // order detail then reviews.
            requestGoodsEvaluation();
        }

    }

    @Override
    public void onSuccess(String method, GoodsDetailEvaluationBean data) {
        if (data.isSuccess()) {

            if (null != data.getData()) {

                GoodsDetailEvaluationBean.DataBean dataBean = data.getData();

                if (dataBean.getAppCommodityEvaluationVo() != null) {

                    if (dataBean.getAppCommodityEvaluationVo().getList() != null && dataBean.getAppCommodityEvaluationVo().getList().size() > 0) {

                        evaluationTitleLayout.setVisibility(View.VISIBLE);
                        evaluationDivider2.setVisibility(View.VISIBLE);
                        evaluationListLayout.setVisibility(View.VISIBLE);
                        evaluationDivider1.setVisibility(View.VISIBLE);

                        // The count label uses the size of this returned list, capped in text at
                        // "999+": 1000 reviews show "商品评价(999+)", 42 show "商品评价(42)".
                        evaluationList = dataBean.getAppCommodityEvaluationVo().getList();
                        String good = "";
                        // The positive-rate text is shown only when the percentage object and its
                        // value are present, for example "好评率98%"; otherwise it is hidden.
                        if (dataBean.getAppCommondityPercentageVo() != null && !dataBean.getAppCommondityPercentageVo().equals("")) {

                            if (dataBean.getAppCommondityPercentageVo().getReputablyPercentage() != null && !"".equals(dataBean.getAppCommondityPercentageVo().getReputablyPercentage())) {

                                good = dataBean.getAppCommondityPercentageVo().getReputablyPercentage();
                                goodReputationTv.setText("好评率" + good + "%");
                            } else {
                                goodReputationTv.setVisibility(View.GONE);
                            }
                        } else {
                            goodReputationTv.setVisibility(View.GONE);
                        }

                        int sum = evaluationList.size();
                        if (sum > 999) {
                            reputationsTv.setText("商品评价(" + "999+" + ")");
                        } else {

                            reputationsTv.setText("商品评价(" + sum + ")");
                        }


                        List<String> evaluationImageUrls = new ArrayList<>();

                        // Only element 0 is used; the list is non-empty here because of the size
                        // check above.
                        GoodsDetailEvaluationBean.DataBean.AppCommodityEvaluationVoBean.ListBean listBean
                                = evaluationList.get(0);

                        if (listBean.getNickname() != null && !listBean.getNickname().equals("")) {

                            String nickName = evaluationList.get(0).getNickname();
                            nickNameTv.setText(nickName);

                        } else {
                            nickNameTv.setText("");
                        }

                        if (listBean.getGoodsEvaluationDetails() != null) {

                            if (listBean.getGoodsEvaluationDetails().getCreateTime() != null
                                    && !listBean.getGoodsEvaluationDetails().getCreateTime().equals("")) {


                                evaluationTimeTv.setText(listBean.getGoodsEvaluationDetails().getCreateTime());
                            } else {
                                evaluationTimeTv.setVisibility(View.GONE);
                            }
                        }

                        // Stars are half the goods score. For example, a score of "8" gives 4.0
                        // stars. A missing score, or one that Tool.rvZeroAndDot turns into "0",
                        // gives 0 stars. The score must parse as an int.
                        if (listBean.getGoodsEvaluationDetails() != null && !TextUtils.isEmpty(listBean
                                .getGoodsEvaluationDetails().getGevalScoresGoods())) {
                            if (!"0".equals(Tool.rvZeroAndDot(listBean
                                    .getGoodsEvaluationDetails().getGevalScoresGoods()))) {

                                ratingBar.setRating(Integer.parseInt
                                        (listBean.getGoodsEvaluationDetails().getGevalScoresGoods()) * 0.5f);
                            } else {
                                ratingBar.setRating(0.0f);
                            }

                        } else {
                            ratingBar.setRating(0.0f);
                        }

                        if (listBean.getGoodsEvaluationDetails() != null) {

                            if (listBean.getGoodsEvaluationDetails().getGevalContent() != null
                                    && !listBean.getGoodsEvaluationDetails().getGevalContent().equals("")) {

                                String content = listBean.getGoodsEvaluationDetails().getGevalContent();

                                reputationDescTv.setText(content);

                            } else {
                                reputationDescTv.setText("无评论内容");
                            }


                        }


                        // The first review's pictures go into the image strip through
                        // showDetailImages, which clears any earlier pictures first. With no
                        // pictures the strip is left as it was.
                        if (listBean.getGoodsResourceInfo() != null && listBean.getGoodsResourceInfo().size() > 0) {

                            evaluationImages = listBean.getGoodsResourceInfo();

                            for (int j = 0; j < evaluationImages.size(); j++) {
                                evaluationImageUrls.add(evaluationImages.get(j).getUrlFrameCapture());

                            }

                            showDetailImages(evaluationImageUrls);
                        }


                        // The avatar is loaded with Glide as a centre-cropped circle, with the
                        // default head icon as placeholder and error image and no fade animation.
                        if (listBean.getUserResourceInfo() != null) {


                            String avaterUrl = listBean.getUserResourceInfo().getUrlFrameCapture();

                            Glide.with(this)
                                    .load(avaterUrl)
                                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                                            .placeholder(R.mipmap.default_head_icon)
                                            .error(R.mipmap.default_head_icon)
                                            .dontAnimate()
                                            .centerCrop())
                                    .into(userAvatar);
                        }


                    } else {
                        evaluationTitleLayout.setVisibility(View.GONE);
                        evaluationDivider2.setVisibility(View.GONE);
                        evaluationListLayout.setVisibility(View.GONE);
                        evaluationDivider1.setVisibility(View.GONE);
                    }

                }

            }
        }

    }

    @Override
    public void onSuccess(String method, AddOrDeleteCartGoodsBean data) {

        if (data.isSuccess()) {
            MyToast.show(this,"添加成功");

            String countStr = new BigDecimal(cartCount).add(new BigDecimal("1")).stripTrailingZeros().toPlainString();
            cartCount = countStr;
            cartNumTv.setVisibility(View.VISIBLE);
            cartNumTv.setText(cartCount);
        }
    }

    @Override
    public void onCollectSuccess(String method, SelectCollectByUserBean data) {

    }

    @Override
    public void onClearResult(String message) {

        MyToast.show(this, "收藏成功");
        collected = true;
        if (collected) {
            collectButton.setImageResource(R.mipmap.goods_details_collect_iv);
        } else {
            collectButton.setImageResource(R.mipmap.goods_details_uncollect_iv);
        }

    }

    @Override
    public void onDeleteResult(String message) {

        MyToast.show(this, "取消收藏成功");
        collected = false;
        if (collected) {
            collectButton.setImageResource(R.mipmap.goods_details_collect_iv);
        } else {
            collectButton.setImageResource(R.mipmap.goods_details_uncollect_iv);
        }


    }

    @Override
    public void onRemoveResult(String message) {

    }

    @Override
    public void onMyGoodsSuccess(String method, MyCollectGoodsBean data) {

    }

    @Override
    public void onError(String throwable) {
        com.orhanobut.logger.Logger.d("数据未获取成功", throwable);
    }

    /**
     * 商品的分享功能
     *
     * @param shareImg  商品图
     * @param shareName 产品名称
     * @param shotcutPrice 商品价格
     */
    private void showShareDialog(String shareImg, String shareName, String shotcutPrice) {

        // Builds the poster offscreen from its own layout, filling in the name, price, main
        // picture and QR code. The QR code holds the goods page URL for goodsId and is 105dp
        // square.
        View shotcutView = View.inflate(this, R.layout.dialog_for_shotcut, null);
        final ScrollView dialog_layout = (ScrollView) shotcutView.findViewById(R.id.sv_shot_goods_details);
        final TextView goodsNameTv = (TextView) shotcutView.findViewById(R.id.goods_name_tv);
        final TextView goodsPriceTv = (TextView) shotcutView.findViewById(R.id.goods_price_tv);
        final ImageView qrCodeIv = (ImageView) shotcutView.findViewById(R.id.qr_iv);
        final ImageView subImageIv = (ImageView) shotcutView.findViewById(R.id.goods_info_iv);


        goodsNameTv.setText(shareName);
        goodsPriceTv.setText(shotcutPrice);

        // The poster picture spans the screen width at a 750:762 ratio. For example, a 1080 px
        // screen gives 1080 × 762 / 750 = 1097 px of height after integer division.
        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm1);
        int screenWidth = dm1.widthPixels;


        ViewGroup.LayoutParams layoutParams = subImageIv.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth * 762 / 750;
        subImageIv.setLayoutParams(layoutParams);

        /**生成二维码*/
        QRCodeEncoder.encodeQRCode("https://h5.shop.example/buyer/goods/app?id="+goodsId,
                Tool.dip2px(this, 105), new QRCodeEncoder.Delegate() {
                    @Override
                    public void onEncodeQRCodeSuccess(Bitmap bitmap) {
                        qrCodeIv.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onEncodeQRCodeFailure() {
                        MyToast.show(GoodsDetailActivity.this, "生成二维码失败");
                    }
                });

        // An empty main image URL shows the default icon instead of calling the loader.
        if (!TextUtils.isEmpty(shareImg)) {
            ImageLodingUtil.getInstance(this).setImageLoader
                    (shareImg, subImageIv, R.mipmap.default_goods_icon
                            , R.mipmap.default_goods_icon);
        } else {
            subImageIv.setImageResource(R.mipmap.default_goods_icon);
        }

        // The poster view is never attached to a window, so it is laid out at screen size here;
        // without this it would have no size when captured.
        ShootUtils.layoutView(dialog_layout, ShootUtils.getScreenWidth(this), ShootUtils.getScreenHeight(this));

        // The progress dialog is created once and then reused; it is shown only when not already
        // showing.
        if (shareDialog == null) {

            shareDialog = createProgressDialog(this, "分享图片生成中……");
        }
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
        }

        // Capture waits 1000 ms, giving the image loader and QR encoder time to fill their views;
        // anything not loaded by then is missing from the bitmap.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a bitmap comes back, the progress dialog is closed and the share sheet opens.
                // Each of its two share targets sends the same captured bitmap and closes the
                // sheet.
                final Bitmap bitmap = captureView(dialog_layout);
                if (bitmap != null) {

                    if (shareDialog != null && shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    }

                    //打开底部分享面板
                    shareSheet.buildView().show();

                    //设置取消监听
                    shareSheet.setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareSheet.dismiss();

                        }
                    });

                    //设置微信监听
                    shareSheet.setWechatListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareHelper.share("WeChat", "分享商品", bitmap);
                            shareSheet.dismiss();
                        }
                    });

                    //设置微信朋友圈监听
                    shareSheet.setWechatCircleListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareHelper.share("WeChatCircle", "分享商品", bitmap);
                            shareSheet.dismiss();
                        }
                    });

                }

            }
        }, 1000);
    }

    /**
     * Renders a view into a new bitmap of its current measured size on a white background. RGB_565
     * has no alpha, so the white fill shows wherever the view is transparent. A zero width or
     * height makes createBitmap throw.
     */
    public Bitmap captureView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /**  画布背景设为白色  */

        view.layout(0, 0, w, h);
        // The view is first laid out to exactly the bitmap's bounds so that drawing starts at the
        // origin.
        view.draw(c);

        return bmp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailPresenter.onUnsubscribe();
        evaluationPresenter.onUnsubscribe();
        cartPresenter.onUnsubscribe();
        collectPresenter.onUnsubscribe();
    }
}
