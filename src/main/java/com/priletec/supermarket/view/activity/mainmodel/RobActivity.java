/*
 * Shows the limited-time sale screen. initData sends the city and two intent extras to
 * IndexFuncPresenter, and the result comes back through showData or showErrorMsg. showData walks
 * the advertising spaces: sort 1 fills the top banner and sort 2 fills the product list. Every
 * click on either one routes by its ad's target type to a store, goods, or external page, then
 * closes this screen. The top-right icon opens a popup that dims the window until it is dismissed.
 * The popup's cart entry posts RxBus events that MainActivity handles to show its cart tab.
 */
package com.priletec.supermarket.view.activity.mainmodel;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.LimitTimeGoodsAdapter;
import com.priletec.supermarket.bean.IndexTenFuncBean;
import com.priletec.supermarket.bean.ShopListBaseBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.AdvertisingContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.IndexFuncPresenter;
import com.priletec.supermarket.utils.GlideImageLoader;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.activity.baseactivitymodel.UrlActivity;
import com.vondear.rxtool.RxSPTool;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述:限时抢购界面
 */
public class RobActivity extends BaseActivity implements View.OnClickListener, AdvertisingContract.AdvertisingView {
    private RecyclerView recyclerView;
    private IndexFuncPresenter advertisingPresenter;
    /**
     * Replaced each time showData finds a sort-2 space; its positions match the click lists built
     * alongside it.
     */
    private LimitTimeGoodsAdapter advertisingAdapter;
    private ArrayList<ShopListBaseBean.ShopListBase> shopList;
    private Banner banner;
    private ImageView backButton;
    private TextView titleText;
    ImageView rightIcon;
    private PopupWindow popupWindow;
    private Toolbar toolbar;
    /**
     * Stays empty until initData replaces it with the "advertising" intent extra. getStringExtra
     * returns null when that extra is missing.
     */
    String advertisingSpaceTemplate = "";
    String urlTargetExplain = "";


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rob);

    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rob_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turned off so the list does not take part in nested scrolling itself.
        recyclerView.setNestedScrollingEnabled(false);
        banner = findViewById(R.id.banner);
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.tv_top_tittle);
        rightIcon = findViewById(R.id.right_iv);

        shopList = new ArrayList<>();
        toolbar = findViewById(R.id.toolbar_rob_layout);
        // Adjusts the toolbar for the status bar when the immersive bar is used.
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

    }

    @Override
    protected void initData() {


        /**
         * 得到首页广告位
         */
        advertisingSpaceTemplate = getIntent().getStringExtra("advertising");
        //获得传过来的广告类型
        urlTargetExplain = getIntent().getStringExtra("urlTarget");
        advertisingPresenter = new IndexFuncPresenter(this);
        // Request body: {"cityName": stored city, "advertisingSpaceTemplate": ...,
        // "urlTargetExplain": ...}, both taken from the launching intent.
        com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
        requestParams.put("cityName", RxSPTool.getContent(this, PrefKeys.city));
        requestParams.put("advertisingSpaceTemplate", advertisingSpaceTemplate);
        requestParams.put("urlTargetExplain", urlTargetExplain);
        Logger.d("入参==》" + requestParams.toString(), new Object[0]);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), requestParams.toString());
        // The response returns asynchronously to showData, or its message to showErrorMsg.
        advertisingPresenter.loadIndexFunc(requestBody);

    }

    @Override
    public void showErrorMsg(String msg) {
        MyToast.show(context, msg);
    }

    @Override
    public void showData(IndexTenFuncBean indexTenFuncBean) {

        //首页广告位
        if (indexTenFuncBean.success) {
            // Empty or missing data leaves the banner and the list untouched. Spaces with a sort
            // other than 1 or 2 are skipped.
            if (indexTenFuncBean != null && indexTenFuncBean.getData() != null && indexTenFuncBean.getData().size() > 0) {
                List<IndexTenFuncBean.DataBean> dataBeens = indexTenFuncBean.getData();
                for (int i = 0; i < dataBeens.size(); i++) {
                    if (dataBeens.get(i).getAdvertisingSpace().getSort() == 1) { //首页广告位
                        if (dataBeens.get(i).getAppAdvertisingVoList() != null && dataBeens.get(i).getAppAdvertisingVoList().size() > 0) {
                            List<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean> data = dataBeens.get(i).getAppAdvertisingVoList();
                            // Parallel lists where index j belongs to the same ad. The banner
                            // click position indexes them, so they must stay the same length and
                            // order as the images.
                            ArrayList<Object> objects = new ArrayList<>();
                            final ArrayList<String> targetType = new ArrayList<>();
                            final ArrayList<String> targetUrl = new ArrayList<>();
                            final ArrayList<String> advertisingspaceTemplate = new ArrayList<>();
                            final ArrayList<String> urltargetExplain = new ArrayList<>();
                            for (int j = 0; j < data.size(); j++) {
                                objects.add(data.get(j).getResourceInfo().getUrlFrameCapture());
                                targetType.add(data.get(j).getAdvertising().getTargetType());
                                targetUrl.add(data.get(j).getAdvertising().getTargetUrl());
                                advertisingspaceTemplate.add(data.get(j).getAdvertising().getAdvertisingSpaceTemplate());
                                urltargetExplain.add(data.get(j).getAdvertising().getUrlTargetExplain());
                            }
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            ViewGroup.LayoutParams para;
                            para = banner.getLayoutParams();
                            // Keeps a 750:336 aspect ratio against the screen width. Example: 1080
                            // px wide gives 1080*336/750 = 483 px, because integer division drops
                            // the fraction.
                            para.height = dm.widthPixels * 336 / 750;
                            banner.setLayoutParams(para);
                            banner.setImages(objects)
                                    .setImageLoader(new GlideImageLoader())
                                    .start();
                            // shop_store opens the store detail and shop_goods opens the goods
                            // detail, both with urlTargetExplain; out_link opens UrlActivity with
                            // targetUrl. Each of these then finishes this screen. no_link, and any
                            // other type, does nothing.
                            banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {

                                        @Override
                                        public void OnBannerClick(int position) {
                                            if (targetType.get(position).equals("shop_store")) {//查看商家
                                                SkipUtils.toMarketDetail(context, urltargetExplain.get(position));
                                                com.vondear.rxtool.RxActivityTool.finishActivity(RobActivity.this);

                                            } else if (targetType.get(position).equals("shop_goods")) {//查看商品
                                                SkipUtils.toGoodsDetails(context, "shop_goods", urltargetExplain.get(position));
                                                com.vondear.rxtool.RxActivityTool.finishActivity(RobActivity.this);

                                            } else if (targetType.get(position).equals("no_link")) {//不链接

                                            } else if (targetType.get(position).equals("out_link")) {//外链

                                                Intent intent = new Intent();
                                                intent.setClass(context, UrlActivity.class);
                                                intent.putExtra("url", targetUrl.get(position));
                                                startActivity(intent);
                                                com.vondear.rxtool.RxActivityTool.finishActivity(RobActivity.this);
                                            }
                                        }
                                    }
                            );
                        }
                    } else if (dataBeens.get(i).getAdvertisingSpace().getSort() == 2) { //限时抢购广告位

                        if (dataBeens.get(i).getAppAdvertisingVoList() != null && dataBeens.get(i).getAppAdvertisingVoList().size() > 0) {

                            List<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean> data = dataBeens.get(i).getAppAdvertisingVoList();

                            final ArrayList<String> targetType2 = new ArrayList<>();
                            final ArrayList<String> urltargetExplain2 = new ArrayList<>();
                            final ArrayList<String> targetUrl2 = new ArrayList<>();
                            for (int j = 0; j < data.size(); j++) {
                                targetType2.add(data.get(j).getAdvertising().getTargetType());
                                urltargetExplain2.add(data.get(j).getAdvertising().getUrlTargetExplain());
                                targetUrl2.add(data.get(j).getAdvertising().getTargetUrl());
                            }


                            // Built from the same data list as the lists above, so the position in
                            // a click callback lines up with targetType2, urltargetExplain2 and
                            // targetUrl2.
                            advertisingAdapter = new LimitTimeGoodsAdapter(this, data);
                            recyclerView.setAdapter(advertisingAdapter);
                            advertisingAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                                    if (targetType2.get(position).equals("shop_store")) {//查看商家
                                        SkipUtils.toMarketDetail(context, urltargetExplain2.get(position));
                                        com.vondear.rxtool.RxActivityTool.finishActivity(RobActivity.this);
                                    } else if (targetType2.get(position).equals("shop_goods")) {//查看商品
                                        SkipUtils.toGoodsDetails(context, "shop_goods", urltargetExplain2.get(position));
                                        com.vondear.rxtool.RxActivityTool.finishActivity(RobActivity.this);
                                    } else if (targetType2.get(position).equals("no_link")) {//不链接

                                    } else if (targetType2.get(position).equals("out_link")) {//外链
                                        Intent intent = new Intent();
                                        intent.setClass(context, UrlActivity.class);
                                        intent.putExtra("url", targetUrl2.get(position));
                                        startActivity(intent);
                                        com.vondear.rxtool.RxActivityTool.finishActivity(RobActivity.this);
                                    }

                                }
                            });
                            // Only the bug_btn child reacts, and it routes exactly like a tap on
                            // the whole item.
                            advertisingAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {

                                @Override
                                public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                                    switch (view.getId()) {
                                        case R.id.bug_btn:
                                            if (targetType2.get(position).equals("shop_store")) {//查看商家
                                                SkipUtils.toMarketDetail(context, urltargetExplain2.get(position));
                                                com.vondear.rxtool.RxActivityTool.finishActivity(RobActivity.this);
                                            } else if (targetType2.get(position).equals("shop_goods")) {//查看商品
                                                SkipUtils.toGoodsDetails(context, "shop_goods", urltargetExplain2.get(position));
                                                com.vondear.rxtool.RxActivityTool.finishActivity(RobActivity.this);
                                            } else if (targetType2.get(position).equals("no_link")) {//不链接


                                            } else if (targetType2.get(position).equals("out_link")) {//外链


                                                Intent intent = new Intent();
                                                intent.setClass(context, UrlActivity.class);
                                                intent.putExtra("url", targetUrl2.get(position));
                                                startActivity(intent);
                                                com.vondear.rxtool.RxActivityTool.finishActivity(RobActivity.this);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }


                            });

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.right_iv:
                showPopupMenu();

                break;
            default:
                break;

        }
    }

    private void showPopupMenu() {
        // Dims the window to half opacity; PopupDismissListener restores full opacity however the
        // popup closes.
        setWindowAlpha(0.5f);
        // View当前PopupWindow显示的视图
        View popView = LayoutInflater.from(this).inflate(R.layout.rob_pop_layout, null);
        // 构造PopupWindow
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置一些属性
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Measuring with unspecified specs gives the popup's natural width before it is shown,
        // which the x offset needs.
        popupWindow.getContentView().measure(0, 0);
        // 设置PopupWindow的OnDismissListener对象监听
        popupWindow.setOnDismissListener(new PopupDismissListener());
        // 设置PopupWindow的显示位置
        int offsetWidth = popupWindow.getContentView().getMeasuredWidth();
        // The x offset 90 - width moves the popup left. For example, a 300 px wide popup gets
        // -210, so its right part lines up near the icon; it sits 24 px below the icon.
        popupWindow.showAsDropDown(rightIcon, 90 - offsetWidth, 24);
        LinearLayout mineCart = popView.findViewById(R.id.mine_cart);
        mineCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // When logged in, it asks MainActivity to show tab 3 (the cart), then asks for a
                // cart refresh, then closes this screen. Otherwise it opens login with an empty
                // tag and this screen stays.
                if (RxSPTool.getBoolean(RobActivity.this, PrefKeys.isLogin))//判断是否登录
                {
                    RxBus.getDefault().post(new FirstEvent("tabIndex", 3)); //跳到购物车界面
                    RxBus.getDefault().post(new FirstEvent("ShopCartRefresh"));//刷新购物车数据
                    RobActivity.this.finish();
                } else {
                    SkipUtils.toLogin(RobActivity.this, "");
                }

            }
        });
    }

    // 设置添加屏幕的背景透明度
    public void setWindowAlpha(float bgAlpha) {
        // alpha takes values from 0.0 (fully transparent) to 1.0 (opaque) and applies to this
        // activity's whole window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);

    }

    /**
     * Restores the window to full opacity, undoing the dimming from showPopupMenu.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending request so showData cannot run on a destroyed activity.
        advertisingPresenter.onUnsubscribe();
    }
}
