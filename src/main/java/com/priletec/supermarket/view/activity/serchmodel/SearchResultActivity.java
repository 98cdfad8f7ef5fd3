/*
 * Shows a paged list of goods matching either a typed keyword or a category id, with sort buttons,
 * a sort popup and a filter popup that all feed one request builder. setupLayout picks the mode
 * from the intent extra, initViews and initListeners wire the views and an RxBus subscription, and
 * initData fills the search box, builds the option lists and sends the first request once stored
 * coordinates exist. Each trigger sets shared state (sortingType, activityType, price bounds,
 * pageNum and the refresh/load-more flags) and then calls requestSearch, which posts JSON through
 * SearchPresenter. The presenter answers through onSuccess, onClassifySuccess or onError, which
 * read the same flags to replace rows, append rows or roll back a page.
 */
package com.priletec.supermarket.view.activity.serchmodel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.SearchClassifyAdapter;
import com.priletec.supermarket.adapter.SearchResultAdapter;
import com.priletec.supermarket.adapter.AllSortAdapter;
import com.priletec.supermarket.adapter.MarkAdapter;
import com.priletec.supermarket.application.SCSJApplication;
import com.priletec.supermarket.bean.SearchClassifyResultBean;
import com.priletec.supermarket.bean.SearchResultBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.contract.SearchResultContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.SearchPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscription;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener, SearchResultContract.View2 {

    /**
     * Empty-state panel shared by empty results, request failures and the no-network case; tapping
     * it runs requestSearch again with the current keyword.
     */
    private RelativeLayout nullLayout;
    private ImageView nullImage;
    private TextView nullText;
    /**
     * Pull-to-refresh and load-more container; every response path calls both finishRefresh and
     * finishLoadmore, so whichever gesture started the request stops spinning.
     */
    private SmartRefreshLayout refreshLayout;
    private TextView complexText;
    private RecyclerView resultRecycler;
    private EditText searchEdit;
    private LinearLayout searchLayout;
    private LinearLayout cityLayout;
    private RelativeLayout complexLayout;
    private RelativeLayout distanceLayout;
    private TextView distanceText;
    private RelativeLayout salerLayout;
    private TextView salerText;
    private RelativeLayout selectLayout;
    private LinearLayout filterAnchor;
    private LinearLayout selectSortLayout;
    /**
     * Overlay made visible while a popup is open; tapping it dismisses both popups, and the popup
     * dismiss listener hides it again.
     */
    private FrameLayout transLayout;

    /**
     * Holds the filter popup (activity type plus price range), built on sortPopView.
     */
    private PopupWindow selectSortPopup;
    /**
     * Holds the sort popup that lists sortTypes through sortAdapter, built on allSelectPopView.
     */
    private PopupWindow allSelectPopup;
    private View sortPopView;
    private View allSelectPopView;

    /**
     * Created in initData; the bus handler reads its selectedPosition and the distance and sales
     * buttons set needsReset on it.
     */
    private AllSortAdapter sortAdapter;
    private MarkAdapter promotionAdapter;

    private EditText lowPriceEdit;
    private EditText highPriceEdit;

    /**
     * Label strings whose text the filter popup's confirm handler matches to map them to
     * activityType codes 1 to 3; changing a label here means changing that mapping too.
     */
    private List<String> activityTypes;
    /**
     * Labels matched by text in the RxBus handler, which maps them to sort codes 1, 2 and 3 in
     * this order.
     */
    private List<String> sortTypes;
    private SafeDialog loadingDialog;
    private SearchPresenter presenter;
    private SearchResultAdapter resultAdapter;
    private SearchClassifyAdapter classifyAdapter;
    private Subscription busSubscription;


    /**
     * Page count from the most recent non-empty response; load-more compares the next pageNum
     * against it.
     */
    private int totalPages;
    /**
     * Sort code sent as sortingType: 1 to 3 come from the sort popup, 4 from the nearest button
     * and 5 from the best-selling button.
     */
    private String sortingType = "1";//综合排序
    /**
     * null means no activity filter; otherwise 1, 2 or 3, set by the filter popup.
     */
    private String activityType = null;
    /**
     * 0 means no lower bound, because requestSearch only sends a price above 1.0E-5; the same
     * holds for topPrice.
     */
    private double floorPrice = 0;
    private double topPrice = 0;
    List<SearchResultBean.DataBean> resultList = new ArrayList<>();
    /**
     * -1 means no sort entry selected; passed to AllSortAdapter when it is built and reset to -1
     * by the distance and sales buttons.
     */
    private int sortIndex = -1;
    /**
     * Confirmed filter choice, passed into each new MarkAdapter when the filter popup opens.
     */
    private int activityIndex = -1;
    private String latitude = "";
    private String longitude = "";
    private RecyclerView selectRecycler, allSelectRecycler;
    /**
     * In keyword mode this is the text sent as searchName and tracked by the search box watcher;
     * in category mode it is the id sent as goodsClassPtId.
     */
    private String keyword = "";
    private String[] keywordParts;
    /**
     * 1-based page to request; reset to 1 by each new search, raised by load-more and lowered
     * again by onError after a failed load-more.
     */
    private int pageNum = 1;
    private int pageSize = 16;
    private Toolbar toolbar;
    /**
     * Together with isLoadMore, tells the response handlers whether to build a new adapter or
     * append to the current one; each trigger sets both before requesting.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Category mode: selects searchClassify instead of search, disables the search box and skips
     * saving history.
     */
    private boolean isClassifyJump = false;

    /**
     * The presenter is created here, before any path can call requestSearch. An extra containing
     * the marker classifysc is split into a display name before it and an id after it: for example
     * "Fruit" + marker + "102" gives keywordParts {"Fruit", "102"} and keyword "102". The extra
     * needs text after the marker, since split drops a trailing empty part and index 1 would then
     * throw.
     */
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_result);
        presenter = new SearchPresenter(this);
        //获取上一个页面传进来的商品名称进行搜索
        if (getIntent().hasExtra("keyword")) {
            keyword = getIntent().getStringExtra("keyword");
            if (keyword.contains("classifysc")) {
                //从分类页面跳转过来的搜索
                //需要分割获取的字符串
                keywordParts = keyword.split("classifysc");
                //发送的参数不一样
                isClassifyJump = true;
                keyword = keywordParts[1];
            } else {
                isClassifyJump = false;
            }
        }
    }

    /**
     * Binds the views and inflates both popup layouts once; the two PopupWindow objects are reused
     * on every opening.
     */
    @Override
    protected void initViews() {
        nullLayout = findViewById(R.id.null_rl);
        nullImage = findViewById(R.id.null_iv);
        nullText = findViewById(R.id.null_tv);
        nullImage.setImageResource(R.mipmap.null_order);
        nullText.setText("未搜索到商品,点击重试");
        // A retry reuses the current keyword, filters and pageNum as they stand.
        nullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSearch(keyword);
            }
        });
        refreshLayout = findViewById(R.id.smrf);
        complexText = findViewById(R.id.search_result_complex_tv);
        resultRecycler = findViewById(R.id.search_result_rv);
        searchEdit = findViewById(R.id.search_at);
        searchLayout = findViewById(R.id.search_for_result_ll);
        cityLayout = findViewById(R.id.top_select_city_ll);
        complexLayout = findViewById(R.id.search_result_complex_rl);
        distanceLayout = findViewById(R.id.search_result_distance_rl);
        distanceText = findViewById(R.id.search_result_distance_tv);
        salerLayout = findViewById(R.id.search_result_saler_rl);
        salerText = findViewById(R.id.search_result_saler_tv);
        selectLayout = findViewById(R.id.search_result_select_rl);
        filterAnchor = (LinearLayout) findViewById(R.id.ll_select);
        transLayout = (FrameLayout) findViewById(R.id.trans_layout);
        //弹窗
        selectSortLayout = (LinearLayout) findViewById(R.id.pop_selectsort_layout);
        allSelectPopView = View.inflate(this, R.layout.all_select_pop, null);
        sortPopView = View.inflate(this, R.layout.pop_selectsort_layout, null);

        //创建Popview
        allSelectPopup = new PopupWindow(allSelectPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectSortPopup = new PopupWindow(sortPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultRecycler.setNestedScrollingEnabled(false);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        toolbar = (Toolbar) findViewById(R.id.toolbar_search_result_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    /**
     * The RxBus subscription receives FirstEvent posts with code selectItem, which carry the
     * chosen sort label; it is kept in busSubscription so onDestroy can end it.
     */
    @Override
    protected void initListeners() {
        complexLayout.setOnClickListener(this);
        distanceLayout.setOnClickListener(this);
        salerLayout.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        transLayout.setOnClickListener(this);
        //监听传回界面的数据
        busSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<FirstEvent>() {
                    @Override
                    public void call(FirstEvent firstEvent) {
                        if (firstEvent.getCode().equals("selectItem")) {
                            String msg = firstEvent.getTitle();
                            if ("综合排序".equals(msg)) {
                                sortingType = "1";
                                complexText.setText("综合排序");
                            } else if ("好评优先".equals(msg)) {
                                sortingType = "2";
                                complexText.setText("好评优先");
                            } else if ("起送价最低".equals(msg)) {
                                sortingType = "3";
                                complexText.setText("起送价最低");
                            } else {
                                // A label outside the three known ones falls back to code 1 but
                                // leaves complexText unchanged.
                                sortingType = "1";
                            }
                            // A sort change is handled as a refresh from page 1; because
                            // isLoadMore is false, onSuccess installs a new adapter.
                            isLoadMore = false;
                            isRefresh = true;
                            pageNum = 1;
                            requestSearch(keyword);
                            sortIndex = sortAdapter.selectedPosition;
                            // Choosing from the sort popup turns both the distance and sales
                            // labels back to the gray #686868.
                            distanceText.setTextColor(Color.parseColor("#686868"));
                            salerText.setTextColor(Color.parseColor("#686868"));
                            if (allSelectPopup != null && allSelectPopup.isShowing()) {
                                allSelectPopup.dismiss();
                            }
                            if (selectSortPopup != null && selectSortPopup.isShowing()) {
                                selectSortPopup.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * The first search is sent only when both stored coordinates are present; without them the
     * list stays empty until the user acts, and later requests carry empty strings for latitude
     * and longitude.
     */
    @Override
    protected void initData() {
        //设置搜索框默认值
        if (isClassifyJump) {
            //从分类页面跳转的需要显示具体的名称
            searchEdit.setText(keywordParts[0]);
            // The category name is shown but the box and the search button are disabled, so
            // keyword keeps the id.
            searchEdit.setEnabled(false);
            searchLayout.setEnabled(false);
        } else {
            searchEdit.setText(keyword);
        }
        //获取经纬度
        String lat = RxSPTool.getContent(this, PrefKeys.lat);
        String lon = RxSPTool.getContent(this, PrefKeys.lon);
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            latitude = lat;
            longitude = lon;
            //默认请求数据
            requestSearch(keyword);
        }
        //构造活动商品
        activityTypes = new ArrayList<>();
        activityTypes.add("促销商品");
        activityTypes.add("秒杀商品");
        activityTypes.add("折扣商品");
        //构造排序
        sortTypes = new ArrayList<>();
        sortTypes.add("综合排序");
        sortTypes.add("好评优先");
        sortTypes.add("起送价最低");
        // Built with the initial sortIndex of -1.
        sortAdapter = new AllSortAdapter(this, sortTypes, sortIndex);
        //输入框变化监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
                Logger.d("keyword==>" + keyword);
            }
        });
        //刷新的监听
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Pull-down restarts at page 1 with the current sort and filters; because
                // isLoadMore is false, onSuccess installs a new adapter.
                isLoadMore = false;
                isRefresh = true;
                pageNum = 1;
                requestSearch(keyword);
            }
        });
        //加载更多监听
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                // pageNum is raised before the check: with totalPages 3 and pageNum 3 it becomes
                // 4, no request is sent and the footer is closed with a toast.
                isLoadMore = true;
                isRefresh = false;
                pageNum++;
                if (pageNum <= totalPages) {
                    requestSearch(keyword);
                } else {
                    refreshLayout.finishLoadmore();
                    MyToast.show(SearchResultActivity.this, "没有更多数据");
                }
            }
        });
    }

    /**
     * Counter used only to number log lines; it rises on each of the two log lines in
     * requestSearch and on the one in onClassifySuccess.
     */
    int requestCount = 1;

    /**
     * Each button that starts a new search resets pageNum to 1 and clears both flags, so the
     * response replaces the adapter instead of appending.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_for_result_ll:
                //获取关键字
                keyword = searchEdit.getText().toString().trim();
                Logger.d("keyword==>" + keyword);
                if (TextUtils.isEmpty(keyword)) {
                    keyword = "";
                }
                //重制初始页
                pageNum = 1;
                isLoadMore = false;
                isRefresh = false;
                requestSearch(keyword);
                break;
            // The sort and filter buttons only open popups; the request is sent from the popup's
            // own handlers.
            case R.id.search_result_complex_rl:
                transLayout.setVisibility(View.VISIBLE);
                showComplexPopup();
                break;
            case R.id.search_result_distance_rl: //离我最近
                transLayout.setVisibility(View.GONE);
                //关闭已经弹出的弹窗
                if (allSelectPopup != null && allSelectPopup.isShowing()) {
                    allSelectPopup.dismiss();
                }
                if (selectSortPopup != null && selectSortPopup.isShowing()) {
                    selectSortPopup.dismiss();
                }
                // Nearest-first replaces any popup sort: needsReset is set on the sort adapter and
                // sortIndex goes back to -1 before code 4 is used.
                sortAdapter.needsReset = true;
                sortingType = "4";
                sortIndex = -1;
                // The chosen button turns red #FF314A and the other gray #686868, so only one of
                // the two shows as active.
                distanceText.setTextColor(Color.parseColor("#FF314A"));
                salerText.setTextColor(Color.parseColor("#686868"));
                //重制初始页
                pageNum = 1;
                isLoadMore = false;
                isRefresh = false;
                requestSearch(keyword);
                break;
            case R.id.search_result_saler_rl://销量最高
                transLayout.setVisibility(View.GONE);
                //关闭已经弹出的弹窗
                if (allSelectPopup != null && allSelectPopup.isShowing()) {
                    allSelectPopup.dismiss();
                }
                if (selectSortPopup != null && selectSortPopup.isShowing()) {
                    selectSortPopup.dismiss();
                }
                sortAdapter.needsReset = true;
                // Same steps as the nearest button, with code 5 and the two colors swapped.
                sortingType = "5";
                sortIndex = -1;
                salerText.setTextColor(Color.parseColor("#FF314A"));
                distanceText.setTextColor(Color.parseColor("#686868"));
                //重制初始页
                pageNum = 1;
                isLoadMore = false;
                isRefresh = false;
                requestSearch(keyword);
                break;
            case R.id.search_result_select_rl://选择
                transLayout.setVisibility(View.VISIBLE);
                showSelectPopup();
                break;
            // This layout works as the back button and closes the activity.
            case R.id.top_select_city_ll://返回上一页
                finish();
                break;
            // Tapping the overlay closes whichever popup is open; the dismiss listener then hides
            // the overlay.
            case R.id.trans_layout:
                if (allSelectPopup != null && allSelectPopup.isShowing()) {
                    allSelectPopup.dismiss();
                }
                if (selectSortPopup != null && selectSortPopup.isShowing()) {
                    selectSortPopup.dismiss();
                }
                break;
        }
    }

    /**
     * 请求搜索
     */
    private void requestSearch(String name) {
        // Builds one JSON body for both modes: coordinates, sort code, activity type, optional
        // price bounds and a nested pageInfo such as {pageNum: 2, pageSize: 16}. Category mode
        // adds goodsClassPtId from keyword and calls searchClassify; keyword mode saves name to
        // history, adds searchName and calls search. Results come back through onSuccess,
        // onClassifySuccess or onError.
        Logger.d("搜索传入的=" + requestCount++ + "=》" + name);
        // Without a network no request is sent; the empty panel shows a network message, and
        // tapping it retries through this same method.
        boolean isConnected = com.vondear.rxtool.RxNetTool.isNetworkAvailable(this);//先网络判断
        if (isConnected) {
            // Restores the default empty text so an earlier network message does not stay once the
            // network is back.
            nullText.setText("未搜索到商品,点击重试");
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("sortingType", sortingType);
            params.put("activityType", activityType);
            // The 1.0E-5 threshold treats 0 and any negative entry as no bound: for example
            // floorPrice 9.9 is sent and 0 is left out.
            if (floorPrice > 1.0E-5) {
                params.put("floorPrice", floorPrice);
            }
            if (topPrice > 1.0E-5) {
                params.put("topPrice", topPrice);
            }
            com.alibaba.fastjson.JSONObject pageInfoParams = new com.alibaba.fastjson.JSONObject();
            pageInfoParams.put("pageNum", pageNum);
            pageInfoParams.put("pageSize", pageSize);
            params.put("pageInfo", pageInfoParams);
            // Category mode uses the keyword field, not the name argument; name is only used in
            // keyword mode.
            if (isClassifyJump) {
                //这是从商品分类页面的搜索
                params.put("goodsClassPtId", keyword);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                presenter.searchClassify(body);
            } else {
                //保存搜索记录
                saveSearchHistory(name);
                params.put("searchName", name);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                presenter.search(body);
            }
            Logger.d("搜索请求参数=" + requestCount++ + "=>" + params.toString());
            //请求数据时显示对话框
            if (loadingDialog == null) {
                loadingDialog = createProgressDialog(this, "搜索中……");
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            //无网络的View显示
            nullText.setText("网络异常，请检查网络后点击图片刷新");
            nullLayout.setVisibility(View.VISIBLE);
            resultRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 保存历史记录
     */
    private boolean saveSearchHistory(String hisStr) {
        // Keeps a most-recent-first list of search terms under map key searchHistory, inner key
        // lable, inside the object stored as order_list_search_result. Empty terms are ignored.
        boolean state = false;
        //保存历史记录
        if (!TextUtils.isEmpty(hisStr)) {
            // The loaded object may be null or an empty map at first; both cases lead to fresh
            // structures below.
            Map<String, Object> searchMap = (Map) SCSJApplication.getInstance().loadObject("order_list_search_result");
            HashMap<String, Object> keyMap1 = null;
            List<String> keyList1 = null;
            if (searchMap == null) {
                searchMap = new HashMap<>();
            }
            if (searchMap.size() == 0) {
                keyList1 = new ArrayList<>();
                keyMap1 = new HashMap<>();
            } else {
                // Looks through all keys for searchHistory; a map without that key leaves keyMap1
                // null, and a new list is started at the check below.
                for (Object key : searchMap.keySet()) {
                    String itemKey = key.toString();
                    if (itemKey.equals("searchHistory")) {
                        keyMap1 = (HashMap) searchMap.get(itemKey);
                        keyList1 = (List<String>) keyMap1.get("lable");
                    }
                }
            }
            if (keyMap1 == null) {
                //一开始是空的，或者清空需要初始化
                keyList1 = new ArrayList<>();
                keyMap1 = new HashMap<>();
            }
            // A repeated term moves to index 0 and the method returns true at once, without
            // reaching saveObject: for example [b, a, c] searched with c becomes [c, b, a].
            if (keyList1.contains(hisStr)) {
                //列表中已经有这个值，那么拿出来放到第一个
                for (int i = 0; i < keyList1.size(); i++) {
                    if (keyList1.get(i).equals(hisStr)) {
                        keyList1.add(0, keyList1.remove(i));
                        return true;
                    }
                }
            } else {
                // A new term goes to index 0; when that makes 13 entries, index 12, the oldest, is
                // dropped, so a full list stays at 12.
                keyList1.add(0, hisStr);//压入栈顶，先进后出
                if (keyList1.size() == 13) {
                    keyList1.remove(12);
                }
            }
            keyMap1.put("lable", keyList1);
            keyMap1.put("type", "历史搜索");
            searchMap.put("searchHistory", keyMap1);
            // The whole map is written back under the same name it was loaded from.
            SCSJApplication.getInstance().saveObject(searchMap, "order_list_search_result");
        }
        // Only the repeated-term path returns true; a new term or empty input returns false.
        return state;
    }

    /**
     * 显示综合弹窗
     */
    private void showComplexPopup() {
        // Opens the sort popup under filterAnchor, closing the filter popup first so only one is
        // open. The RecyclerView is given sortAdapter on each opening, so the same adapter
        // instance carries over between openings.
        if (selectSortPopup.isShowing()) {
            selectSortPopup.dismiss();
        }
        allSelectRecycler = (RecyclerView) allSelectPopView.findViewById(R.id.rv_allselect_mark);
        allSelectRecycler.setLayoutManager(new LinearLayoutManager(this));
        allSelectRecycler.setAdapter(sortAdapter);
        allSelectPopup.setFocusable(true); // 获取焦点
        allSelectPopup.setOutsideTouchable(true);
        // 设置Pop窗体的背景
        allSelectPopup.setBackgroundDrawable(new ColorDrawable(0));
        allSelectPopup.showAsDropDown(filterAnchor);
        // The listener is attached after showing and runs on any dismissal, including a tap on the
        // overlay.
        allSelectPopup.setOnDismissListener(new PopupDismissListener());
    }

    /**
     * 显示筛选弹窗
     */
    private void showSelectPopup() {
        // Opens the filter popup, closing the sort popup first. A new MarkAdapter is built from
        // activityIndex each time, and the confirm and cancel handlers are attached again on every
        // opening; both handlers end by closing the popups.
        allSelectPopup.dismiss();//如果已经展开了，点击取消
        selectRecycler = (RecyclerView) sortPopView.findViewById(R.id.rv_select_mark);
        selectRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        promotionAdapter = new MarkAdapter(this, activityTypes, activityIndex);
        selectRecycler.setAdapter(promotionAdapter);
        selectSortPopup.setFocusable(true);  // 获取焦点
        selectSortPopup.setOutsideTouchable(true);
        selectSortPopup.setBackgroundDrawable(new ColorDrawable(0));
        selectSortPopup.showAsDropDown(filterAnchor);
        selectSortPopup.setOnDismissListener(new PopupDismissListener());
        lowPriceEdit = (EditText) sortPopView.findViewById(R.id.low_price);
        highPriceEdit = (EditText) sortPopView.findViewById(R.id.high_price);
        TextView searchBtn = (TextView) sortPopView.findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取参数
                if (MarkAdapter.selectedValue == null) {
                    activityType = null;
                } else if ("促销商品".equals(MarkAdapter.selectedValue)) {
                    activityType = "1";
                } else if ("秒杀商品".equals(MarkAdapter.selectedValue)) {
                    activityType = "2";
                } else if ("折扣商品".equals(MarkAdapter.selectedValue)) {
                    activityType = "3";
                } else {
                    activityType = null;
                }
                // An empty field gives 0, which requestSearch leaves out of the request.
                if (TextUtils.isEmpty(lowPriceEdit.getText().toString().trim())) {
                    floorPrice = 0;
                } else {
                    // Text that is not a number (e.g. "abc") is treated like empty input: no bound (0).
                    try {
                        floorPrice = Double.valueOf(lowPriceEdit.getText().toString().trim());
                    } catch (NumberFormatException ex) {
                        floorPrice = 0;
                    }
                }
                if (TextUtils.isEmpty(highPriceEdit.getText().toString().trim())) {
                    topPrice = 0;
                } else {
                    // Same parsing for the upper bound: blank or non-numeric text gives 0.
                    try {
                        topPrice = Double.valueOf(highPriceEdit.getText().toString().trim());
                    } catch (NumberFormatException ex) {
                        topPrice = 0;
                    }
                }
                //重制初始页
                pageNum = 1;
                isLoadMore = false;
                isRefresh = false;
                requestSearch(keyword);
                // activityIndex is copied from the adapter so that the next opening builds its
                // MarkAdapter from this choice.
                activityIndex = promotionAdapter.selectedIndex;
                allSelectPopup.dismiss();
                selectSortPopup.dismiss();
            }
        });
        TextView cancelBtn = (TextView) sortPopView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel resets both fields, the adapter selection (static cleared flag and
                // clearSelection) and all three filter values, then searches again from page 1
                // with no filter.
                lowPriceEdit.setText("");
                highPriceEdit.setText("");
                MarkAdapter.cleared = true;
                promotionAdapter.clearSelection();
                activityType = null;
                floorPrice = 0;
                topPrice = 0;
                //重制初始页
                pageNum = 1;
                isLoadMore = false;
                isRefresh = false;
                requestSearch(keyword);
                allSelectPopup.dismiss();
                selectSortPopup.dismiss();
            }
        });
    }

    /**
     * Handles keyword-mode results. An empty or null list shows the empty panel and leaves
     * totalPages unchanged. Otherwise the list is shown and totalPages is updated; a first search,
     * a sort change, a filter or a refresh installs a new SearchResultAdapter, while a load-more
     * appends to the current one.
     */
    @Override
    public void onSuccess(String msg, SearchResultBean bean) {
        //对话框消失
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        //停止刷新或加载更多
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        //数据解析
        Logger.d("搜索结果==》" + new Gson().toJson(bean));
        List<SearchResultBean.DataBean.ListBean> beanList = bean.getData().getList();
        if (beanList == null || beanList.size() == 0) {
            //显示无数据
            nullLayout.setVisibility(View.VISIBLE);
            resultRecycler.setVisibility(View.GONE);
        } else {
            nullLayout.setVisibility(View.GONE);
            resultRecycler.setVisibility(View.VISIBLE);
            totalPages = bean.getData().getPages();
            //如果不是加载更多
            if (!isLoadMore) {
                resultAdapter = new SearchResultAdapter(beanList, this);
                resultRecycler.setAdapter(resultAdapter);
            } else {
                //下拉刷新，清空原有的数据重新添加最新的搜索结果展示
                if (isRefresh) {
                    resultAdapter.setNewData(beanList);
                } else if (isLoadMore) {
                    //加载更多，在原有数据的基础上追加
                    resultAdapter.addData((Collection) beanList);
                }
                // The two flags are cleared here only after an append.
                isRefresh = false;
                isLoadMore = false;
            }
        }
    }

    @Override
    public void onError(String msg) {
        // A failed request shows the empty view with its retry tap. A failed load-more keeps the
        // loaded results and rolls the page number back.
        MyToast.show(this, msg);
        // Example: a failed load-more of page 4 takes pageNum back to 3, so the next pull asks for
        // page 4 again.
        if (isLoadMore) {
            pageNum--;
        } else {
            nullLayout.setVisibility(View.VISIBLE);
            resultRecycler.setVisibility(View.GONE);
        }
        //停止刷新或加载更多
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Category-mode counterpart of onSuccess, with the same flow using SearchClassifyAdapter, so
     * the list's adapter type follows the mode chosen in setupLayout.
     */
    @Override
    public void onClassifySuccess(SearchClassifyResultBean bean) {
        String json = new Gson().toJson(bean);
        Logger.d("从分类页面跳转请求获取的数据=" + requestCount++ + "=》" + json);
        //关闭对话框
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        //停止刷新
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        //解析数据
        List<SearchClassifyResultBean.DataBean.ListBean> beanList = bean.getData().getList();
        if (beanList == null || beanList.size() == 0) {
            //显示无数据
            nullLayout.setVisibility(View.VISIBLE);
            resultRecycler.setVisibility(View.GONE);
        } else {
            nullLayout.setVisibility(View.GONE);
            resultRecycler.setVisibility(View.VISIBLE);
            totalPages = bean.getData().getPages();
            //如果不是加载更多
            if (!isLoadMore) {
                classifyAdapter = new SearchClassifyAdapter(beanList, this);
                resultRecycler.setAdapter(classifyAdapter);
            } else {
                //下拉刷新，清空原有的数据重新添加最新的搜索结果展示
                if (isRefresh) {
                    classifyAdapter.setNewData(beanList);
                } else if (isLoadMore) {
                    //加载更多，在原有数据的基础上追加
                    classifyAdapter.addData((Collection) beanList);
                }
                isRefresh = false;
                isLoadMore = false;
            }
        }
    }

    //弹窗消失时将主页面透明度调整为1
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Shared by both popups: whichever one closes, the window alpha goes back to fully opaque
         * and the overlay is hidden.
         */
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
            transLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the alpha of the whole activity window through its layout params; it is only called
     * here with 1.0.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.alpha = alpha;
        getWindow().setAttributes(layout);
    }

    @Override
    protected void onDestroy() {
        // Asks the presenter to unsubscribe and ends the RxBus subscription, so sort events stop
        // reaching the destroyed activity.
        super.onDestroy();
        presenter.onUnsubscribe();
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }
}
