/*
 * Builds the shopper's personal-center screen: login details read from shared preferences,
 * order-state badges, an advert banner and a grid of shortcut rows that open other screens.
 * onCreateView must run initViews before initListeners, because the fields and the presenter used
 * there are set in initViews. initListeners asks the presenter for the advert space once per view,
 * while onResume calls initData each time the fragment returns, which rereads the stored profile
 * and, when logged in, asks for order counts. The presenter answers through onOrderNumSuccess,
 * onAdvertisingSuccess or onError. Those callbacks fill the badges and the banner, and onClick
 * sends every tap to SkipUtils.
 */
package com.priletec.supermarket.view.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.json.request.RequestParams;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.MineOrderAdapter2;
import com.priletec.supermarket.bean.MineBean;
import com.priletec.supermarket.bean.OrderNumBean;
import com.priletec.supermarket.bean.SelectMyAdvertisingSpaceBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.OrderNumAndAdvertisingContract;
import com.priletec.supermarket.presenter.AdvertisingSpacePresenter;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.UrlActivity;
import com.priletec.supermarket.view.base.BaseFragment;
import com.vondear.rxtool.RxSPTool;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment implements View.OnClickListener, OrderNumAndAdvertisingContract.View2 {

    private RelativeLayout mineBackgroundLayout;//背景图片
    private RelativeLayout msgLayout;//消息布局
    private LinearLayout loginLayout;//登陆布局
    private ImageView settingImage;//设置
    private TextView nicknameText;//昵称
    /**
     * Created in initViews with this fragment as its view, and unsubscribed in onDestroy so no
     * callback reaches a destroyed fragment.
     */
    private AdvertisingSpacePresenter presenter;
    private ImageView headImage;//头像
    private TextView phoneText;//电话号码
    private LinearLayout userCommonLayout;//个人会员
    private LinearLayout userStoreLayout;//商家会员
    private RelativeLayout mineOrderLayout;//我的订单
    private TextView allOrdersText;//全部订单
    private TextView sendLayNumText;//待付款
    private TextView sendLayNum2Text;//待发货
    private TextView sendLayNum3Text;//待收货
    private TextView sendLayNum4Text;//已完成
    private TextView sendLayNum5Text;//退款中
    private LinearLayout discountCouponLayout;//优惠布局
    private LinearLayout myWalletLayout;//我的钱包
    private LinearLayout integralLayout;//积分
    private LinearLayout integralTreasureLayout;//积分宝
    private RelativeLayout waitToPayLayout;//待付款
    private RelativeLayout waitForDeliveryLayout;//待发货
    private RelativeLayout waitForReceiveGoodsLayout;//待收货
    private RelativeLayout orderCompletedLayout;//订单完成
    private RelativeLayout refundLayout;//退款
    private LinearLayout commentLayout;//评论
    private LinearLayout shippingAddressLayout;//收货地址
    private LinearLayout followGoodsLayout;//关注商品
    private LinearLayout followGoodsSecondaryLayout;//关注商品
    private LinearLayout followShopLayout;//关注店铺
    private LinearLayout businessCircleJoinLayout;//商圈区长加盟
    private LinearLayout recruitingDeliverymanLayout;//招聘配送员
    private LinearLayout generalizeLayout;//推广
    private LinearLayout browsingHistoryLayout;//浏览历史
    private LinearLayout collectLayout;//我的收藏布局
    private LinearLayout merchantsSettledLayout;//商家入驻
    private LinearLayout customerServiceLayout;//客服中心布局
    private Banner adBanner;//广告图片
    private RecyclerView mineFuncRecycler;
    private MineOrderAdapter2 mineFuncAdapter;
    private List<MineBean> mineFuncList;
    private RecyclerView storeMenuRecycler;
    private MineOrderAdapter2 storeMenuAdapter;
    private List<MineBean> storeMenuList;
    public static int defaultTab = 1;
    /**
     * Count badges on the five order-state icons, bound in initViews and updated only through
     * onOrderNumSuccess and setBadge.
     */
    Badge pendingPaymentBadge;
    Badge shippedBadge;
    Badge goodsToReceivedBadge;
    Badge completedBadge;
    Badge refundBadge;

    /**
     * Inflates fragment_five directly instead of going through getLayoutId, which returns 0, then
     * wires views before listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_five, null);
        // initViews does not read the saved state, so null is passed.
        initViews(view, null);
        initListeners();
        return view;
    }

    /**
     * initData runs here rather than at view creation, so profile text, avatar and order counts
     * are refreshed whenever the screen comes back, e.g. after logging in or paying.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        sendLayNumText = view.findViewById(R.id.sendLay_num);
        sendLayNum2Text = view.findViewById(R.id.sendLay_num2);
        sendLayNum3Text = view.findViewById(R.id.sendLay_num3);
        sendLayNum4Text = view.findViewById(R.id.sendLay_num4);
        sendLayNum5Text = view.findViewById(R.id.sendLay_num5);
        // Must exist before initListeners, which uses it at once to load the advert space.
        presenter = new AdvertisingSpacePresenter(this);
        adBanner = view.findViewById(R.id.ad_img);
        mineFuncRecycler = view.findViewById(R.id.mine_func_rv);
        // Four-column grid with vertical scrolling turned off, so the items lay out in full and
        // the page around them does the scrolling.
        mineFuncRecycler.setLayoutManager(new GridLayoutManager(getBaseActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        storeMenuRecycler = view.findViewById(R.id.store_menu_rv);
        mineBackgroundLayout = view.findViewById(R.id.mine_background);
        settingImage = view.findViewById(R.id.setting_iv);
        msgLayout = view.findViewById(R.id.msg_iv);
        loginLayout = view.findViewById(R.id.login_ll);
        nicknameText = view.findViewById(R.id.nickname_tv);
        headImage = view.findViewById(R.id.head_iv);
        phoneText = view.findViewById(R.id.phone_num_tv);
        discountCouponLayout = view.findViewById(R.id.discount_coupon_ll);
        myWalletLayout = view.findViewById(R.id.my_wallet_ll);
        integralLayout = view.findViewById(R.id.integral_ll);
        integralTreasureLayout = view.findViewById(R.id.integral_treasure_ll);
        userCommonLayout = view.findViewById(R.id.user_common_ll);
        userStoreLayout = view.findViewById(R.id.user_store_ll);
        mineOrderLayout = view.findViewById(R.id.mine_order_rl);
        allOrdersText = view.findViewById(R.id.all_orders_tv);
        waitToPayLayout = view.findViewById(R.id.wait_to_pay_ll);
        waitForDeliveryLayout = view.findViewById(R.id.wait_for_delivery_ll);
        waitForReceiveGoodsLayout = view.findViewById(R.id.wait_for_receive_goods_ll);
        orderCompletedLayout = view.findViewById(R.id.order_completed_ll);
        refundLayout = view.findViewById(R.id.refund_ll);
        followGoodsLayout = view.findViewById(R.id.follow_goods_ll);
        followShopLayout = view.findViewById(R.id.follow_shop_ll);
        followGoodsSecondaryLayout = view.findViewById(R.id.follow_goods_ll1);
        browsingHistoryLayout = view.findViewById(R.id.browsing_history_ll);
        collectLayout = view.findViewById(R.id.collect_ll);
        // Listeners for these five rows are set here and the rest in initListeners; onClick
        // handles both sets by view id.
        collectLayout.setOnClickListener(this);
        commentLayout = view.findViewById(R.id.comment_ll);
        commentLayout.setOnClickListener(this);
        shippingAddressLayout = view.findViewById(R.id.shipping_address_ll);
        shippingAddressLayout.setOnClickListener(this);
        generalizeLayout = view.findViewById(R.id.generalize_ll);
        generalizeLayout.setOnClickListener(this);
        customerServiceLayout = view.findViewById(R.id.customer_service_center_ll);
        customerServiceLayout.setOnClickListener(this);
        merchantsSettledLayout = view.findViewById(R.id.merchants_settled_ll);
        businessCircleJoinLayout = view.findViewById(R.id.business_circle_master_join_ll);
        recruitingDeliverymanLayout = view.findViewById(R.id.recruiting_deliveryman_ll);
        // Each badge is attached to the icon of one order state, in the same order as the tab
        // numbers 1 to 5 used in onClick.
        pendingPaymentBadge = new QBadgeView(getBaseActivity()).bindTarget(view.findViewById(R.id.pending_payment_iv));
        shippedBadge = new QBadgeView(getBaseActivity()).bindTarget(view.findViewById(R.id.shipped_iv));
        goodsToReceivedBadge = new QBadgeView(getBaseActivity()).bindTarget(view.findViewById(R.id.goods_to_received_iv));
        completedBadge = new QBadgeView(getBaseActivity()).bindTarget(view.findViewById(R.id.completed_iv));
        refundBadge = new QBadgeView(getBaseActivity()).bindTarget(view.findViewById(R.id.refund_iv));
    }

    @Override
    protected void initListeners() {

        settingImage.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        myWalletLayout.setOnClickListener(this);
        discountCouponLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        integralTreasureLayout.setOnClickListener(this);
        mineOrderLayout.setOnClickListener(this);
        waitToPayLayout.setOnClickListener(this);
        waitForDeliveryLayout.setOnClickListener(this);
        waitForReceiveGoodsLayout.setOnClickListener(this);
        orderCompletedLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
        followGoodsLayout.setOnClickListener(this);
        followGoodsSecondaryLayout.setOnClickListener(this);
        followShopLayout.setOnClickListener(this);
        browsingHistoryLayout.setOnClickListener(this);
        merchantsSettledLayout.setOnClickListener(this);
        businessCircleJoinLayout.setOnClickListener(this);
        recruitingDeliverymanLayout.setOnClickListener(this);
        // The JSON body names the advert space to load under the key "versions"; the request runs
        // once per created view, not on every resume.
        RequestParams params = new RequestParams();
        params.put("versions", "buyer_mycenter_advertising_space");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                params.toString());
        presenter.loadAdvertisingSpaces(body);

    }

    @Override
    protected void initData() {
        // Profile fields and order counts are only touched when the stored login flag is true;
        // logged out, the views keep their layout defaults.
        if (RxSPTool.getBoolean(getBaseActivity(), PrefKeys.isLogin)) {
            // The reply arrives later in onOrderNumSuccess, which resets and refills the badges.
            presenter.loadOrderNum();
            nicknameText.setText(RxSPTool.getString(getBaseActivity(), PrefKeys.userNickname));
            // The avatar request is only started on the main thread; on any other thread the
            // avatar is left as it was.
            if (Util.isOnMainThread()) {
                String logoUrl = RxSPTool.getString(getBaseActivity(), PrefKeys.userAvatar);
                // Loads the stored avatar URL as a circle, showing default_head_icon while loading
                // and when the load fails.
                Glide.with(getBaseActivity())
                        .load(logoUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .placeholder(R.mipmap.default_head_icon)
                                .error(R.mipmap.default_head_icon)
                                .dontAnimate()
                                .centerCrop())
                        .into(headImage);
            }
            phoneText.setText(RxSPTool.getString(getBaseActivity(), PrefKeys.userPhone));
        }

        // Every call builds new empty lists and new adapters for both grids, so nothing from a
        // previous resume is kept.
        mineFuncList = new ArrayList<MineBean>();
        mineFuncAdapter = new MineOrderAdapter2(mineFuncList);
        mineFuncRecycler.setAdapter(mineFuncAdapter);
        // The store menu uses five columns, set here on each call, with vertical scrolling
        // disabled like the four-column grid.
        storeMenuRecycler.setLayoutManager(new GridLayoutManager(getBaseActivity()
                , 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        storeMenuList = new ArrayList<>();
        storeMenuAdapter = new MineOrderAdapter2(storeMenuList);
        storeMenuRecycler.setAdapter(storeMenuAdapter);
    }

    /**
     * Unused by this fragment, since onCreateView inflates its layout itself.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * One handler for every view registered with this listener, chosen by view id; ids with no
     * case fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collect_ll://我的收藏
                // Collection is the only shortcut here that checks login first; logged out it
                // opens login with an empty string argument.
                if (RxSPTool.getBoolean(getBaseActivity(), PrefKeys.isLogin)) {
                    SkipUtils.toMineCollection(getBaseActivity());
                } else {
                    SkipUtils.toLogin(getBaseActivity(), "");
                }
                break;
            case R.id.comment_ll://我的评价
                SkipUtils.toMineCommentPage(getBaseActivity());
                break;
            case R.id.shipping_address_ll:
                SkipUtils.toAdress(getBaseActivity());
                break;
            case R.id.generalize_ll:
                SkipUtils.toToGeneralize(getBaseActivity());
                break;
            case R.id.setting_iv://设置
                SkipUtils.toNewSetting(getBaseActivity());
                break;
            case R.id.login_ll:
                // Logged in, this opens personal information; otherwise login, passing "mine"
                // where the collection case passes an empty string.
                if (RxSPTool.getBoolean(getBaseActivity(), PrefKeys.isLogin))
                    SkipUtils.toPersonalInformation(getBaseActivity());
                else
                    SkipUtils.toLogin(getBaseActivity(), "mine");
                break;
            case R.id.mine_order_rl://我的订单
                // The order screen takes a tab index: 0 for all orders, then 1 to 5 for pending
                // payment, awaiting delivery, awaiting receipt, completed and refund, matching the
                // five rows below.
                SkipUtils.toMyOrder(getBaseActivity(), 0);
                break;
            case R.id.wait_to_pay_ll://待付款
                SkipUtils.toMyOrder(getBaseActivity(), 1);
                break;
            case R.id.wait_for_delivery_ll://待发货
                SkipUtils.toMyOrder(getBaseActivity(), 2);
                break;
            case R.id.wait_for_receive_goods_ll://等待收货
                SkipUtils.toMyOrder(getBaseActivity(), 3);
                break;
            case R.id.order_completed_ll://订单完成
                SkipUtils.toMyOrder(getBaseActivity(), 4);
                break;
            case R.id.refund_ll://退款
                SkipUtils.toMyOrder(getBaseActivity(), 5);
                break;
            case R.id.customer_service_center_ll:
                SkipUtils.toCustomerServicePage(getBaseActivity());
                break;
            case R.id.discount_coupon_ll://优惠卷页面
                SkipUtils.toConsumptionCoupons(getBaseActivity());
                break;
            case R.id.my_wallet_ll://我的钱包
                SkipUtils.toMyWallet(getBaseActivity());
                break;
            case R.id.merchants_settled_ll://商家入驻
                SkipUtils.toBusinessCheckin(getBaseActivity());
                break;
            case R.id.business_circle_master_join_ll://商圈团长加盟
                SkipUtils.toBusinessOwnersJoin(getBaseActivity());
                break;
            case R.id.recruiting_deliveryman_ll://招聘配送员
                SkipUtils.toDeliveryRecruit(getBaseActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderNumSuccess(String url, OrderNumBean resultBean) {
        // An unsuccessful result changes nothing, so badges keep their previous numbers.
        if (resultBean.isSuccess()) {
            List<OrderNumBean.DataBean> orderList = new ArrayList<>();
            // All five badges are zeroed before applying the reply, so a count from an earlier
            // resume disappears when the server no longer reports it.
            pendingPaymentBadge.setBadgeNumber(0);
            shippedBadge.setBadgeNumber(0);
            goodsToReceivedBadge.setBadgeNumber(0);
            completedBadge.setBadgeNumber(0);
            refundBadge.setBadgeNumber(0);
            if (resultBean.getData() != null && resultBean.getData().size() > 0) {
                orderList = resultBean.getData();
                if (orderList != null && orderList.size() > 0) {
                    // When counts arrive, the five numeric text views are hidden and the badges
                    // carry the numbers instead.
                    sendLayNumText.setVisibility(View.GONE);
                    sendLayNum2Text.setVisibility(View.GONE);
                    sendLayNum3Text.setVisibility(View.GONE);
                    sendLayNum4Text.setVisibility(View.GONE);
                    sendLayNum5Text.setVisibility(View.GONE);
                    // Entries are handled in list order, so if one state appears twice the later
                    // entry wins; for example, state 2 with 4 and then state 2 with 1 leaves the
                    // shipped badge at 1.
                    for (int i = 0; i < orderList.size(); i++) {
                        // States 1, 4 and 5 only get a badge when the count is positive. States 2
                        // and 3 are set even with a count of 0. A state missing from the list
                        // keeps the zero set above, which hides its badge.
                        if (1 == orderList.get(i).getOrderState() && orderList.get(i).getOrderSum() > 0) {
                            setBadge(pendingPaymentBadge, orderList.get(i).getOrderSum());
                        } else if (2 == orderList.get(i).getOrderState()) {
                            setBadge(shippedBadge, orderList.get(i).getOrderSum());
                        } else if (3 == orderList.get(i).getOrderState()) {
                            setBadge(goodsToReceivedBadge, orderList.get(i).getOrderSum());
                        } else if (4 == orderList.get(i).getOrderState() && orderList.get(i).getOrderSum() > 0) {
                            setBadge(completedBadge, orderList.get(i).getOrderSum());
                        } else if (5 == orderList.get(i).getOrderState() && orderList.get(i).getOrderSum() > 0) {
                            setBadge(refundBadge, orderList.get(i).getOrderSum());
                        }

                    }
                }

            } else {
                // With no data, the text counters are hidden too and every badge stays at the zero
                // set above.
                sendLayNumText.setVisibility(View.GONE);
                sendLayNum2Text.setVisibility(View.GONE);
                sendLayNum3Text.setVisibility(View.GONE);
                sendLayNum4Text.setVisibility(View.GONE);
                sendLayNum5Text.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the same style on every call before setting the number: 10-unit text, a white 1-unit
     * stroke, top-end position and a red background.
     */
    private void setBadge(Badge badge, int orderSum) {
        badge.setBadgeTextSize(10, true);
        badge.stroke(Color.WHITE, 1, true);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        // Colour in ARGB form, with the leading FF making it fully opaque.
        badge.setBadgeBackgroundColor(0xFFF1675A);
        badge.setBadgeNumber(orderSum);
    }

    /**
     * Splits each advert into eight parallel lists that share one index, so position i in every
     * list describes the same advert; setupBanner and its click handler depend on that alignment.
     */
    @Override
    public void onAdvertisingSuccess(String url, SelectMyAdvertisingSpaceBean resultBean) {
        ArrayList<String> bannerList = new ArrayList<>();
        ArrayList<String> bannerListA = new ArrayList<>();
        ArrayList<String> bannerListU = new ArrayList<>();
        ArrayList<String> bannerListAdT = new ArrayList<>();
        ArrayList<String> bannerListT = new ArrayList<>();
        ArrayList<String> bannerListUR = new ArrayList<>();
        ArrayList<String> bannerListW = new ArrayList<>();
        ArrayList<String> bannerListH = new ArrayList<>();
        if (resultBean.isSuccess() && resultBean.getData() != null) {
            SelectMyAdvertisingSpaceBean.DataBean dataBean = resultBean.getData();
            // The banner is only set up when at least one advert arrives; otherwise it is left
            // untouched.
            if (dataBean.getAppAdvertisingVoList() != null && dataBean.getAppAdvertisingVoList().size() > 0) {
                List<SelectMyAdvertisingSpaceBean.DataBean.AppAdvertisingVoListBean> appAdvertisingVoList = dataBean.getAppAdvertisingVoList();
                for (int i = 0; i < appAdvertisingVoList.size(); i++) {
                    // getAdvertising and getResourceInfo are read with no null check, so each
                    // advert entry must carry both.
                    bannerListA.add(appAdvertisingVoList.get(i).getAdvertising().getTargetType());
                    bannerList.add(appAdvertisingVoList.get(i).getResourceInfo().getUrlFrameCapture());
                    bannerListU.add(appAdvertisingVoList.get(i).getAdvertising().getTargetUrl());
                    bannerListUR.add(appAdvertisingVoList.get(i).getAdvertising().getUrlTargetExplain());
                    bannerListAdT.add(appAdvertisingVoList.get(i).getAdvertising().getAdvertisingSpaceTemplate());
                    bannerListT.add(appAdvertisingVoList.get(i).getAdvertising().getTitle());
                    bannerListW.add(appAdvertisingVoList.get(i).getResourceInfo().getWidth());
                    bannerListH.add(appAdvertisingVoList.get(i).getResourceInfo().getHeight());
                }
                setupBanner(bannerList, bannerListA, bannerListU, bannerListAdT, bannerListT, bannerListUR, bannerListW, bannerListH);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Loads the image list into the banner, sizes the banner from the advert dimensions, sets the
     * click routing and starts it.
     */
    private void setupBanner(ArrayList<String> bannerList, ArrayList<String> bannerListA, ArrayList<String> bannerListU, ArrayList<String> bannerListAdT, ArrayList<String> bannerListT, ArrayList<String> bannerListUR, ArrayList<String> bannerListW, ArrayList<String> bannerListH) {

        //设置图片集合
        adBanner.setImages(bannerList);
        // The loader treats each image path as a String and loads it with two_banner_bg as the
        // fallback image.
        adBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                loadImage(context, path, (ImageView) imageView);

            }

            public void loadImage(Context context, Object path, ImageView imageView) {
                GlideLoadUtils.getInstance().glideLoad(getBaseActivity(), (String) path, imageView, R.mipmap.two_banner_bg);

            }
        });
        // Layout params are rewritten on each pass, so the width and height of the last advert
        // decide the banner size.
        for (int i = 0; i < bannerListW.size(); i++) {
            // Width and height arrive as strings; BigDecimal parses them, and a non-numeric value
            // throws NumberFormatException.
            BigDecimal resourceInfoW = new BigDecimal(bannerListW.get(i));
            BigDecimal resourceInfoH = new BigDecimal(bannerListH.get(i));
            double waidth = resourceInfoW.doubleValue();
            double height = resourceInfoH.doubleValue();
            DisplayMetrics dm = new DisplayMetrics();
            // Screen width in pixels, used as the banner width.
            getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            android.view.ViewGroup.LayoutParams linearParams = adBanner.getLayoutParams();
            //变相设置banner的高度
            linearParams.width = dm.widthPixels;
            // The cast applies to height alone, then integer maths keeps the aspect ratio: height
            // 300 and width 750 on a 1080-pixel screen gives 300 * 1080 / 750 = 432 pixels.
            linearParams.height = (int) height * dm.widthPixels / (int) waidth;
            adBanner.setLayoutParams(linearParams);
        }
        //设置banner事件
        adBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Chooses the action from the target type at the tapped position; an unknown type
                // does nothing.
                if (bannerListA.get(position).equals("shop_goods")) {
                    // Product target: opens goods details with the "shop_goods" type and this
                    // advert's target explain value.
                    SkipUtils.toGoodsDetails(getBaseActivity(), "shop_goods", bannerListUR.get(position));
                } else if (bannerListA.get(position).equals("shop_store")) {
                    // Store target: opens the store page with the target explain value.
                    SkipUtils.toMarketDetail(getBaseActivity(), bannerListUR.get(position));
                } else if (bannerListA.get(position).equals("no_link")) {

                } else if (bannerListA.get(position).equals("out_link")) {
                    // External link: opens UrlActivity with the advert's target URL under the
                    // "url" extra.
                    Intent intent = new Intent();
                    intent.setClass(getBaseActivity(), UrlActivity.class);
                    intent.putExtra("url", bannerListU.get(position));
                    startActivity(intent);
                } else if (bannerListA.get(position).equals("activity")) {
                    // Activity targets are split again by the advert space template; an unmatched
                    // template does nothing.
                    if (bannerListAdT.get(position).equals("rush_to_purchase")) {
                        //抢购
                        SkipUtils.toRobPage(getBaseActivity(), bannerListT.get(position), bannerListAdT.get(position), bannerListUR.get(position));
                    } else if (bannerListAdT.get(position).equals("link_target_class")) {
                        //十大功能分类
                        SkipUtils.toTenFunc(getBaseActivity(), 0, bannerListT.get(position), bannerListAdT.get(position), bannerListUR.get(position));
                    } else if (bannerListAdT.get(position).equals("link_target_advertising_space")) {
                        // Same screen as the class-link case, but with 10 in place of 0 as the
                        // second argument.
                        SkipUtils.toTenFunc(getBaseActivity(), 10, bannerListT.get(position), bannerListAdT.get(position), bannerListUR.get(position));
                    }
                }

            }
        });
        //开始调用的方法，启动轮播图。
        adBanner.start();
    }

    /**
     * Shared by both presenter requests: any failure is shown to the user as a toast with the
     * message it carries.
     */
    @Override
    public void onError(String msg) {
        MyToast.show(getBaseActivity(), msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending presenter work so no callback tries to update views after the fragment is
        // gone.
        presenter.onUnsubscribe();

        // Glide cleanup for this fragment only runs on the main thread, the same guard used before
        // loading the avatar.
        if (Util.isOnMainThread()) {
            Glide.with(this).onDestroy();
        }
    }
}
