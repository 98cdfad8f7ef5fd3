/*
 * Shows the user's cash coupons 10 per page and lets them redeem an exchange code. loadCoupons
 * posts page info through CashCouponPresenter, and onCashCouponSuccess or onError rebuild the list
 * or show the empty state. Refresh and load-more listeners drive this with the same pageNum,
 * loadingMore and totalPages scheme. Redeeming reads the code typed into a row, RSA-encrypts it
 * with the public key parsed in setupLayout, shows a progress dialog and calls useCashCoupon.
 * onBaseSuccess or onFailure then dismiss the dialog, and a successful redemption reloads from
 * page 1. Other row buttons open a web page in the browser, the coupon's consumption details or
 * its store.
 */
package com.priletec.supermarket.view.activity.cfbmodel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.CashCouponAdapter;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.SelectCashCouponBean;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.contract.SelectCashCouponContract;
import com.priletec.supermarket.presenter.CashCouponPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RSAUtil;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.security.PublicKey;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 消费券
 */
public class ConsumptionCouponsActivity extends BaseActivity implements View.OnClickListener, SelectCashCouponContract.View2 {
    private ImageView backBtn;
    private Toolbar toolbar;
    private TextView titleTv;
    private CashCouponPresenter presenter;
    private RecyclerView recyclerView;
    private CashCouponAdapter adapter;
    /**
     * One-based page index: reset to 1 by refresh, retry and successful redemption, and advanced
     * only by load-more.
     */
    private int pageNum = 1;
    /**
     * A page of fewer than 10 items is treated as the last page in onCashCouponSuccess.
     */
    private int pageSize = 10;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, which makes
     * load-more report no more data.
     */
    private int totalPages;
    //空页面
    private ImageView nullIv;
    private TextView nullTv;
    private RelativeLayout nullLayout;


    private SmartRefreshLayout refreshLayout;
    /**
     * Selects between building a new adapter for a first page and reusing the existing one for a
     * later page.
     */
    private boolean loadingMore = false;
    /**
     * Created on the first redemption and reused for later ones.
     */
    private SafeDialog loadingDialog;
    /**
     * Stays null if parsing the key fails, since the exception is only printed.
     */
    private PublicKey publicKey;


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_consumption_coupons);
        presenter = new CashCouponPresenter(this);

        // The key is parsed once per activity, and every redemption in onItemChildClick reuses it.
        try {
            publicKey = RSAUtil.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCl8cD4NK5Vk5+4sS5owduThpmBYw+1GzXdBbFsq9ZX2m2dPqHeqt3EvoVwBMrYDdQr3yhOcdHL+LSqCwmBYQ0YdtuD/Fm2lV7A87vaS6+FWOXtxSgULzJSP42SBlZigxT/J7AaKENihJ9p6Ov5zim0NkMdOcehf8vYXOmAwxT+mwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        backBtn = findViewById(R.id.btn_back);
        titleTv = findViewById(R.id.tv_top_tittle);
        nullIv = findViewById(R.id.null_iv);
        nullTv = findViewById(R.id.null_tv);
        nullLayout = findViewById(R.id.null_rl);
        refreshLayout = findViewById(R.id.smrf);
        toolbar = findViewById(R.id.toolbar_general_setting_layout);
        recyclerView = findViewById(R.id.rcv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(this);
        nullIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("我的"+getResources().getString(R.string.xfq));

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadingMore = false;
                pageNum = 1;
                loadCoupons();
            }
        });

        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Same paging rule as on the consumption-details screen: for example, with 4 pages
                // and pageNum 4, no request is made and the spinner is stopped here.
                if (totalPages > pageNum) {
                    loadingMore = true;
                    pageNum++;
                    loadCoupons();
                } else {
                    ConsumptionCouponsActivity.this.refreshLayout.finishLoadmore();
                    MyToast.show(ConsumptionCouponsActivity.this, "没有更多数据");
                }
            }
        });

        // First load on entry, with pageNum 1 and loadingMore false.
        loadCoupons();
    }

    private void loadCoupons() {
        if (com.vondear.rxtool.RxNetTool.isNetworkAvailable(this)) {
            com.alibaba.fastjson.JSONObject requestParams1 = new com.alibaba.fastjson.JSONObject();
            requestParams1.put("pageNum", pageNum);
            requestParams1.put("pageSize", pageSize);

            // The body carries only paging: {"pageInfo":{"pageNum":1,"pageSize":10}}; no user or
            // coupon id is added here.
            com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
            requestParams.put("pageInfo", requestParams1);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestParams.toString());
            presenter.queryCashCoupons(body);
        } else {
            updateEmptyState(2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.null_iv:
                loadingMore = false;
                pageNum = 1;
                loadCoupons();
                break;
        }
    }


    @Override
    public void onCashCouponSuccess(SelectCashCouponBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        com.orhanobut.logger.Logger.d("获取购物券数据==>" + new Gson().toJson(bean));
        if (bean.isSuccess() && bean.getData() != null) {
            List<SelectCashCouponBean.DataBean.ListBean> list = bean.getData().getList();
            bean.getData().getPageNum();
            totalPages = bean.getData().getPages();
            if (list != null && list.size() > 0) {
                // Example: a page of 7 coupons disables load-more, while a full page of 10 enables
                // it again, so the flag follows the most recent page.
                if (list.size() < 10) {
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    refreshLayout.setEnableLoadmore(true);
                }
                updateEmptyState(0);
                // First page: a new adapter replaces the old one; later page: setNewData swaps in
                // this page's coupons.
                if (!loadingMore) {
                    adapter = new CashCouponAdapter(this, list);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(list);
                }

                // The listener is attached on every non-empty response, so it always sits on the
                // adapter that is currently shown.
                adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        SelectCashCouponBean.DataBean.ListBean listBean = (SelectCashCouponBean.DataBean.ListBean) adapter.getItem(position);
                        switch (view.getId()) {
                            // Opens a fixed web address in an external app through an ACTION_VIEW
                            // intent.
                            case R.id.buy_coupon_tv://购买消费券
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse("http://shop.example");
                                intent.setData(content_url);
                                startActivity(intent);
                                break;

                            case R.id.convert_btn:
                                // Reads the code from the EditText inside the row that was tapped,
                                // looked up through the adapter by position.
                                String exCode = ((EditText) adapter.getViewByPosition(recyclerView, position, R.id.convert_code_edt)).getText().toString().trim();
                                // A blank code stops here with a toast, so no request is made and
                                // no dialog is shown.
                                if (TextUtils.isEmpty(exCode)) {
                                    MyToast.show(ConsumptionCouponsActivity.this, "请输入兑换码");
                                    return;
                                }

                                // Only the RSA-encrypted form of the code is sent, under the
                                // exCode key.
                                String encrypt = RSAUtil.encrypt(publicKey, exCode);

                                com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
                                requestParams.put("exCode", encrypt);
                                com.orhanobut.logger.Logger.d("encrypt==>" + encrypt);

                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestParams.toString());
                                // The dialog is shown before the request, and onBaseSuccess or
                                // onFailure dismiss it.
                                if (loadingDialog == null) {
                                    loadingDialog = createProgressDialog(ConsumptionCouponsActivity.this, "兑换中……");
                                }
                                loadingDialog.show();
                                presenter.useCashCoupon(body);
                                break;

                            case R.id.consumer_details_ll://消费账单
                                // Passes this coupon's id to the consumption-details screen.
                                SkipUtils.toConsumerDetails(ConsumptionCouponsActivity.this,listBean.getCashCouponId());
                                break;
                            case R.id.store_ll://店铺

                                // The store is opened only when the row has a non-empty store id.
                                if (listBean!=null && !TextUtils.isEmpty(listBean.getStoreId())) {
                                SkipUtils.toMarketDetail(ConsumptionCouponsActivity.this,listBean.getStoreId());
                                }
                                break;
                        }
                    }
                });
            } else {
                updateEmptyState(1);
            }
        }

    }

    @Override
    public void onError(String msg) {
        // A failed coupon query shows the no-data view, stops both spinners and shows the message
        // as a toast.
        updateEmptyState(1);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        MyToast.show(this, msg);
    }

    @Override
    public void onBaseSuccess(BaseBean bean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A non-success result only dismisses the dialog; a success also reloads the list from
        // page 1 as a fresh load, so the redeemed coupon appears.
        if (bean.isSuccess()) {
            MyToast.show(this, "兑换成功");
            loadingMore = false;
            pageNum = 1;
            loadCoupons();
        }

    }

    @Override
    public void onFailure(String msg) {
        // A failed redemption dismisses the dialog and shows the message, but leaves the list as
        // it is.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        MyToast.show(this, msg);
    }


    // 0：有数据，1：无数据，2：无网络
    private void updateEmptyState(int type) {
        // Same three states as the consumption-details screen; any other type changes nothing.
        switch (type) {
            case 0:
                refreshLayout.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                break;
            case 1:
                refreshLayout.setVisibility(View.GONE);
                nullLayout.setVisibility(View.VISIBLE);
                nullIv.setImageResource(R.mipmap.null_order);
                nullTv.setText("暂时没有数据，点击刷新");
                break;
            case 2:
                refreshLayout.setVisibility(View.GONE);
                nullLayout.setVisibility(View.VISIBLE);
                nullIv.setImageResource(R.mipmap.null_order);
                nullTv.setText("无网络，点击刷新");
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions once the screen is destroyed.
        presenter.onUnsubscribe();
    }
}
