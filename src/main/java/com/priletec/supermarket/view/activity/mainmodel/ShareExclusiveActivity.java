/*
 * Shows a screen with two advertising banners that are fetched for a template the caller picks,
 * and lets each banner open a store, goods item or web page. initData reads the title, skipType
 * and urlTargetExplain extras, then builds a JSON body with the saved city and hands it to
 * IndexFuncPresenter. The response comes back through the AdvertisingView callbacks. showData
 * matches each returned space to the first or second image, sizes the image and loads its picture.
 * It also stores the target in fields that the click listeners read later. initViews must run
 * before initData, because initData writes to titleView.
 */
package com.priletec.supermarket.view.activity.mainmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.IndexTenFuncBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.AdvertisingContract;
import com.priletec.supermarket.presenter.IndexFuncPresenter;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.activity.baseactivitymodel.UrlActivity;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShareExclusiveActivity extends BaseActivity implements View.OnClickListener, AdvertisingContract.AdvertisingView {
    private ImageView backButton;
    private TextView titleView;
    private Toolbar toolbar;
    /**
     * The first banner serves advertising space sort 1 and the second serves sort 2.
     */
    private ImageView firstBannerView,secondBannerView;//独家品牌；推荐店铺
    private String title = "";
    private IndexFuncPresenter presenter;
    /**
     * Sent as advertisingSpaceTemplate in the request body; it stays empty when the extra is
     * missing.
     */
    private String skipType = "";
    private String urlExplain = "";

    /**
     * Click targets for the two banners. They are filled in showData and read when a banner
     * is clicked.
     */
    String firstBannerType = "",secondBannerType = "";
    /**
     * The explain values are passed as ids to the store or goods detail screens, and the URLs are
     * used only for out_link targets.
     */
    String firstBannerExplain = "",secondBannerExplain = "";
    String firstBannerUrl = "",secondBannerUrl = "";
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_exclusive);
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.btn_back);
        titleView = findViewById(R.id.tv_top_tittle);
        firstBannerView = findViewById(R.id.iv_baopin);
        secondBannerView = findViewById(R.id.iv_tuijian_dianpu);
        toolbar = findViewById(R.id.toolbar_index_ten_func_layout);
        // Lets ImmersionBar adjust the toolbar so it sits below the status bar in immersive mode.
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Each extra replaces its default only when it is non-null and non-empty; otherwise the
        // title text from the layout stays as it is.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("skipType"))) {
            skipType = getIntent().getStringExtra("skipType");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("urlTargetExplain"))) {
            urlExplain = getIntent().getStringExtra("urlTargetExplain");
        }
        presenter = new IndexFuncPresenter(this);
        com.alibaba.fastjson.JSONObject pp = new com.alibaba.fastjson.JSONObject();
        // The city is read from shared preferences under PrefKeys.city, so the ads returned depend
        // on the city saved elsewhere in the app.
        pp.put("cityName", RxSPTool.getContent(this, PrefKeys.city));
        pp.put("advertisingSpaceTemplate", skipType);// 广告位模版
        pp.put("urlTargetExplain", urlExplain);// 广告位属性
        // The body has the form {"cityName":…,"advertisingSpaceTemplate":…,"urlTargetExplain":…}
        // and is sent as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), pp.toString());
        // The result arrives asynchronously through showData or showErrorMsg on this view.
        presenter.loadIndexFunc(requestBody);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; each banner gets its own
        // anonymous listener in showData.
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
        }
    }

    /**
     * Errors are ignored, so the banners keep their layout defaults and have no click action.
     */
    @Override
    public void showErrorMsg(String errorMsg) {
    }

    @Override
    public void showData(IndexTenFuncBean bean) {
        // A null bean, an unsuccessful response or an empty data list leaves the screen unchanged.
        if(bean != null && bean.success && bean.getData() != null && bean.getData().size() > 0){
            DisplayMetrics dm = new DisplayMetrics();
            // The real screen width in pixels is needed to size both banners to the display.
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            List<IndexTenFuncBean.DataBean> data = bean.getData();
            for(int i=0; i<data.size(); i++){
                // Spaces with any other sort are skipped. If two spaces share a sort, the later
                // one overwrites the fields and replaces the listener.
                if(data.get(i).getAdvertisingSpace().getSort() == 1){//独家品牌
                    if (data.get(i).getAppAdvertisingVoList() != null && data.get(i).getAppAdvertisingVoList().size() > 0) {
                        List<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean> appAdvertisingVoList = data.get(i).getAppAdvertisingVoList();
                        // Only the first advertisement in each space's list is used; any others
                        // are ignored.
                        if (appAdvertisingVoList.get(0).getResourceInfo() != null && !appAdvertisingVoList.get(0).getResourceInfo().equals("")) {
                            if (!TextUtils.isEmpty(appAdvertisingVoList.get(0).getResourceInfo().getUrlFrameCapture())) {
                                ViewGroup.LayoutParams params = firstBannerView.getLayoutParams();
                                // The width is the screen width minus 30dp, and the height keeps a
                                // 69:45 ratio. For example, on a 1080 px screen where Tool.dip2px
                                // gives 90, the width is 990 and the height is 45*990/69 = 645
                                // after integer division. Multiplying before dividing keeps that
                                // precision.
                                params.width = dm.widthPixels - Tool.dip2px(this, 30);
                                params.height = 45 * (dm.widthPixels - Tool.dip2px(this, 30)) / 69;
                                firstBannerView.setLayoutParams(params);
                                // The same drawable serves as both the placeholder and the error
                                // image, and this loader call does not cache, so the picture is
                                // fetched each time.
                                ImageLodingUtil.getInstance(this).setImageLoaderNoCache(appAdvertisingVoList.get(0).getResourceInfo().getUrlFrameCapture(), firstBannerView, R.mipmap.top_banner_bg, R.mipmap.top_banner_bg);
                            }
                            // Fields are overwritten only by non-empty values, so an empty value
                            // in a later response keeps the previous target. This also means the
                            // fields are never null, which makes the equals calls in the listener
                            // safe to run.
                            if(!TextUtils.isEmpty(appAdvertisingVoList.get(0).getAdvertising().getTargetType())){
                                firstBannerType = appAdvertisingVoList.get(0).getAdvertising().getTargetType();
                            }

                            if(!TextUtils.isEmpty(appAdvertisingVoList.get(0).getAdvertising().getUrlTargetExplain())){
                                firstBannerExplain = appAdvertisingVoList.get(0).getAdvertising().getUrlTargetExplain();
                            }

                            if(!TextUtils.isEmpty(appAdvertisingVoList.get(0).getAdvertising().getTargetUrl())){
                                firstBannerUrl = appAdvertisingVoList.get(0).getAdvertising().getTargetUrl();
                            }

                            // The listener reads the fields when it is clicked, not when it is
                            // created, so a later showData call changes where an existing
                            // listener navigates.
                            firstBannerView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty or unrecognised type does nothing, just like
                                    // no_link.
                                    if (firstBannerType.equals("shop_store")) {
                                        // Every branch that navigates also finishes this screen,
                                        // so going back skips this screen.
                                        SkipUtils.toMarketDetail(context, firstBannerExplain);
                                        RxActivityTool.finishActivity(ShareExclusiveActivity.this);
                                    } else if(firstBannerType.equals("shop_goods")){
                                        SkipUtils.toGoodsDetails(context, "shop_goods", firstBannerExplain);
                                        RxActivityTool.finishActivity(ShareExclusiveActivity.this);
                                    } else if(firstBannerType.equals("no_link")){
                                        //无链接

                                    } else if(firstBannerType.equals("out_link")){
                                        // out_link opens the in-app web page screen with the
                                        // stored URL under the "url" extra.
                                        Intent intent = new Intent();
                                        intent.setClass(context, UrlActivity.class);
                                        intent.putExtra("url",firstBannerUrl);
                                        startActivity(intent);
                                        RxActivityTool.finishActivity(ShareExclusiveActivity.this);
                                    }
                                }
                            });
                        }
                    }
                } else if(data.get(i).getAdvertisingSpace().getSort() == 2){//推荐店铺
                    // Mirrors the sort 1 branch, but writes to the second banner's view and
                    // fields.
                    if (data.get(i).getAppAdvertisingVoList() != null && data.get(i).getAppAdvertisingVoList().size() > 0) {
                        List<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean> appAdvertisingVoList = data.get(i).getAppAdvertisingVoList();
                        if (appAdvertisingVoList.get(0).getResourceInfo() != null && !appAdvertisingVoList.get(0).getResourceInfo().equals("")) {
                            if (!TextUtils.isEmpty(appAdvertisingVoList.get(0).getResourceInfo().getUrlFrameCapture())) {
                                ViewGroup.LayoutParams params = secondBannerView.getLayoutParams();
                                params.width = dm.widthPixels - Tool.dip2px(this, 30);
                                // Uses the same screen-width-minus-30dp width and 69:45 ratio as
                                // the first banner.
                                params.height = 45 * (dm.widthPixels - Tool.dip2px(this, 30)) / 69;
                                secondBannerView.setLayoutParams(params);
                                ImageLodingUtil.getInstance(this).setImageLoaderNoCache(appAdvertisingVoList.get(0).getResourceInfo().getUrlFrameCapture(), secondBannerView, R.mipmap.top_banner_bg, R.mipmap.top_banner_bg);
                            }
                            // As with the first banner, only non-empty values replace the stored
                            // target.
                            if(!TextUtils.isEmpty(appAdvertisingVoList.get(0).getAdvertising().getTargetType())){
                                secondBannerType = appAdvertisingVoList.get(0).getAdvertising().getTargetType();
                            }

                            if(!TextUtils.isEmpty(appAdvertisingVoList.get(0).getAdvertising().getUrlTargetExplain())){
                                secondBannerExplain = appAdvertisingVoList.get(0).getAdvertising().getUrlTargetExplain();
                            }

                            if(!TextUtils.isEmpty(appAdvertisingVoList.get(0).getAdvertising().getTargetUrl())){
                                secondBannerUrl = appAdvertisingVoList.get(0).getAdvertising().getTargetUrl();
                            }

                            // This listener also reads the fields at click time, so it follows the
                            // latest response.
                            secondBannerView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unknown types fall through without navigating or closing the
                                    // screen.
                                    if (secondBannerType.equals("shop_store")) {
                                        SkipUtils.toMarketDetail(context, secondBannerExplain);
                                        RxActivityTool.finishActivity(ShareExclusiveActivity.this);
                                    } else if(secondBannerType.equals("shop_goods")){
                                        SkipUtils.toGoodsDetails(context, "shop_goods", secondBannerExplain);
                                        RxActivityTool.finishActivity(ShareExclusiveActivity.this);
                                    } else if(secondBannerType.equals("no_link")){
                                        //无链接

                                    } else if(secondBannerType.equals("out_link")){
                                        // The second banner's out_link target opens the same web
                                        // page screen as the first.
                                        Intent intent = new Intent();
                                        intent.setClass(context, UrlActivity.class);
                                        intent.putExtra("url",secondBannerUrl);
                                        startActivity(intent);
                                        RxActivityTool.finishActivity(ShareExclusiveActivity.this);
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
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned only in initData, so this line relies on initData having run
        // before the screen is destroyed.
        presenter.onUnsubscribe();
    }
}
