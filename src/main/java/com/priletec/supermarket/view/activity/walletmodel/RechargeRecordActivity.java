/*
 * Lists the user's records in a pull-to-refresh list, filtered by month and by status and paged
 * seven at a time. Every request goes through requestRecords, which sends pageNum, pageSize,
 * startTime, endTime and status to RechargeRecordPresenter. The presenter replies through
 * onRechargeListLoaded or onRechargeListFailed. isRefreshing and isLoadingMore tell those
 * callbacks whether to build a new adapter, replace its data or append to it, so every trigger
 * sets both flags and pageNum before it requests. The month picker and the status popup change the
 * filters, and dismissing the popup always reloads from page one.
 */
package com.priletec.supermarket.view.activity.walletmodel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.BalanceDetailAdapter;
import com.priletec.supermarket.bean.GetRechargePayListBean;
import com.priletec.supermarket.contract.RechargeContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.customview.picker.DatePickerDialog;
import com.priletec.supermarket.presenter.RechargeRecordPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 提现记录页面
 */
public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener, RechargeContract.RechargeRecordView {

    //刷新
    private SmartRefreshLayout refreshLayout;
    //空布局
    private RelativeLayout nullRl;
    //空布局图标
    private ImageView nullIv;
    //空布局字
    private TextView nullTv;
    //弹框布局
    private View popupView;
    //弹框
    private PopupWindow popupWindow;
    //加载框
    private SafeDialog loadingDialog;
    /**
     * Built in setupLayout with this activity as its view; onDestroy unsubscribes it.
     */
    private RechargeRecordPresenter presenter;
    //返回按钮
    private ImageView backButton;
    //标题
    private TextView titleTv;
    //右边标题
    private TextView rightTv;
    //右边下拉图标
    private ImageView rightIcon;
    //提现列表
    private RecyclerView recyclerView;
    //父布局
    private LinearLayout parentLayout;
    //提现记录列表
    private List<GetRechargePayListBean.DataBean.ListBean> rechargeList;
    /**
     * Created on a plain load, or whenever none exists yet; later pages refill it or append to it.
     */
    private BalanceDetailAdapter adapter;
    private Toolbar toolbar;
    /**
     * 1-based page index. Refresh, filter changes and the empty-layout tap reset it to 1,
     * load-more increments it, and a failed load-more takes it back.
     */
    private int pageNum = 1;
    private int pageSize = 7;
    /**
     * Page count from the last non-empty response. It is 0 until one arrives, so a load-more
     * before then always exceeds it and shows the no-more toast.
     */
    private int totalPages;
    //判断是不是下拉刷新
    private boolean isRefreshing = false;
    //判断是不是上拉加载
    private boolean isLoadingMore = false;
    //选择年月
    private int year;
    private int month;
    //月份显示
    private TextView dateTv;
    private String dateStr = "";
    private TextView stateTv;
    /**
     * Epoch milliseconds bounding the chosen month. Both stay 0 until a month is picked, and 0 is
     * what the first requests send.
     */
    private long startTime;
    private long endTime;
    /**
     * Status filter sent with each request: 0 until a popup row sets 1, 2 or 3.
     */
    private int status = 0;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_record);
        presenter = new RechargeRecordPresenter(this);
    }

    /**
     * 充值记录
     */
    private void requestRecords() {
        // pageInfo is nested beside the filters, e.g. {startTime, endTime, status,
        // pageInfo:{pageNum:1, pageSize:7}}.
        JSONObject paramsPageInfo = new JSONObject();
        paramsPageInfo.put("pageNum", pageNum);
        paramsPageInfo.put("pageSize", pageSize);
        JSONObject paramsTwo = new JSONObject();
        paramsTwo.put("startTime", startTime);
        paramsTwo.put("endTime", endTime);
        paramsTwo.put("status", status);
        paramsTwo.put("pageInfo", paramsPageInfo);
        Logger.d("" + paramsTwo.toString());
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramsTwo.toString());
        // The dialog is made once and shown for every request, including refresh and load-more;
        // both callbacks dismiss it.
        if (loadingDialog == null) {
            loadingDialog = createProgressDialog(this, "");
        }
        loadingDialog.show();
        presenter.loadRechargeRecords(body);
    }

    //PopupDismissListener
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Runs on every dismiss, including a tap outside the popup, so the list reloads from
            // page one with whatever status is set at that moment. The status rows in onClick rely
            // on this for their reload.
            setWindowAlpha(1f);
            pageNum = 1;
            isLoadingMore = false;
            isRefreshing = false;
            requestRecords();
        }
    }

    //设置屏幕的透明度
    public void setWindowAlpha(float bgAlpha) {
        // Dims the whole activity window behind the popup: showStatePopup sets 0.5 and the dismiss
        // listener restores 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void initViews() {
        nullRl = (RelativeLayout) findViewById(R.id.null_rl);
        nullIv = (ImageView) findViewById(R.id.null_iv);
        nullTv = (TextView) findViewById(R.id.null_tv);
        nullIv.setImageResource(R.mipmap.null_order);
        nullTv.setText("本月还没有相关订单呢,点击刷新");
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.smrf);
        // Reloads page one with the current filters as a plain load, which builds a fresh adapter.
        nullRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadingMore = false;
                isRefreshing = false;
                pageNum = 1;
                requestRecords();
            }
        });
        // 一个自定义的布局，作为显示的内容
        popupView = View.inflate(this, R.layout.item_pop_recharge_record, null);
        //选择状态
        RelativeLayout reviewingTv = (RelativeLayout) popupView.findViewById(R.id.reviewing_tv);
        RelativeLayout withdrawalSucceedTv = (RelativeLayout) popupView.findViewById(R.id.withdrawal_succeed_tv);
        RelativeLayout withdrawalDefeatedTv = (RelativeLayout) popupView.findViewById(R.id.withdrawal_defeated_tv);
        // The popup rows use this activity as their listener, and onClick handles their ids.
        reviewingTv.setOnClickListener(this);
        withdrawalSucceedTv.setOnClickListener(this);
        withdrawalDefeatedTv.setOnClickListener(this);
        dateTv = (TextView) findViewById(R.id.top_date_tv);
        dateTv.setOnClickListener(this);
        stateTv = (TextView) findViewById(R.id.top_state_tv);
        stateTv.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        rightTv = (TextView) findViewById(R.id.tv_top_right);
        rightIcon = (ImageView) findViewById(R.id.iv_top_right);
        rightIcon.setVisibility(View.INVISIBLE);
        // findViewById取得
        toolbar = (Toolbar) findViewById(R.id.toolbar_recharge_record_layout);
        // 把你的Toolbar传入此函数
        com.gyf.barlibrary.ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("");
        // year and month start at the current month and seed the picker's selection. startTime and
        // endTime are not derived from them until a month is picked.
        year = Tool.getYear();
        month = Tool.getMonth();
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadingMore = false;
                // A refresh keeps the adapter and replaces its data with page one.
                isRefreshing = true;
                pageNum = 1;
                requestRecords();
            }
        });
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                isLoadingMore = true;
                isRefreshing = false;
                pageNum++;
                // Example: with totalPages 3 and pageNum 3, pageNum becomes 4, no request is sent
                // and the toast shows. Further swipes keep raising it until a refresh or filter
                // change resets it to 1.
                if (pageNum <= totalPages) {
                    requestRecords();
                } else {
                    RechargeRecordActivity.this.refreshLayout.finishLoadmore();
                    MyToast.show(RechargeRecordActivity.this, "没有更多数据");
                }
            }
        });
        // The first load sends status 0 and zero time bounds.
        requestRecords();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.top_date_tv:
                showDatePicker();
                break;
            case R.id.reviewing_tv://"审核中"
                // Each status row only sets the filter and resets paging; the reload happens in
                // PopupDismissListener when dismiss() fires.
                status = 1;
                pageNum = 1;
                isLoadingMore = false;
                isRefreshing = false;
                stateTv.setText("");
                popupWindow.dismiss();
                break;
            case R.id.withdrawal_succeed_tv://提现"成功"
                status = 2;
                pageNum = 1;
                isLoadingMore = false;
                isRefreshing = false;
                stateTv.setText("");
                popupWindow.dismiss();
                break;
            case R.id.withdrawal_defeated_tv://"失败"
                pageNum = 1;
                isLoadingMore = false;
                isRefreshing = false;
                status = 3;
                stateTv.setText("");
                popupWindow.dismiss();
                break;
            case R.id.top_state_tv:
                showStatePopup();
                break;
        }
    }

    /**
     * 日期选择器
     */
    private void showDatePicker() {
        // 年月选择
        DatePickerDialog picker = new DatePickerDialog(this, 1);
        picker.setGravity(Gravity.BOTTOM);

        // The earliest selectable date is fixed; the latest is today, built from Tool's current
        // year and month plus the Calendar day of month.
        picker.setRangeStart(2016, 10, 14);
        picker.setRangeEnd(Tool.getYear(), Tool.getMonth(), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        // Opens on the last chosen year and month.
        picker.setSelectedItem(year, month);
        picker.setOnDateSelectListener(new DatePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(String year, String month) {
                dateTv.setText(year + "" + month + "");
                // The picker's strings are parsed back into the fields, so the next picker opens
                // on this month.
                RechargeRecordActivity.this.year = Integer.valueOf(year);
                RechargeRecordActivity.this.month = Integer.valueOf(month);
                pageNum = 1;
                isLoadingMore = false;
                isRefreshing = false;
                dateStr = year + "-" + month;
                Date startDateofMonth = Tool.getSupportBeginDayofMonth(RechargeRecordActivity.this.year, RechargeRecordActivity.this.month);
                Date endDateofMonth = Tool.getSupportEndDayofMonth(RechargeRecordActivity.this.year, RechargeRecordActivity.this.month);
                // getTime turns the Dates from Tool into epoch milliseconds. They are sent on this
                // request and every later one until another month is picked.
                startTime = startDateofMonth.getTime();
                endTime = endDateofMonth.getTime();
                requestRecords();
            }
        });
        picker.show();
    }

    public void showStatePopup() {
        // Does nothing while a popup is showing; otherwise it builds a new PopupWindow around the
        // same popupView and dims the window.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            // 设置点击外部可关闭
            popupWindow.setOutsideTouchable(true);
            setWindowAlpha(0.5f);
            // Shown below stateTv, offset by 150 and 30 pixels.
            popupWindow.showAsDropDown(stateTv, 150, 30);
            popupWindow.setOnDismissListener(new PopupDismissListener());
        }
    }

    @Override
    public void onRechargeListLoaded(String message, GetRechargePayListBean bean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // An empty page, whatever triggered it, hides the list and shows the empty layout.
        if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            nullRl.setVisibility(View.GONE);
            // totalPages is updated from every non-empty response, so it follows the current
            // filters.
            totalPages = bean.getData().getPages();
            rechargeList = bean.getData().getList();
            // an earlier load may have failed or been empty, leaving no adapter yet
            if (!isRefreshing && !isLoadingMore || adapter == null) {
                // A plain load (both flags false) always builds a fresh adapter, which is how a
                // filter change drops rows from the previous filter.
                adapter = new BalanceDetailAdapter(this, rechargeList);
                recyclerView.setAdapter(adapter);
            } else {
                // A refresh replaces the adapter's data with page one, and a load-more appends the
                // new page, e.g. page 2's seven items after page 1's seven. Both flags are cleared
                // only on this path.
                if (isRefreshing) {
                    adapter.setNewData(rechargeList);
                } else if (isLoadingMore) {
                    adapter.addData((Collection<GetRechargePayListBean.DataBean.ListBean>) rechargeList);
                }
                isRefreshing = false;
                isLoadingMore = false;
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            nullRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRechargeListFailed(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A failed load-more undoes its increment, so the next swipe asks for the same page and
        // the rows already shown stay. Any other failure shows the empty layout.
        if (isLoadingMore) {
            pageNum--;
        } else {
            recyclerView.setVisibility(View.GONE);
            nullRl.setVisibility(View.VISIBLE);
        }
        MyToast.show(RechargeRecordActivity.this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in setupLayout and runs after the base class teardown.
        presenter.onUnsubscribe();
    }
}
