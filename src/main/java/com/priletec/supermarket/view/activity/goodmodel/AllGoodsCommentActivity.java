/*
 * Shows the review screen for one store or one product: a score summary, a row of star-level
 * filter tags and the list of review entries. The goods and store ids come from the launching
 * Intent in setupLayout. initData then fires two presenter requests: one for the score summary,
 * answered in onEvaluationSuccess, and one for the review list, answered in onRankSuccess. The tag
 * adapter built in onEvaluationSuccess writes the chosen tag into tabFlag and reruns
 * requestComments, so tabFlag is the shared state behind every list reload.
 */
package com.priletec.supermarket.view.activity.goodmodel;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.CommentListAdapter;
import com.priletec.supermarket.adapter.StarLevelAdapter;
import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.SelectAppRankBean;
import com.priletec.supermarket.contract.AppCommodityEvaluationContract;
import com.priletec.supermarket.presenter.AppEvaluationPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 全部评价
 */

public class AllGoodsCommentActivity extends BaseActivity implements View.OnClickListener, AppCommodityEvaluationContract.View2 {

    // 条目评价
    private RecyclerView commentRecyclerView;
    /**
     * Replaced by a new adapter on every successful non-empty list response rather than updated in
     * place.
     */
    private CommentListAdapter commentAdapter;
    // 评分的TextView
    private TextView comprehensiveScoreText;
    /**
     * The two rating bars show the goods and store grades at half scale: the server grade is
     * multiplied by 0.5 before display, so a grade of 8 fills 4 stars.
     */
    private SimpleRatingBar topRatingBar;
    private TextView midTopScoreText;
    private SimpleRatingBar bottomRatingBar;
    private TextView midBottomScoreText;
    private TextView deliveryScoreText;
    // DeliveryVo
    private AppCommodityEvaluationBean.DataBean.AppCommodityBizDeliveryVoBean deliveryVo;
    /**
     * Created in setupLayout, before initData issues any request; both responses come back through
     * the View2 callbacks this activity implements.
     */
    private AppEvaluationPresenter presenter;
    // 评价标签 RecyclerView
    private RecyclerView startRecyclerView;
    // 标签选中标识
    private String tabFlag = "全部";
    // 暂无评论
    private RelativeLayout nullLayout;
    private ImageView nullImage;
    private TextView nullText;
    // 商品ID
    private String goodId;
    // 店铺ID
    private String storeId;
    // ToolBar
    private Toolbar toolbar;
    // Title
    private ImageView backButton;
    private TextView tvTitle;

    /**
     * Both ids are optional, and either stays null when its extra is absent. goodId has to be read
     * here before initViews runs, because initViews picks the empty-state message from it.
     */
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_comm);
        presenter = new AppEvaluationPresenter(this);
        // 获取参数
        if (getIntent().hasExtra("goodId")) {
            goodId = getIntent().getStringExtra("goodId");
        }
        if (getIntent().hasExtra("storeId")) {
            storeId = getIntent().getStringExtra("storeId");
        }
    }

    /**
     * 请求评论数据
     */
    private void requestComments() {
        // Builds the list request. A null or empty id is left out of the body, but flag is always
        // sent, so the first load uses the initial tabFlag and later loads use whichever tag the
        // user tapped.
        JSONObject params = new JSONObject();
        if (storeId != null && !"".equals(storeId)) {
            params.put("storeId", storeId);
        }
        if (goodId != null && !"".equals(goodId)) {
            params.put("goodsId", goodId);
        }
        params.put("flag", tabFlag);
        RequestBody evaluationBody = RequestBody.create(MediaType.parse("application/json;" + "charset=utf-8"), params.toString());
        Logger.d("评论请求参数==>" + params.toString());
        // 请求评价列表
        presenter.loadAppRank(evaluationBody);
    }

    @Override
    protected void initViews() {
        // 评分
        // 顶部评分
        comprehensiveScoreText = findViewById(R.id.topleft_comprehensive_score_tv);
        topRatingBar = findViewById(R.id.comment_ratingBar_top);
        // 中边评分
        midTopScoreText = findViewById(R.id.mid_top_score_tv);
        bottomRatingBar = findViewById(R.id.comment_ratingBar_bottom);
        // 中底评分
        midBottomScoreText = findViewById(R.id.mid_bottom_score_tv);
        // 配送评分
        deliveryScoreText = findViewById(R.id.right_delivery_score);
        // Item评价
        commentRecyclerView = findViewById(R.id.comment_list_rv);
        // Nested scrolling is turned off on both lists, so neither takes part in nested scroll
        // dispatch with a parent.
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentRecyclerView.setNestedScrollingEnabled(false);
        // 评价标签
        startRecyclerView = findViewById(R.id.startvo_rv);
        // Tags are laid out five per row.
        startRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        startRecyclerView.setNestedScrollingEnabled(false);
        // Title
        backButton = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_top_tittle);
        // 暂无评论
        nullLayout = findViewById(R.id.null_rl);
        nullImage = findViewById(R.id.null_iv);
        nullText = findViewById(R.id.null_tv);
        nullImage.setImageResource(R.mipmap.null_order);
        // A null or empty goodId means the screen shows store reviews, so the empty-state text
        // names the store; otherwise it names the product.
        if (TextUtils.isEmpty(goodId)) {
            nullText.setText("该店铺暂无评价！");
        } else {
            nullText.setText("该商品暂无评价！");
        }
        // ToolBar
        toolbar = findViewById(R.id.toolbar_all_goods_comment_layout);
        com.gyf.barlibrary.ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        // 返回键
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("全部评价");
        // 拼接店铺评价参数
        JSONObject params = new JSONObject();
        // Unlike requestComments, this summary request puts both ids in even when they are null or
        // empty, wrapped under goodsEvaluationDetail.
        params.put("storeId", storeId);
        params.put("goodsId", goodId);
        JSONObject shopParams = new JSONObject();
        shopParams.put("goodsEvaluationDetail",params);
        // Each response callback touches only its own views, so the two requests can answer in
        // either order.
        Logger.d("请求参数==》" + shopParams.toString());
        // 拼接成Android 使用的requestbody
        RequestBody requestBody = RequestBody.create(MediaType.parse
                ("application/json;charset=utf-8"), shopParams.toString());
        // 请求商品评分等
        presenter.loadStoreComments(requestBody);
        // 请求评论的数据
        requestComments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the score summary and rebuilds the tag row. A response whose success flag is false
     * only shows a network-failure toast and leaves the views as they were.
     */
    @Override
    public void onEvaluationSuccess(String msg, AppCommodityEvaluationBean bean) {
        Logger.d("数据==>" + new Gson().toJson(bean));
        if (bean.isSuccess()) {
            // 初始化评分
            deliveryVo = bean.getData().getAppCommodityBizDeliveryVo();
            // Grades are shown as raw values via string concatenation, while the bars get half the
            // value; for example, a goods grade of 9 gives 4.5 stars on topRatingBar.
            comprehensiveScoreText.setText(deliveryVo.getSynthesizeGrade() + "");
            midTopScoreText.setText(deliveryVo.getGoodsGrade() + "");
            topRatingBar.setRating(deliveryVo.getGoodsGrade() * 0.5f);
            midBottomScoreText.setText(deliveryVo.getBizGrade() + "");
            bottomRatingBar.setRating(deliveryVo.getBizGrade() * 0.5f);
            deliveryScoreText.setText(deliveryVo.getDeliveryGrade() + "");
            // 初始化评价标签
            List<AppCommodityEvaluationBean.DataBean.AppCommodityStartVoBean> appCommodityStartVo = bean.getData().getAppCommodityStartVo();
            // With no tags the tag row is hidden, and the list keeps whatever flag it was last
            // loaded with.
            if (appCommodityStartVo != null && appCommodityStartVo.size() > 0) {
                startRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built on each successful summary, so selectedPosition starts
                // again from the adapter's default.
                final StarLevelAdapter adapter = new StarLevelAdapter(appCommodityStartVo);
                startRecyclerView.setAdapter(adapter);
                // 添加事件
                adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.comment_all_tv:
                                // The tapped tag's start level becomes the new filter.
                                // selectedPosition then marks that tag, and notifyDataSetChanged
                                // redraws every tag so the highlight moves before the list is
                                // requested again.
                                AppCommodityEvaluationBean.DataBean.AppCommodityStartVoBean item = (AppCommodityEvaluationBean.DataBean.AppCommodityStartVoBean) quickAdapter.getItem(position);
                                tabFlag = item.getStartLevel();
                                adapter.selectedPosition = position;
                                // 修改颜色，请求服务器刷新数据
                                adapter.notifyDataSetChanged();
                                // 请求标签数据
                                requestComments();
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                startRecyclerView.setVisibility(View.GONE);
            }
        } else {
            // 没有获取到店铺数据
            MyToast.show(this, "联网获取数据失败");
        }
    }

    @Override
    public void onRankSuccess(String msg, SelectAppRankBean bean) {
        Logger.d(new Gson().toJson(bean));
        // Only a successful response changes the screen; a failed one leaves the previous list or
        // empty state showing.
        if (bean.isSuccess()) {
            // A non-empty list shows the entries and hides the empty-state layout. An empty or
            // null list does the reverse, so switching to a tag with no reviews clears the old
            // entries from view.
            if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                commentRecyclerView.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                commentAdapter = new CommentListAdapter(bean.getData().getList(), this);
                commentRecyclerView.setAdapter(commentAdapter);
            } else {
                commentRecyclerView.setVisibility(View.GONE);
                nullLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onError(String msg) {
        // Errors from either request are shown as a toast.
        MyToast.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the screen goes away.
        presenter.onUnsubscribe();
    }
}
