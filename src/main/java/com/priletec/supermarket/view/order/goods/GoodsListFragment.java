/*
 * Shows the goods of one trade, identified by the "tradeId" argument, as a vertical list that
 * loads ten items per request and grows by pull-up load-more. onCreateView wires the views, then
 * initData creates the adapter and requests page 1. The outcome is handled in onGoodsListSuccess
 * or onGoodsListFailure, which replace or append rows and advance pageNum. pageNum, totalPages and
 * currentPage are shared between the load-more listener and the success callback, and together
 * they decide whether another page is fetched. A bus event with code "refreshGoodsList" or a tap
 * on the placeholder image restarts from page 1, and placeholder pages are switched through the
 * handler.
 */
package com.priletec.supermarket.view.order.goods;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.GoodsListAdapter;
import com.priletec.supermarket.bean.QueryGoodsInTradeBean;
import com.priletec.supermarket.contract.TradeGoodsContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.TradeGoodsPresenter;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vondear.rxtool.RxNetTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.functions.Action1;

public class GoodsListFragment extends BaseFragment implements TradeGoodsContract.TradeGoodsView {
    /**
     * Holds the bus subscription made in initData so that onDestroyView can unsubscribe it.
     */
    private rx.Subscription goodsListSubscription;

    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private TradeGoodsPresenter presenter;
    private String tradeId;
    private SafeDialog loadingDialog;
    private TextView nullText;
    private ImageView nullImage;
    private View nullPageLayout;
    /**
     * Optional name filter. It is added to the request as "name" only when non-empty, and it is
     * public so callers can set it before calling requestGoodsList.
     */
    public String goodsName;
    public boolean isRequesting = false;

    /**
     * Rows of the latest response page. Each successful response replaces this list rather than
     * adding to it.
     */
    private List<QueryGoodsInTradeBean.DataBean.ListBean> goodsList = new ArrayList<>();

    private GoodsListAdapter adapter;
    /**
     * Next page to request, counting from 1. It is reset to 1 for a fresh load and advanced only
     * when a page comes back non-empty.
     */
    public int pageNum = 1;

    // 0: no network page, 1: empty list page
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshLayout.setVisibility(View.GONE);
                    nullPageLayout.setVisibility(View.VISIBLE);
                    nullText.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_network);
                    nullText.setText("");
                    break;
                case 1:
                    refreshLayout.setVisibility(View.GONE);
                    nullPageLayout.setVisibility(View.VISIBLE);
                    nullText.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_order);
                    nullText.setText("");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_list_base, null);
        // The arguments must carry "tradeId", because it is sent with every request.
        tradeId = getArguments().getString("tradeId");
        // Order matters here: initData uses recyclerView and refreshLayout found by initViews, and
        // initListeners needs nullImage.
        initViews(view, null);
        initData();
        initListeners();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        presenter = new TradeGoodsPresenter(this);
        refreshLayout = view.findViewById(R.id.smartRefresh_goods_ll);
        nullText = view.findViewById(R.id.null_tv);
        nullImage = view.findViewById(R.id.null_iv);
        nullPageLayout = view.findViewById(R.id.layout_null_page);
        recyclerView = view.findViewById(R.id.index_goods_list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListeners() {
        // Tapping the placeholder image retries from page 1, or shows the no-network page again
        // when offline.
        nullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    pageNum = 1;
                    requestGoodsList();
                } else {
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog stays up until the first response reaches either callback. When offline it is
        // dismissed right away.
        loadingDialog = showLoadingDialog(getBaseActivity(), "");
        loadingDialog.show();
        adapter = new GoodsListAdapter(goodsList);
        recyclerView.setAdapter(adapter);
        if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
            pageNum = 1;
            requestGoodsList();
        } else {
            loadingDialog.dismiss();
            handler.obtainMessage(0).sendToTarget();
        }

        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    // Fetches only when the known page count still covers pageNum and the last
                    // page received is behind it. Before any success totalPages is -1, so nothing
                    // is requested. Example: pages=3 after page 1 gives pageNum 2 and currentPage
                    // 1, so page 2 is requested. After page 3 arrives pageNum is 4, 3 >= 4 fails,
                    // and loading just finishes with a toast.
                    if (totalPages >= pageNum && currentPage < pageNum) {
                        requestGoodsList();
                    } else {
                        refreshLayout.finishLoadmore();
                        Toast.makeText(getBaseActivity(), "", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        });
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Opens goods details for the tapped item with source "shop_goods", then finishes
                // the host activity.
                SkipUtils.toGoodsDetails(getBaseActivity(), "shop_goods", ((QueryGoodsInTradeBean.DataBean.ListBean) adapter.getItem(position)).getId());
                com.vondear.rxtool.RxActivityTool.finishActivity(getBaseActivity());
            }
        });
        // Receives FirstEvent on the main thread, and code "refreshGoodsList" reloads page 1. The
        // subscription is kept in goodsListSubscription until onDestroyView.
        goodsListSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<FirstEvent>() {
                    @Override
                    public void call(FirstEvent firstEvent) {

                        if (firstEvent.getCode().equals("refreshGoodsList")) {
                            if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                                pageNum = 1;
                                requestGoodsList();
                            } else {
                                handler.obtainMessage(0).sendToTarget();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("LongLogTag")
    public void requestGoodsList() {
        JSONObject requestParams = new JSONObject();
        requestParams.put("", tradeId);
        if (!TextUtils.isEmpty(goodsName)) {
            requestParams.put("name", goodsName);
        }
        JSONObject params1 = new JSONObject();
        params1.put("pageNum", pageNum);
        params1.put("pageSize", 10);
        requestParams.put("pageInfo", params1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                requestParams.toString());
        presenter.loadTradeGoods(requestBody);
    }

    /**
     * Page count and page number from the last successful response. Both are -1 until then, which
     * blocks load-more.
     */
    int totalPages = -1;
    int currentPage = -1;

    @Override
    public void onGoodsListSuccess(String tag, QueryGoodsInTradeBean bean) {
        if (bean.isSuccess()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (bean.getData() != null) {
                goodsList.clear();
                goodsList = bean.getData().getList();
                totalPages = bean.getData().getPages();
                currentPage = bean.getData().getPageNum();

                // When page 1 answers a page-1 request, all rows are replaced. Any other page is
                // appended, as long as it is within the page count.
                if (pageNum == 1 && currentPage == 1) {
                    adapter.replaceData(goodsList);
                } else {
                    if (currentPage <= totalPages) {
                        adapter.addData((Collection<? extends QueryGoodsInTradeBean.DataBean.ListBean>) goodsList);
                    }
                }

                // A non-empty page shows the list and moves pageNum on. An empty first page shows
                // the empty-list placeholder, while an empty later page changes nothing.
                if (bean.getData().getList().size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    nullPageLayout.setVisibility(View.GONE);
                    pageNum++;
                } else if (bean.getData().getList().size() == 0 && pageNum == 1) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }
    }

    @Override
    public void onGoodsListFailure(String tag) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A failed request shows the empty-list placeholder, not the no-network one.
        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (goodsListSubscription != null) {
            // Stops bus events from reaching this fragment once its views are gone.
            goodsListSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the fragment itself is destroyed.
        presenter.onUnsubscribe();
    }
}
