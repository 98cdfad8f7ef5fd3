/*
 * Lists the shops in one trade area, ten per page, with pull-up loading of further pages.
 * loadShopList builds each request from the trade id in the fragment arguments, the stored
 * latitude and longitude, the page number and an optional name filter. TradeShopPresenter answers
 * in onSuccess or onError. pageNum is the next page to request, while totalPages and currentPage
 * record what the server last returned; together they decide whether load-more sends a request.
 * Network and empty states are shown by posting messages 0 and 1 to the handler, and an RxBus
 * "refreshShopList" event reloads from page one.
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
import com.priletec.supermarket.adapter.ShopInTradeAdapter;
import com.priletec.supermarket.bean.QueryShopInTradeBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.QueryShopInTradeContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.TradeShopPresenter;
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

public class ShopListFragment extends BaseFragment implements QueryShopInTradeContract.View2 {

    /**
     * Read from the fragment arguments in onCreateView and sent as "id" in every request.
     */
    private String tradeId;
    private TradeShopPresenter presenter;
    private RecyclerView recyclerView;
    private ShopInTradeAdapter shopAdapter;
    /**
     * After each reply this points to the page just received rather than to every loaded row; the
     * adapter's rows change only through replaceData and addData in onSuccess.
     */
    List<QueryShopInTradeBean.DataBean.ListBean> shopList = new ArrayList<>();
    SmartRefreshLayout refreshLayout;
    private TextView nullText;
    private ImageView nullImage;
    private View nullLayout;
    private SafeDialog loadingDialog;
    private rx.Subscription shopListSubscription;
    /**
     * Set back to 1 before every first-page load, and raised by one after each non-empty page
     * arrives.
     */
    public int pageNum = 1;
    /**
     * Optional filter: it is sent as "name" only when not empty, so null and "" both mean no
     * filter.
     */
    public String shopName;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshLayout.setVisibility(View.GONE);
                    nullLayout.setVisibility(View.VISIBLE);
                    nullText.setVisibility(View.VISIBLE);
                    nullImage.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_network);
                    nullText.setText("网络异常，请检查网络后点击图片刷新~");
                    break;

                case 1:
                    refreshLayout.setVisibility(View.GONE);
                    nullLayout.setVisibility(View.VISIBLE);
                    nullText.setVisibility(View.VISIBLE);
                    nullImage.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_order);
                    nullText.setText("无数据，点击图片刷新试试~");
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Both start at -1, so load-more is refused until a first page has arrived: with totalPages
     * -1, the check totalPages >= pageNum fails for any pageNum of 1 or more.
     */
    int totalPages = -1;
    int currentPage = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here directly instead of through getLayoutId. The init steps run
        // in this order so that the views exist before initData loads data and sets up the adapter
        // and listeners.
        View view = inflater.inflate(R.layout.fragment_shop_list_base, null);
        Bundle bundle = getArguments();
        tradeId = bundle.getString("tradeId");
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
        // Created here so the presenter exists before initData calls loadShopList.
        presenter = new TradeShopPresenter(this);
        recyclerView = view.findViewById(R.id.shop_list_rv);
        refreshLayout = view.findViewById(R.id.smartRefresh_ll);
        nullText = view.findViewById(R.id.null_tv);
        nullImage = view.findViewById(R.id.null_iv);
        nullLayout = view.findViewById(R.id.layout_null_page);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListeners() {
        // Retrying from the image always restarts at page one.
        nullImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each load path runs only when RxNetTool.isNetworkAvailable reports a connection. Otherwise it shows the
                // no-network page instead of sending a request.
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    pageNum = 1;
                    loadShopList();
                } else {
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog is shown before the first load and dismissed in onSuccess or onError, or
        // straight away when there is no network.
        loadingDialog = showLoadingDialog(getBaseActivity(), "拼命加载中...");
        loadingDialog.show();
        if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
            pageNum = 1;
            loadShopList();
        } else {
            loadingDialog.dismiss();
            handler.obtainMessage(0).sendToTarget();
        }

        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    // Worked example with totalPages 3: after page 1 arrives, pageNum is 2 and
                    // currentPage is 1, so 3 >= 2 and 1 < 2, and page 2 is requested. After page
                    // 3, pageNum is 4, so 3 >= 4 fails and the list reports that there is no more
                    // data.
                    if (totalPages >= pageNum && currentPage < pageNum) {
                        loadShopList();
                    } else {
                        ShopListFragment.this.refreshLayout.finishLoadmoreWithNoMoreData();
                        Toast.makeText(getBaseActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        });

        shopAdapter = new ShopInTradeAdapter(shopList, getBaseActivity());
        recyclerView.setAdapter(shopAdapter);
        //Item点击事件
        shopAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Opens the shop detail screen for the tapped row's id.
                SkipUtils.toMarketDetail(getBaseActivity(), ((QueryShopInTradeBean.DataBean.ListBean) adapter.getItem(position)).getId());
            }
        });

        // The subscription is kept so that onDestroyView can unsubscribe it; the callback is
        // delivered on the main thread because it touches views.
        shopListSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                //在主线程回调结果
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<FirstEvent>() {
                    @Override
                    public void call(FirstEvent firstEvent) {
                        handleFirstEvent(firstEvent);
                    }

                    /**
                     * 收到刷新店铺列表事件时重新加载第一页
                     * @param firstEvent
                     */
                    public void handleFirstEvent(FirstEvent firstEvent) {
                        // Events with any other code are ignored.
                        if (firstEvent.getCode().equals("refreshShopList")) {
                            if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                                pageNum = 1;
                                loadShopList();
                            } else {
                                handler.obtainMessage(0).sendToTarget();
                            }
                        }
                    }
                });
    }

    /**
     * Latitude and longitude are read from shared preferences under PrefKeys.lat and PrefKeys.lon
     * and sent exactly as stored. The page size is fixed at 10. This method does not show a dialog
     * itself, so callers that want one must show it first.
     */
    public void loadShopList() {
        JSONObject jsonbject = new JSONObject();
        jsonbject.put("latitude", com.vondear.rxtool.RxSPTool.getContent(getBaseActivity(), PrefKeys.lat));
        jsonbject.put("longitude", com.vondear.rxtool.RxSPTool.getContent(getBaseActivity(), PrefKeys.lon));
        jsonbject.put("id", tradeId);

        JSONObject pageInfoJson = new JSONObject();
        pageInfoJson.put("pageNum", pageNum);
        pageInfoJson.put("pageSize", 10);
        jsonbject.put("pageInfo", pageInfoJson);
        if (!TextUtils.isEmpty(shopName)) {
            jsonbject.put("name", shopName);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonbject.toString());

        presenter.loadTradeShops(requestBody);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shopListSubscription != null) {
            shopListSubscription.unsubscribe();
        }
    }


    /**
     * An unsuccessful reply or one with null data goes to onError and shows the no-data page.
     * Otherwise both refresh spinners stop, the page counts are recorded, and the rows are
     * replaced or appended.
     */
    @Override
    public void onSuccess(String requestTag, QueryShopInTradeBean bean) {
        if (!bean.isSuccess() || bean.getData() == null) {
            onError(null);
            return;
        }
        if (bean.isSuccess()) {
            if (bean.getData() != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (bean.getData() != null) {
                    totalPages = bean.getData().getPages();
                    currentPage = bean.getData().getPageNum();
                    shopList.clear();
                    shopList = bean.getData().getList();
                    // A first-page request answered with page 1, for example after a retry or a
                    // refresh event, replaces all rows so that older rows are not kept. Later
                    // pages within totalPages are appended.
                    if (pageNum == 1 && currentPage == 1) {
                        shopAdapter.replaceData(shopList);
                    } else if (currentPage <= totalPages) {
                        shopAdapter.addData((Collection<? extends QueryShopInTradeBean.DataBean.ListBean>) shopList);
                    }
                }
                // Only a non-empty page moves pageNum forward. An empty first page shows the
                // no-data page, and an empty later page leaves the list as it is.
                if (bean.getData().getList().size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    nullLayout.setVisibility(View.GONE);
                    pageNum = pageNum + 1;
                } else if (bean.getData().getList().size() == 0 && pageNum == 1) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }
    }

    /**
     * msg is not used, so every error, network failures included, ends on the no-data page after
     * the spinners and dialog are closed.
     */
    @Override
    public void onError(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        handler.obtainMessage(1).sendToTarget();
    }

    /**
     * The presenter is released here, while the RxBus subscription is released earlier in
     * onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onUnsubscribe();
    }
}
