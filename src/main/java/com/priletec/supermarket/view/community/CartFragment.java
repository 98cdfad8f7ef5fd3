/*
 * Shows the signed-in user's shopping cart as a flat list of goods lines grouped by store, with a
 * buy mode and an edit mode. `fetchCartList` asks `ShopCartPresenter` for the cart, and
 * `onShopCarSuccess` flattens each store's goods into `cartList`. `refreshCartList` marks the
 * first line of each store and rebuilds the adapter. Adapter callbacks send count changes through
 * `CartGoodsPresenter` and recompute the total and selected count, which the bottom buttons read
 * back from `totalNumTv`. RxBus events replace or reload the list, and a successful base response
 * also triggers a reload.
 */
package com.priletec.supermarket.view.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.ShopCartAdapter;
import com.priletec.supermarket.bean.AddOrDeleteCartGoodsBean;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.ShopCarBean;
import com.priletec.supermarket.bean.ShopCartBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.AddOrDeleteCartGoodsContract;
import com.priletec.supermarket.contract.ShopCarContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.CartGoodsPresenter;
import com.priletec.supermarket.presenter.ShopCartPresenter;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.base.BaseFragment;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxSPTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 我的购物车页面
 */
public class CartFragment extends BaseFragment implements View.OnClickListener, AddOrDeleteCartGoodsContract.View2, ShopCarContract.View2 {

    private ImageView emptyIv;
    private TextView emptyTv;
    private RelativeLayout emptyRl;
    private Toolbar toolbar;
    private TextView editTv;// 完成按钮，编辑按钮
    private LinearLayout statusBuyLl;// 购物状态
    private LinearLayout statusEditLl;// 编辑状态
    private LinearLayout cardBuyLl;// 购买Ll
    private TextView cartShareTv; // 分享
    private TextView cartFollowTv; // 关注
    private TextView cartDeleteTv; // 删除

    private LinearLayout addSelectLl;// 全选ll
    private ImageView addSelectIv;// 全选按钮
    private TextView submitTv; // 提交订单
    private TextView addSelectTv;// 全选文字
    private TextView totalNumTv;// 合计数字
    private RecyclerView cartRecyclerView;// 购物车列表
    private ShopCartAdapter cartAdapter;// 购物车适配器
    private LinearLayout payLl;// 结算帅选Ll
    private TextView totalPriceTv;
    /**
     * Quantity reported by the adapter for the last count change; set just before
     * `changeGoodsCount` sends the request.
     */
    private int newCount;
    /**
     * Adapter position of the last line whose count was changed, set together with `newCount`.
     */
    private int groupPosition;
    /**
     * Mirrors the select-all state: flipped by taps on `addSelectLl` and overwritten by the
     * adapter's `onSelectAllChanged` callback.
     */
    private boolean allSelected;
    private ShopCartPresenter cartPresenter;
    private CartGoodsPresenter cartModel;
    /**
     * When true the toolbar text reads "编辑" and the buy panel is shown; when false it reads "完成"
     * and the edit panel (share, follow, delete) is shown.
     */
    private Boolean isEditMode = true;
    /**
     * Flat list of cart lines, stores kept contiguous; the same list object is handed to each new
     * adapter, so edits to its elements show after a notify.
     */
    private List<ShopCartBean.CartlistBean> cartList = new ArrayList<>();
    /**
     * Lines selected at the last `onSelectAllChanged` callback; the buy button reads its ids from
     * here rather than from `cartList`.
     */
    private ArrayList<ShopCartBean.CartlistBean> selectedList = new ArrayList<>();
    /**
     * Cart ids sent to the order page; cleared at the start of each buy tap.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Receives, for each selected line, the string of `cartAdapter.getCountAt` at that line's
     * index in `selectedList`.
     */
    private List<String> selectedPositions = new ArrayList<>();
    private SafeDialog loadingDialog;
    /**
     * Both subscriptions are kept only so `onDestroyView` can cancel them.
     */
    private rx.Subscription shoppingSubscription;
    private rx.Subscription refreshSubscription;
    int index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here directly, so `getLayoutId` returning 0 does not affect this
        // screen.
        View view = inflater.inflate(R.layout.fragment_forth, null);
        // Both presenters must exist before `fetchCartList` runs at the end of this method, since
        // it calls `cartPresenter` right away.
        cartPresenter = new ShopCartPresenter(this);
        cartModel = new CartGoodsPresenter(this);
        // Views are looked up first because `initListeners` and the fetch callbacks dereference
        // them.
        initViews(view, null);
        subscribeEvents();
        initListeners();
        // This fetch runs at creation, and `onResume` fetches again when the network is available,
        // so the first display can issue two cart requests.
        fetchCartList();
        return view;
    }

    private void fetchCartList() {
        // With the login flag unset nothing is requested, and the list keeps whatever it held
        // before.
        if (RxSPTool.getBoolean(getBaseActivity(), PrefKeys.isLogin)) {

            // The loading dialog is built and shown only on the first fetch. Later fetches reuse
            // the field and do not show it again; onShopCarSuccess, onFailure and onError dismiss it.
            if (loadingDialog == null) {
                loadingDialog = getBaseActivity().createProgressDialog(getBaseActivity(), "获取列表数据中");
                loadingDialog.show();
            }
            // The result arrives in `onShopCarSuccess`, or in `onFailure` / `onError`.
            cartPresenter.getShopCart();
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        emptyRl = (RelativeLayout) view.findViewById(R.id.null_rl);
        emptyIv = (ImageView) view.findViewById(R.id.null_iv);
        emptyTv = (TextView) view.findViewById(R.id.null_tv);
        emptyIv.setImageResource(R.mipmap.null_shopcar);
        emptyTv.setText("购物车空空如也，快去看看买点什么~");
        // Tapping the empty-cart placeholder opens the main page and posts a "to_main_page" event
        // for other subscribers.
        emptyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipUtils.toMainPage(getBaseActivity());
                RxBus.getDefault().post(new FirstEvent("to_main_page", "to_main_page"));
            }
        });
        editTv = (TextView) view.findViewById(R.id.carr_edit);
        statusBuyLl = (LinearLayout) view.findViewById(R.id.status_buy);
        statusEditLl = (LinearLayout) view.findViewById(R.id.status_edit);

        // Sets the initial panel state with the same branches that the `carr_edit` click toggles
        // later.
        if (isEditMode) {
            editTv.setText("编辑");
            statusBuyLl.setVisibility(View.VISIBLE);
            statusEditLl.setVisibility(View.GONE);
        } else {
            editTv.setText("完成");
            statusBuyLl.setVisibility(View.GONE);
            statusEditLl.setVisibility(View.VISIBLE);
        }

        cardBuyLl = (LinearLayout) view.findViewById(R.id.card_buy);
        cartShareTv = (TextView) view.findViewById(R.id.cart_share);
        cartFollowTv = (TextView) view.findViewById(R.id.cart_follow);
        cartDeleteTv = (TextView) view.findViewById(R.id.cart_delete);
        addSelectLl = (LinearLayout) view.findViewById(R.id.shopcart_addselect_ll);
        addSelectIv = (ImageView) view.findViewById(R.id.shopcart_addselect_iv);
        addSelectTv = (TextView) view.findViewById(R.id.tv_shopcart_addselect);
        totalPriceTv = (TextView) view.findViewById(R.id.tv_shopcart_totalprice);
        totalNumTv = (TextView) view.findViewById(R.id.tv_shopcart_totalnum);
        cartRecyclerView = (RecyclerView) view.findViewById(R.id.rlv_shopcart);
        payLl = (LinearLayout) view.findViewById(R.id.ll_pay);
        submitTv = (TextView) view.findViewById(R.id.tv_shopcart_submit);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_shoppingcart_layout);
        // Hands the toolbar to ImmersionBar so the title bar is laid out against the status bar.
        com.gyf.barlibrary.ImmersionBar.setTitleBar(getBaseActivity(), toolbar);
    }

    @Override
    protected void initListeners() {
        // The select-all row is not wired here; its click listener is attached in
        // `setupRecyclerView`, so it does nothing until the first list has been shown.
        editTv.setOnClickListener(this);
        cardBuyLl.setOnClickListener(this);
        cartShareTv.setOnClickListener(this);
        cartFollowTv.setOnClickListener(this);
        cartDeleteTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Called on every list refresh: it builds a new `ShopCartAdapter` over `cartList` and
     * registers all adapter listeners again, so earlier listener instances go away with the old
     * adapter.
     */
    public void setupRecyclerView() {

        cartRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Nested scrolling is turned off so the list scrolls together with its parent layout.
        cartRecyclerView.setNestedScrollingEnabled(false);
        cartAdapter = new ShopCartAdapter(getBaseActivity(), cartList);
        cartRecyclerView.setAdapter(cartAdapter);
        cartAdapter.setItemListener(new ShopCartAdapter.ItemListener() {
        });
        cartAdapter.setIncreaseListener(new ShopCartAdapter.CountIncreaseListener() {
            @Override
            public void onCountIncrease(int position, String goodsId, String shopId, int newCount) {
                // The tapped position and the new count are stored before the request so they are
                // available when the update result comes back.
                CartFragment.this.newCount = newCount;
                CartFragment.this.groupPosition = position;
                changeGoodsCount(shopId, goodsId, 1);
            }
        });
        cartAdapter.setDecreaseListener(new ShopCartAdapter.CountDecreaseListener() {
            @Override
            public void onCountDecrease(int position, String goodsId, String shopId, int newCount) {
                CartFragment.this.newCount = newCount;
                CartFragment.this.groupPosition = position;
                changeGoodsCount(shopId, goodsId, -1);
            }
        });
        cartAdapter.setSelectAllListener(new ShopCartAdapter.SelectAllListener() {
            @Override
            public void onSelectAllChanged(boolean allSelect) {
                // Besides updating the select-all icon, this callback is the only place that
                // rebuilds `selectedList` and the two totals.
                allSelected = allSelect;
                if (allSelected) {
                    addSelectIv.setImageResource(R.mipmap.cart_selected);
                } else {
                    addSelectIv.setImageResource(R.mipmap.cart_unselected);
                }
                // `selectedList` is rebuilt from scratch on each callback so that it always
                // matches the current `isSelect` flags in `cartList`.
                selectedList.clear();
                int allCount = 0;
                // `allCount` counts selected lines, not units. `allPrice` sums price × count per
                // line as doubles. A line with a null price is still counted and still added to
                // `selectedList`, but adds nothing to the price.
                double allPrice = 0;
                for (int i = 0; i < cartList.size(); i++) {
                    if (cartList.get(i).getIsSelect()) {
                        if (cartList.get(i).getPrice() != null) {
                            // Worked example: lines with price "3.50" × 2 and "10" × 1 both
                            // selected give 7.0 + 10.0 = 17.0 and a count of 2. The price string
                            // is parsed by `BigDecimal`, so a non-numeric price throws
                            // `NumberFormatException`.
                            BigDecimal bdPrice = new BigDecimal(cartList.get(i).getPrice());
                            allPrice = allPrice + bdPrice.multiply(new BigDecimal(cartList.get(i).getCount())).doubleValue();
                        }
                        allCount++;
                        selectedList.add(cartList.get(i));
                    }
                }
                // The "合计:" prefix (indices 0 to 3, since `indexOf(":")` is 2) gets a 22 px
                // `AbsoluteSizeSpan`; the amount after it keeps the view's own size.
                String str = "合计:  ¥" + Tool.get2MoneyhasZero(allPrice);
                SpannableString spannableString = new SpannableString(str);
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(22);
                if (str.contains(":")) {
                    spannableString.setSpan(textSizeSpan, 0, str.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                totalPriceTv.setText(spannableString);
                totalNumTv.setText(allCount + "");
            }
        });

        // Select-all sets both the line flag and the shop flag on every line, so store checkboxes
        // follow too.
        addSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flags and the adapter are updated here; the total and count text change
                // only when the adapter calls `onSelectAllChanged`.
                allSelected = !allSelected;
                if (allSelected) {
                    addSelectIv.setImageResource(R.mipmap.cart_selected);
                    for (int i = 0; i < cartList.size(); i++) {
                        cartList.get(i).setSelect(true);
                        cartList.get(i).setShopSelect(true);
                    }
                } else {
                    addSelectIv.setImageResource(R.mipmap.cart_unselected);
                    for (int i = 0; i < cartList.size(); i++) {
                        cartList.get(i).setSelect(false);
                        cartList.get(i).setShopSelect(false);
                    }
                }
                cartAdapter.notifyDataSetChanged();
            }
        });
        initData();
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Sends one count step for a single goods item: `cha` is 1 for increase and -1 for decrease,
     * posted as the JSON field "state" together with the store and goods ids.
     */
    private void changeGoodsCount(String shopStoreId, String goodsId, int cha) {
        com.alibaba.fastjson.JSONObject added = new com.alibaba.fastjson.JSONObject();
        added.put("shopStoreId", shopStoreId);
        added.put("goodsId", goodsId);
        // The value is boxed to an `Integer` so fastjson writes it as a JSON number, not a string.
        added.put("state", Integer.valueOf(cha));
        Log.e("shopStoreId", shopStoreId);
        Log.e("goodsId", "" + goodsId);
        Log.e("state", "" + cha);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), added.toString());
        // The shown `onSuccess` callback for this request is empty, so this method by itself
        // refreshes neither the list nor the totals.
        cartModel.updateCartGoods(body);
    }

    /**
     * Assumes lines of one store are adjacent, as `onShopCarSuccess` builds them. Example: shops
     * A, A, B give isFirst values 1, 2, 1.
     */
    public void refreshCartList(List<ShopCartBean.CartlistBean> cartlist) {
        // 每个店铺的第一件商品标记为 1，其余标记为 2
        if (cartlist.size() > 0) {
            // An empty list skips the marking, but the adapter is still rebuilt below, so the list
            // view is emptied.
            cartlist.get(0).setIsFirst(1);
            for (int j = 1; j < cartlist.size(); j++) {
                // The comparison is made only with the previous line; a store that appears again
                // after another store is marked first a second time.
                if (cartlist.get(j).getShopId() == cartlist.get(j - 1).getShopId()) {
                    cartlist.get(j).setIsFirst(2);
                } else {
                    cartlist.get(j).setIsFirst(1);
                }
            }
        }
        // Rebuilding the adapter is what displays the newly marked list.
        setupRecyclerView();
    }

    public void subscribeEvents() {
        // Both subscriptions listen to the same `FirstEvent` stream and are delivered on the main
        // thread. Each one receives every event and acts only on its own code.
        shoppingSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleShoppingEvent((FirstEvent) o);
                    }
                });


        // This second subscription reloads the cart when any part of the app posts
        // "ShopCartRefresh".
        refreshSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleRefreshEvent((FirstEvent) o);
                    }
                });
    }

    private void handleShoppingEvent(FirstEvent events) {
        if (events.getCode().equals("SHOPPING")) {
            // The field is replaced with the event's list object, so later adapters and selections
            // work on that list and not on the one built by `onShopCarSuccess`.
            cartList = events.getData();
            refreshCartList(cartList);
        }
    }

    private void handleRefreshEvent(FirstEvent events) {
        if (events.getCode().equals("ShopCartRefresh")) {
            // The list is cleared before fetching so stale lines are dropped. If the user is not
            // logged in, no fetch follows and the list stays empty.
            cartList.clear();
            fetchCartList();
        }
    }

    private void showShareDialog() {

        // Opens a bottom sheet with 20-unit padding on the left, right and bottom sides.
        DialogUtils.getInstance()
                .with(getBaseActivity())
                .setlayoutId(R.layout.make_money_pop_window_layout)
                .setlayoutPosition(Gravity.BOTTOM)
                .setlayoutAnimaType(0)
                .setlayoutPading(20, 0, 20, 20)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(final View view, int layoutResId) {
                        LinearLayout weichatShareLl = (LinearLayout) view.findViewById(R.id.weichat_share_ll);
                        weichatShareLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The WeChat row only shows a toast; no sharing is performed here.
                                MyToast.show(getBaseActivity(), "微信");
                            }
                        });
                        TextView shareDismisssTv = (TextView) view.findViewById(R.id.share_dismiss_tv);
                        shareDismisssTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses through the static `DialogUtils.dismiss`, which closes
                                // the dialog opened by the singleton above.
                                DialogUtils.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carr_edit:
                // Switching modes only swaps the two bottom panels and the label; selections and
                // the list are left as they are.
                isEditMode = !isEditMode;
                if (isEditMode) {
                    editTv.setText("编辑");
                    statusBuyLl.setVisibility(View.VISIBLE);
                    statusEditLl.setVisibility(View.GONE);
                } else {
                    editTv.setText("完成");
                    statusBuyLl.setVisibility(View.GONE);
                    statusEditLl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.card_buy:
                // The buy, share, follow and delete branches all use the count text shown in
                // `totalNumTv` as the selected-line count, so the adapter must have called
                // `onSelectAllChanged` at least once for it to reflect the current selection.
                if (Integer.parseInt(totalNumTv.getText().toString()) > 0) {
                    selectedIds.clear();
                    // The loop checks `isSelect` again on lines already in `selectedList`, so a
                    // line deselected after the last callback is skipped.
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (selectedList.get(i).getIsSelect()) {
                            selectedIds.add(selectedList.get(i).getShopCartId());
                            selectedPositions.add(cartAdapter.getCountAt(i) + "");
                        }
                    }
                    // The cast works because `selectedIds` was created as an `ArrayList` in its
                    // field initializer.
                    SkipUtils.toSubmitOrderPage(getBaseActivity(), (ArrayList<String>) selectedIds);
                } else {
                    MyToast.show(getBaseActivity(), "您还没有选择商品哦");
                }
                break;
            case R.id.cart_share:
                if (Integer.parseInt(totalNumTv.getText().toString()) > 0) {
                    showShareDialog();

                } else {
                    MyToast.show(getBaseActivity(), "您还没有选择商品哦");
                }
                break;
            case R.id.cart_follow:
                if (Integer.parseInt(totalNumTv.getText().toString()) > 0) {
                    // Follow and delete open the same confirm dialog and, on confirm, send the
                    // same removal request; they differ only in the prompt text.
                    showConfirmDialog("当前选中" + totalNumTv.getText().toString() + "种商品，关注成功后将从购物车删除，确认关注？");
                } else {
                    MyToast.show(getBaseActivity(), "您还没有选择商品哦");
                }
                break;
            case R.id.cart_delete:
                if (Integer.parseInt(totalNumTv.getText().toString()) > 0) {
                    // The count in the prompt is the number of selected lines, not the number of
                    // units.
                    showConfirmDialog("确认要删除这" + totalNumTv.getText().toString() + "种商品么？");
                } else {
                    MyToast.show(getBaseActivity(), "您还没有选择商品哦");
                }
                break;
        }
    }

    /**
     * Shows a one-item action sheet ("确认") titled with the prompt text; choosing the item sends
     * the removal request and closes the sheet.
     */
    private void showConfirmDialog(String hint) {

        final String[] moreStr1 = {"确认"};
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getBaseActivity(), moreStr1, null);
        dialog.title(hint).titleTextColor(getBaseActivity().getResources().getColor(R.color.default_text_color)).titleTextSize_SP(10.0F).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ids are gathered from `cartList`'s current `isSelect` flags, not from
                // `selectedList`, so this request always matches the checkboxes shown on screen.
                ArrayList<String> delIdList = new ArrayList<String>();
                Log.e("delIdList:::", cartList.size() + "删除商品购物车的长度");
                for (int i = 0; i < cartList.size(); i++) {
                    Log.e("删除是否选中：：",cartList.get(i).getIsSelect()+"");
                    if (cartList.get(i).getIsSelect()) {
                        delIdList.add(cartList.get(i).getShopCartId());
                        Log.e("mAllOrderList:::", cartList.get(i).getShopCartId() + "888");
                    }
                }
                cartAdapter.notifyDataSetChanged();
                com.alibaba.fastjson.JSONObject added = new com.alibaba.fastjson.JSONObject();
                // Request body shape: {"shopCartIdList": [cartId, ...]}; the list is empty if no
                // line is selected.
                added.put("shopCartIdList", delIdList);
                for (int i = 0; i < delIdList.size(); i++) {
                    Log.e("shopCartId:::", delIdList.get(i) + "删除商品的购物车id");
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), added.toString());
                // The cart is not changed locally; it is redrawn only when a later fetch returns.
                cartPresenter.modifyShopCart(body);
                dialog.dismiss();
            }
        });
    }

    //-----------------------回调接口-----------------------//

    @Override
    public void onFailure(String msg) {
        // On failure only the loading dialog is closed; the list and the empty/pay views keep
        // their previous state.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String msg, AddOrDeleteCartGoodsBean addOrDeleteCartGoodsBean) {

    }

    @Override
    public void onError(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onShopCarSuccess(ShopCarBean shopCarBean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // With no stores in the response, the empty placeholder replaces the list and pay bar, and
        // the method returns before clearing `cartList`, so old lines stay in memory.
        if (shopCarBean.getData() == null || shopCarBean.getData().size() == 0) {
            emptyRl.setVisibility(View.VISIBLE);
            cartRecyclerView.setVisibility(View.GONE);
            payLl.setVisibility(View.GONE);
            return;
        } else {
            emptyRl.setVisibility(View.GONE);
            cartRecyclerView.setVisibility(View.VISIBLE);
            payLl.setVisibility(View.VISIBLE);
        }
        // The flat list is rebuilt from scratch for each response, with one line per goods entry
        // per store. For example, store A with 2 goods and store B with 1 gives 3 lines.
        this.cartList.clear();
        int storeCount = shopCarBean.getData().size();
        for (int i = 0; i < storeCount; i++) {
            // A store with a null goods list is skipped and adds no lines.
            if (shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList() == null) {
                continue;
            }
            int productCount = shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().size();
            for (int j = 0; j < productCount; j++) {
                // The local variable shadows the field; each iteration fills one new line bean and
                // appends it to the field `this.cartList`.
                ShopCartBean.CartlistBean cartList = new ShopCartBean.CartlistBean();
                if (shopCarBean.getData() != null && shopCarBean.getData().get(i).getStore() != null) {
                    if (shopCarBean.getData().get(i).getStore().getId() != null) {
                        cartList.setShopId(shopCarBean.getData().get(i).getStore().getId());
                    }
                    if (shopCarBean.getData().get(i).getStore().getName() != null) {
                        cartList.setShopName(shopCarBean.getData().get(i).getStore().getName());
                    }
                }
                if (shopCarBean.getData() != null && shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList() != null && shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().size() > 0){
                    if (shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getGoods() != null){
                        if ("2".equals(shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getGoods().getActivityType())) {
                            // A missing promotion price stays null: the line shows no price
                            // and the totals skip it.
                            cartList.setPrice(shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getGoods().getGoodsPromotionPrice());
                        }else {
                            cartList.setPrice(shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getGoods().getGoodsPromotionPrice());
                        }
                        if (shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getGoods().getGoodsMarketPrice() != null){
                            // The market price is stored as text by concatenating it with an empty
                            // string.
                            cartList.setOldprice(shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getGoods().getGoodsMarketPrice() + "");
                        }
                        if (shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getGoods().getGoodsName() != null){
                            cartList.setProductName(shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getGoods().getGoodsName());
                        }
                        if (shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getGoods().getId() != null) {
                            cartList.setGoodsId(shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getGoods().getId());
                        }
                    }
                    if (shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getResourceMasterInfo() != null && shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getResourceMasterInfo().getUrlToken() != null){
                        cartList.setDefaultPic(shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getResourceMasterInfo().getUrlToken());
                    }
                    if (shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getBuyNum() != null){
                        // `buyNum` arrives as a string; a non-numeric value throws
                        // `NumberFormatException` out of this callback, leaving the list partly
                        // built.
                        cartList.setCount(Integer.parseInt(shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getBuyNum()));
                    }
                    if (shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getShopCartId() != null){
                        cartList.setShopCartId(shopCarBean.getData().get(i).getAppFindGoodsByShopCartVoList().get(j).getShopCartId());
                    }
                }
                // Any source field that is null is left unset on the line, yet the line is still
                // added.
                this.cartList.add(cartList);
            }
        }
        // Marks the first line of each store and rebuilds the adapter over the new list.
        refreshCartList(this.cartList);
    }

    @Override
    public void onBaseSuccess(BaseBean baseBean) {
        // Any successful base response reloads the cart. The loading dialog is already non-null by
        // then, so it is not shown again.
        if(baseBean.success){
            fetchCartList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both subscriptions are created again in the next `onCreateView`, so they are cancelled
        // together with the view.
        if (shoppingSubscription != null) {
            shoppingSubscription.unsubscribe();
        }
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is refetched on every resume, but only when a network is available.
        if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
            fetchCartList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both presenters' subscriptions when the fragment itself is destroyed, after the
        // view-level RxBus subscriptions are already gone.
        cartPresenter.onUnsubscribe();
        cartModel.onUnsubscribe();
    }
}
