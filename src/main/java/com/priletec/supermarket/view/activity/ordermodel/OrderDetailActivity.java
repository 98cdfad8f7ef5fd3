/*
 * Shows one shop order's details and offers the action that fits its state: pay or cancel, refund,
 * confirm receipt, review, or view the refund. initData reads the state, refund status and order
 * id from intent extras and paints the action buttons at once. initData and every onResume post a
 * JSON request for the order through MineOrderDetailPresenter, whose onOrderDetailSuccess callback
 * fills the views, may repaint the state and builds the goods list. Clicks go through
 * ActionClickListener, keyed by a string, to the cancel, confirm and refund presenters or to other
 * pages. With no network, message 0 to the handler swaps the content for an offline page.
 */
package com.priletec.supermarket.view.activity.ordermodel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.OrderGoodsAdapter;
import com.priletec.supermarket.bean.CancelOrderBean;
import com.priletec.supermarket.bean.ConfirmOrderBean;
import com.priletec.supermarket.bean.MineOrderBean;
import com.priletec.supermarket.bean.MineOrderDetailBean;
import com.priletec.supermarket.bean.RefundOrderBean;
import com.priletec.supermarket.contract.CancelOrderContract;
import com.priletec.supermarket.contract.ConfirmOrderContract;
import com.priletec.supermarket.contract.MineOrderDetailContract;
import com.priletec.supermarket.contract.RefundOrderContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.CancelOrderPresenter;
import com.priletec.supermarket.presenter.MineOrderDetailPresenter;
import com.priletec.supermarket.presenter.OrderConfirmPresenter;
import com.priletec.supermarket.presenter.RefundOrderPresenter;
import com.priletec.supermarket.utils.AAMyAlertDialog;
import com.priletec.supermarket.utils.GoPayBackWindow;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxPermissionsTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//订单详情页
public class OrderDetailActivity extends BaseActivity implements MineOrderDetailContract.MineOrderDetailView,
        RefundOrderContract.View2, CancelOrderContract.View2,
        ConfirmOrderContract.View2 {
    private ImageView backButton;
    private TextView titleText;
    private ImageView customerIcon;
    private Toolbar toolbar;
    private ScrollView scrollView;
    private View nullPageLayout;
    private ImageView nullIcon;
    private TextView nullText;
    private LinearLayout orderDetailLayout;
    private RecyclerView goodsRecycler;
    private LinearLayout topInfoLayout;
    private RelativeLayout totalNumLayout;
    private TextView totalNumText;
    private TextView stateText;
    private TextView stateDescriptionText;
    private RelativeLayout bottomLayout;
    private TextView stateTopText;
    private TextView stateLeftText;
    private TextView stateRightText;
    private TextView connectSellerText;
    private TextView locationText;//地址
    LinearLayout remarkLayout;
    /**
     * True while the recycler shows every item of orderGoods rather than the first two; only the
     * see_more_order click flips it.
     */
    private boolean showingAll = false;
    /**
     * Full goods list from the latest detail response; null until a response arrives or if the
     * response carries none.
     */
    private List<MineOrderDetailBean.DataBean.ShopOrderGoodsDetailsListBean> orderGoods;
    /**
     * Raw amount string from the response, handed to the pay page; set only when the response has
     * a non-empty amount.
     */
    private String orderAmount;
    /**
     * List item passed in through the "CommDataBean" extra; stays null when that extra is absent,
     * and is what the review page receives.
     */
    private MineOrderBean.DataBean.ListBean order;

    /**
     * Keys of the intent extras read in initData.
     */
    private final static String ORDER_STATE = "order_state";
    private final static String ORDER_ID = "order_id";
    /**
     * Overwritten in initData; -1 there means the intent carried no state, which lets the first
     * detail response supply it.
     */
    private int orderState = -1001;
    private String orderId;
    /**
     * Server order id taken from each response; stays empty before the first one, and the process
     * and pay actions use it.
     */
    private String fullOrderId = "";
    /**
     * Set when the response state is "CASHCOUPON" and never cleared here, so once true it stays
     * true for this screen.
     */
    private boolean cashCoupon = false;
    /**
     * Read from the intent's order; in showOrderState a value of 0 chooses the "review now" action
     * for state 5.
     */
    private int evaluationState;
    /**
     * From the "refund_status" extra, -1 if missing; only values 1 and 5 change what states 3 and
     * 6 show.
     */
    private int refundStatus = 0;


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail_layout);
    }

    /**
     * Each presenter gets this activity as its view, so its results come back through the
     * callbacks below.
     */
    private MineOrderDetailPresenter orderPresenter;
    private CancelOrderPresenter cancelPresenter;
    private OrderConfirmPresenter confirmPresenter;
    private RefundOrderPresenter refundPresenter;
    /**
     * Kept in a field so the window's own confirm listener can read the reason typed into it.
     */
    private GoPayBackWindow refundWindow;
    /**
     * Phone number dialed by connect_saller; null until a detail response sets it.
     */
    private String senderPhone;
    /**
     * Replaced, not updated, on every response and every see_more_order click.
     */
    private OrderGoodsAdapter goodsAdapter;
    /**
     * First two items of orderGoods; built only when the list has two or more items.
     */
    private List<MineOrderDetailBean.DataBean.ShopOrderGoodsDetailsListBean> partialGoods;

    @Override
    protected void initViews() {

        // Presenters are made before any request can start, since initData and onResume both use
        // orderPresenter.
        orderPresenter = new MineOrderDetailPresenter(this);
        cancelPresenter = new CancelOrderPresenter(this);
        confirmPresenter = new OrderConfirmPresenter(this);
        refundPresenter = new RefundOrderPresenter(this);

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        customerIcon = (ImageView) findViewById(R.id.iv_top_right);

        scrollView = (ScrollView) findViewById(R.id.order_details_scv);
        nullPageLayout = findViewById(R.id.layout_null_page);
        nullIcon = (ImageView) findViewById(R.id.null_iv);
        nullText = (TextView) findViewById(R.id.null_tv);

        topInfoLayout = (LinearLayout) findViewById(R.id.order_detail_top_info_ll);
        goodsRecycler = (RecyclerView) findViewById(R.id.order_detail_rv);
        connectSellerText = (TextView) findViewById(R.id.order_detail_connection_shoper_tv);

        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the goods list scrolls with the outer ScrollView instead of
        // on its own.
        goodsRecycler.setNestedScrollingEnabled(false);

        totalNumLayout = (RelativeLayout) findViewById(R.id.order_detail_totle_num_rl);
        totalNumText = (TextView) findViewById(R.id.order_detail_totle_num_tv);
        stateDescriptionText = (TextView) findViewById(R.id.order_detail_state_description_tv);
        stateText = (TextView) findViewById(R.id.order_detail_state_tv);
        stateTopText = (TextView) findViewById(R.id.order_detail_state_top_tv);
        stateLeftText = (TextView) findViewById(R.id.order_detail_state_left_tv);
        stateRightText = (TextView) findViewById(R.id.order_detail_state_right_tv);
        orderDetailLayout = (LinearLayout) findViewById(R.id.order_detail_ly);
        bottomLayout = (RelativeLayout) findViewById(R.id.order_detail_bottom_lay);
        remarkLayout = (LinearLayout) findViewById(R.id.layout_beizhu);

        toolbar = (Toolbar) findViewById(R.id.toolbar_order_details_layout);
        // Lets ImmersionBar fit the toolbar to the immersive status bar.
        ImmersionBar.setTitleBar(this, toolbar);


        locationText = (TextView) findViewById(R.id.order_location_tv);
    }


    @Override
    protected void initListeners() {
        // Each view's listener carries its own action key; ActionClickListener.onClick dispatches
        // on that key.
        totalNumLayout.setOnClickListener(new ActionClickListener("see_more_order"));
        stateText.setOnClickListener(new ActionClickListener("top_layout"));
        connectSellerText.setOnClickListener(new ActionClickListener("connect_saller"));
        // On the offline page the icon acts as a retry: it requests again or shows the offline
        // page again.
        nullIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RxNetTool.isNetworkAvailable(OrderDetailActivity.this)) {
                    requestOrderDetail();
                } else {
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        });
    }

    /**
     * Runs the state painting before the network request, so the buttons show before the detail
     * arrives.
     */
    @Override
    protected void initData() {
        //获取传递来的订单状态
        orderState = getIntent().getIntExtra(ORDER_STATE, -1);
        refundStatus = getIntent().getIntExtra("refund_status", -1);
        orderId = getIntent().getStringExtra(ORDER_ID);

        // At this point evaluationState is still 0 because the order extra is read afterwards. For
        // state 5 this shows "review now" until a response with state 5 repaints it from the
        // response's own evaluation state.
        showOrderState(orderState);
        // Without this extra, order stays null and evaluationState keeps its default of 0.
        if (getIntent().hasExtra("CommDataBean")) {
            order = (MineOrderBean.DataBean.ListBean) getIntent().getSerializableExtra("CommDataBean");
            evaluationState = order.getEvaluationState();
        }

        // The same network check runs in onResume and in the retry click.
        if (RxNetTool.isNetworkAvailable(this)) {
            requestOrderDetail();
        } else {
            handler.obtainMessage(0).sendToTarget();
        }

        titleText.setText("订单详情");
        customerIcon.setImageResource(R.mipmap.ic_customer);
        customerIcon.setVisibility(View.VISIBLE);
        customerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is requested first, then the dialer opens with the number filled
                // in; ACTION_DIAL only opens the dialer and does not place the call.
                RxPermissionsTool
                        .with(OrderDetailActivity.this)
                        .addPermission(Manifest.permission.CALL_PHONE)
                        .initPermission();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "0000 00000000");
                intent.setData(data);
                startActivity(intent);
            }
        });

    }

    // 获取订单详情
    private void requestOrderDetail() {
        // The body is a JSON object holding only orderId; cancel and confirm send the same shape,
        // and refund adds refundReason.
        com.alibaba.fastjson.JSONObject headParams = new com.alibaba.fastjson.JSONObject();
        headParams.put("orderId", orderId);

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), headParams.toString());
        Logger.d("获取订单详情入参==>" + headParams.toString(), new Object[0]);
        orderPresenter.loadOrderDetail(requestBody);
    }

    /**
     * Refreshing on each resume makes the screen show new data when the user comes back from a
     * page opened here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (RxNetTool.isNetworkAvailable(this)) {
            requestOrderDetail();
        } else {
            handler.obtainMessage(0).sendToTarget();
        }

    }

    //显示订单的各种状态
    private void showOrderState(int orderState) {
        Log.e("订单状态::", orderState + "");
        switch (orderState) {
            case 1:
                Log.e("订单支付1", "订单支付1");
                stateText.setText("待付款");
                stateDescriptionText.setText("请在订单提交后尽快完成支付，超时订单将自动取消");

                // Only state 1 uses the two-button bottom bar; every other state hides it and uses
                // the single top button.
                stateTopText.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                stateLeftText.setText("取消订单");
                stateLeftText.setOnClickListener(new ActionClickListener("cancel_order"));
                stateRightText.setText("立即支付");
                stateRightText.setOnClickListener(new ActionClickListener("pay_order"));
                break;
            case 2:
                stateText.setText("待发货");
                stateDescriptionText.setText("付款成功，等待商家确认订单");

                stateTopText.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                stateTopText.setText("申请退款");
                stateTopText.setOnClickListener(new ActionClickListener("refund_order"));
                break;
            case 3://待发货
                stateText.setText("待发货");
                // State 3 changes the buttons only for refundStatus 1 or 5; for any other value
                // only the header label is set.
                if (1 == refundStatus) {
                    stateDescriptionText.setText("商家已接单，等待配送员抢单");
                    stateTopText.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    stateTopText.setText("退款申请中");
                    // Status 1 shows a grey, non-clickable pending-refund button; status 5
                    // restores the red, clickable refund action.
                    stateTopText.setClickable(false);
                    stateTopText.setBackgroundResource(R.drawable.gray_bg_shade1);
                } else if (5 == refundStatus) {
                    stateTopText.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    stateTopText.setText("申请退款");
                    stateTopText.setClickable(true);
                    stateTopText.setBackgroundResource(R.drawable.red_bg_shade1);
                    stateTopText.setOnClickListener(new ActionClickListener("refund_order"));
                }
                break;
            case 4:
                stateText.setText("待收货");
                stateDescriptionText.setText("配送员已取货，请您保持电话畅通，避免影响收货时间");

                stateTopText.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                stateTopText.setText("确认收货");
                stateTopText.setOnClickListener(new ActionClickListener("confirm_order"));
                break;
            case 5:
                // 0 selects the review action; any other value shows a non-clickable "已评价".
                if (evaluationState == 0) {
                    stateText.setText("已完成");
                    stateDescriptionText.setText("您的订单已完成，欢迎下次光临");

                    stateTopText.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    stateTopText.setText("立即评价");
                    stateTopText.setOnClickListener(new ActionClickListener("commom_now"));
                } else {
                    stateText.setText("已完成");
                    stateDescriptionText.setText("您的订单已完成，欢迎下次光临");

                    stateTopText.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    stateTopText.setText("已评价");
                    stateTopText.setClickable(false);
                }

                break;
            case 6://退款中
                // State 6 with refundStatus 1 is shown like a pending refund on an accepted order;
                // with refundStatus 5 it is shown as refunded.
                if (1 == refundStatus) {
                    stateText.setText("待发货");
                    stateDescriptionText.setText("商家已接单，等待配送员抢单");
                    stateTopText.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    stateTopText.setText("退款申请中");
                    stateTopText.setClickable(false);
                    stateTopText.setBackgroundResource(R.drawable.gray_bg_shade1);
                } else if (5 == refundStatus) {
                    stateText.setText("已退款");

                    stateTopText.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    stateTopText.setText("查看退款");
                    stateTopText.setBackgroundResource(R.drawable.red_bg_shade1);
                    stateTopText.setOnClickListener(new ActionClickListener("check_refund"));
                }
                break;
        }
    }

    @Override
    public void hideLoading(String tag) {

    }

    /**
     * onFailure and onFailure3 show the message as a toast; onFailure2 and hideLoading do nothing.
     */
    @Override
    public void onFailure(String tag) {
        MyToast.show(OrderDetailActivity.this, tag);

    }

    @Override
    public void onFailure2(String tag) {

    }

    @Override
    public void onFailure3(String tag) {
        MyToast.show(OrderDetailActivity.this, tag);
    }

    /**
     * Fills every detail view from one response and rebuilds the goods adapter. A null or
     * unsuccessful bean returns before any view changes, so the offline page or earlier data stays
     * as it was.
     */
    @Override
    public void onOrderDetailSuccess(String tag, MineOrderDetailBean bean) {
        Logger.d("获取我的订单详情成功==>" + new Gson().toJson(bean), new Object[0]);
        if (bean == null || !bean.isSuccess()) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        nullPageLayout.setVisibility(View.GONE);

        //获取商家名称
        TextView shopNameText = (TextView) findViewById(R.id.order_detail_shop_name_tv);
        String shopName = bean.getData().getStoreName();
        shopNameText.setText(shopName);

        fullOrderId = bean.getData().getOrderId();
        // The response's state is adopted and painted only when the intent gave none; otherwise
        // the intent's state keeps deciding the buttons, apart from the state 5 and 6 repaint
        // below.
        if (orderState == -1) {
            orderState = bean.getData().getOrderState();
            showOrderState(orderState);
        }
        if ("CASHCOUPON".equals(bean.getData().getState())) {
            cashCoupon = true;
        }

        // These locals shadow the fields of the same name; later code that needs the field value,
        // such as the refund text and the pay-method rule, uses this.orderState.
        int evaluationState = bean.getData().getEvaluationState();
        int orderState = bean.getData().getOrderState();
        // A response state of 6 or 5 repaints the header and button whatever the intent said; for
        // 6 the description is left to the refund text below.
        if (orderState == 6) {
            stateText.setText("已退款");
            stateTopText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            stateTopText.setText("查看退款");
            stateTopText.setOnClickListener(new ActionClickListener("check_refund"));
        } else if (orderState == 5) {
            if (evaluationState == 0) {
                stateText.setText("已完成");
                stateDescriptionText.setText("您的订单已完成，欢迎下次光临");

                stateTopText.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                stateTopText.setText("立即评价");
                stateTopText.setOnClickListener(new ActionClickListener("commom_now"));
            } else {
                stateText.setText("已完成");
                stateDescriptionText.setText("您的订单已完成，欢迎下次光临");

                stateTopText.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                stateTopText.setText("已评价");
                stateTopText.setClickable(false);
            }
        }

        //获取配送费
        TextView shippingFeeText = (TextView) findViewById(R.id.order_detail_shipping_fee_tv);
        // Money fields arrive as strings and are parsed with BigDecimal before formatting; a null
        // or empty value leaves the layout's own text, and a non-numeric value makes the
        // BigDecimal constructor throw NumberFormatException.
        if (bean.getData().getDeliveryFee() != null && !"".equals(bean.getData().getDeliveryFee())) {
            String shippingFee = bean.getData().getDeliveryFee();
            shippingFeeText.setText("￥" + Tool.doubleToString(
                    new BigDecimal(shippingFee).doubleValue()));
        }
        //获取优惠减免
        TextView discountCouponText = (TextView) findViewById(R.id.order_detail_discount_coupon_tv);
        if (bean.getData().getDiscountAmount() != null && !"".equals(bean.getData().getDiscountAmount())) {
            String discountCoupon = bean.getData().getDiscountAmount();
            discountCouponText.setText("-￥" + Tool.doubleToString(
                    new BigDecimal(discountCoupon).doubleValue()));
        }
        //获取合计重量
        TextView totalWeightText = (TextView) findViewById(R.id.order_detail_totle_weight_tv);
        if (bean.getData().getWeightSum() != null && !"".equals(bean.getData().getWeightSum())) {
            totalWeightText.setText(bean.getData().getWeightSum() + "kg");
        }

        //获取商品数量,已优惠钱数
        String totalNum = bean.getData().getGoodsSum();
        // The raw strings are joined without the formatting used above; for example a goods sum of
        // "3" and a discount of "2.5" give "共3件，已优惠2.5元".
        String discount = bean.getData().getDiscountAmount();
        TextView numMoneyText = (TextView) findViewById(R.id.order_detail_num_money_tv);
        numMoneyText.setText("共" + totalNum + "件，已优惠" + discount + "元");

        //获取付款总额
        TextView totalPriceText = (TextView) findViewById(R.id.order_detail_total_price_tv);
        if (bean.getData().getOrderAmount() != null && !"".equals(bean.getData().getOrderAmount())) {
            orderAmount = bean.getData().getOrderAmount();
            BigDecimal totalPrice= new BigDecimal(orderAmount);
            totalPriceText.setText(""+ Tool.doubleToString(totalPrice.doubleValue()) );
            // Uses the field state and the intent's refund status. For example, state 6, status 5
            // and amount "12.50" produce "订单已退款¥", the formatted amount, then "元至您的账户".
            if (6 == this.orderState && 5 == refundStatus) {
                stateDescriptionText.setText("订单已退款\u00a5" + Tool.doubleToString(totalPrice.doubleValue()) + "元至您的账户");
            }
        }

        // A missing location or one with an empty address both clear the address text.
        if (bean.getData().getLocation() == null || bean.getData().getLocation().equals("")) {
            locationText.setText("");
        } else {
            MineOrderDetailBean.DataBean.LocationBean location = bean.getData().getLocation();
            if (TextUtils.isEmpty(location.getAddress())) {
                locationText.setText("");
            } else {
                locationText.setText(location.getAddress());
            }
        }

        //获取收货人姓名和手机号码
        String name = bean.getData().getReceiverName();
        String phoneNum = bean.getData().getReceiverPhone();
        TextView nameAndNumText = (TextView) findViewById(R.id.order_detail_name_tel_tv);
        nameAndNumText.setText(name + " " + phoneNum);

        //获取配送方式
        TextView shippingMethodText = (TextView) findViewById(R.id.order_detail_shipping_method_tv);
        // Delivery type 1 is shop delivery and 2 is business-district delivery; any other value
        // leaves the text unchanged.
        int shippingMethod = bean.getData().getDeliveryBossType();
        if (1 == shippingMethod) {
            shippingMethodText.setText("店家配送");
        } else if (2 == shippingMethod) {
            shippingMethodText.setText("商圈配送");
        }

        //获取商品总数
        TextView totalNumText = (TextView) findViewById(R.id.order_detail_totle_num_tv);
        totalNumText.setText("共" + totalNum + "件");

        //获取订单编号
        String orderNumber = bean.getData().getOrderId();
        TextView orderNumberText = (TextView) findViewById(R.id.order_detail_order_number_tv);
        orderNumberText.setText(orderNumber + "");

        //获取下单时间
        String orderTime = bean.getData().getCreateDate();
        TextView orderTimeText = (TextView) findViewById(R.id.order_detail_order_time_tv);
        orderTimeText.setText(orderTime);

        //获取支付方式
        TextView payMethodText = (TextView) findViewById(R.id.order_detail_offer_method_tv);
        // An unpaid order (field state 1) hides the payment method; otherwise the response value
        // is shown, or "在线支付" when it is empty.
        if (this.orderState == 1) {
            payMethodText.setVisibility(View.GONE);
        } else if (bean.getData().getPaymentType() != null && !"".equals(bean.getData().getPaymentType())) {
            payMethodText.setText(bean.getData().getPaymentType());
        } else {
            payMethodText.setText("在线支付");
        }

        TextView beizhu = (TextView) findViewById(R.id.order_detail_more_tv);
        // An empty note hides the remark row, and nothing here makes it visible again on a later
        // refresh.
        if (bean.getData().getBuyerNotes() != null && !"".equals(bean.getData().getBuyerNotes())) {
            beizhu.setText(bean.getData().getBuyerNotes());
        } else {
            remarkLayout.setVisibility(View.GONE);
        }

        senderPhone = bean.getData().getSenderPhone();
        orderGoods = bean.getData().getShopOrderGoodsDetailsList();
        // A list of two or more starts collapsed to its first two items; for example 5 items give
        // a two-item partialGoods, while 0 or 1 items, or a null list, go straight to the adapter.
        if (orderGoods != null && orderGoods.size() >= 2) {
            partialGoods = new ArrayList<>();
            partialGoods.add(orderGoods.get(0));
            partialGoods.add(orderGoods.get(1));

            goodsAdapter = new OrderGoodsAdapter(partialGoods, OrderDetailActivity.this);
            Log.e("加载前两项:", "true");
        } else {
            Log.e("加载前两项:", "false");
            goodsAdapter = new OrderGoodsAdapter(orderGoods, OrderDetailActivity.this);
        }

        goodsRecycler.setAdapter(goodsAdapter);
    }

    /**
     * A cancelled order posts an "order_sussess" FirstEvent on RxBus for subscribers elsewhere and
     * closes this screen; confirming receipt below does the same.
     */
    @Override
    public void onSuccess(String tag, CancelOrderBean bean) {
        MyToast.show(OrderDetailActivity.this, bean.getMsg());
        RxBus.getDefault().post(new FirstEvent("order_sussess", "order_sussess"));
        finish();
    }

    /**
     * A refund request only shows the server message; the screen stays open.
     */
    @Override
    public void onSuccess(String tag, RefundOrderBean bean) {
        MyToast.show(OrderDetailActivity.this, bean.getMsg());
    }

    @Override
    public void onSuccess(String tag, ConfirmOrderBean bean) {
        MyToast.show(OrderDetailActivity.this, bean.getMsg());
        RxBus.getDefault().post(new FirstEvent("order_sussess", "order_sussess"));
        finish();
    }


    /**
     * Created with the default constructor, the handler runs on the looper of the thread that
     * builds the activity. Message 0 shows the offline page and message 1 shows the no-data page;
     * both hide the order content.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    scrollView.setVisibility(View.GONE);
                    nullPageLayout.setVisibility(View.VISIBLE);

                    nullIcon.setImageResource(R.mipmap.null_network);
                    nullText.setText("断网了,请检查网络~");
                    break;
                case 1:
                    scrollView.setVisibility(View.GONE);
                    nullPageLayout.setVisibility(View.VISIBLE);

                    nullIcon.setImageResource(R.mipmap.null_order);
                    nullText.setText("还没有相关数据呢~");
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * One listener class for all order actions, chosen by the key given at construction; a key
     * with no case does nothing.
     */
    private class ActionClickListener implements View.OnClickListener {
        private String actionType;

        public ActionClickListener(String actionType) {
            this.actionType = actionType;
        }

        @Override
        public void onClick(View v) {
            switch (actionType) {
                // Switches between the full list and the first two items. With fewer than two
                // items the first click shows the full list, and later clicks match neither
                // branch, so the same list is set again.
                case "see_more_order":
                    if (!showingAll) {
                        Log.e("加载所有:", "true");
                        goodsAdapter = new OrderGoodsAdapter(orderGoods,
                                OrderDetailActivity.this);
                        showingAll = true;
                    } else if (showingAll && orderGoods != null && orderGoods.size() >= 2) {
                        Log.e("加载前两项666:", "true");
                        goodsAdapter = new OrderGoodsAdapter(partialGoods,
                                OrderDetailActivity.this);
                        showingAll = false;
                    }
                    goodsRecycler.setAdapter(goodsAdapter);
                    break;
                case "top_layout":
                    // Uses the id from the response, so before the first response it passes an
                    // empty string.
                    SkipUtils.toOrderProcessPage(OrderDetailActivity.this,
                            fullOrderId);
                    break;
                case "connect_saller":
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + senderPhone);
                    intent.setData(data);
                    startActivity(intent);
                    break;
                case "cancel_order":
                    // The cancel request is sent only from the positive button. If building or
                    // sending the request throws, the trace is printed, dismiss is skipped and the
                    // dialog stays open.
                    final AAMyAlertDialog dialog = new AAMyAlertDialog(
                            OrderDetailActivity.this);
                    dialog.setMessage("温馨提示");
                    dialog.setMessageRed("您确认要取消该订单吗？");
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                com.alibaba.fastjson.JSONObject headParams = new com.alibaba.fastjson.JSONObject();
                                headParams.put("orderId", orderId);

                                RequestBody requestBody = RequestBody.create(
                                        MediaType.parse("application/json; charset=utf-8"), headParams.toString());
                                cancelPresenter.cancelOrder(requestBody);
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.setNegativeButton("忽略", new View.OnClickListener() {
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
                    break;
                case "pay_order":
                    Log.e("订单支付", "订单支付");
                    // The pay page takes a list of order ids; here it holds just this order. This
                    // screen then finishes, so it is not left under the pay page.
                    ArrayList<String> orderIds = new ArrayList<>();
                    orderIds.add(fullOrderId);
                    SkipUtils.toOrderPayPage(context, orderIds, orderAmount,
                            cashCoupon);
                    finish();
                    break;
                case "refund_order":
                    // The reason must be non-empty and longer than one character: "a" is refused
                    // with a toast, "ab" is sent together with orderId.
                    refundWindow = new GoPayBackWindow(context,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("getResion()", refundWindow.getResion().length() + "999");
                                    if (!TextUtils.isEmpty(refundWindow.getResion())
                                            && refundWindow.getResion().length() > 1) {

                                        com.alibaba.fastjson.JSONObject headParams = new com.alibaba.fastjson.JSONObject();
                                        headParams.put("orderId", orderId);
                                        headParams.put("refundReason", refundWindow.getResion());

                                        RequestBody requestBody = RequestBody.create(
                                                MediaType.parse("application/json; charset=utf-8"), headParams.toString());
                                        refundPresenter.getRefundOrder(requestBody);
                                        refundWindow.dismiss();
                                    } else {
                                        MyToast.show(context, "请先填写或输入原因");
                                    }
                                }
                            });
                    refundWindow.showAtLocation(orderDetailLayout,
                            Gravity.CENTER, 0, 0);
                    break;
                case "check_refund":
                    // Refund details are opened with the intent's orderId, not the id from the
                    // response.
                    SkipUtils.toRefundDetailsPage(context, orderId);
                    break;
                case "confirm_order":
                    // Receipt confirmation follows the same dialog pattern as cancelling, with the
                    // request sent through confirmPresenter.
                    final AAMyAlertDialog dialog2 = new AAMyAlertDialog(context);
                    dialog2.setMessage("温馨提示");
                    dialog2.setMessageRed("您确认要收货吗？");
                    dialog2.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                com.alibaba.fastjson.JSONObject headParams = new com.alibaba.fastjson.JSONObject();
                                headParams.put("orderId", orderId);

                                RequestBody requestBody = RequestBody.create(
                                        MediaType.parse("application/json; charset=utf-8"), headParams.toString());
                                confirmPresenter.loadConfirmOrder(requestBody);
                                dialog2.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog2.setNegativeButton("忽略", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                dialog2.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog2.show();
                    break;
                case "commom_now":
                    // Passes the order from the intent extra, which is null when that extra was
                    // absent.
                    SkipUtils.toGoodCommEdit(context, order);

                    break;
            }
        }
    }


    /**
     * onUnsubscribe is called on each of the four presenters created in initViews when the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderPresenter.onUnsubscribe();
        cancelPresenter.onUnsubscribe();
        confirmPresenter.onUnsubscribe();
        refundPresenter.onUnsubscribe();
    }
}
