/*
 * Shows the user's commission totals and a paged list of commission records, split into two kinds
 * chosen by the type field. When the network is available at start, it asks the presenter for the
 * summary and for the first page of the list, and the presenter reports back through the View2
 * callbacks below. The paging state (type, pageNum, loadingMore and hasNextPage) is shared by the
 * refresh and load-more listeners, the two tab handlers and the list callback. The list callback
 * uses that state to decide whether a response replaces the shown list or is appended to it.
 */
package com.priletec.supermarket.view.activity.generalizemodel;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.CommissionAdapter;
import com.priletec.supermarket.bean.SelectMyCommissionBean;
import com.priletec.supermarket.bean.SelectMyCommissionListBean;
import com.priletec.supermarket.contract.SelectMyCommissionContract;
import com.priletec.supermarket.presenter.CommissionPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.RxNetTool;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 我的佣金
 */
public class MyCommissionActivity extends BaseActivity
        implements View.OnClickListener, SelectMyCommissionContract.View2 {

    private ImageView backBtn;
    private TextView titleTv;
    private TextView rightTv;
    private LinearLayout startLayout, endLayout;
    private RecyclerView recyclerView;
    private RelativeLayout nullLayout;
    private TextView nullTv;
    private ImageView nullIv;
    private TextView countTv;
    private TextView resolveTv, noResolveTv;
    private TextView resolveTopTv, noResolveTopTv;

    private SmartRefreshLayout refreshLayout;

    /**
     * Stays null until the first non-empty page arrives; after that it is replaced on a fresh load
     * or extended on load-more.
     */
    private CommissionAdapter adapter;
    private CommissionPresenter presenter;
    // 列表类型：1 已结算，2 未结算
    private String type = "1";
    /**
     * Page number sent in pageInfo, counted from 1; pull-to-refresh and a tab switch set it back
     * to 1, and load-more increments it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True while the pending list request came from load-more, which makes onCommissionListSuccess
     * append the page instead of rebuilding the adapter.
     */
    private boolean loadingMore = false;
    /**
     * Copied from each successful list response; when it is false, load-more sends no request.
     */
    private boolean hasNextPage = true;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_commission);
        // The presenter receives this activity as its View2, so both requests answer through
        // onCommissionSuccess, onCommissionListSuccess, onError and onFailure.
        presenter = new CommissionPresenter(this);
    }

    @Override
    protected void initViews() {
        countTv = (TextView) findViewById(R.id.count_tv);
        nullLayout = (RelativeLayout) findViewById(R.id.null_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, OrientationHelper.VERTICAL));
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        rightTv = (TextView) findViewById(R.id.tv_top_right);
        nullTv = (TextView) findViewById(R.id.null_tv);
        nullIv = (ImageView) findViewById(R.id.null_iv);
        resolveTv = (TextView) findViewById(R.id.resolve_tv);
        noResolveTv = (TextView) findViewById(R.id.no_resolve_tv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smrf);
        startLayout = (LinearLayout) findViewById(R.id.ll_start);
        startLayout.setOnClickListener(this);
        endLayout = (LinearLayout) findViewById(R.id.ll_end);
        endLayout.setOnClickListener(this);
        resolveTopTv = (TextView) findViewById(R.id.resolve_top_tv);
        noResolveTopTv = (TextView) findViewById(R.id.no_resolve_top_tv);
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the empty or no-network image retries both requests with the current type and
        // page number, because nothing here resets the paging state.
        nullIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCommissionSummary();
                requestCommissionList();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing loadingMore before requesting page 1 makes the response replace the
                // adapter instead of being appended to the old rows.
                loadingMore = false;
                pageNum = 1;
                requestCommissionList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // pageNum is raised before hasNextPage is checked. When there is no next page, no
                // request is sent, so the footer is closed here because no callback will close it.
                loadingMore = true;
                pageNum++;
                if (hasNextPage) {
                    requestCommissionList();
                } else {
                    MyCommissionActivity.this.refreshLayout.finishLoadmore();
                    MyToast.show(MyCommissionActivity.this, "没有更多数据");
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleTv.setText("我的佣金");
        // If RxNetTool.isNetworkAvailable(this) is false, neither request is sent and the error view is shown instead.
        if (RxNetTool.isNetworkAvailable(this)) {
            requestCommissionSummary();
            requestCommissionList();
        } else {
            showNetworkError();
        }
    }

    /**
     * Builds a body of the form {"type":"1","pageInfo":{"pageNum":1,"pageSize":10}}; for example,
     * the first load of the settled tab sends exactly these values.
     */
    private void requestCommissionList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        JSONObject object = new JSONObject();
        object.put("pageNum", pageNum);
        object.put("pageSize", pageSize);
        jsonObject.put("pageInfo", object);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        presenter.selectCommissionList(requestBody);
    }

    /**
     * The summary request sends an empty JSON object, "{}", as its body.
     */
    private void requestCommissionSummary() {
        JSONObject jsonObject = new JSONObject();
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        presenter.selectCommission(requestBody);
    }

    /**
     * Shares null_layout with showNetworkError and differs only in the image and text, so a tap on
     * the image retries in either state.
     */
    private void showEmptyView() {
        nullLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        nullIv.setImageResource(R.mipmap.mine_user_null_ic);
        nullTv.setText("暂时还没有推广的用户哟～");
    }

    private void showNetworkError() {
        nullLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        nullIv.setImageResource(R.mipmap.null_network);
        nullTv.setText("无网络，请检查网络后点击重试");
    }

    @Override
    public void onCommissionSuccess(SelectMyCommissionBean result) {
        com.orhanobut.logger.Logger.d("数据一==》" + new Gson().toJson(result));
        // Each of the three figures falls back to "0" when its value is null or empty, because
        // TextUtils.isEmpty treats null as empty. An unsuccessful result leaves the figures as
        // they were and only shows the server message.
        if (result.isSuccess() && result.getData() != null) {
            if (!TextUtils.isEmpty(result.getData().getSettledBigDecimal())) {
                countTv.setText(result.getData().getSettledBigDecimal());
            } else {
                countTv.setText("0");
            }
            if (!TextUtils.isEmpty(result.getData().getSettledNum())) {
                resolveTv.setText(result.getData().getSettledNum());
            } else {
                resolveTv.setText("0");
            }
            if (!TextUtils.isEmpty(result.getData().getNoSettledNum())) {
                noResolveTv.setText(result.getData().getNoSettledNum());
            } else {
                noResolveTv.setText("0");
            }
        } else {
            MyToast.show(this, result.getMsg());
        }
    }

    @Override
    public void onCommissionListSuccess(SelectMyCommissionListBean result) {
        // Both finish calls are made on every response, which ends whichever header or footer
        // animation started this request.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        com.orhanobut.logger.Logger.d("数据二==》" + new Gson().toJson(result));
        if (result.isSuccess() && result.getData() != null) {
            List<SelectMyCommissionListBean.DataBean.ListBean> list = result.getData().getList();
            // This value is read by the next load-more to decide whether to send a request at all.
            hasNextPage = result.getData().isHasNextPage();
            if (list != null && list.size() > 0) {
                nullLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A fresh adapter replaces the old list on page 1, or when no adapter exists yet.
                // addData is used only once an adapter has been created.
                if (!loadingMore || adapter == null) {
                    adapter = new CommissionAdapter(this, list);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.addData(list);
                }
            } else {
                // A successful response with no items hides the list and shows the empty view.
                showEmptyView();
            }
        } else {
            showEmptyView();
            MyToast.show(this, result.getMsg());
        }
    }

    @Override
    public void onError(String message) {
        MyToast.show(this, message);
    }

    @Override
    public void onFailure(String message) {
        // Ends both refresh animations and replaces the list with the empty view before showing
        // the message.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        showEmptyView();
        MyToast.show(this, message);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its type, returns to page 1, clears loadingMore and sets hasNextPage back
        // to true before requesting, so the response rebuilds the adapter. The chosen tab's label
        // and count then take one text colour and the other tab's pair takes the second colour.
        switch (v.getId()) {
            case R.id.ll_end:
                // 未结算
                nullLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                type = "2";
                pageNum = 1;
                loadingMore = false;
                hasNextPage = true;
                requestCommissionList();
                resolveTopTv.setTextColor(0xff333333);
                resolveTv.setTextColor(0xff333333);
                noResolveTopTv.setTextColor(0xfffe5443);
                noResolveTv.setTextColor(0xfffe5443);
                break;
            case R.id.ll_start:
                // 已结算
                nullLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                type = "1";
                pageNum = 1;
                loadingMore = false;
                hasNextPage = true;
                requestCommissionList();
                resolveTopTv.setTextColor(0xfffe5443);
                resolveTv.setTextColor(0xfffe5443);
                noResolveTopTv.setTextColor(0xff333333);
                noResolveTv.setTextColor(0xff333333);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to unsubscribe once the activity has been destroyed.
        presenter.onUnsubscribe();
    }
}
