/*
 * Shows a paged, searchable list of communities for a city and saves the one the user taps. Every
 * load goes through loadCommunities or requestCommunities, which build a JSON body from the shared
 * paging and filter fields and hand it to the presenter. The presenter answers through onSuccess
 * or onError. Refresh, search and city changes restart at page 1 and replace the list, while
 * load-more moves to the next page and appends. The presenter is created in setupLayout and must
 * exist before initData sends the first request.
 */
package com.priletec.supermarket.view.activity.mainmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.ChooseCommunityAdapter;
import com.priletec.supermarket.bean.ChooseCommunityBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.ChooseCommunityContract;
import com.priletec.supermarket.presenter.CommunityPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.activity.city.SelectCityActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.RxNetTool;

import java.util.Collection;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 选择社区页面
 */
public class ChooseCommunityActivity extends BaseActivity implements View.OnClickListener, ChooseCommunityContract.View2 {

    private ImageView backButton;
    private TextView titleText, cityChoiceText, communityText, searchTv;
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CommunityPresenter presenter;
    /**
     * True when the pending response should be appended to the current adapter rather than replace
     * it.
     */
    private boolean loadingMore;
    /**
     * One-based number of the page being requested; onError rolls it back after a failed
     * load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private ChooseCommunityAdapter adapter;
    /**
     * Taken from the last successful response; it starts true so the first load-more asks for page
     * 2.
     */
    private boolean hasNextPage = true;
    /**
     * Set only by the search button and sent as storeSearchName when not empty; later refreshes
     * keep using it.
     */
    private String searchName = "";
    private RelativeLayout nullLayout;
    private ImageView nullImage;
    private TextView nullText;
    private Toolbar toolbar;

    /**
     * communityName and distance are only used to build the current-community label in initData.
     */
    String communityName = "", distance, cityName = "";

    /**
     * Sent as strings in every request, and stay empty when the launching intent has no
     * coordinates.
     */
    private String latitude = "", longitude = "";


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_community);
        // The activity is passed as the contract view, so results come back through onSuccess and
        // onError.
        presenter = new CommunityPresenter(this);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        searchTv = (TextView) findViewById(R.id.search_tv);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        cityChoiceText = (TextView) findViewById(R.id.city_choice_tv);
        searchEdit = (EditText) findViewById(R.id.search_et);
        communityText = (TextView) findViewById(R.id.community_tv);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smrf);
        nullImage = (ImageView) findViewById(R.id.null_iv);
        nullText = (TextView) findViewById(R.id.null_tv);
        nullLayout = (RelativeLayout) findViewById(R.id.null_rl);
        // The empty-state panel stays hidden until showEmptyState swaps it in for the list.
        nullLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(ChooseCommunityActivity.this, LinearLayoutManager.VERTICAL));
        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        cityChoiceText.setOnClickListener(this);
    }

    /**
     * 显示数据为空状态
     *
     * @param state 1：网络连接错误，2：没有搜索到社区
     */
    private void showEmptyState(int state) {
        // Both known states hide the list and show the panel; any other value leaves the views
        // untouched.
        switch (state) {
            case 1:
                nullLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                nullImage.setImageResource(R.mipmap.null_network);
                nullText.setText("网络连接错误");
                break;
            case 2:
                nullLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                nullImage.setImageResource(R.mipmap.null_shop);
                nullText.setText("抱歉，没有搜索到社区");
                break;
        }
    }

    @Override
    protected void initData() {
        titleText.setText("社区选择");


        if (getIntent().hasExtra("communityName"))
            communityName = getIntent().getStringExtra("communityName");

        if (getIntent().hasExtra("cityname"))
            cityName = getIntent().getStringExtra("cityname");

        if (getIntent().hasExtra("latitude"))
            latitude = getIntent().getStringExtra("latitude");

        if (getIntent().hasExtra("longitude"))
            longitude = getIntent().getStringExtra("longitude");

        // Without a distance extra the label still shows a distance, e.g. communityName "A" gives
        // "A(0m)".
        if (getIntent().hasExtra("distance"))
            distance = getIntent().getStringExtra("distance");
        else distance = "0m";


        if (!TextUtils.isEmpty(communityName) && !TextUtils.isEmpty(distance)) {
            communityText.setText(communityName + "(" + distance + ")");
        }


        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 with loadingMore false makes onSuccess build a new adapter
                // instead of appending.
                loadingMore = false;
                pageNum = 1;
                //重新加载第一页社区
                loadCommunities();
            }
        });
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The flag is set even when no page is left, so onError's rollback can still apply
                // to this gesture.
                loadingMore = true;
                if (hasNextPage) {
                    pageNum = pageNum + 1;
                    //加载更多社区
                    loadCommunities();
                } else {
                    // With no further page, the spinner is stopped here because no response will
                    // arrive to stop it.
                    refreshLayout.finishLoadmore();
                    MyToast.show(ChooseCommunityActivity.this, "没有更多数据");
                }
            }
        });
        //加载社区
        loadCommunities();
    }

    /**
     * 加载社区，无网络时显示网络错误
     */
    private void loadCommunities() {
        // When offline, no request is sent and the network-error state replaces the list.
        if (RxNetTool.isNetworkAvailable(this)) {
            requestCommunities();
        } else
            showEmptyState(1);

    }

    /**
     * 请求获取社区
     */
    private void requestCommunities() {
        // The body has the form
        // {"pageInfo":{"pageNum":1,"pageSize":10},"latitude":..,"longitude":..,"cityName":..} plus
        // storeSearchName when searching.
        com.alibaba.fastjson.JSONObject pageInfoParams = new com.alibaba.fastjson.JSONObject();
        pageInfoParams.put("pageNum", pageNum);
        pageInfoParams.put("pageSize", pageSize);

        com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
        requestParams.put("pageInfo", pageInfoParams);
        requestParams.put("latitude", latitude);
        requestParams.put("longitude", longitude);
        requestParams.put("cityName", cityName);
        // An empty search omits the key entirely rather than sending an empty string.
        if (!TextUtils.isEmpty(searchName))
            requestParams.put("storeSearchName", searchName);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestParams.toString());
        com.orhanobut.logger.Logger.d("请求的参数==》" + requestParams.toString());
        presenter.chooseCommunity(requestBody);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.city_choice_tv:
                // Request code 1 is the one onActivityResult checks for before reloading.
                startActivityForResult(new Intent(this, SelectCityActivity.class), 1);
                break;
            case R.id.search_tv:
                //加载初始社区
                loadingMore = false;
                pageNum = 1;
                //点击搜索
                searchName = searchEdit.getText().toString().trim();
                requestCommunities();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city chosen in the city list (saved under PrefKeys.city) is shown and its
        // communities are requested again from page 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The chosen city is read from shared preferences under PrefKeys.city, not from the
            // result intent.
            cityName = com.vondear.rxtool.RxSPTool.getContent(this, PrefKeys.city);
            cityChoiceText.setText(cityName);
            loadingMore = false;
            pageNum = 1;
            loadCommunities();
        }
    }

    @Override
    public void onSuccess(ChooseCommunityBean bean) {
        com.orhanobut.logger.Logger.d(new Gson().toJson(bean));
        // Both indicators are finished because the response may belong to either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (bean.isSuccess() && bean.getData() != null) {
            List<ChooseCommunityBean.DataBean.ListBean> list = bean.getData().getList();
            // hasNextPage is updated before the list is checked, so an empty page still stops
            // further load-more requests.
            hasNextPage = bean.getData().isHasNextPage();
            if (list != null && list.size() > 0) {
                nullLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is also built when load-more arrives with no adapter yet, e.g.
                // after the first page came back empty.
                if (!loadingMore || adapter == null) {
                    adapter = new ChooseCommunityAdapter(this, list);
                    recyclerView.setAdapter(adapter);
                } else {
                    //非初始加载，添加到列表之后
                    adapter.addData((Collection) list);
                }

                // The listener is set again after every success because the adapter may have just
                // been replaced.
                adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        ChooseCommunityBean.DataBean.ListBean listBean = (ChooseCommunityBean.DataBean.ListBean) adapter.getItem(position);
                        // The tapped item's store id is saved under PrefKeys.communityId, and the
                        // activity then finishes without setting a result.
                        com.vondear.rxtool.RxSPTool.putContent(ChooseCommunityActivity.this, PrefKeys.communityId, listBean.getStore().getId());
                        finish();
                    }
                });
            } else
                showEmptyState(2);
        } else
            showEmptyState(2);
    }

    @Override
    public void onError(String errorMessage) {
        // Only load-more advances the page, so only it is rolled back; e.g. a failed page 3 resets
        // pageNum to 2, and the next load-more asks for page 3 again.
        if (loadingMore && pageNum > 1)
            pageNum = pageNum - 1;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unsubscribed so that responses arriving after the activity is destroyed
        // are not delivered to it.
        presenter.onUnsubscribe();
    }
}
