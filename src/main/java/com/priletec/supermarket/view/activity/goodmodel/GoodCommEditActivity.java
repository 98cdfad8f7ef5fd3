/*
 * Collects a review for each product of one order, plus store and delivery ratings, and submits
 * them as one JSON body. The order arrives as a serialized Intent extra, and its goods list feeds
 * EditCommentAdapter, whose callbacks fill the ratings and contents maps keyed by list position.
 * Images picked for a row are uploaded, and the returned ids land in imageMap through an RxBus
 * event. The footer holding the anonymous toggle and the store and delivery bars is added only
 * when the goods list is non-empty. Pressing save validates every position, builds the request and
 * hands it to CommentPresenter, and onSuccess or onFailure close the loading dialog.
 */
package com.priletec.supermarket.view.activity.goodmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jaiky.imagespickers.ImageConfig;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.EditCommentAdapter;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.MineOrderBean;
import com.priletec.supermarket.contract.BaseContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.customview.imageloader.ImagePickerAdapter;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.CommentPresenter;
import com.priletec.supermarket.utils.ImageLoder;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxPermissionsTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 商品评价编辑
 */
public class GoodCommEditActivity extends BaseActivity implements View.OnClickListener, EditCommentAdapter.CommentListener, BaseContract.BaseCallback {
    /**
     * Subscription for the image-upload event, kept so it can be replaced on each pick and
     * released in onDestroy.
     */
    private rx.Subscription uploadSubscription;

    // 评论列表
    private RecyclerView recyclerView;
    private EditCommentAdapter adapter;
    // 底部视图
    private View footerView;
    /**
     * Null until initData finds a non-empty order. The save handler checks it before touching the
     * footer views, which exist only when this list has items.
     */
    private List<MineOrderBean.DataBean.ListBean.ShopOrderGoodsDetailsListBean> goodsList;
    // 图片选择器
    private ImageConfig imagePicker;
    // 选择
    private ArrayList<String> selectedImages = new ArrayList<>();
    // 选择的位置
    private int currentPosition;
    /**
     * Passed to ImageLoder.startLoad; it is set to 11 whenever a row's picker opens.
     */
    private int selectType;

    /**
     * Anonymous toggle. Its state is read from the drawable it shows, not from a separate flag.
     */
    private ImageView checkImage;
    // 提交
    private CommentPresenter presenter;

    /**
     * Both bars live in the footer, and a rating of 0 on either blocks submission.
     */
    private SimpleRatingBar storeRatingBar, deliveryRatingBar;

    // 订单信息
    private MineOrderBean.DataBean.ListBean order;

    // 加载窗
    private SafeDialog loadingDialog;

    // 收集评分(map)
    Map<Integer, String> ratings = new HashMap<>();
    // 收集评价(map)
    Map<Integer, String> contents = new HashMap<>();
    // 收集图片
    List<String> currentImages = new ArrayList<>();
    int goodsCount = 0;
    // 收集图片（按位置）
    Map<Integer, List<String>> imageMap = new HashMap<>();
    // 选择的图片（按位置）
    Map<Integer, ArrayList<String>> selectedMap = new HashMap<>();
    // ToolBar
    private Toolbar toolbar;
    // Title
    private TextView titleText;
    private ImageView backButton;
    private TextView saveText;


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_good_comm_edit);
        // Storage and camera permissions are requested when the screen opens, ahead of any image
        // pick.
        presenter = new CommentPresenter(this);
        // 6.0权限问题
        RxPermissionsTool.with(this).addPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE).addPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).addPermission(android.Manifest.permission.CAMERA).initPermission();
    }

    @Override
    protected void initViews() {
        // 底部评论
        recyclerView = findViewById(R.id.edit_comm_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 禁止滑动
        recyclerView.setNestedScrollingEnabled(false);
        // ToolBar
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.tv_top_tittle);
        saveText = findViewById(R.id.tv_top_right);
        toolbar = findViewById(R.id.toolbar_goods_comm_edit_layout);
        com.gyf.barlibrary.ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        // 返回键
        backButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("评价");
        saveText.setText("保存");
        saveText.setVisibility(View.VISIBLE);
        // 获取订单信息
        if (getIntent().hasExtra("CommDataBean")) {
            // If the extra is missing or the order is null, goodsList stays null and the else
            // branch below only shows a toast, with no adapter or footer.
            order = (MineOrderBean.DataBean.ListBean) getIntent().getSerializableExtra("CommDataBean");
            Logger.d(new Gson().toJson(order));
            if (order != null) {
                goodsList = order.getShopOrderGoodsDetailsList();
            }
        }
        if (goodsList != null && goodsList.size() > 0) {
            goodsCount = goodsList.size();
            adapter = new EditCommentAdapter(goodsList);
            recyclerView.setAdapter(adapter);
            // 添加Footer
            addFooter(recyclerView);
            // 添加图片点击事件
            adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.images_pickers_rl:
                            selectType = 11;
                            LinearLayout linearLayout1 = (LinearLayout) adapter.getViewByPosition(recyclerView, position, R.id.llContainer);
                            // Records which row the picker was opened for; onActivityResult and
                            // the upload event both read it later.
                            currentPosition = position;
                            // Each row keeps its own selection list, created on first use.
                            // selectedImages is pointed at that same list object, so the picker
                            // preselects the row's earlier picks and the later clear-and-fill
                            // updates the map entry too.
                            if (!selectedMap.containsKey(position)) {
                                selectedMap.put(position, new ArrayList<String>());
                            }
                            selectedImages = selectedMap.get(position);
                            openImagePicker(linearLayout1);
                            break;
                    }
                }
            });
            // 添加评分和评价
            adapter.setListener(this);
        } else {
            MyToast.show(this, "没有接收到数据，请重试");
        }
    }

    /**
     * RecyclerView
     * 底部的添加
     */
    private void addFooter(RecyclerView recyclerView) {
        // Inflated with the RecyclerView as parent but not attached, so the adapter can add it as
        // its footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.edit_my_comm_footer_layout, recyclerView, false);
        // 是否匿名
        checkImage = footerView.findViewById(R.id.isCheck_iv);
        checkImage.setOnClickListener(this);
        // 店铺评分
        storeRatingBar = footerView.findViewById(R.id.storescore_srb);
        // 配送评分
        deliveryRatingBar = footerView.findViewById(R.id.deliveryscore_srb);
        // 添加评论
        adapter.addFooterView(footerView);
    }

    /**
     * 图片选择器的开启
     */
    public void openImagePicker(final LinearLayout llContainer) {
        // Allows up to three images per row, with a camera option. Previews go into the row's
        // llContainer, and request code 123 is what onActivityResult checks for.
        imagePicker = new ImageConfig.Builder(new ImagePickerAdapter())
                .titleBgColor(getResources().getColor(R.color.titleBlue))
                .steepToolBarColor(getResources().getColor(R.color.titleBlue))
                .titleTextColor(getResources().getColor(R.color.white))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .mutiSelect()
                .mutiSelectMaxSize(3)
                .setContainer(llContainer, 3, true)
                .pathList(selectedImages)
                .filePath("/temp")
                .showCamera()
                .requestCode(123)
                .build();
        // 打开图片选择
        com.jaiky.imagespickers.ImageSelector.open(this, imagePicker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a successful pick with code 123 is ignored, so cancelling leaves
        // the row's earlier selection unchanged.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                // Cleared and refilled in place because selectedImages is the list stored in
                // selectedMap for the current row.
                selectedImages.clear();
                selectedImages.addAll(images);
                Logger.d("当前位置==》" + currentPosition + "==>" + images.toString());
                // 使用通告，上传图片
                new ImageLoder().startLoad(selectedImages, selectType);
                // A new RxBus subscription replaces the last one on every result. When the upload
                // event arrives, the image ids are stored under the position that is current at that
                // moment, not the one at pick time.
                if (uploadSubscription != null) {
                    uploadSubscription.unsubscribe();
                }
                // Events are delivered on the main thread, so imageMap is written on the UI thread
                // like the other maps.
                uploadSubscription = RxBus.getDefault().toObservable(FirstEvent.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleEvent((FirstEvent) o);
                    }

                    public void handleEvent(FirstEvent firstEvent) {
                        // Only upload events with this code are taken. The event data replaces the
                        // row's whole id list, so a row picked twice keeps only the ids from the
                        // second upload.
                        if (firstEvent.getCode().equals("uploadpingjiaImg")) {
                            currentImages = firstEvent.getData();
                            imageMap.put(currentPosition, currentImages);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.isCheck_iv:
                // Flips the toggle by comparing the current drawable's constant state with the
                // selected check icon; anything that does not match becomes selected.
                if (checkImage.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(this, R.mipmap.check_select).getConstantState())) {
                    checkImage.setImageResource(R.mipmap.check_no_select);
                } else {
                    checkImage.setImageResource(R.mipmap.check_select);
                }
                break;
            case R.id.tv_top_right:
                // Covers the case where initData found no goods, in which the footer views used
                // below were never created.
                if (goodsList == null || goodsList.isEmpty()) {
                    MyToast.show(this, "没有接收到数据，请重试");
                    return;
                }
                // 拼接参数
                List<com.alibaba.fastjson.JSONObject> listParam = new ArrayList<>();
                // Rows are checked in order, and the first missing rating or text stops the submit
                // with a toast, so nothing is sent unless every product has both.
                for (int i = 0; i < goodsList.size(); i++) {
                    // 获取数据
                    com.alibaba.fastjson.JSONObject paramsItem = new com.alibaba.fastjson.JSONObject();
                    // 具体数据
                    paramsItem.put("goodsId", goodsList.get(i).getGoodsId());
                    paramsItem.put("orderGoodsId", goodsList.get(i).getId());
                    // 评分
                    if (ratings.get(i) == null) {
                        MyToast.show(this, "请给商品评分完整");
                        return;
                    }
                    // 评价
                    if (contents.get(i) == null) {
                        MyToast.show(this, "请填写完整的商品评价");
                        return;
                    }

                    paramsItem.put("evaluateGoodsScore", ratings.get(i));
                    paramsItem.put("evaluateGoodsNote", contents.get(i));
                    // 图片信息（可能没有添加图片）
                    if (imageMap != null) {
                        currentImages = imageMap.get(i);
                        if (currentImages != null && !currentImages.equals("")) {
                            paramsItem.put("resourceIds", currentImages);
                        }
                    }
                    listParam.add(paramsItem);
                }
                // 拼接请求参数
                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                params.put("appEvaluateGoodsReqVoList", listParam);
                // 匿名
                if (checkImage.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(this, R.mipmap.check_select).getConstantState())) {
                    params.put("evaluateAnonymous", "1");
                } else {
                    params.put("evaluateAnonymous", "0");
                }
                // 订单ID
                params.put("orderId", order.getOrderId());
                // 店铺评分
                if (storeRatingBar.getRating() == 0) {
                    MyToast.show(this, "请对店铺评分");
                    return;
                }
                // 配送评分
                if (deliveryRatingBar.getRating() == 0) {
                    MyToast.show(this, "请对配送评分");
                    return;
                }
                // 店铺评分
                params.put("evaluateStoreScore", Tool.get2Money(storeRatingBar.getRating() * 2));
                // 配送评分
                params.put("evaluateDeliveryScore", Tool.get2Money(deliveryRatingBar.getRating() * 2));
                Logger.d("呵呵呵==》" + params.toString());
                // 加载Dialog
                if (loadingDialog == null) {
                    loadingDialog = createProgressDialog(this, "数据提交中……");
                }
                loadingDialog.show();
                // 拼接成Android 使用的requestBody
                RequestBody requestBody = RequestBody.create(MediaType.parse
                        ("application/json; charset=utf-8"), params.toString());
                // 请求提交
                presenter.submitComment(requestBody);
            default:
                break;
        }
    }

    /**
     * Called by EditCommentAdapter as a row's text changes; the latest text for a position
     * overwrites the earlier one.
     */
    @Override
    public void onContentChanged(int position, String content) {
        // 评价
        contents.put(position, content);
        Logger.d("getEditCommContent==>" + position + "  " + content);
    }

    /**
     * Works the same way for star ratings, which arrive as strings and are sent as given.
     */
    @Override
    public void onRatingChanged(int position, String rating) {
        // 评分
        ratings.put(position, rating);
        Logger.d("getRatingBar==>" + position + "  " + rating);
    }

    /**
     * Always dismisses the dialog, but only a successful bean shows the success toast and closes
     * the screen; otherwise the form stays open with its input.
     */
    @Override
    public void onSuccess(String msg, BaseBean baseBean) {
        // 加载Dialog关闭
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // 数据回传
        if (baseBean.isSuccess()) {
            MyToast.show(this, "评价成功！");
            // 关闭
            finish();
        }
    }

    /**
     * Failures such as timeouts dismiss the dialog and show the presenter's message, leaving the
     * form ready for another try.
     */
    @Override
    public void onFailure(String msg) {
        // 加载Dialog关闭
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // 数据回传(超时等)
        MyToast.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        // The upload subscription is dropped before super.onDestroy, so no later event writes into
        // this activity's maps.
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
        presenter.onUnsubscribe();
    }
}
