/*
 * Lists the wallet's trade records page by page, filtered by a trade type chosen from a drop-down
 * popup. Every load goes through requestRecords, which builds a JSON body from the shared
 * tradeType, pageNum and pageSize fields and hands it to TradeRecordPresenter. The presenter
 * answers through onRecordsLoaded or onLoadFailed. The isRefreshing and isLoadingMore flags are
 * set before each request and tell the callbacks whether to replace the adapter's rows, append to
 * them, or build a new adapter, and whether requestRecords shows the progress dialog.
 */
package com.priletec.supermarket.view.activity.walletmodel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.TradeRecordAdapter;
import com.priletec.supermarket.bean.GetTradeRecordListBean;
import com.priletec.supermarket.contract.TradeRecordContract;
import com.priletec.supermarket.customview.DividerItemDecoration2;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.customview.popup.TradeTypePopup;
import com.priletec.supermarket.presenter.TradeRecordPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BalanceDetailActivity extends BaseActivity implements View.OnClickListener, TradeRecordContract.TradeRecordView {

    //返回键
    private ImageView backButton;
    //标题文字
    private TextView titleView;
    //列表控件
    private RecyclerView recyclerView;
    //空数据ImageView
    private ImageView emptyImage;
    //空数据布局
    private RelativeLayout emptyLayout;
    //刷新布局
    private SmartRefreshLayout refreshLayout;
    //适配器
    private TradeRecordAdapter adapter;
    //popup
    private TradeTypePopup typePopup;

    //presenter
    private TradeRecordPresenter presenter;

    //列表数据
    private List<GetTradeRecordListBean.DataBean.ListBean> tradeRecords;

    /**
     * This is the type code sent as "tradeType", set from the popup through toTypeCode; empty is
     * the code for the all-types entry.
     */
    private String tradeType = "";
    private String tradeTypeName = "";
    /**
     * This is the one-based page to request. It is reset to 1 on refresh or type change, raised by
     * load-more, and rolled back when a load-more fails.
     */
    private int pageNum = 1;
    private int pageSize = 18;

    /**
     * Holds the page count from the last non-empty response, and load-more asks for no page beyond
     * it. It stays 0 until a non-empty page arrives, so a load-more before then only shows the
     * no-more toast.
     */
    private int totalPages;

    /**
     * When both flags are false, the request is a first load or a type change, which shows the
     * progress dialog and rebuilds the adapter.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    //锚方view
    private View anchorView;

    /**
     * Progress dialog.
     */
    private SafeDialog loadingDialog;

    //toolbar
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance_detail_layout);
        // The presenter reports back to this activity through the TradeRecordView methods
        // onRecordsLoaded and onLoadFailed.
        presenter = new TradeRecordPresenter(this);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_top_tittle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyImage = (ImageView) findViewById(R.id.null_iv);
        emptyLayout = (RelativeLayout) findViewById(R.id.null_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.scroll_layout);

        // The type popup drops down below this view rather than below the clickable title.
        anchorView = findViewById(R.id.view_top);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, 0));

        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_balance_layout);
        com.gyf.barlibrary.ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //加载数据
        requestRecords();

        //popup
        typePopup = new TradeTypePopup(this, typeHandler);

        //刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadingMore = false;
                isRefreshing = true;

                // A pull-to-refresh restarts from the first page, and the flags make
                // onRecordsLoaded replace the list through setNewData.
                pageNum = 1;
                requestRecords();
            }
        });

        //加载更多
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

                isLoadingMore = true;
                isRefreshing = false;

                // Example: with totalPages 3 and pageNum 3, the next pull asks for page 4. That
                // fails the check, so the footer is closed and a no-more-data toast is shown
                // instead of sending a request.
                pageNum += 1;
                if (pageNum <= totalPages) {
                    requestRecords();
                } else {
                    BalanceDetailActivity.this.refreshLayout.finishLoadmore();
                    MyToast.show(BalanceDetailActivity.this, "没有更多数据");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_top_tittle:
                //类型选择
                typePopup.showAsDropDown(anchorView);
                break;
        }
    }

    //接到通知后响应
    private Handler typeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what 1, a new selection in the popup, is handled. The selected name becomes
                // the title and its code becomes the filter. The list restarts at page 1 with both
                // flags cleared, so the dialog shows and the adapter is rebuilt, dropping the old
                // rows.
                case 1:
                    tradeType = toTypeCode(typePopup.getSelectedType());
                    titleView.setText(typePopup.getSelectedType() + "明细");

                    isLoadingMore = false;
                    isRefreshing = false;

                    pageNum = 1;
                    requestRecords();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //类型名称转换为类型编码： 全部，消费，结算，退款，充值，提现，分销
    private String toTypeCode(String val) {
        // The seven names map in the order listed above to "", then "1" to "6"; for example, the
        // refund name gives "3". Any other name falls through to "", the same as the all-types
        // entry.
        String ret = "";
        if (val.equals("全部")) {
            ret = "";
        } else if (val.equals("消费")) {
            ret = "1";
        } else if (val.equals("结算")) {
            ret = "2";
        } else if (val.equals("退款")) {
            ret = "3";
        } else if (val.equals("充值")) {
            ret = "4";
        } else if (val.equals("提现")) {
            ret = "5";
        } else if (val.equals("分销")) {
            ret = "6";
        } else {
            ret = "";
        }
        return ret;
    }

    //请求数据
    private void requestRecords() {
        com.alibaba.fastjson.JSONObject pagePra = new com.alibaba.fastjson.JSONObject();
        pagePra.put("pageNum", pageNum);
        pagePra.put("pageSize", pageSize);

        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        // The body has the shape
        // {"type":"1","tradeType":code,"pageInfo":{"pageNum":n,"pageSize":18}}, and "type" is
        // always "1" here.
        params.put("type", "1");
        params.put("tradeType", tradeType);
        params.put("pageInfo", pagePra);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        // Refresh and load-more already show the layout's own header or footer, so the dialog
        // appears only for plain loads; it is created once and then reused.
        if (!isRefreshing && !isLoadingMore) {
            if (loadingDialog == null) {
                loadingDialog = createProgressDialog(this, "加载中……");
            }
            loadingDialog.show();
        }
        presenter.loadTradeRecords(body);
    }

    //获取数据后加载列表
    @Override
    public void onRecordsLoaded(String tradeType, GetTradeRecordListBean getTradeRecordListBean) {
        //打印
        Logger.d("余额明细列表数据==》" + new Gson().toJson(getTradeRecordListBean), new Object[0]);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Both finish calls run on every response, so whichever indicator started the request is
        // closed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();

        // A null or empty list hides the RecyclerView behind the empty layout instead of touching
        // the adapter.
        if (getTradeRecordListBean.getData().getList() != null && getTradeRecordListBean.getData().getList().size() > 0) {
            emptyLayout.setVisibility(View.GONE);       //空数据视图
            recyclerView.setVisibility(View.VISIBLE);

            //加载适配器
            totalPages = getTradeRecordListBean.getData().getPages();
            tradeRecords = getTradeRecordListBean.getData().getList();
            // A refresh replaces the rows and a load-more appends them to the existing adapter. A
            // first load, a type change, or a flagged response that arrives before any adapter
            // exists builds a new adapter instead.
            if ((isRefreshing || isLoadingMore) && adapter != null) {
                //加载，或刷新
                if (isRefreshing) {
                    adapter.setNewData(tradeRecords);
                } else if (isLoadingMore) {
                    adapter.addData((Collection) tradeRecords);
                }

                isRefreshing = false;
                isLoadingMore = false;
            } else {
                adapter = new TradeRecordAdapter(tradeRecords);
                recyclerView.setAdapter(adapter);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);  //设置空数据布局
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();

        // A failed load-more keeps the loaded rows and rolls the page back; any other failure
        // shows the empty view.
        if (isLoadingMore) {
            // This undoes the increment made in onLoadmore, so pulling again retries the same
            // page.
            pageNum -= 1;
        } else {
            emptyLayout.setVisibility(View.VISIBLE);  //设置空数据布局
            recyclerView.setVisibility(View.GONE);
        }

        MyToast.show(BalanceDetailActivity.this, errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onUnsubscribe();
    }
}
