/*
 * Shows a list of product reviews for a goods id and store id taken from the Intent. initData
 * creates the presenter, calls initViews and asks for the evaluation summary, and
 * onEvaluationSuccess then fills the list. That callback does not read the response; it hands
 * GoodsCommentAdapter five fixed image strings. The rank and error callbacks leave the screen
 * unchanged.
 */
package com.priletec.supermarket.view.activity.goodmodel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.GoodsCommentAdapter;
import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.SelectAppRankBean;
import com.priletec.supermarket.bean.parameter.AppCommodityEvaluationPostBean;
import com.priletec.supermarket.contract.AppCommodityEvaluationContract;
import com.priletec.supermarket.presenter.AppEvaluationPresenter;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 店铺评价 && 商品评价
 */
public class MineCommentActivity extends BaseActivity implements AppCommodityEvaluationContract.View2 {

    private RecyclerView commentRecyclerView;
    private GoodsCommentAdapter commentAdapter;
    private ImageView backButton;
    private TextView titleText, rightText;
    // ToolBar
    private Toolbar toolbar;
    /**
     * Created in initData rather than setupLayout, so it exists only once initData has run.
     */
    private AppEvaluationPresenter presenter;

    /**
     * Read without hasExtra checks; either id stays null when its extra is absent and goes into
     * the request that way.
     */
    private String goodsId, storeId;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_goods_comment);

    }

    @Override
    protected void initViews() {
        // No layout manager is set here; onEvaluationSuccess attaches one together with the
        // adapter.
        commentRecyclerView = findViewById(R.id.comment_list_rv);
        commentRecyclerView.setNestedScrollingEnabled(false);
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.tv_top_tittle);
        rightText = findViewById(R.id.tv_top_right);
        // Title
        toolbar = findViewById(R.id.toolbar_mine_comment_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        titleText.setText("商品评论");
        presenter = new AppEvaluationPresenter(this);
        initViews();
        // 获取参数
        goodsId = getIntent().getStringExtra("goodsId");
        storeId = getIntent().getStringExtra("storeId");
        // The body is built from AppCommodityEvaluationPostBean with Gson, with both ids carried
        // in its GoodsEvaluationDetailBean.
        AppCommodityEvaluationPostBean postBean1 = new AppCommodityEvaluationPostBean();
        postBean1.setGoodsEvaluationDetail(new AppCommodityEvaluationPostBean.GoodsEvaluationDetailBean(goodsId, storeId));
        String json1 = new Gson().toJson(postBean1);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse
                ("application/json;" + "charset=utf-8"), json1);
        // 请求评价数据
        presenter.loadStoreComments(requestBody1);
    }

    /**
     * Every call builds a fresh adapter with the same five entries, whatever the bean holds.
     */
    @Override
    public void onEvaluationSuccess(String msg, AppCommodityEvaluationBean bean) {
        // 测试数据
        List<String> dates = new ArrayList<>();
        dates.add("http://img1.3lian.com/2015/w10/51/d/27.jpg");
        dates.add("http://img1.3lian.com/2015/w10/51/d/27.jpg");
        dates.add("http://img1.3lian.com/2015/w10/51/d/27.jpg");
        dates.add("http://img1.3lian.com/2015/w10/51/d/27.jpg");
        dates.add("http://img1.3lian.com/2015/w10/51/d/27.jpg");
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new GoodsCommentAdapter(dates, this);
        commentRecyclerView.setAdapter(commentAdapter);
    }

    /**
     * This screen only calls loadStoreComments, so it makes no rank request of its own.
     */
    @Override
    public void onRankSuccess(String msg, SelectAppRankBean bean) {

    }

    /**
     * Errors from the presenter are not shown to the user.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the screen closes.
        presenter.onUnsubscribe();
    }
}
