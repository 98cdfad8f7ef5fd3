/*
 * A cart dialog that lists goods in a RecyclerView, shows the checked total and count, and slides
 * its top layout in and out. onCreate finds the views and builds the adapter over the cart bean
 * given to the constructor; every selection change, select-all tap or successful clear recomputes
 * the summary through refreshSummary. While started, it listens on RxBus for a clear-cart event,
 * sends the listed cart IDs to the presenter, and on a successful reply empties the bean, posts a
 * refresh event and closes once no goods remain. Pay and clear taps are delegated to the
 * ShopCartActionListener.
 */
package com.priletec.supermarket.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.PopupDishAdapter;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.MyMarketShopCartBean;
import com.priletec.supermarket.bean.MyMarketShopCartGoodsBean;
import com.priletec.supermarket.bean.ShopCarBean;
import com.priletec.supermarket.contract.ShopCarContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.listener.ShopCartListener;
import com.priletec.supermarket.presenter.ShopCartPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.Tool;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 购物车dialog
 */
public class ShopCartDialog extends Dialog implements View.OnClickListener, ShopCarContract.View2, ShopCartListener {

    private Context context;
    private RecyclerView goodsRecyclerView;
    private LinearLayout clearLayout;
    private LinearLayout contentLayout;
    private LinearLayout checkAllLayout;
    private ImageView checkAllIcon;
    private FrameLayout cartLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout topLayout;
    private TextView headerTitleView;
    private TextView totalPriceView, totalNumView;
    private TextView goPayView;
    private PopupDishAdapter goodsAdapter;
    private MyMarketShopCartBean cartBean;
    private ShopCartPresenter cartPresenter;
    /**
     * Held only between onStart and onStop so the clear-cart listener does not outlive the visible
     * dialog.
     */
    private Subscription clearCartSubscription;
    private ShopCartActionListener actionListener;

    public void setActionListener(ShopCartActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ShopCartActionListener {
        void onGoPay();

        void onClearCart();
    }

    /**
     * Views are not created here; they exist only after onCreate, which Dialog runs on the first
     * show(), so getGoodsAdapter() returns null before that.
     */
    public ShopCartDialog(Context context, MyMarketShopCartBean cartBean, int themeId) {
        super(context, themeId);
        this.cartBean = cartBean;
        this.context = context;
    }


    /**
     * 获取购物车商品适配器
     */
    public PopupDishAdapter getGoodsAdapter() {
        return goodsAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_popupview);
        // The presenter receives this dialog, which implements the contract's view callbacks such
        // as onBaseSuccess.
        cartPresenter = new ShopCartPresenter(this);
        contentLayout = findViewById(R.id.linearlayout);
        topLayout = findViewById(R.id.top_layout_rl);
        clearLayout = findViewById(R.id.clear_layout);
        cartLayout = findViewById(R.id.shopping_cart_layout);
        bottomLayout = findViewById(R.id.shopping_cart_bottom_rl);
        totalPriceView = findViewById(R.id.shopping_cart_total_tv);
        totalNumView = findViewById(R.id.shopping_cart_total_num_dk);
        goodsRecyclerView = findViewById(R.id.recycleview);
        checkAllLayout = findViewById(R.id.allcheck_ll);
        checkAllIcon = findViewById(R.id.allcheck_iv);
        headerTitleView = findViewById(R.id.shop_car_top_tv);
        cartLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        checkAllLayout.setOnClickListener(this);

        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter also gets the select-all icon, and reports taps back through the select
        // listener set just after.
        goodsAdapter = new PopupDishAdapter(context, cartBean, checkAllIcon);
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setSelectListener(this);
        goPayView = findViewById(R.id.go_pay_tv);//立即付款按钮
        // Must come after every lookup above, including goPayView, because the summary writes to
        // the price, count, title and pay views.
        refreshSummary();//刷新购物车
    }

    @Override
    protected void onStart() {
        super.onStart();
        // RxBus注册清空购物车
        clearCartSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FirstEvent>() {
                    @Override
                    public void call(FirstEvent firstEvent) {
                        // Events with any other code are ignored; getData() is taken as the list
                        // of cart ID strings to remove.
                        if (firstEvent.getCode().equals("MarketClearShopCar")) {
                            List<String> list = firstEvent.getData();
                            Logger.d("购物车中购物车ID的集合=接收=》" + list, new Object[0]);
                            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                            params.put("shopCartIdList", list);
                            Logger.d("清空购物车请求参数" + params.toString(), new Object[0]);
                            // Example body sent to modifyShopCart as UTF-8 JSON:
                            // {"shopCartIdList":["a","b"]}.
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
                            cartPresenter.modifyShopCart(requestBody);
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops clear-cart events reaching a dialog that is no longer visible; onStart subscribes
        // again on the next show.
        if (clearCartSubscription != null) {
            clearCartSubscription.unsubscribe();
            clearCartSubscription = null;
        }
    }

    /**
     * 重写show方法 实现弹窗动画效果
     */
    @Override
    public void show() {
        // The dialog is shown first so its views exist, then the top layout slides up from 1000
        // pixels below over 500 ms.
        super.show();
        showWithAnimation(500);
    }

    /**
     * 重写dismiss方法 实现弹窗动画效果
     */
    @Override
    public void dismiss() {
        // Does not close the window itself; the real Dialog.dismiss() runs only when the hide
        // animation ends, so calling it here would cut the slide-out short.
        hideWithAnimation(500);
    }

    /**
     * 刷新购物车
     */
    private void refreshSummary() {
        // When cartBean is null or its total price reduces through Tool.rvZeroAndDot to "0",
        // price, count and pay button are hidden, while the header title and select-all icon keep
        // their last values.
        if (cartBean == null || "0".equals(Tool.rvZeroAndDot(cartBean.getShoppingTotalPrice()))) {
            totalPriceView.setVisibility(View.GONE);
            totalNumView.setVisibility(View.GONE);
            goPayView.setVisibility(View.GONE);
        } else {
            totalPriceView.setVisibility(View.VISIBLE);
            Map<String, Object> map = cartBean.getCheckTotalPriceAndNum();
            // The map keys are spelled "totlePrice" and "totleNum" and must match the bean
            // exactly; totleNum is unboxed, so a missing entry throws.
            String totlePrice = (String) map.get("totlePrice");
            int totleNum = (int) map.get("totleNum");
            totalPriceView.setText("¥ " + Tool.rvZeroAndDot(totlePrice));
            totalNumView.setVisibility(View.VISIBLE);
            totalNumView.setText("" + totleNum);
            headerTitleView.setText("(已选" + totleNum + "件，共" + Tool.rvZeroAndDot(totlePrice) + "元)");
            goPayView.setVisibility(View.VISIBLE);
            // Each refresh replaces the previous click listener, so one tap calls onGoPay once.
            goPayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onGoPay();
                    }
                }
            });
            if (goodsAdapter.isAllChecked()) {
                checkAllIcon.setImageResource(R.mipmap.check_select);
            } else {
                checkAllIcon.setImageResource(R.mipmap.check_no_select);
            }
        }
    }

    /**
     * 弹窗出现动画
     */
    private void showWithAnimation(int animTime) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(
                ObjectAnimator.ofFloat(topLayout, "translationY", 1000, 0).setDuration(animTime)
        );
        animSet.start();
    }

    /**
     * 弹窗隐藏动画
     */
    private void hideWithAnimation(int animTime) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(
                ObjectAnimator.ofFloat(topLayout, "translationY", 0, 1000).setDuration(animTime)
        );
        animSet.start();

        // The dismiss listener is notified as the slide-out starts, not after the dialog has
        // closed.
        if (dismissListener != null) {
            dismissListener.onDismiss2();
        }

        // Adding the listener after start() still works because the set reports its end on a later
        // animation frame, after this method has returned.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls Dialog.dismiss() directly, skipping this class's override, which would
                // start yet another hide animation.
                ShopCartDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing only notifies the action listener; no cart data changes here.
            case R.id.clear_layout:
                if (actionListener != null) {
                    actionListener.onClearCart();
                }
                break;
            // Taps on the bottom bar and on the outer cart layout both close the dialog through
            // the animated dismiss.
            case R.id.shopping_cart_bottom_rl:
                dismiss();
                break;
            case R.id.shopping_cart_layout:
                dismiss();
                break;
            case R.id.allcheck_ll:
                //点击全选
                if (goodsAdapter.isAllChecked()) { // 已经全选，再次点为全不选
                    goodsAdapter.uncheckAll();
                } else {
                    goodsAdapter.checkAll();
                }
                // Totals and the select-all icon are recomputed after the toggle, since both
                // depend on which goods are checked.
                refreshSummary();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, String mediaId) { // 点击加号
        Logger.d("RxNewDialogShopCart点击了加", new Object[0]);
        refreshSummary();//刷新购物车
    }

    @Override
    public void onItemLongClick(View view, int position, String mediaId) {
        refreshSummary();
        // Totals are refreshed first, and the dialog closes once getShoppingAccount() reports 0.
        if (cartBean.getShoppingAccount() == 0) {
            dismiss();
        }
    }

    @Override
    public void onCountChanged(int position, MyMarketShopCartGoodsBean selectedGoodsBean) {
        // This callback flips the item's checked flag itself, then redraws the list and totals;
        // for example, checking the last unchecked item turns the select-all icon to check_select.
        if (selectedGoodsBean.isChecked()) {
            selectedGoodsBean.setChecked(false);
        } else {
            selectedGoodsBean.setChecked(true);
        }
       // Setting the icon here also covers the empty-total case, where refreshSummary leaves the
       // select-all icon untouched.
       if (goodsAdapter.isAllChecked()) {
           checkAllIcon.setImageResource(R.mipmap.check_select);
       }else {
           checkAllIcon.setImageResource(R.mipmap.check_no_select);
       }
        goodsAdapter.notifyDataSetChanged();//刷新购物车
        refreshSummary();
    }

    public interface DismissListener {
        void onDismiss2();
    }

    private DismissListener dismissListener;

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onFailure(String loginBean) {

    }

    @Override
    public void onError(String loginBean) {

    }

    @Override
    public void onShopCarSuccess(ShopCarBean shopCarBean) {

    }

    @Override
    public void onBaseSuccess(BaseBean loginBean) {
        // A successful reply posts the refresh event, empties the local bean, redraws the summary
        // and closes the dialog if nothing is left; a failed one only shows the server message.
        if (loginBean.isSuccess()) {
            Logger.d("清空购物车成功", new Object[0]);
            // 如果成功清空购物车，发消息刷新ShopCart
            RxBus.getDefault().post(new FirstEvent("ShopCartRefresh"));
            cartBean.clear();
            refreshSummary();
            if (cartBean.getShoppingAccount() == 0) {
                dismiss();
            }
        } else {
            MyToast.show(context, loginBean.getMsg());
        }
    }
}
