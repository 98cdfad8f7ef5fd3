/*
 * Builds a two-pane category screen: the left list shows top-level categories from
 * HomeClassifyPresenter, and the right side is a nested ClassifyContentFragment that gets its data
 * as RxBus FirstEvent posts addressed to "ClassifyContentFragment". A successful category load
 * selects the first entry and asks GoodsClassPresenter for its sub-categories, and tapping another
 * row repeats that request for its id. selectedId and selectedTitle hold the last right-side
 * request, so a "RefreshClassifyRightData" event can send it again. Left-side failures go through
 * the Handler to a placeholder the user taps to retry, while right-side failures are posted as
 * "NoData" or "NoNetwork". Both requests share one loading dialog.
 */
package com.priletec.supermarket.view.community;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.ClassifyAdapter;
import com.priletec.supermarket.bean.HomeClassifyBean;
import com.priletec.supermarket.bean.SelectAppSonGoodsClassPtBean;
import com.priletec.supermarket.contract.HomeClassifyContract;
import com.priletec.supermarket.contract.SelectAppSonGoodsClassPtContract;
import com.priletec.supermarket.customview.ItemOffsetDecoration;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.GoodsClassPresenter;
import com.priletec.supermarket.presenter.HomeClassifyPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.base.BaseFragment;
import com.priletec.supermarket.view.fragment.classify.ClassifyContentFragment;
import com.vondear.rxtool.RxNetTool;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 分类Fragment
 */
public class ClassifyFragment extends BaseFragment implements View.OnClickListener
        ,HomeClassifyContract.ClassifyView, SelectAppSonGoodsClassPtContract.View2 {
    private LinearLayout topSearchLayout;
    private AutoCompleteTextView searchInput;
    private RecyclerView categoryRecyclerView; //分类列表
    private View topNullLayout;
    private ImageView nullImage;
    private TextView nullText;
    private HomeClassifyPresenter classifyPresenter;
    private ClassifyAdapter categoryAdapter;
    private RecyclerView goodsRecyclerView;//商品列表
    /**
     * Shared by both loads. It is built and shown only while this field is still null, so later
     * loads run without showing it again. Every callback dismisses it if it is up.
     */
    private SafeDialog loadingDialog;

    private GoodsClassPresenter goodsPresenter; //分类右边数据加载对象
    /**
     * Created with this fragment and attached once in initViews to R.id.fragment_container through
     * the activity's fragment manager. It is not called directly here and is reached only through
     * RxBus posts.
     */
    private ClassifyContentFragment contentFragment = new ClassifyContentFragment();

    /**
     * Last right-side category id and title. They are written at the top of loadRightGoods before
     * the network check, so a refresh event retries the latest choice even if that attempt was
     * made offline.
     */
    private String selectedId,selectedTitle;
    private Toolbar toolbar;
    private rx.Subscription refreshSubscription;

    /**
     * Turns load failures into the placeholder: what 0 shows the network-error image and text, and
     * what 1 shows the no-data image and text. Both also hide the loading dialog. Messages are
     * queued with obtainMessage(...).sendToTarget(), so the change runs on a later pass of the
     * Handler's looper.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //网络异常
                    topNullLayout.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_network);
                    nullText.setText("网络异常，请检查网络后点击图片刷新~");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 1:  //无数据
                    topNullLayout.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_order);
                    nullText.setText("无数据，点击图片刷新试试~");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };



    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Drives setup itself rather than through getLayoutId. Views come first, because initListeners
     * needs nullImage and initData's callbacks touch the lists and placeholder. Listeners follow,
     * then data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View classifyView = inflater.inflate(R.layout.fragment_classify,null);
        initViews(classifyView, null);
        initListeners();
        initData();
        return classifyView;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        categoryRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        categoryRecyclerView.addItemDecoration(new ItemOffsetDecoration());
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setNestedScrollingEnabled(true);

        // Set up the same way as the category list; the right-side content itself is shown by the
        // nested fragment added below.
        goodsRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_right);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        goodsRecyclerView.addItemDecoration(new ItemOffsetDecoration());
        goodsRecyclerView.setHasFixedSize(true);
        goodsRecyclerView.setNestedScrollingEnabled(true);
        //子fragment中嵌套子fragment
        //添加Fragment
        FragmentTransaction fm = getBaseActivity().getSupportFragmentManager().beginTransaction();
        //参数1：添加到哪
        fm.add(R.id.fragment_container, contentFragment, contentFragment.getClass().getName());
        //记得提交事务
        fm.commit();
        // Tapping anywhere on the search row opens the search page (see onClick). searchInput is
        // only read there.
        topSearchLayout = (LinearLayout)contentView.findViewById(R.id.top_search_ll);
        topSearchLayout.setOnClickListener(this);
        searchInput = (AutoCompleteTextView)contentView.findViewById(R.id.search_at);
        nullImage = (ImageView)contentView.findViewById(R.id.null_iv);
        nullText = (TextView)contentView.findViewById(R.id.null_tv);
        topNullLayout = contentView.findViewById(R.id.top_null_layout);
        toolbar = (Toolbar)contentView.findViewById(R.id.toolbar_classify_layout);
        com.gyf.barlibrary.ImmersionBar.setTitleBar(getBaseActivity(),toolbar);
    }

    /**
     * 初始化事件监听
     */
    @Override
    protected void initListeners() {
        //设置监听
        nullImage.setOnClickListener(this);
    }

    /**
     * The presenters must exist before loadCategories, which calls classifyPresenter right away.
     * The RxBus subscription moves to the main thread before handling and is kept so onDestroyView
     * can release it.
     */
    @Override
    protected void initData() {
        classifyPresenter = new HomeClassifyPresenter(this);
        goodsPresenter = new GoodsClassPresenter(this);
        loadCategories();
        refreshSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
              .subscribeOn(rx.schedulers.Schedulers.io())
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                handleEvent((FirstEvent) o);
            }
            public void handleEvent(FirstEvent event) {
                // Any other event code is ignored. A refresh reuses the stored id and title, which
                // are still null if no category has been requested yet.
                if (event.getCode().equals("RefreshClassifyRightData")) {
                    loadRightGoods(selectedId,selectedTitle);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Released with the view so that refresh events arriving after it is gone start no
        // request. The presenters are released later, in onDestroy.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * 获取一级分类列表数据
     */
    protected void loadCategories() {
        // When online, the result comes back in showSuccessMsg or showErrorMsg. When offline,
        // message 0 shows the network placeholder and no request is sent.
        if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
            if (loadingDialog == null) {
                loadingDialog = getBaseActivity().createProgressDialog(getBaseActivity(),"获取分类数据中");
                loadingDialog.show();
            }
            classifyPresenter.loadHomeClassify();
        } else {
            handler.obtainMessage(0).sendToTarget();
        }
    }

    /**
     * 加载右侧的数据
     */
    protected void loadRightGoods(String tabId, String tabTitle) {
        selectedId = tabId;
        selectedTitle = tabTitle;
        if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
            if (loadingDialog == null) {
                loadingDialog = getBaseActivity().createProgressDialog(getBaseActivity(),"获取分类数据中");
                loadingDialog.show();
            }
            // The body is JSON with one field; for example, tabId "12" gives {"id":"12"}. tabTitle
            // is handed to the presenter and returned in onSuccess, so the posted event can carry
            // it.
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("id",tabId);
            RequestBody params2 = RequestBody.create(MediaType
                          .parse("application/json;charset=utf-8"), params
                          .toString());
            goodsPresenter.selectGoodsClass(params2, tabTitle);
        } else {
            // When offline, the nested fragment is told through the event's third argument,
            // "NoNetwork", and no request is made.
            RxBus.getDefault().post(new FirstEvent("ClassifyContentFragment",null,"NoNetwork"));
        }
    }

    /**
     * Handles the category list result. A failed response shows the no-data placeholder. A
     * successful but null or empty list shows it too and also toasts the server message. A
     * non-empty list hides the placeholder, loads the right side for entry 0 and binds the list.
     */
    @Override
    public void showSuccessMsg(String tag, HomeClassifyBean homeClassifyBean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        com.orhanobut.logger.Logger.d("分类页面一级菜单返回结果==》"+new Gson().toJson(homeClassifyBean), new Object[0]);
        if (homeClassifyBean.isSuccess()) {
            if (homeClassifyBean.isSuccess() && homeClassifyBean.getData() != null && homeClassifyBean
                    .getData().size() > 0) {
                topNullLayout.setVisibility(View.GONE);

                // Entry 0 is requested as the default right-side content as soon as the list
                // arrives.
                loadRightGoods(homeClassifyBean.getData().get(0).getGoodsClassPt1().getId(),
                        homeClassifyBean.getData().get(0).getGoodsClassPt1().getTitle()); //加载右侧的

                categoryAdapter = new ClassifyAdapter(homeClassifyBean.getData());
                categoryRecyclerView.setAdapter(categoryAdapter);
                categoryAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {

                    @Override
                    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        HomeClassifyBean.DataBean bean = (HomeClassifyBean.DataBean) baseQuickAdapter.getItem(position);
                        switch (view.getId()) {
                            case R.id.classify_rl:
                                // Tapping the row that is already selected does nothing. Otherwise
                                // the highlight moves, the whole list is redrawn to repaint it,
                                // and the new category's content is requested. Only clicks on the
                                // R.id.classify_rl child act.
                                if (categoryAdapter.selectedPosition != position) {
                                    categoryAdapter.selectedPosition = position;
                                    categoryAdapter.notifyDataSetChanged();
                                    loadRightGoods(bean.getGoodsClassPt1().getId(),
                                            bean.getGoodsClassPt1().getTitle());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else { //没有数据
                handler.obtainMessage(1).sendToTarget();
                MyToast.show(getBaseActivity(),homeClassifyBean.getMsg());
            }
        } else {
            handler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * Right-side result. On success, the data and the tab title go to the nested fragment.
     * Otherwise the title slot carries "NoData" with null data.
     */
    @Override
    public void onSuccess(SelectAppSonGoodsClassPtBean selectAppSonGoodsClassPtBean,String tabTitle) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        com.orhanobut.logger.Logger.d("分类右侧获取结果==》"+new Gson().toJson(selectAppSonGoodsClassPtBean), new Object[0]);
        if (selectAppSonGoodsClassPtBean.isSuccess()) {
            RxBus.getDefault().post(new FirstEvent("ClassifyContentFragment",selectAppSonGoodsClassPtBean.getData(),tabTitle));
        } else {
            RxBus.getDefault().post(new FirstEvent("ClassifyContentFragment",null,"NoData"));
        }
    }

    /**
     * A failed right-side request is reported the same way as an unsuccessful response.
     */
    @Override
    public void onFailure(String error) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        RxBus.getDefault().post(new FirstEvent("ClassifyContentFragment",null,"NoData"));
    }

    /**
     * Left-side request error: the message is toasted, then the no-data placeholder is shown
     * rather than the network one. Tapping it retries loadCategories.
     */
    @Override
    public void showErrorMsg(String error) {
        MyToast.show(getBaseActivity(), error);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The current input, trimmed and possibly empty, is passed straight to the search
            // results page.
            case R.id.top_search_ll: //头部搜索框
                String keyword = searchInput.getText().toString().trim();
                SkipUtils.toSearchResultPage(getBaseActivity(),keyword);

                break;
            case R.id.null_iv: //点击图片刷新
                loadCategories();
                break;
        }
    }

    /**
     * Releases the presenters' requests after the view and its RxBus subscription are already
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        classifyPresenter.onUnsubscribe();
        goodsPresenter.onUnsubscribe();
    }
}
