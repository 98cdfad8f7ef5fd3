/*
 * Lists the signed-in user's withdrawal records page by page, filtered by a month and a withdrawal
 * state. Every fetch goes through loadRecords, which builds a JSON body from the shared paging and
 * filter fields, shows a loading dialog and hands the body to the presenter. The presenter answers
 * through onSuccess or onError. The flags isRefreshing and isLoadingMore record which trigger
 * started the fetch, and onSuccess uses them to replace, append to or rebuild the adapter. Each
 * trigger sets pageNum and both flags before calling loadRecords: pull to refresh, load more,
 * tapping the empty view, picking a month, or dismissing the state popup.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.WithdrawRecordAdapter;
import com.priletec.supermarket.bean.SelectTackCashByPageInfoBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.SelectTackCashByPageInfoContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.customview.picker.DatePickerDialog;
import com.priletec.supermarket.presenter.WithdrawRecordPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.RxSPTool;

import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 提现记录
 */

public class WithdrawalRecordActivity extends BaseActivity implements View.OnClickListener, SelectTackCashByPageInfoContract.View2 {
    private RecyclerView recyclerView;
    private LinearLayout parentLayout;
    private TextView dateText,stateText;
    private View popupView;

    private PopupWindow statePopup;

    private WithdrawRecordAdapter adapter;
    private List<SelectTackCashByPageInfoBean.DataBean.ListBean> recordList;


    private WithdrawRecordPresenter presenter;

    private SmartRefreshLayout refreshLayout;
    /**
     * pageNum is 1-based and is the page the next request asks for, with pageSize records per
     * page. totalPages is copied from the last non-empty response and bounds load-more.
     */
    private int pageNum=1,pageSize=7;
    private int totalPages;

    /**
     * When both flags are false, the next non-empty response builds a fresh adapter. With
     * isRefreshing set it replaces the adapter's data, and with isLoadingMore set it appends.
     * onSuccess clears both after a replace or an append.
     */
    private boolean isRefreshing=false;
    private boolean isLoadingMore=false;

    private RelativeLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;

    /**
     * These filters are sent with every request. selectedDate keeps its initial value until a
     * month is picked. cashState starts at 0, a value no popup row sets; the three rows set 1, 3
     * or 2.
     */
    private String selectedDate = "";
    private int cashState = 0;
    /**
     * The year and month preselected whenever the picker opens, seeded in initData and updated on
     * each pick.
     */
    private int selectedYear,selectedMonth;

    private SafeDialog loadingDialog;

    private Toolbar toolbar;

    private ImageView backButton;
    private TextView tittle;
    private TextView right;
    private ImageView rightIcon;


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdrawal_record);
        // Created here so it exists before initData's first loadRecords; it is released in
        // onDestroy.
        presenter = new WithdrawRecordPresenter(this);//网络获取

    }


    /**
     * 查询提现记录
     */
    private void loadRecords() {
        // Paging is nested under "pageInfo". A first-page request looks like {"selectDate":…,
        // "cashState":0, "pageInfo":{"pageNum":1,"pageSize":7}, "relationId":<stored user id>,
        // "memberType":"3"}.
        JSONObject params = new JSONObject();
        JSONObject params2 = new JSONObject();
        params2.put("pageNum",pageNum);
        params2.put("pageSize",pageSize);

        params.put("selectDate",selectedDate);
        params.put("cashState",cashState);
        params.put("pageInfo", params2);
        // The user id is read from shared preferences on every call, not cached.
        params.put("relationId", RxSPTool.getContent(this, PrefKeys.userId));
        params.put("memberType", "3");

        Logger.d("提现记录请求接口入参==>" + params.toString());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        // The dialog is created once and reused, and both onSuccess and onError dismiss it.
        if (loadingDialog == null) {
            loadingDialog = createProgressDialog(this, "加载中……");
        }
        loadingDialog.show();
        presenter.selectWithdrawRecord(requestBody);
    }

    @Override
    protected void initViews() {
        emptyLayout = (RelativeLayout) findViewById(R.id.null_rl);
        emptyIcon = (ImageView) findViewById(R.id.null_iv);
        emptyText = (TextView) findViewById(R.id.null_tv);
        emptyIcon.setImageResource(R.mipmap.null_order);
        emptyText.setText("本月还没有相关订单呢,点击刷新");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smrf);
        // Retries from page 1 with both flags false, so a non-empty answer builds a new adapter.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadingMore=false;
                isRefreshing=false;
                pageNum=1;
                loadRecords();
            }
        });
        // The popup content is inflated once and reused by every PopupWindow that showStatePopup
        // creates; its three rows report to onClick.
        popupView = View.inflate(WithdrawalRecordActivity.this, R.layout.item_pop_withdrawal_record, null);
        RelativeLayout reviewingView = (RelativeLayout) popupView.findViewById(R.id.reviewing_tv);
        RelativeLayout succeedView = (RelativeLayout) popupView.findViewById(R.id.withdrawal_succeed_tv);
        RelativeLayout defeatedView= (RelativeLayout) popupView.findViewById(R.id.withdrawal_defeated_tv);

        reviewingView.setOnClickListener(this);
        succeedView.setOnClickListener(this);
        defeatedView.setOnClickListener(this);
        dateText= (TextView) findViewById(R.id.top_date_tv);
        dateText.setOnClickListener(this);
        stateText= (TextView) findViewById(R.id.top_state_tv);
        stateText.setOnClickListener(this);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerview);
        parentLayout= (LinearLayout) findViewById(R.id.parent_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(WithdrawalRecordActivity.this));

        backButton = (ImageView) findViewById(R.id.btn_back);
        tittle = (TextView) findViewById(R.id.tv_top_tittle);
        right = (TextView) findViewById(R.id.tv_top_right);
        rightIcon = (ImageView) findViewById(R.id.iv_top_right);
        rightIcon.setVisibility(View.INVISIBLE);

        toolbar = (Toolbar) findViewById(R.id.toolbar_withdrawl_layout);
        com.gyf.barlibrary.ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tittle.setText("提现记录");

        // Seeds the picker's preselection with the current year and month.
        selectedYear = Tool.getYear();
        selectedMonth = Tool.getMonth();
        // Restarts at page 1 with isRefreshing set, so onSuccess swaps the adapter's data instead
        // of appending.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                isLoadingMore=false;
                isRefreshing=true;
                pageNum=1;
                loadRecords();
            }
        });
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                isLoadingMore=true;
                isRefreshing=false;
                // pageNum advances before the bound check. With totalPages 3 and pageNum 3 it
                // becomes 4, so no request is sent and the footer closes with a toast. If a
                // load-more request fails, onError undoes the increment.
                pageNum++;
                if (pageNum<=totalPages){
                    loadRecords();
                }else {
                    refreshLayout.finishLoadmore();
                    MyToast.show(WithdrawalRecordActivity.this,"没有更多数据");
                }
            }
        });
        // The first load uses page 1, the initial filters and both flags false.
        loadRecords();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_date_tv:
                showDatePicker();
                break;
            case R.id.top_state_tv:
                showStatePopup();
                break;

            // The state rows only store cashState, reset paging and set the label before
            // dismissing. The reload happens in DismissListener.onDismiss, which dismiss()
            // triggers.
            case R.id.reviewing_tv://审核中

                cashState = 1;
                pageNum = 1;
                isLoadingMore=false;
                isRefreshing=false;
                stateText.setText("审核中");
                statePopup.dismiss();
                break;
            case R.id.withdrawal_succeed_tv://提现成功

                cashState = 3;
                pageNum = 1;
                isLoadingMore=false;
                isRefreshing=false;
                stateText.setText("提现成功");
                statePopup.dismiss();
                break;

            case R.id.withdrawal_defeated_tv://提现失败
                pageNum = 1;
                isLoadingMore=false;
                isRefreshing=false;

                cashState = 2;
                stateText.setText("提现失败");
                statePopup.dismiss();
                break;
            case R.id.btn_back:
                finish();
                break;
        }

    }

    /**
     * A new picker is built each time. Its range ends on today's date, and the last chosen year
     * and month are preselected.
     */
    private void showDatePicker() {
        DatePickerDialog picker = new DatePickerDialog(this, 1);
        picker.setGravity(Gravity.BOTTOM);
        picker.setRangeStart(2016, 10, 14);
        picker.setRangeEnd(Tool.getYear(), Tool.getMonth(), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        picker.setSelectedItem(selectedYear,selectedMonth);
        picker.setOnDateSelectListener(new DatePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(String selectedYear, String selectedMonth) {
                dateText.setText(selectedYear + "年" + selectedMonth + "月");
                WithdrawalRecordActivity.this.selectedYear = Integer.valueOf(selectedYear);
                WithdrawalRecordActivity.this.selectedMonth = Integer.valueOf(selectedMonth);
                pageNum = 1;
                isLoadingMore=false;
                isRefreshing=false;

                // The picker's year and month strings are joined with "-" as they are, so any zero
                // padding comes from the picker.
                selectedDate = selectedYear + "-" + selectedMonth;
                loadRecords();
            }
        });
        picker.show();
    }

    public void showStatePopup() {
        // A new window is made only when none is showing, so tapping again while it is open does
        // nothing. The activity is dimmed to half alpha while it is open, and DismissListener
        // restores it.
        if (statePopup ==null||!statePopup.isShowing()){
            statePopup=new PopupWindow(popupView,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            statePopup.setOutsideTouchable(true);
            setWindowAlpha(0.5f);
            statePopup.showAsDropDown(stateText,150,30);
            statePopup.setOnDismissListener(new DismissListener());
        }
    }
    @Override
    public void onSuccess(String object, SelectTackCashByPageInfoBean bean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A null or empty list shows the empty view and leaves totalPages and both flags as they
        // were.
        if (bean.getData().getList()!=null&&bean.getData().getList().size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            totalPages=bean.getData().getPages();
            recordList=bean.getData().getList();
            // an earlier load may have failed or been empty, leaving no adapter yet
            if ((isRefreshing||isLoadingMore)&&adapter!=null){
                if (isRefreshing){
                    adapter.setNewData(recordList);
                }else if (isLoadingMore){
                    adapter.addData(recordList);
                }
                isRefreshing=false;
                isLoadingMore=false;
            }else {
                // This branch runs for the first load, after month or state changes, for the
                // empty-view retry, and whenever no adapter exists yet. It replaces whatever the
                // list showed.
                adapter=new WithdrawRecordAdapter(WithdrawalRecordActivity.this,recordList);
                recyclerView.setAdapter(adapter);
            }
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String object) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A failed load-more steps pageNum back, so the next attempt asks for the same page, and
        // the list stays visible. Any other failure hides the list and shows the empty view. The
        // presenter's message is shown either way.
        if (isLoadingMore) {
            pageNum--;
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        MyToast.show(WithdrawalRecordActivity.this,object);
    }


    /**
     * Restores the dimmed window and reloads from page 1 with the current filters.
     */
    class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Dismissing the popup always reloads, including dismissal by an outside touch with no
            // state picked, which reloads the current filters from page 1.
            setWindowAlpha( 1f);
            pageNum = 1;
            isLoadingMore=false;
            isRefreshing=false;
            /**
             * 页面请求
             */
            loadRecords();
        }
    }

    /**
     * Setting alpha on the activity's window dims everything behind the popup.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to unsubscribe once the activity is being destroyed.
        presenter.onUnsubscribe();
    }
}
