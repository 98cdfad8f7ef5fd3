/*
 * Renders each row of the user's order list: store name, goods count, order total, one inflated
 * sub-row per goods item, and a state label with action buttons. The buttons are picked first by
 * the tab index given to the constructor and then by the row's order state or refund state.
 * Buttons go through OrderActionListener, which either navigates through SkipUtils or shows a
 * confirm dialog or reason popup and sends a JSON body to one of four presenters built in the
 * constructor. The adapter is itself the view for those presenters: every success callback shows a
 * toast, posts an "order_sussess" FirstEvent on RxBus and calls notifyDataSetChanged, and every
 * failure callback shows the message. The Context passed in must be a MyOrderActivity, because the
 * constructor casts it.
 */
package com.priletec.supermarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.CancelMoneyBean;
import com.priletec.supermarket.bean.CancelOrderBean;
import com.priletec.supermarket.bean.ConfirmOrderBean;
import com.priletec.supermarket.bean.MineOrderBean;
import com.priletec.supermarket.bean.RefundOrderBean;
import com.priletec.supermarket.contract.CancelMoneyContract;
import com.priletec.supermarket.contract.CancelOrderContract;
import com.priletec.supermarket.contract.ConfirmOrderContract;
import com.priletec.supermarket.contract.RefundOrderContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.CancelMoneyPresenter;
import com.priletec.supermarket.presenter.CancelOrderPresenter;
import com.priletec.supermarket.presenter.OrderConfirmPresenter;
import com.priletec.supermarket.presenter.RefundOrderPresenter;
import com.priletec.supermarket.utils.AAMyAlertDialog;
import com.priletec.supermarket.utils.GoPayBackWindow;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.ordermodel.MyOrderActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineOrderAdapter extends BaseQuickAdapter<MineOrderBean.DataBean.ListBean, BaseViewHolder>
        implements RefundOrderContract.View2, CancelOrderContract.View2,
        CancelMoneyContract.View2, ConfirmOrderContract.View2{

    /**
     * Used for navigation, toasts, resources and image loading; the constructor also casts it to
     * MyOrderActivity and the goods click casts it to Activity.
     */
    private Context context;
    private LayoutInflater inflater;
    //记录列表类型：全部、待付款、待发货、待收货、待评价、退换货
    private int orderTab = -1;
    //记录订单状态
    private int orderState = -1;
    /**
     * Holds the refund state of the row being bound; 0 when the bean has no refund order.
     */
    private int refundState ;
    /**
     * The same list object that is handed to the base adapter; convert compares row positions
     * against its size to find the last row.
     */
    private List<MineOrderBean.DataBean.ListBean> orders = new ArrayList<>();
    /**
     * Overwritten at the start of every convert call with the goods of the row being bound, so it
     * only holds meaningful data during that bind.
     */
    private List<MineOrderBean.DataBean.ListBean.ShopOrderGoodsDetailsListBean> goodsList = new ArrayList<>();
    /**
     * Read only by the refund action, which needs the activity's main layout as the anchor view
     * for the reason popup.
     */
    private WeakReference<MyOrderActivity> activityRef;
    private CancelOrderPresenter cancelOrderPresenter;
    //确认收货
    private OrderConfirmPresenter confirmOrderPresenter;
    private RefundOrderPresenter refundPresenter;
    /**
     * Holds the most recently opened refund popup; that popup's confirm listener reads the reason
     * back through this field.
     */
    private GoPayBackWindow refundWindow;
    /**
     * Set to 1001 when a refund request succeeds.
     */
    private int resultCode;
    private CancelMoneyPresenter cancelMoneyPresenter;
    /**
     * type selects the tab and so which branch of convert runs: 0 all, 1 awaiting payment, 2
     * awaiting shipment, 3 awaiting receipt, 4 awaiting review, 5 refunds and returns. Each
     * presenter receives this adapter as its view, so results return to the onSuccess and
     * onFailure methods below.
     */
    public MineOrderAdapter(List data, Context con, int type) {
        super(R.layout.activity_order_list_layout, data);
        context = con;
        orders = data;
        inflater = LayoutInflater.from(context);
        orderTab = type;
        activityRef=new WeakReference<MyOrderActivity>((MyOrderActivity)con);
        cancelOrderPresenter=new CancelOrderPresenter(this);
        confirmOrderPresenter=new OrderConfirmPresenter(this);
        refundPresenter=new RefundOrderPresenter(this);
        cancelMoneyPresenter=new CancelMoneyPresenter(this);
    }


    /**
     * Runs for every row bound or re-bound, so each view touched here must be reset explicitly;
     * recycled holders keep texts, visibility and listeners from the previous order.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MineOrderBean.DataBean.ListBean bean) {
        //此处是订单的状态：待付款，待发货，待收货等
        orderState = bean.getOrderState();

        //正在售后状态0无售后，1申请中，2已退货,3待商家处理，4处理完毕，5退款完毕，6取消申请
        final String orderId = bean.getOrderId();
        refundState = bean.getRefundOrder() != null ? bean.getRefundOrder().getRefundState() : 0;
        goodsList = bean.getShopOrderGoodsDetailsList();
        TextView shopTv = helper.getView(R.id.order_activity_shop_name_tv);
        //控件赋值
        shopTv.setText(bean.getStoreName());//获取店铺名称
        final String storeId = bean.getStoreId();
        // The store id is captured in a final local at bind time, so the click opens the store of
        // this row even after the holder is reused.
        shopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipUtils.toMarketDetail(context,storeId);
            }
        });
        TextView totalNumTv = helper.getView(R.id.order_activity_total_num_tv);
        // For example, a goodsSum of 3 gives "共3件商品".
        totalNumTv.setText("共" + String.valueOf(bean.getGoodsSum()) + "件商品");
        TextView totalPriceTv = helper.getView(R.id.order_activity_total_price_tv);
        // For example, an orderAmount of 12.5 is shown as " ￥12.50".
        totalPriceTv.setText(" ￥" + formatPrice(bean.getOrderAmount()));
        //新添加的扩展布局
        LinearLayout add_view_Layout= helper.getView(R.id.order_activity_add_view_layout);
        // Required because holders are recycled: without it, the goods sub-rows of a previously
        // bound order would stay above the new ones.
        add_view_Layout.removeAllViews();
        for (int i = 0; i < goodsList.size(); i++) {
            // Inflated with a null parent and then appended with addView, so each goods item gets
            // a fresh view every bind.
            View add_view_item = inflater.inflate(R.layout.mine_order_add_item1, null);
            TextView goodNameTv = add_view_item.findViewById(R.id.goodNameTv);
            goodNameTv.setText(goodsList.get(i).getGoodsName());//获取商品名称
            final TextView goodPriceTv = add_view_item.findViewById(R.id.goodPriceTv);
            goodPriceTv.setText(String.valueOf("￥ " + formatPrice(goodsList.get(i).getGoodsPrice())));
            //给价格符号设置颜色
            SpannableStringBuilder sBuilder1 = new SpannableStringBuilder(goodPriceTv.getText().toString());
            ForegroundColorSpan foSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.default_text_color));
            // Colors only the first two characters, the "￥" and the following space. For "￥ 8.50",
            // the span covers indexes 0 to 2, so the digits keep the view's own color.
            sBuilder1.setSpan(foSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            goodPriceTv.setText(sBuilder1);
            TextView goodNumTv = add_view_item.findViewById(R.id.goodNumTv);
            goodNumTv.setText(String.valueOf("x " + goodsList.get(i).getBuyNum()));
            add_view_Layout.addView(add_view_item);
            ImageView orderGoodIv = add_view_item.findViewById(R.id.orderGoodIv);
            LinearLayout layout_product = add_view_item.findViewById(R.id.layout_product);
            final String goodId = goodsList.get(i).getGoodsId();
            layout_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the goods detail page and then finishes the hosting activity, so going
                    // back does not return to the order list.
                    SkipUtils.toGoodsDetails(context, "shop_goods", goodId);
                    com.vondear.rxtool.RxActivityTool.finishActivity((Activity) context);
                }
            });
            // The image is loaded only when both the resource info and its url token are present;
            // otherwise the freshly inflated view keeps the image set in its layout.
            if (goodsList.get(i).getResourceInfo() != null) {
                if (goodsList.get(i).getResourceInfo().getUrlToken() != null) {
                    String urlToken =  goodsList.get(i).getResourceInfo().getUrlToken();
                    //加载图片
                    if (context != null) {
                        ImageLodingUtil.getInstance(context).setImageLoaderNoCache(urlToken, orderGoodIv, R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
                    }
                }
            }
        }

        /**
         * 我的订单中的点击事件:
         * 此处是先判断哪个tab的类型，在根据不同的订单状态来操作
         */
        //1.0 查看订单详情的点击事件
        final TextView detailTextView = helper.getView(R.id.order_activity_order_detail_tv);
        // The default detail action passes only the state and the id; state 5 on the all tab, and
        // tabs 4 and 5, replace this listener with routes that also pass the bean.
        OrderActionListener oal = new OrderActionListener("order_detail", bean.getOrderState(), bean.getOrderId(),bean);
        detailTextView.setOnClickListener(oal);//查看详情
        //2.0操作按钮区域
        final TextView evaluateTextView = helper.getView(R.id.order_activity_middle_tv);
        TextView actionTextView = helper.getView(R.id.order_activity_right_tv);
        View view_bottom = helper.getView(R.id.order_activity_bottom_view);
        //判断底部View
        if (helper.getLayoutPosition() == orders.size() - 1) {
            view_bottom.setVisibility(View.GONE);
        } else {
            view_bottom.setVisibility(View.VISIBLE);
        }
        //订单状态的设置
        TextView orderStateTv = helper.getView(R.id.order_activity_order_state_tv);
        final int evaluationState = bean.getEvaluationState();
        // On the all tab, the middle button is hidden first and then shown again only for state 1.
        // An orderState outside 1 to 7 changes nothing but that visibility, leaving texts and
        // listeners from the earlier bind.
        if (0 == orderTab) { //状态为全部的时候,先判断具体的订单状态：1待付款，2、3待发货，4待收货，5待评论，6退款成功，7已取消
            //在根据evaluationState状态去改变下方的按钮状态
            //中间的按钮默认隐藏，待付款时显示为取消订单
            evaluateTextView.setVisibility(View.GONE);
            // Awaiting payment is the only state with two actions: cancel in the middle and pay on
            // the right.
            if (1 == orderState) {//1为待付款
                detailTextView.setVisibility(View.VISIBLE);//查询详情按钮显示
                orderStateTv.setText("待付款");//订单状态的text
                actionTextView.setText("立即付款");//按钮上面的文字
                evaluateTextView.setVisibility(View.VISIBLE);
                evaluateTextView.setText("取消订单");//底部按钮的文字
                OrderActionListener evaluateActionListener = new OrderActionListener("cancel_order", orderState, orderId,bean);
                evaluateTextView.setOnClickListener(evaluateActionListener);//取消订单的点击事件
                OrderActionListener payActionListener = new OrderActionListener("pay_order", orderState, orderId,bean);
                actionTextView.setOnClickListener(payActionListener); //立即付款
            } else if (2 == orderState|| 3 == orderState) {//2、3为待发货
                detailTextView.setVisibility(View.VISIBLE);//查询详情按钮显示
                orderStateTv.setText("待发货");//订单状态的text
                actionTextView.setText("申请退款");//按钮上面的文字
                OrderActionListener receiptActionListener = new OrderActionListener("refund_money", orderState, orderId,bean);
                //申请退款的点击事件
                actionTextView.setOnClickListener(receiptActionListener); //申请退款

            } else if (4 == orderState) { //4为待收货
                detailTextView.setVisibility(View.VISIBLE);//查询详情按钮显示
                orderStateTv.setText("待收货");//订单状态的text
                actionTextView.setText("确认收货");//按钮上面的文字
                //确认收货
                OrderActionListener stateReceiptActionListener = new OrderActionListener("finish_order", orderState, orderId,bean);
                actionTextView.setOnClickListener(stateReceiptActionListener);

            }
            else if (5 == orderState) { //待评论
                detailTextView.setVisibility(View.VISIBLE);
                // evaluationState 0 means the order has not been reviewed yet, so the review
                // action stays enabled.
                if (evaluationState == 0) {//如果是0：未评论状态
                    orderStateTv.setText("待评论");//订单状态的text
                    actionTextView.setText("立即评论");//按钮上面的文字
                    actionTextView.setClickable(true);

                } else {//已评论的状态
                    orderStateTv.setText("已评价");//订单状态的text
                    actionTextView.setText("已评价");//按钮上面的文字
                    actionTextView.setClickable(false);
                }
                //查询详情按钮的跳转
                detailTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SkipUtils.toOrderDetail1(context, bean.getOrderState(), orderId,bean);
                    }
                });
                //待评价按钮点击事件
                actionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SkipUtils.toGoodCommEdit(context, bean);
                    }
                });
                // Set again after the listener is attached, because setOnClickListener re-enabled
                // clicks; without this line, already-reviewed orders would still open the review
                // editor.
                actionTextView.setClickable(evaluationState == 0);
            } else if (6 == orderState) { //退款成功
                detailTextView.setVisibility(View.VISIBLE);
                orderStateTv.setText("退款成功");//订单状态的text
                evaluateTextView.setVisibility(View.GONE);
                actionTextView.setText("查看退款");//按钮上面的文字
                actionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the refund details by order id only.
                        SkipUtils.toRefundDetailsPage(context, bean.getOrderId());
                    }
                });
            } else if (7 == orderState) { //7已取消
                // Cancelled orders hide the detail button, and the action view ignores taps
                // because it is made non-clickable.
                detailTextView.setVisibility(View.GONE);
                orderStateTv.setText("已取消");//订单状态的text
                evaluateTextView.setVisibility(View.GONE);
                actionTextView.setText("已取消");//按钮上面的文字
                actionTextView.setClickable(false);
            }
        }
        //待付款
        else if (1 == orderTab) {
            // This tab never changes visibility, so it relies on the layout's default visibility
            // for both buttons; the listeners receive the row's orderState read at the top of
            // convert.
            orderStateTv.setText("待付款");//订单状态的text
            evaluateTextView.setText("取消订单");//底部按钮的文字
            actionTextView.setText("立即付款");//按钮上面的文字
            com.orhanobut.logger.Logger.d("代付款的订单id::" + orderId, new Object[0]);
            OrderActionListener payActionListener = new OrderActionListener("pay_order", orderState, orderId,bean);
            actionTextView.setOnClickListener(payActionListener);
            OrderActionListener evaluateActionListener = new OrderActionListener("cancel_order", orderState, orderId,bean);
            evaluateTextView.setOnClickListener(evaluateActionListener);//取消订单的点击事件
        }
        //待发货
        else if (2 == orderTab) {
            // Visibility is set explicitly here, so this tab shows only the refund action.
            actionTextView.setVisibility(View.VISIBLE);
            actionTextView.setText("申请退款");
            orderStateTv.setText("待发货");//订单状态的text
            evaluateTextView.setVisibility(View.GONE);
            OrderActionListener resueActionListener = new OrderActionListener("refund_money", orderState, orderId,bean);
            actionTextView.setOnClickListener(resueActionListener);//申请退款
        }
        //待收货
        else if (3 == orderTab) {
            // Only the confirm-receipt action is shown; the middle button is hidden.
            orderStateTv.setText("待收货");//订单状态的text
            evaluateTextView.setVisibility(View.GONE);
            actionTextView.setVisibility(View.VISIBLE);
            actionTextView.setText("确认收货");//按钮上面的文字
            //确认收货的事件
            OrderActionListener reviewActionListener = new OrderActionListener("finish_order", orderState, orderId,bean);
            actionTextView.setOnClickListener(reviewActionListener);//确认收货
        }
        //待评论
        else if (4 == orderTab) {
            // Review and detail both receive the whole bean, not just the order id.
            orderStateTv.setText("待评价");//订单状态的text
            evaluateTextView.setVisibility(View.GONE);
            actionTextView.setText("立即评价");//按钮上面的文字
            actionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkipUtils.toGoodCommEdit(context, bean);
                }
            });
            detailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkipUtils.toOrderDetail1(context, orderState, orderId,bean);
                }
            });
        }
        //退换货
        else if (5 == orderTab) {
            // Only refund states 1 and 5 show an action; any other state clears the label and hides
            // the action button.
            actionTextView.setVisibility(View.VISIBLE);
            switch (refundState) {
                case 1:
                    orderStateTv.setText("退款申请中");
                    actionTextView.setText("取消退款");
                    // Cancelling a pending refund goes through the "cancel_money" confirm dialog
                    // rather than sending the request at once.
                    actionTextView.setOnClickListener(new OrderActionListener("cancel_money", orderState, orderId, bean));
                    break;
                case 5:
                    orderStateTv.setText("已退款");
                    actionTextView.setText("查看退款");
                    actionTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SkipUtils.toRefundDetailsPage(context, bean.getOrderId());
                        }
                    });
                    break;
                default:
                    orderStateTv.setText("");
                    actionTextView.setVisibility(View.GONE);
                    break;
            }
            // The middle button is never used on the refund tab, whatever the refund state.
            evaluateTextView.setVisibility(View.GONE);
            detailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The refund state is read from this row's order when the click happens; a row
                    // without a refund order passes 0.
                    SkipUtils.toOrderDetailForRefund(context,orderState,orderId,bean,bean.getRefundOrder() != null ? bean.getRefundOrder().getRefundState() : 0);
                }
            });
        }
    }

    /**
     * The list is not modified here; the posted event carries the refresh request, and
     * notifyDataSetChanged only re-binds rows from the data already held.
     */
    @Override
    public void onSuccess(String tag, CancelOrderBean bean) {
        MyToast.show(context,"取消订单成功");
        RxBus.getDefault().post(new FirstEvent("order_sussess","order_sussess"));
        notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String tag, RefundOrderBean bean) {
        // Shown once the refund presenter reports success, after the reason popup has already been
        // dismissed.
        MyToast.show(context,"退款申请成功");
        RxBus.getDefault().post(new FirstEvent("order_sussess","order_sussess"));
        resultCode=1001;
        notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String tag, CancelMoneyBean bean) {
        // Uses the longer toast for the cancel-refund confirmation.
        MyToast.showLong(context,"取消订单退款申请成功");
        RxBus.getDefault().post(new FirstEvent("order_sussess","order_sussess"));
        notifyDataSetChanged();
    }

    /**
     * Every failure callback from the four contracts only shows the message; no row is changed, so
     * its buttons stay as they were bound.
     */
    @Override
    public void onError(String msg) {
        MyToast.show(context,msg);
    }

    @Override
    public void onSuccess(String tag, ConfirmOrderBean bean) {
        // The toast text comes from the server response rather than a fixed string.
        MyToast.showLong(context, bean.getMsg());
        /**
         * 通知列表刷新页面
         */
        RxBus.getDefault().post(new FirstEvent("order_sussess","order_sussess"));
        notifyDataSetChanged();
    }

    @Override
    public void onFailure3(String msg) {
        MyToast.show(context, msg);
    }

    @Override
    public void onFailure2(String msg) {
        MyToast.show(context,msg);
    }

    @Override
    public void onFailure(String msg) {
        MyToast.show(context,msg);
    }

    /**
     * 格式化价格把钱转换成xxxx.00格式
     */
    public String formatPrice(double price) {
        // Builds the text from String.valueOf(double) and pads it to two decimals. For example,
        // 12.0 becomes "12.0", its decimals are "0", and "12.00" is returned; 12.5 gives decimals
        // "5" of length 1, so "12.50" is returned.
        String tPrice = String.valueOf(price);
        int position = tPrice.indexOf(".");

        if (position > 0) { //有小数位
            String dot = tPrice.substring(position + 1);
            if ("0".equals(dot)) {
                tPrice = tPrice + "0";
            } else if (dot.length() == 1) {
                tPrice = tPrice + "0";
            }
        } else {
            // Taken only when the text has no '.' at an index above 0; then ".00" is appended.
            tPrice = tPrice + ".00";
        }
        return tPrice;
    }

    /**
     * 我的订单列表中的点击事件
     */
    class OrderActionListener implements View.OnClickListener {

        /**
         * Each listener keeps its own copy of the action, id, state and bean from bind time, so a
         * click acts on its own row even after the adapter's fields are overwritten by later
         * binds.
         */
        private String action;
        private String orderId;
        private int orderState;
        private MineOrderBean.DataBean.ListBean  bean;


        OrderActionListener(String action, int state, String orderId, MineOrderBean.DataBean.ListBean bean) {
            this.action = action;
            this.orderId = orderId;
            this.orderState = state;
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            // Switches on the action string given at construction; a string that matches no case
            // makes the click do nothing.
            switch (action) {

                case "order_detail":
                    Log.e("店铺orderStatus::", orderState + "店铺orderStatus");
                    SkipUtils.toOrderDetail(context, orderState, orderId);
                    break;
                case "refund_money":
                    // Creates a new popup on every tap and stores it in refundWindow, which the
                    // confirm listener below reads for the reason text.
                    refundWindow = new GoPayBackWindow(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The reason must be at least two characters long. For example, "a" is
                            // rejected with a toast and the popup stays open; "ab" is sent.
                            if (!TextUtils.isEmpty(refundWindow.getResion())
                                    && (refundWindow.getResion().length() > 1)) {
                            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                            params.put("orderId", orderId);
                            params.put("refundReason", refundWindow.getResion());
                            // Sends {"orderId":…, "refundReason":…} as a UTF-8 JSON body; the
                            // popup is dismissed only after the request has been handed to the
                            // presenter.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                            refundPresenter.getRefundOrder(body);
                            refundWindow.dismiss();
                            } else {
                                MyToast.show(context, "请先填写或输入原因");
                            }
                        }
                    });
                    // The popup is shown centered over the activity's main layout.
                    MyOrderActivity activity = activityRef.get();
                    refundWindow.showAtLocation(activity.getMainLayout(), Gravity.CENTER, 0, 0);
                    break;
                case "finish_order":
                    // Receipt is confirmed only through the dialog's positive button; "忽略" just
                    // closes the dialog.
                    final AAMyAlertDialog dialog = new AAMyAlertDialog(context);
                    dialog.setMessage("温馨提示");
                    dialog.setMessageRed("您确认要收货吗？");
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                                params.put("orderId", orderId);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                                // If building or sending the request throws, the exception is
                                // printed and the dialog stays open, because dismiss comes after
                                // the call.
                                confirmOrderPresenter.loadConfirmOrder(body);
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
                case "cancel_order":
                    final AAMyAlertDialog alertDialog = new AAMyAlertDialog(context);
                    alertDialog.setMessage("温馨提示");
                    alertDialog.setMessageRed("您确认要取消该订单吗？");
                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Posted before the request is built, so "order_cancel" is sent
                                // whether or not the cancel request later succeeds.
                                RxBus.getDefault().post(new FirstEvent("order_cancel","order_cancel"));
                                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                                params.put("orderId", orderId);
                                Log.e("取消的订单id::", orderId);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                                cancelOrderPresenter.cancelOrder(body);
                                alertDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    alertDialog.setNegativeButton("忽略", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                alertDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    alertDialog.show();
                    break;
                case "pay_order":
                    // Payment always goes through the list-based pay page, here with a one-element
                    // list holding this order's id.
                    ArrayList<String> orderIds = new ArrayList<>();
                    orderIds.add(orderId);
                    //是否为现金券付款
                    boolean bl = "CASHCOUPON".equals(bean.getState());
                    // The amount is passed as the formatted string, for example "25.00" for 25.0.
                    SkipUtils.toOrderPayPage(context,orderIds,formatPrice(bean.getOrderAmount()),bl);

                    break;
                case "cancel_money": //取消退款
                    // Same confirm pattern as cancel and receipt, with "再想想" as the negative
                    // button.
                    final AAMyAlertDialog aaMyAlertDialog = new AAMyAlertDialog(context);
                    aaMyAlertDialog.setMessage("温馨提示");
                    aaMyAlertDialog.setMessageRed("您确认要取消该订单的退款申请吗？");
                    aaMyAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                                params.put("orderId", orderId);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                                cancelMoneyPresenter.cancelMoney(body);
                                aaMyAlertDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    aaMyAlertDialog.setNegativeButton("再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                aaMyAlertDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    aaMyAlertDialog.show();
                    break;
            }
        }
    }
}
