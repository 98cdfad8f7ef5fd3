/*
 * Builds the order confirmation screen: on each resume with a network connection it asks the
 * server to generate an order preview, for one product when the intent carries type 2 or for a
 * list of cart ids otherwise. The preview reply fills the total, the store rows and the delivery
 * address. The user can pick another address through the address screen, whose result updates the
 * same views and the shared receiverLocation object. Buyer notes typed into the store rows are
 * gathered into buyerNotes by a layout listener. Pressing submit sends storeList, the notes and
 * the address as one JSON body; success opens the payment page and closes this screen.
 */
package com.priletec.supermarket.view.activity.submitmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.SubmitOrderShopAdapter;
import com.priletec.supermarket.bean.DeliveryAddressBean;
import com.priletec.supermarket.bean.ShopCartBean;
import com.priletec.supermarket.bean.SubRequestBean;
import com.priletec.supermarket.bean.SubmitOrderBean;
import com.priletec.supermarket.bean.SubmitOrderToSeverBean;
import com.priletec.supermarket.bean.TotalOrderBean;
import com.priletec.supermarket.contract.GenerateOrderContract;
import com.priletec.supermarket.contract.SubmitOrderContract;
import com.priletec.supermarket.contract.SubmitOrderToSeverContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.SubmitOrderPresenter;
import com.priletec.supermarket.presenter.SubmitOrderPresenter2;
import com.priletec.supermarket.presenter.SubmitOrderPresenter3;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.adressmodel.AdressActivity;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxNetTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements three view contracts. The two onSuccess overloads are told apart by bean type. The
 * single onFailure and onError methods receive failures from whichever presenter calls them.
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener, GenerateOrderContract.SubmitOrderView, SubmitOrderContract.View2, SubmitOrderToSeverContract.View2 {


    private TextView submitBtn;
    private LinearLayout hasAddressLayout;

    /**
     * Set true when the address card is shown and false when the add-address prompt replaces it.
     */
    private boolean hasAddress;

    private List goodsList;
    private RecyclerView recyclerView;
    private SubmitOrderShopAdapter adapter;

    /**
     * Flips on each handled click of the total-count row; both branches rebuild the adapter over
     * goodsList.
     */
    private boolean isListMode = false;
    private RelativeLayout totalNumLayout;

    private EditText otherInfoEdit;

    /**
     * All three presenters take this activity as their view; requestOrderData, the submit click
     * and onDestroy call them without null checks, so they must exist before any of those run.
     */
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_submit_order);
        cartOrderPresenter = new SubmitOrderPresenter2(this);
        submitPresenter = new SubmitOrderPresenter3(this);
        goodsOrderPresenter = new SubmitOrderPresenter(this);
    }

    /**
     * Serves the single-product preview (orderType 2).
     */
    SubmitOrderPresenter goodsOrderPresenter;

    /**
     * Serves the preview built from cart ids.
     */
    private SubmitOrderPresenter2 cartOrderPresenter;
    /**
     * Sends the final order once the user presses submit.
     */
    private SubmitOrderPresenter3 submitPresenter;

    /**
     * Replaced by the intent's "submit_order_list" extra and sent as the "shopCharIds" array of
     * the cart preview request.
     */
    private List<String> submitCartIds = new ArrayList<>();
    private List<String> submitCartIdsBackup = new ArrayList<>();
    private RelativeLayout submitOrderLayout;

    private ArrayList<ShopCartBean.CartlistBean> cartList = new ArrayList<>();

    /**
     * Gate for the submit button: it stays empty until a successful preview sets "success".
     * onError overwrites it with the error text, so a later submit shows that text instead of
     * sending. Submission stays blocked until the next successful preview.
     */
    private String submitStatus = "";

    /**
     * Holds one note per visible store row, in row order, so index i pairs with storeList index i
     * when the order is submitted.
     */
    List<String> buyerNotes = new ArrayList<>();


    private List<TotalOrderBean> totalOrderList;


    /**
     * Only the value 2 selects the single-product request; the default 0 used for cart ids, or any
     * other value, takes the cart path.
     */
    int orderType = 0;
    String storeId = "";
    String goodsId = "";
    /**
     * Is -1 when the intent has "type" but no int "goodsNum" extra, and that value is sent as is.
     */
    int goodsNum = 0;

    @Override
    protected void initViews() {
        hasAddressLayout = (LinearLayout) findViewById(R.id.order_detail_has_address_ll);
        addressTagTv = (TextView) findViewById(R.id.submit_order_mark_tv);
        addressDetailTv = (TextView) findViewById(R.id.submit_address_mark_tv);
        receiverNameTv = (TextView) findViewById(R.id.order_detail_state_left_tv);
        receiverPhoneTv = (TextView) findViewById(R.id.order_detail_state_right_tv);
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        nextImg = (ImageView) findViewById(R.id.next_img);
        addAddressTv = (TextView) findViewById(R.id.order_detail_add_address_tv);
        totalPriceTv = (TextView) findViewById(R.id.submit_order_total_price_tv);
        recyclerView = (RecyclerView) findViewById(R.id.order_detail_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器
        // Stops the list from handling nested scrolling itself, so scroll gestures pass to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        otherInfoEdit = (EditText) findViewById(R.id.order_other_info);

        submitBtn = (TextView) findViewById(R.id.submit_order_btn_tv);
        totalNumLayout = (RelativeLayout) findViewById(R.id.order_detail_totle_num_rl);
        submitOrderLayout = (RelativeLayout) findViewById(R.id.submit_order_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar_submit_order_layout);
        ImmersionBar.setTitleBar(this, toolbar);

    }

    /**
     * Only these four views get click listeners; any other id reaching onClick falls through to
     * its default case.
     */
    @Override
    protected void initListeners() {

        hasAddressLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        addAddressTv.setOnClickListener(this);
    }

    private TextView addAddressTv;
    private TextView addressTagTv;
    private TextView addressDetailTv;
    private TextView receiverNameTv;
    private TextView receiverPhoneTv;

    private TextView totalPriceTv;

    private ImageView backBtn;
    private TextView titleTv;

    private Toolbar toolbar;

    private ImageView nextImg;

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is fetched again on every resume, including the return from the address
        // screen. Without a connection the screen keeps whatever it showed before.
        if (RxNetTool.isNetworkAvailable(this)) {
            requestOrderData();
        }
        // 获取屏幕的高度
        screenHeight = ((Activity) context).getWindow().getDecorView().getHeight();
        // 添加layout大小发生改变监听器
        ((Activity) context).getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //判断窗口可见区域大小
                Rect r = new Rect();
                ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Fires only after a real relayout (neither bottom is zero) once the decor view's
                // bottom no longer extends past the visible frame, which the code treats as the
                // soft keyboard having closed; each such event rebuilds the notes from every
                // visible row.
                if (bottom != 0 && oldBottom != 0 && bottom - r.bottom <= 0) {
                    // Clearing first makes the list size equal the current number of visible rows,
                    // so stale notes from rows that scrolled away or were removed do not linger.
                    buyerNotes.clear();
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        // Each row's root view must be a LinearLayout holding an EditText with id
                        // order_other_info; otherwise the cast or the getText call fails here.
                        LinearLayout ll = (LinearLayout) recyclerView.getChildAt(i);
                        EditText text = (EditText) ll.findViewById(R.id.order_other_info);
                        if (!TextUtils.isEmpty(text.getText().toString())) {

                            // Notes are appended in collection order, with an empty entry for a
                            // row without a note, so each index matches its store row.
                            buyerNotes.add(text.getText().toString());
                        } else {
                            buyerNotes.add("");
                        }
                    }
                }
            }
        });

    }

    int screenHeight = 0;//屏幕高度

    /**
     * Reads which kind of order was requested. The "type" extras take precedence over
     * "submit_order_list", and an intent with neither shows a toast and closes the screen.
     */
    @Override
    protected void initData() {

        titleTv.setText("提交订单");


        receiverLocation = new SubRequestBean.ReceiverLocationBean();
        //        获取从购物车或者单独商品传递的信息
        if (getIntent().hasExtra("type")) {
            // getIntExtra falls back to -1 only when the "type" value is not an int, because
            // hasExtra already confirmed the key exists.
            orderType = getIntent().getIntExtra("type", -1);
            storeId = getIntent().getStringExtra("storeId");
            goodsId = getIntent().getStringExtra("goodsId");
            goodsNum = getIntent().getIntExtra("goodsNum", -1);
        } else if (getIntent().hasExtra("submit_order_list")) {
            submitCartIds = getIntent().getStringArrayListExtra("submit_order_list");
        } else {
            MyToast.show(this, "未获取到订单信息,请联系客服或者技术人员");
            finish();
        }

        totalOrderList = new ArrayList<>();

    }

    /**
     * 联网请求获得订单的数据
     */
    private void requestOrderData() {

        // For the single-product case, storeId "7", goodsId "42" and goodsNum 3 yield a body
        // holding goodsNum 3, shopStoreId "7" and goodsId "42". No loading dialog is shown on this
        // path.
        if (orderType == 2) {

            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("goodsNum", goodsNum);
            params.put("shopStoreId", storeId);
            params.put("goodsId", goodsId);

            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
            goodsOrderPresenter.submitOrder(body);

        } else {
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            // fastjson writes the list as a JSON array. For example, ids "a" and "b" become
            // "shopCharIds": ["a","b"].
            params.put("shopCharIds", submitCartIds);
            Logger.d("生成订单的入参==》" + params.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // loadingDialog is only created by the submit click. The cart request shows it only
            // when an earlier submit already created it and it is not already visible.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            cartOrderPresenter.submitOrder(body);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.order_detail_add_address_tv:
            // Both the add-address text and the filled address card open the picker with request
            // code 3. onActivityResult accepts the reply only with result code 2 and the
            // "adressBean" extra.
            case R.id.order_detail_has_address_ll:
                // 选择收货地址
                Intent intent1 = new Intent(this, AdressActivity.class);
                intent1.putExtra("submitorder", true);
                startActivityForResult(intent1, 3);
                break;

            case R.id.order_detail_totle_num_rl:
                if (!isListMode) {
                    adapter = new SubmitOrderShopAdapter(goodsList, this);
                    isListMode = true;
                } else {
                    adapter = new SubmitOrderShopAdapter(goodsList, this);
                    isListMode = false;
                }
                recyclerView.setAdapter(adapter);
                break;
            case R.id.submit_order_btn_tv:

                // Blocks submission until a preview has succeeded. After an onError it shows the
                // stored error message instead.
                if (!"success".equals(submitStatus)) {
                    MyToast.show(this, submitStatus);

                    return;
                }

//                判断收货地址是否存在
                String str = receiverNameTv.getText().toString().trim();
                // The receiver counts as missing when the name is empty, still shows the
                // add-address placeholder text, or the phone view is hidden. showAddress hides the
                // phone whenever the address line is empty.
                if (TextUtils.isEmpty(str) || str.contains("新增收货地址") || receiverPhoneTv.getVisibility() == View.GONE) {
                    MyToast.show(this, "您还未选择收货地址");

                    return;
                }

                // Receiver name and phone come from deliveryAddress, which showStoreList sets from
                // the preview reply. It can be null, and empty values leave those keys out of the
                // body.
                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                params.put("orderFrom", "1");
                if (deliveryAddress != null) {
                    if (!TextUtils.isEmpty(deliveryAddress.getReceiverName())) {
                        params.put("receiverName", deliveryAddress.getReceiverName());//收货人姓名
                    }
                    if (!TextUtils.isEmpty(deliveryAddress.getReceiverPhone())) {
                        params.put("receiverPhone", deliveryAddress.getReceiverPhone());//收货人电话
                    }
                }
                // The receiverLocation bean is put as an object. fastjson serialises its
                // properties when params.toString() builds the body, so it reflects every field
                // set by showAddress or onActivityResult so far.
                params.put("receiverLocation", receiverLocation);//收货人地址

                // Example: two stores, the first with two cart entries, and notes ["ring bell",
                // ""]. This gives a "list" of two objects. The first has storeId, buyerNotes "ring
                // bell" and a shopCartList of two {id, goodsId, buyNum} items. The second has its
                // storeId and items but no buyerNotes key.
                com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
                for (int i = 0; i < storeList.size(); i++) {
                    com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
                    p.put("storeId", storeList.get(i).getStore().getId());
                    // Pairs the i-th collected note with the i-th store; when fewer notes than
                    // stores were collected, or a note is empty, that store is sent without a
                    // buyerNotes key.
                    if (buyerNotes != null && buyerNotes.size() > i && !TextUtils.isEmpty(buyerNotes.get(i))) {
                        p.put("buyerNotes", buyerNotes.get(i));
                    }
                    com.alibaba.fastjson.JSONArray elementArray = new com.alibaba.fastjson.JSONArray();


                    for (int j = 0; j < storeList.get(i).getAppFindGoodsByShopCartVoList().size(); j++) {
                        com.alibaba.fastjson.JSONObject parent = new com.alibaba.fastjson.JSONObject();
                        parent.put("id", storeList.get(i).getAppFindGoodsByShopCartVoList().get(j).getShopCartId());
                        parent.put("goodsId", storeList.get(i).getAppFindGoodsByShopCartVoList().get(j).getGoods().getId());
                        parent.put("buyNum", storeList.get(i).getAppFindGoodsByShopCartVoList().get(j).getBuyNum());

                        elementArray.add(parent);
                    }
                    p.put("shopCartList", elementArray);
                    array.add(p);
                }

                params.put("list", array);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
                // The dialog is created lazily on the first submit and reused by later submits and
                // by the cart preview request.
                if (loadingDialog == null) {
                    loadingDialog = createProgressDialog(this, "提交中");
                }
                loadingDialog.show();
                Logger.d("提交订单到服务器入参==》" + params.toString());
                // The reply arrives in onSuccess with a SubmitOrderToSeverBean, or in onFailure or
                // onError, and each of these dismisses the dialog.
                submitPresenter.submitOrder(body);

                break;
            default:
                break;
        }
    }

    SubRequestBean subRequest = new SubRequestBean();

    List<SubRequestBean.ListBean> listBeans = new ArrayList<>();

    /**
     * Handles the preview reply. submitStatus becomes "success" even when data is null, but the
     * views only change when data is present. showStoreList runs first because it sets
     * deliveryAddress, which the submit click reads. If the reply is not a success, nothing
     * changes here, including a showing dialog.
     */
    @Override
    public void onSuccess(String TAG, SubmitOrderBean bean) {

        if (bean.isSuccess()) {
            submitStatus = "success";
            if (bean.getData() != null) {
                Logger.d("生成订单请求网络返回的数据==》" + new Gson().toJson(bean));

                // The server total is shown after a yuan sign; for example, 12.5 displays as
                // "￥12.5".
                totalPriceTv.setText("￥" + bean.getData().getTotalMoney());

                showStoreList(bean);
                showAddress(bean);
            }
        }
    }


    private SafeDialog loadingDialog;
    /**
     * Created once in initData and filled field by field from the preview reply or the picked
     * address. The submit body sends it whole.
     */
    private SubRequestBean.ReceiverLocationBean receiverLocation;


    /**
     * 为订单添加地址信息
     */
    private void showAddress(SubmitOrderBean bean) {

        // Dismisses the loading dialog only when the reply has data, then fills the address card
        // from the reply's address and location parts.
        if (bean != null && !bean.equals("")) {
            if (bean.getData() != null && !bean.getData().equals("")) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                SubmitOrderBean.DataBean dataBean = bean.getData();

                // All address views are made visible first, then each one whose value is empty is
                // hidden, so the card shows only the parts the server returned.
                if (dataBean.getAppUserDeliveryAddressVo() != null && !dataBean.getAppUserDeliveryAddressVo().equals("")) {
                    SubmitOrderBean.DataBean.AppUserDeliveryAddressVoBean addressVo = dataBean.getAppUserDeliveryAddressVo();
                    addressTagTv.setVisibility(View.VISIBLE);
                    addressDetailTv.setVisibility(View.VISIBLE);
                    receiverNameTv.setVisibility(View.VISIBLE);
                    receiverPhoneTv.setVisibility(View.VISIBLE);
                    nextImg.setVisibility(View.VISIBLE);

                    addAddressTv.setVisibility(View.GONE);
                    receiverNameTv.setVisibility(View.VISIBLE);
                    hasAddress = true;

                    if (!TextUtils.isEmpty(addressVo.getTag())) {

                        addressTagTv.setText(addressVo.getTag());
                    } else {
                        addressTagTv.setVisibility(View.GONE);

                    }
                    if (!TextUtils.isEmpty(addressVo.getReceiverName())) {

                        receiverNameTv.setText(addressVo.getReceiverName());
                    } else {
                        receiverNameTv.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(addressVo.getReceiverPhone())) {
                        receiverPhoneTv.setText(addressVo.getReceiverPhone());
                    } else {
                        receiverPhoneTv.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(addressVo.getId())) {
                        addressId = addressVo.getId();
                    }

                }


                // The location supplies the detail line and the receiverLocation fields. Without a
                // location the card switches to the add-address prompt.
                if (dataBean.getReceiverLocation() != null && !dataBean.getReceiverLocation().equals("")) {
                    addressDetailTv.setVisibility(View.VISIBLE);
                    SubmitOrderBean.DataBean.ReceiverLocationBean receiverLocationBean = dataBean.getReceiverLocation();
                    if (!TextUtils.isEmpty(receiverLocationBean.getAddress())) {
                        receiverLocation.setAddress(receiverLocationBean.getAddress());
                        addressDetailTv.setText(receiverLocationBean.getAddress());
                    } else {
                        addressDetailTv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(receiverLocationBean.getCity())) {
                        receiverLocation.setCity(receiverLocationBean.getCity());
                    }
                    if (!TextUtils.isEmpty(receiverLocationBean.getDistrict())) {
                        receiverLocation.setDistrict(receiverLocationBean.getDistrict());
                    }
                    if (!TextUtils.isEmpty(receiverLocationBean.getBusiness())) {
                        receiverLocation.setBusiness(receiverLocationBean.getBusiness());
                    }
                    // A latitude or longitude of exactly 0 counts as absent. Other values are
                    // stored as text, so 31.23 becomes "31.23".
                    if (receiverLocationBean.getLatitude() != 0) {
                        receiverLocation.setLatitude(receiverLocationBean.getLatitude() + "");
                    }
                    if (receiverLocationBean.getLongitude() != 0) {
                        receiverLocation.setLongitude(receiverLocationBean.getLongitude() + "");
                    }
                    if (!TextUtils.isEmpty(receiverLocationBean.getProvince())) {
                        receiverLocation.setProvince(receiverLocationBean.getProvince());
                    }
                    if (!TextUtils.isEmpty(receiverLocationBean.getStreet())) {
                        receiverLocation.setStreet(receiverLocationBean.getStreet());
                    }
                    if (!TextUtils.isEmpty(receiverLocationBean.getStreetNumber())) {
                        receiverLocation.setStreetNumber(receiverLocationBean.getStreetNumber());
                    }

                } else {
                    addressTagTv.setVisibility(View.GONE);

                    receiverPhoneTv.setVisibility(View.GONE);

                    nextImg.setVisibility(View.GONE);
                    addAddressTv.setVisibility(View.VISIBLE);

                    addressDetailTv.setVisibility(View.GONE);
                    receiverNameTv.setVisibility(View.GONE);
                    hasAddress = false;
                }

                // Whatever the branches above did, an empty address line switches the card back to
                // the add-address prompt. That also hides the phone view, which makes the submit
                // click report that no address is chosen.
                if (TextUtils.isEmpty(addressDetailTv.getText().toString().trim())) {
                    addressTagTv.setVisibility(View.GONE);


                    receiverPhoneTv.setVisibility(View.GONE);

                    nextImg.setVisibility(View.GONE);
                    addAddressTv.setVisibility(View.VISIBLE);

                    addressDetailTv.setVisibility(View.GONE);
                    receiverNameTv.setVisibility(View.GONE);
                    hasAddress = false;
                }

            }
        } else {
            // Shown only when the bean itself is null.
            MyToast.show(this, "网络连接失败");
        }


    }

    private String addressId;

    /**
     * Keeps the previous storeList and adapter when the reply's store list is null or empty.
     */
    private void showStoreList(SubmitOrderBean bean) {

        if (bean.getData() != null) {
            if (bean.getData().getAppSubmitOrderStoreVoList() != null && bean.getData().getAppSubmitOrderStoreVoList().size() > 0) {
                storeList.clear();
                storeList = bean.getData().getAppSubmitOrderStoreVoList();
                //判断店铺是否有优惠券状态

                hasMoneyCoupon = false;
                hasCashCoupon = false;
                // Each flag becomes true if at least one store's state equals the matching
                // constant; both start false on every reply.
                for (int i = 0; i < storeList.size(); i++) {
                    if ("MONEY".equals(storeList.get(i).getStore().getState())) {
                        hasMoneyCoupon = true;
                    }
                    if ("CASHCOUPON".equals(storeList.get(i).getStore().getState())) {
                        hasCashCoupon = true;
                    }
                }
                //用户收货地址 AppUserDeliveryAddressVo
                deliveryAddress = bean.getData().getAppUserDeliveryAddressVo();

                //初始化店铺列表和对应的商品信息
                adapter = new SubmitOrderShopAdapter(storeList, this);
                // Rows follow storeList order, which is what lets the layout listener's buyerNotes
                // indices line up with store indices.
                recyclerView.setAdapter(adapter);

            }
        }
    }

    private boolean hasMoneyCoupon;
    private boolean hasCashCoupon;

    /**
     * Starts as an empty bean; showStoreList replaces it with the reply's address, which may be
     * null.
     */
    SubmitOrderBean.DataBean.AppUserDeliveryAddressVoBean deliveryAddress = new SubmitOrderBean.DataBean.AppUserDeliveryAddressVoBean();

    /**
     * @param bean 返回提交订单的结果
     */
    @Override
    public void onSuccess(String TAG, SubmitOrderToSeverBean bean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Logger.d("提交订单成功得到的数据==》" + new Gson().toJson(bean));
        MyToast.show(this, "提交订单成功");
        // The cast requires getOrderIds to return an ArrayList, because SkipUtils.toOrderPayPage
        // takes that type.
        ArrayList<String> list = (ArrayList<String>) bean.getData().getOrderIds();
        // Only the state "CASHCOUPON" gives true; any other state, including null, gives false.
        boolean flag = "CASHCOUPON".equals(bean.getData().getState()) ? true : false;

        SkipUtils.toOrderPayPage(this, list, String.valueOf(bean.getData().getPrice()), flag);
        // Closing this screen after starting the payment page means Back does not return to an
        // order that was already submitted.
        finish();
    }

    /**
     * Unlike onError, a failure leaves submitStatus unchanged, so the user can press submit again.
     */
    @Override
    public void onFailure(String status) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        MyToast.show(this, status);
    }

    /**
     * Storing the message in submitStatus disables submitting until a later preview succeeds and
     * resets it to "success".
     */
    @Override
    public void onError(String status) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        MyToast.show(this, status);
        submitStatus = status;
    }

    /**
     * Empty until a preview reply with stores arrives. The submit click reads it only after
     * submitStatus is "success".
     */
    List<SubmitOrderBean.DataBean.AppSubmitOrderStoreVoListBean> storeList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 收货地址的回调
        // 收货地址的请求码
        if (requestCode == 3 && resultCode == 2) {
            Logger.d("1");
            if (data != null) {
                Logger.d("2");

                // 详细的地址
                if (data.hasExtra("adressBean")) {
                    Logger.d("3");
                    // The picker returns a Serializable DeliveryAddressBean.DataBean. Its
                    // getUserDeliveryAddress part fills tag, name, phone and addressId, and its
                    // getLocation part fills the detail line and receiverLocation.
                    DeliveryAddressBean.DataBean s = (DeliveryAddressBean.DataBean) data.getSerializableExtra("adressBean");
                    Logger.d("s==>" + new Gson().toJson(s));
                    // As in showAddress, every view is made visible first and each one whose value
                    // is empty is hidden afterwards.
                    addressTagTv.setVisibility(View.VISIBLE);
                    addressDetailTv.setVisibility(View.VISIBLE);
                    receiverNameTv.setVisibility(View.VISIBLE);
                    receiverPhoneTv.setVisibility(View.VISIBLE);
                    nextImg.setVisibility(View.VISIBLE);

                    addAddressTv.setVisibility(View.GONE);
                    hasAddress = true;


                    if (s.getUserDeliveryAddress() != null) {
                        if (!TextUtils.isEmpty(s.getUserDeliveryAddress().getTag())) {

                            addressTagTv.setText(s.getUserDeliveryAddress().getTag());
                        } else {
                            addressTagTv.setVisibility(View.GONE);

                        }
                        if (!TextUtils.isEmpty(s.getUserDeliveryAddress().getReceiverName())) {

                            receiverNameTv.setText(s.getUserDeliveryAddress().getReceiverName());
                        } else {
                            receiverNameTv.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(s.getUserDeliveryAddress().getReceiverPhone())) {
                            receiverPhoneTv.setText(s.getUserDeliveryAddress().getReceiverPhone());
                        } else {
                            receiverPhoneTv.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(s.getUserDeliveryAddress().getId())) {
                            addressId = s.getUserDeliveryAddress().getId();
                        }


                    }

                    if (s.getLocation() != null) {
                        if (!TextUtils.isEmpty(s.getLocation().getAddress())) {
                            receiverLocation.setAddress(s.getLocation().getAddress());
                            addressDetailTv.setText(s.getLocation().getAddress());
                        } else {
                            addressDetailTv.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(s.getLocation().getCity())) {
                            receiverLocation.setCity(s.getLocation().getCity());
                        }
                        if (!TextUtils.isEmpty(s.getLocation().getDistrict())) {
                            receiverLocation.setDistrict(s.getLocation().getDistrict());
                        }
                        if (!TextUtils.isEmpty(s.getLocation().getBusiness())) {
                            receiverLocation.setBusiness(s.getLocation().getBusiness());
                        }
                        // As in showAddress, a coordinate of exactly 0 is skipped and any other
                        // value is stored as its text form.
                        if (s.getLocation().getLatitude() != 0) {
                            receiverLocation.setLatitude(s.getLocation().getLatitude() + "");
                        }
                        if (s.getLocation().getLongitude() != 0) {
                            receiverLocation.setLongitude(s.getLocation().getLongitude() + "");
                        }
                        if (!TextUtils.isEmpty(s.getLocation().getProvince())) {
                            receiverLocation.setProvince(s.getLocation().getProvince());
                        }
                        if (!TextUtils.isEmpty(s.getLocation().getStreet())) {
                            receiverLocation.setStreet(s.getLocation().getStreet());
                        }
                        if (!TextUtils.isEmpty(s.getLocation().getStreetNumber())) {
                            receiverLocation.setStreetNumber(s.getLocation().getStreetNumber());
                        }
                    }


                }
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all three presenters created in setupLayout.
        cartOrderPresenter.onUnsubscribe();
        submitPresenter.onUnsubscribe();
        goodsOrderPresenter.onUnsubscribe();
    }
}
