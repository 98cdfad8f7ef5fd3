/*
 * Shows one user's paged list of application records: store records when "from" is "shangjia" and
 * trade-area records when it is "shangquan", filtered by the "type" argument. Every load path sets
 * pageNum and the refreshing/loadingMore flags, then builds a JSON body and hands it to the
 * matching presenter. These paths are first creation, resume, pull-to-refresh, load-more and the
 * empty-page tap. The presenter answers through one of the onSuccess overloads or onError, and
 * these read the flags to decide whether to replace or append rows. Empty and offline states go
 * through the handler, which hides the list and shows a placeholder page instead.
 */
package com.priletec.supermarket.view.activity.shopermodel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.StoreApplyRecordAdapter;
import com.priletec.supermarket.adapter.TradeAreaApplyRecordAdapter;
import com.priletec.supermarket.bean.SelectStoreApplyRecordBean;
import com.priletec.supermarket.bean.SelectTradeAreaApplyRecordBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.SelectStoreApplyRecordContract;
import com.priletec.supermarket.contract.SelectTradeAreaApplyRecordContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.StoreApplyRecordPresenter;
import com.priletec.supermarket.presenter.TradeAreaApplyRecordPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.view.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vondear.rxtool.RxNetTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Acts as the view for both presenters; both are created and unsubscribed, but only the one
 * matching "from" is asked for data.
 */
public class ApplicationRecordFragment extends BaseFragment
        implements SelectStoreApplyRecordContract.View2,
        SelectTradeAreaApplyRecordContract.View2 {

    /**
     * type is sent as "applyState" for trade areas or "state" for stores, and from picks the list
     * and presenter. Both are read from the arguments in initData, so code that compares from must
     * run after it.
     */
    String type = "";
    String from = "";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private View nullPageView;
    private ImageView nullImage;
    private TextView nullText;

    /**
     * Pull-to-refresh sets refreshing and load-more sets loadingMore before a request, and the
     * success handlers clear them once used. When both are false the request is a plain reload,
     * and its reply replaces the rows.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /**
     * A 1-based page number sent in pageInfo with a fixed page size of 10. Every reload path
     * resets it to 1, and only load-more raises it.
     */
    int pageNum = 1;

    StoreApplyRecordPresenter applyPresenter;
    private StoreApplyRecordAdapter storeAdapter;
    /**
     * Backing list for the store adapter. onSuccess points it at each reply's list, so after a
     * load-more it holds only the latest page, not every row shown.
     */
    List<SelectStoreApplyRecordBean.DataBean.ListBean> dataList = new ArrayList<>();

    //--------------商圈--------------
    TradeAreaApplyRecordPresenter tradeAreaPresenter;
    /**
     * Null until the first non-empty trade-area reply that arrives outside a refresh or load-more.
     * That reply builds it, and it replaces the store adapter set in initData.
     */
    TradeAreaApplyRecordAdapter tradeAreaAdapter;
    private SafeDialog loadingDialog;
    //0: 无网络  1: 无数据
    @SuppressLint("HandlerLeak") Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshLayout.setVisibility(View.GONE);
                    nullPageView.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_network);
                    nullText.setText("断网了,请检查网络~");
                    break;
                case 1:
                    refreshLayout.setVisibility(View.GONE);
                    nullPageView.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_order);
                    nullText.setText("还没有相关订单呢,点击刷新~");
                    // A tap reloads page 1 as a plain load for the current mode, or switches to
                    // the no-network placeholder when offline. The listener stays attached after a
                    // later message 0, so once this case has run, the no-network image also
                    // retries.
                    nullImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                                pageNum = 1;
                                loadingMore = false;
                                refreshing = false;
                                if (from.equals("shangjia")) {
                                    requestStoreList();
                                } else if (from.equals("shangquan")) {
                                    requestTradeAreaList();
                                }
                            } else {
                                handler.obtainMessage(0).sendToTarget();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Total page counts from the latest non-empty reply of each mode, and -1 until then. Load-more
     * before any reply therefore fails the pages >= pageNum test and only shows the no-more-data
     * toast.
     */
    private int storePages = -1;
    private int tradeAreaPages = -1;

    /**
     * Both values are stored as serializable strings and read back with getString in initData.
     */
    public static ApplicationRecordFragment newInstance(String type, String from) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putSerializable("from", from);
        ApplicationRecordFragment fragment = new ApplicationRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. This override calls initViews and then initData itself, so
        // the views exist before initData uses them.
        View v = inflater.inflate(R.layout.fragment_arecord_lauout, null);
        initViews(v, null);
        initData();
        return v;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) v.findViewById(R.id.application_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.smartRefresh_ll);
        // The progress dialog is created here but never shown in this class; the success handlers
        // only dismiss it if it is showing.
        loadingDialog = getBaseActivity().createProgressDialog(getBaseActivity(), "获取列表数据中");
        nullPageView = v.findViewById(R.id.layout_null_page);
        nullImage = (ImageView) v.findViewById(R.id.null_iv);
        nullText = (TextView) v.findViewById(R.id.null_tv);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Both arguments must have been set through newInstance. from is later compared with
        // equals on itself, so a null "from" would throw.
        type = getArguments().getString("type");
        from = getArguments().getString("from");
        applyPresenter = new StoreApplyRecordPresenter(this);
        //店铺申请记录列表适配器
        storeAdapter = new StoreApplyRecordAdapter(getBaseActivity(), dataList);
        // The store adapter is installed in either mode. In trade-area mode it stays empty until
        // the first reply installs tradeAreaAdapter.
        recyclerView.setAdapter(storeAdapter);
        tradeAreaPresenter = new TradeAreaApplyRecordPresenter(this);
        // First load of page 1. onResume also reloads page 1, including on the first resume after
        // this call.
        if (from.equals("shangjia")) {
            if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                requestStoreList();
            } else {
                handler.obtainMessage(0).sendToTarget();
            }
        } else if (from.equals("shangquan")) {
            if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                requestTradeAreaList();
            } else {
                handler.obtainMessage(0).sendToTarget();
            }
        }
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                //下拉刷新
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    // Reloads page 1 and marks refreshing, so the reply replaces the rows instead
                    // of appending.
                    loadingMore = false;
                    refreshing = true;
                    pageNum = 1;
                    if (from.equals("shangjia")) {
                        requestStoreList();
                    } else if (from.equals("shangquan")) {
                        requestTradeAreaList();
                    }
                } else {
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        });
        //加载更多
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    loadingMore = true;
                    refreshing = false;
                    // pageNum is raised before the page check. Example: with storePages 3 and
                    // pageNum 3, it becomes 4, the test 3 >= 4 fails and no request is sent.
                    // pageNum stays at 4 until a reload resets it.
                    pageNum++;
                    if (from.equals("shangjia")) {
                        if (storePages >= pageNum) {
                            requestStoreList();
                        } else {
                            //没有更多数据
                            refreshLayout.finishLoadmore();
                            MyToast.show(getBaseActivity(), "没有更多数据");
                        }
                    } else if (from.equals("shangquan")) {
                        if (tradeAreaPages >= pageNum) {
                            requestTradeAreaList();
                        } else {
                            //没有更多数据
                            refreshLayout.finishLoadmore();
                            MyToast.show(getBaseActivity(), "没有更多数据");
                        }
                    }
                } else {
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        });
    }

    private void requestTradeAreaList() {
        // Builds {applyState, applyType "1", userId, pageInfo {pageNum, pageSize 10}} from the
        // current fields, so callers must set pageNum and the flags first. userId is read from
        // shared preferences under PrefKeys.userId.
        JSONObject params = new JSONObject();
        params.put("applyState", type);
        params.put("applyType", "1");
        params.put("userId", com.vondear.rxtool.RxSPTool.getContent(getBaseActivity(), PrefKeys.userId));
        JSONObject page = new JSONObject();
        page.put("pageNum", pageNum);
        page.put("pageSize", 10);
        params.put("pageInfo", page);
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
        tradeAreaPresenter.selectTradeAreaApplyRecord(body);
    }

    private void requestStoreList() {
        // Same body as the trade-area request, except that the filter key is "state" instead of
        // "applyState".
        JSONObject params = new JSONObject();
        params.put("applyType", "1");
        params.put("state", type);
        params.put("userId", com.vondear.rxtool.RxSPTool.getContent(getBaseActivity(), PrefKeys.userId));
        JSONObject page = new JSONObject();
        page.put("pageNum", pageNum);
        page.put("pageSize", 10);
        params.put("pageInfo", page);
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
        applyPresenter.selectStoreApplyRecord(body);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 as a plain load, so returning to the fragment replaces any
        // pages added by load-more.
        if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
            pageNum = 1;
            loadingMore = false;
            refreshing = false;
            if (from.equals("shangjia")) {
                requestStoreList();
            } else if (from.equals("shangquan")) {
                requestTradeAreaList();
            }
        } else {
            handler.obtainMessage(0).sendToTarget();
        }
    }

    @Override
    public void onSuccess(String type, SelectStoreApplyRecordBean applyRecordBean) {
        if (applyRecordBean.isSuccess()) {
            // Both indicators are finished because the reply does not say whether a refresh or a
            // load-more started it.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (applyRecordBean.getData() != null) {
                if (applyRecordBean.getData().getList() != null
                        && applyRecordBean.getData().getList().size() > 0) {
                    // The page count is updated only from non-empty replies; an empty reply keeps
                    // the old count.
                    storePages = applyRecordBean.getData().getPages();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    dataList.clear();
                    dataList = applyRecordBean.getData().getList();

                    if (dataList.size() < 0) {
                        handler.obtainMessage(1).sendToTarget();
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        nullPageView.setVisibility(View.GONE);
                        // refreshing replaces the rows with this page and loadingMore appends it,
                        // and then both flags are cleared. A plain load, with both flags false,
                        // also replaces.
                        if (refreshing || loadingMore) {
                            if (refreshing) {
                                storeAdapter.setNewData(dataList);
                            } else if (loadingMore) {
                                storeAdapter.addData((Collection) dataList);
                            }
                            refreshing = false;
                            loadingMore = false;
                        } else {
                            storeAdapter.setNewData(dataList);
                        }
                    }
                } else {
                    // A null or empty list shows the empty placeholder. On a load-more this also
                    // hides the rows already shown.
                    handler.obtainMessage(1).sendToTarget();
                }
            } else {
                handler.obtainMessage(1).sendToTarget();
            }
        }
    }

    @Override
    public void onSuccess(String type, SelectTradeAreaApplyRecordBean applyRecordBean) {
        if (applyRecordBean.isSuccess()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (applyRecordBean.getData() != null) {
                if (applyRecordBean.getData().getList() != null
                        && applyRecordBean.getData().getList().size() > 0) {
                    // In trade-area mode the first-load branch builds a new adapter; the refresh
                    // and load-more branches need that adapter to exist already, so a refresh
                    // before any non-empty first reply is handled as a first load.
                    tradeAreaPages = applyRecordBean.getData().getPages();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    List<SelectTradeAreaApplyRecordBean.DataBean.ListBean> dataBeanList =
                            applyRecordBean.getData().getList();
                    if (dataBeanList.size() < 0) {
                        handler.obtainMessage(1).sendToTarget();
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        nullPageView.setVisibility(View.GONE);
                        // Follows the same flag rules as the store reply. However, each first load
                        // builds a fresh adapter from this page alone, so a resume or an
                        // empty-page retry drops the earlier pages.
                        if ((refreshing || loadingMore) && tradeAreaAdapter != null) {
                            if (refreshing) {
                                tradeAreaAdapter.setNewData(dataBeanList);
                            } else if (loadingMore) {
                                tradeAreaAdapter.addData((Collection) dataBeanList);
                            }
                            refreshing = false;
                            loadingMore = false;
                        } else {
                            tradeAreaAdapter = new TradeAreaApplyRecordAdapter(getBaseActivity(),
                                    dataBeanList);
                            recyclerView.setAdapter(tradeAreaAdapter);
                        }
                    }
                } else {
                    handler.obtainMessage(1).sendToTarget();
                }
            } else {
                handler.obtainMessage(1).sendToTarget();
            }
        }
    }

    @Override
    public void onError(String error) {
        // Any request error finishes both indicators, shows the error text and switches to the
        // empty placeholder. This happens even on a failed load-more while rows are showing.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        MyToast.show(getBaseActivity(), error);
        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are unsubscribed whichever mode was used, because initData creates both.
        applyPresenter.onUnsubscribe();
        tradeAreaPresenter.onUnsubscribe();
    }
}
