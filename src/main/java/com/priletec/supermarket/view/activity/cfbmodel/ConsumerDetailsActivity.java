/*
 * Lists the consumption records of one cash coupon, 15 per page. The coupon id comes from the id
 * intent extra. loadDetails posts pageNum, pageSize and that id as JSON to
 * CashCouponDetailPresenter, which answers through onCashCouponLoaded or onFailure.
 * Pull-to-refresh and taps on the empty-state image restart at page 1, while load-more advances
 * pageNum as long as the totalPages from the last response is larger. pageNum, loadingMore and
 * totalPages are shared between the listeners and the callbacks, and updateEmptyState switches
 * between the list, a no-data view and a no-network view.
 */
package com.priletec.supermarket.view.activity.cfbmodel;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.CashCouponDetailAdapter;
import com.priletec.supermarket.bean.SelectCashCouponDetailBean;
import com.priletec.supermarket.contract.CashCouponContract;
import com.priletec.supermarket.presenter.CashCouponDetailPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.RxNetTool;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ConsumerDetailsActivity extends BaseActivity implements View.OnClickListener, CashCouponContract.CashCouponCallback {
    /**
     * Tells onCashCouponLoaded whether the response is for a further page (reuse the adapter) or a
     * fresh first page (build a new adapter); every path that resets pageNum to 1 also sets this
     * to false.
     */
    private boolean loadingMore = false;
    private ImageView backBtn;
    private Toolbar toolbar;
    private TextView titleTv;
    private CashCouponDetailPresenter presenter;
    //id
    private String consumerId;
    private RecyclerView recyclerView;
    private CashCouponDetailAdapter adapter;
    /**
     * One-based page index sent to the server: reset to 1 on refresh or retry, and incremented
     * only by load-more.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Taken from the last successful response and 0 before any arrives, so a load-more before then
     * finds 0 > pageNum false and reports no more data.
     */
    private int totalPages;
    //空页面
    private ImageView nullIv;
    private TextView nullTv;
    private RelativeLayout nullLayout;

    private SmartRefreshLayout refreshLayout;


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_consumer_details);
        // The presenter is created together with the layout, before initData can call loadDetails.
        presenter =new CashCouponDetailPresenter(this);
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

        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(this);
        nullIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("消费明细");


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadingMore = false;
                pageNum = 1;
                loadDetails();
            }
        });

        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: with 3 pages and pageNum 2, this requests page 3; once pageNum is 3,
                // the else branch runs instead.
                if (totalPages > pageNum) {
                    loadingMore = true;
                    pageNum++;
                    loadDetails();
                } else {
                    // No request is sent in this branch, so no callback will end the load-more
                    // spinner; it is stopped here directly.
                    ConsumerDetailsActivity.this.refreshLayout.finishLoadmore();
                    MyToast.show(ConsumerDetailsActivity.this, "没有更多数据");
                }
            }
        });

        // Without an id extra no request is made and the no-data view is shown right away.
        if (getIntent().hasExtra("id")){
            consumerId=getIntent().getStringExtra("id");
            loadDetails();
        }else{
            updateEmptyState(1);
        }
    }

    private void loadDetails() {
        // When offline, no request is made and the no-network view replaces the list.
        if (RxNetTool.isNetworkAvailable(ConsumerDetailsActivity.this)) {
            //pageInfo
            com.alibaba.fastjson.JSONObject requestParams1 = new com.alibaba.fastjson.JSONObject();
            requestParams1.put("pageNum", pageNum);
            requestParams1.put("pageSize", pageSize);

            com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
            requestParams.put("pageInfo", requestParams1);
            requestParams.put("id",consumerId);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    requestParams.toString());
            presenter.loadCashCouponDetail(body);
        } else {
            updateEmptyState(2);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.null_iv:
                // Tapping the empty-state image retries as a fresh first-page load.
                loadingMore = false;
                pageNum = 1;
                loadDetails();
                break;
            default:

                break;
        }
    }

    @Override
    public void onCashCouponLoaded(SelectCashCouponDetailBean bean) {
        // Both indicators are stopped first, so neither spinner keeps running whichever branch
        // follows.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        com.orhanobut.logger.Logger.d("订单详情获取到的数据==》" + new Gson().toJson(bean));
        SelectCashCouponDetailBean.DataBean dataBean=bean.getData();
        if (bean.isSuccess() && dataBean!=null) {
            // totalPages is updated before the list check, so load-more limits follow the latest
            // response even when its list is empty.
            totalPages=dataBean.getPages();
            // A successful response with a null or empty list matches neither branch, so the
            // current views stay as they are.
            if (dataBean.getList()!=null && dataBean.getList().size()>0){
                updateEmptyState(0);

                List<SelectCashCouponDetailBean.DataBean.ListBean> list=dataBean.getList();

                // On a first page, a new adapter and its child-click listener are installed; on a
                // further page, setNewData swaps the adapter's items for this page's list.
                if (loadingMore==false){
                    adapter=new CashCouponDetailAdapter(this,list);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                            SelectCashCouponDetailBean.DataBean.ListBean cashCouponDetailBean = (SelectCashCouponDetailBean.DataBean.ListBean) adapter.getItem(position);
                            switch (view.getId()) {
                                // Opens order detail with -1 as the first argument and the
                                // record's associated number, and only when the row item exists.
                                case R.id.order_detail_tv://订单详情
                                    if (cashCouponDetailBean!=null) {
                                        SkipUtils.toOrderDetail(ConsumerDetailsActivity.this, -1, cashCouponDetailBean.getAssociatedNo());
                                    }
                                    break;
                            }
                        }
                    });
                }else{
                    adapter.setNewData(list);
                }

            }
        }else{
            // A failed response or missing data shows the no-data view.
            updateEmptyState(1);
        }
    }

    @Override
    public void onFailure(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A request failure stops both spinners and shows the no-data view, which the user can tap
        // to retry.
        updateEmptyState(1);
    }

    // 0：有数据，1：无数据，2：无网络
    private void updateEmptyState(int type) {
        // Any type other than 0, 1 or 2 leaves the visibility untouched.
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
        // Releases the presenter's subscriptions when the screen goes away.
        presenter.onUnsubscribe();
    }
}
