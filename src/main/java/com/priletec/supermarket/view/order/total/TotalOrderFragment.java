/*
 * Shows one category of orders, chosen by orderType, as a list with pull-down refresh and pull-up
 * load-more, ten orders per request. Every load goes through requestOrderList. Before calling it,
 * the caller sets pageNum and the isRefresh and isLoadMore flags, and onSuccess reads those flags
 * to decide whether to build a new adapter, replace its rows or append to them. totalPages from
 * the last success limits load-more. Bus events coded "order_sussess" or "weixin_pay_success"
 * reload from page 1, an "order_cancel" event shows the loading dialog until the next response,
 * and a handler swaps in the no-network or empty-list placeholder.
 */
package com.priletec.supermarket.view.order.total;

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

import com.google.gson.Gson;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.MineOrderAdapter;
import com.priletec.supermarket.bean.MineOrderBean;
import com.priletec.supermarket.bean.MineOrderRequestBean;
import com.priletec.supermarket.contract.MineOrderContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.MineOrderPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.view.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.RxNetTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.functions.Action1;

public class TotalOrderFragment extends BaseFragment implements MineOrderContract.View2{


    private RecyclerView recyclerView;
    private MineOrderAdapter adapter;
    private List<MineOrderBean.DataBean.ListBean> orderList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Page to request, counting from 1. Load-more raises it before checking it against totalPages.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response. It is -1 until then, so load-more never
     * requests a page before the first load succeeds.
     */
    private int totalPages = -1;
    private int tempPage = -1;
    private int pageSize = 10;
    /**
     * isRefresh and isLoadMore describe the request in flight. Both false means a first load that
     * builds a new adapter, isRefresh means replace the rows, and isLoadMore means append.
     * onSuccess clears them after a non-empty refresh or load-more.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private View nullPageLayout;
    private ImageView nullImage;
    private TextView nullText;
    private MineOrderPresenter presenter;
    private SafeDialog loadingDialog;
    /**
     * Holds the three bus subscriptions made in initData. They are cleared in onDestroyView so
     * that a recreated view can add fresh ones.
     */
    private final rx.subscriptions.CompositeSubscription busSubscriptions = new rx.subscriptions.CompositeSubscription();

    // 0: no network page, 1: empty order list page
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshLayout.setVisibility(View.GONE);
                    nullPageLayout.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_network);
                    nullText.setText("断网了,请检查网络~");
                    break;
                case 1:
                    refreshLayout.setVisibility(View.GONE);
                    nullPageLayout.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_order);
                    nullText.setText("还没有相关订单呢~");

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Order category. It is sent as a string in each request, passed to the adapter and written to
     * the logs. It stays 0 when the no-argument constructor is used.
     */
    private int orderType;

    /**
     * The framework re-creates fragments through this constructor, and in that case orderType is
     * 0.
     */
    public TotalOrderFragment() {
    }


    @SuppressLint("ValidFragment")
    public TotalOrderFragment(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_total_order, null);
        // initViews shows the loading dialog, and initData dismisses it at once when offline.
        initViews(view, null);
        initListeners();
        initData();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        presenter = new MineOrderPresenter(this);
        recyclerView = view.findViewById(R.id.all_order_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout = view.findViewById(R.id.smartRefresh_ll);
        nullPageLayout = view.findViewById(R.id.layout_null_page);
        nullImage = view.findViewById(R.id.null_iv);
        nullText = view.findViewById(R.id.null_tv);
        // The dialog stays up until onSuccess or onError dismisses it.
        loadingDialog = getBaseActivity().createProgressDialog(getBaseActivity(), "获取列表数据中");
        loadingDialog.show();
    }

    @Override
    protected void initListeners() {
        // Tapping the placeholder retries page 1 as a first load, which builds a new adapter.
        nullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    isLoadMore = false;
                    isRefresh = false;
                    pageNum = 1;
                    requestOrderList();
                } else {
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
            pageNum = 1;
            isLoadMore = false;
            isRefresh = false;
            requestOrderList();
        } else {
            loadingDialog.dismiss();
            handler.obtainMessage(0).sendToTarget();
        }

        // Pull-down reloads page 1 and sets isRefresh, so onSuccess replaces the adapter rows
        // instead of building a new adapter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    isLoadMore = false;
                    isRefresh = true;
                    pageNum = 1;
                    requestOrderList();
                } else {
                    handler.obtainMessage(0).sendToTarget();
                }

            }
        });
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    isLoadMore = true;
                    isRefresh = false;
                    // pageNum is raised before the check. With totalPages 3 and page 3 shown,
                    // pageNum becomes 4, 3 >= 4 fails and a toast reports no more data. pageNum
                    // stays at 4, and each further pull raises it again.
                    pageNum++;
                    if (totalPages >= pageNum) {
                        requestOrderList();
                    } else {
                        refreshLayout.finishLoadmore();
                        MyToast.show(getBaseActivity(), "没有更多数据");
                    }
                } else {
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        });

        // A completed-order event reloads page 1 as a first load, which builds a fresh adapter.
        busSubscriptions.add(RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<FirstEvent>() {
                    @Override
                    public void call(FirstEvent firstEvent) {
                        if (firstEvent.getCode().equals("order_sussess")) {
                            if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                                pageNum = 1;
                                isLoadMore = false;
                                isRefresh = false;
                                requestOrderList();
                            } else {
                                handler.obtainMessage(0).sendToTarget();
                            }

                        }
                    }
                }));

        busSubscriptions.add(RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<FirstEvent>() {
                    @Override
                    public void call(FirstEvent firstEvent) {
                        if (firstEvent.getCode().equals("order_cancel")) {
                            // The dialog is shown only while the host activity is alive. The next
                            // onSuccess or onError dismisses it.
                            if (getBaseActivity()==null|| getBaseActivity().isFinishing()){return;}
                            loadingDialog.show();
                        }
                    }
                }));

        busSubscriptions.add(RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<FirstEvent>() {
                    @Override
                    public void call(FirstEvent firstEvent) {
                        // A WeChat payment success reloads page 1 in the same way as a completed
                        // order.
                        if (firstEvent.getCode().equals("weixin_pay_success")) {
                            if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                                pageNum = 1;
                                isLoadMore = false;
                                isRefresh = false;
                                requestOrderList();
                            } else {
                                handler.obtainMessage(0).sendToTarget();
                            }

                        }
                    }
                }));
    }

    @Override
    public void onSuccess(String tag, MineOrderBean bean) {
        // Logs the whole response together with orderType.
        String json = new Gson().toJson(bean);
        com.orhanobut.logger.Logger.d("我的订单页面数据获取结果=" + orderType + "=>" + json, new Object[0]);
        if (bean != null) {
            if (bean.isSuccess()) {
                // orderList now points at this page's rows. Only a first load hands it to a new
                // adapter.
                orderList.clear();
                orderList = bean.getData().getList();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                totalPages = bean.getData().getPages();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Any empty page, including one fetched by load-more, switches to the empty-order
                // placeholder and leaves isRefresh and isLoadMore unchanged.
                if (bean.getData().getList().size() <= 0) {
                    handler.obtainMessage(1).sendToTarget();
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    nullPageLayout.setVisibility(View.GONE);

                    /**给item布局绑定商品信息数据*/
                    List<MineOrderBean.DataBean.ListBean> list = bean.getData().getList();
                    // Example: at start both flags are false, so a new adapter is built. After a
                    // pull-down isRefresh is true and setNewData replaces the rows. After a
                    // pull-up isLoadMore is true and addData appends page 2 below page 1.
                    if (!isRefresh && !isLoadMore) {
                        adapter = new MineOrderAdapter(orderList,getBaseActivity(),this.orderType);
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (isRefresh) {
                           adapter.setNewData(list);
                        } else if (isLoadMore) {
                            adapter.addData((Collection<? extends MineOrderBean.DataBean.ListBean>) list);
                        }
                        isRefresh = false;
                        isLoadMore = false;
                    }
                }

            }
        }
    }

    @Override
    public void onError(String tag) {
        // Unlike an empty result, an error keeps the current list or placeholder on screen. It
        // only stops the refresh and load animations and dismisses the dialog.
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends orderType and the page info, both as strings, in a JSON body built with Gson. pageNum
     * and the flags must already be set, because onSuccess reads them when the response arrives.
     */
    public void requestOrderList(){
        MineOrderRequestBean.PageInfoBean requestParams = new MineOrderRequestBean.PageInfoBean();
        requestParams.setPageNum(String.valueOf(pageNum));
        requestParams.setPageSize(String.valueOf(pageSize));
        MineOrderRequestBean requestBean = new MineOrderRequestBean(String.valueOf(orderType), requestParams);
        String json = new Gson().toJson(requestBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        com.orhanobut.logger.Logger.d("我的订单页面入参=" + orderType + "" + json, new Object[0]);
        presenter.loadOrders(requestBody);
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes every bus listener but keeps the composite usable, so the next
        // view's initData can add to it.
        busSubscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the fragment itself is destroyed.
        presenter.onUnsubscribe();
    }


}
