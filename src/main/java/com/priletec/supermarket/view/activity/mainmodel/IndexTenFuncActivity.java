/*
 * Shows a promotional screen whose content comes from a server request. initData reads a title, an
 * advertising-space template and a target string from the Intent, then posts them with the saved
 * city as JSON through IndexFuncPresenter; results come back through the AdvertisingView callbacks
 * showData and showErrorMsg. showData walks the returned ad spaces and uses each space's sort
 * number to fill the top banner, a two-column recommendation grid, the bottom banner or a vertical
 * shop list. With the link-target template, only sort 1 (top banner) and sort 2 (shop list) are
 * used, and the grid and its divider lines are hidden. Every filled view gets a click handler that
 * looks up parallel lists of target type, target URL and target explanation by position; it opens
 * a market or goods detail, opens UrlActivity for an out link, or does nothing, and it closes this
 * screen after any navigation.
 */
package com.priletec.supermarket.view.activity.mainmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.ShopListAdapter;
import com.priletec.supermarket.adapter.SixRecommendAdapter;
import com.priletec.supermarket.bean.IndexTenFuncBean;
import com.priletec.supermarket.bean.SixRecommendBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.AdvertisingContract;
import com.priletec.supermarket.presenter.IndexFuncPresenter;
import com.priletec.supermarket.utils.GlideImageLoader;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.activity.baseactivitymodel.UrlActivity;
import com.vondear.rxtool.RxSPTool;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as both the click listener for the toolbar buttons and the view side of the advertising
 * contract, so presenter results land in showData on this instance.
 */
public class IndexTenFuncActivity extends BaseActivity implements View.OnClickListener, AdvertisingContract.AdvertisingView {

    private Toolbar toolbar;
    private Banner topBanner;
    private Banner bottomBanner;
    private TextView titleView;
    private ImageView backButton;
    private RecyclerView recommendRecycler;
    private SixRecommendAdapter recommendAdapter;
    private List<SixRecommendBean> recommendList;
    private ShopListAdapter funcAdapter;
    private IndexFuncPresenter presenter;
    /**
     * Template string sent to the server and also used in initData and showData to choose between
     * the two layouts; initData overwrites the empty default with the "advertising" Intent extra.
     */
    String advertisingSpace = "";
    /**
     * Target string from the "urlTarget" extra; it is only forwarded in the request body as
     * urlTargetExplain.
     */
    String urlTarget = "";
    private View lineOne;
    private View lineTwo;
    private RecyclerView funcRecycler;
    private ImageView rightButton;


    /**
     * Installs the layout whose ids initViews looks up, so it has to run before any findViewById
     * call here.
     */
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_index_ten_func);
    }

    /**
     * Looks up every view that later methods use without null checks. initListeners, initData,
     * showData and the banner lifecycle methods all assume these fields are already assigned.
     */
    @Override
    protected void initViews() {
        topBanner = findViewById(R.id.banner1);
        bottomBanner = findViewById(R.id.banner2);
        titleView = findViewById(R.id.tv_top_tittle);
        backButton = findViewById(R.id.btn_back);
        recommendRecycler = findViewById(R.id.market_recommend_rv);
        rightButton=findViewById(R.id.iv_top_right);
        // Two columns, so the recommendation grid shows its items in pairs.
        recommendRecycler.setLayoutManager(new GridLayoutManager(IndexTenFuncActivity.this, 2));
        // Nested scrolling is off on both lists, presumably so they scroll as part of the outer
        // page rather than on their own.
        recommendRecycler.setNestedScrollingEnabled(false);
        funcRecycler = findViewById(R.id.market_func_rv);
        funcRecycler.setLayoutManager(new LinearLayoutManager(IndexTenFuncActivity.this));
        funcRecycler.setNestedScrollingEnabled(false);
        lineOne = findViewById(R.id.line1);
        lineTwo = findViewById(R.id.line2);
        toolbar =(Toolbar) findViewById(R.id.toolbar_index_ten_func_layout);
        // Lets ImmersionBar adjust the toolbar's top spacing for the status bar, so the title does
        // not sit under it.
        com.gyf.barlibrary.ImmersionBar.setTitleBar(this, toolbar);
    }

    /**
     * Only the back and right-hand buttons are wired here; onClick tells them apart by view id.
     */
    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Reads the Intent extras, switches the layout mode, and fires the one network request whose
     * answer arrives in showData. The "advertising" extra must be present, because equals is
     * called on it directly.
     */
    @Override
    protected void initData() {

        titleView.setText(getIntent().getStringExtra("title"));
        // Reassigns the field showData reads later, so the mode chosen here and the mode used for
        // rendering always agree.
        advertisingSpace = getIntent().getStringExtra("advertising");
        urlTarget = getIntent().getStringExtra("urlTarget");
        // The presenter is created here and released in onDestroy, so onDestroy relies on initData
        // having run.
        presenter = new IndexFuncPresenter(this);
        // In link-target mode there is no recommendation grid, so the grid and the two divider
        // lines around it are removed with GONE and take no space; otherwise they are shown.
        if (advertisingSpace.equals("link_target_advertising_space")) {
            lineOne.setVisibility(View.GONE);
            lineTwo.setVisibility(View.GONE);
            recommendRecycler.setVisibility(View.GONE);
        } else {
            lineOne.setVisibility(View.VISIBLE);
            lineTwo.setVisibility(View.VISIBLE);
            recommendRecycler.setVisibility(View.VISIBLE);
        }

        // Request body with three keys: the city saved in preferences under PrefKeys.city, the
        // template and the target string. The server chooses the ad spaces from these.
        JSONObject params = new JSONObject();
        params.put("cityName", RxSPTool.getContent(IndexTenFuncActivity.this, PrefKeys.city));
        params.put("advertisingSpaceTemplate", advertisingSpace);
        params.put("urlTargetExplain", urlTarget);
        Logger.d("入参==》" + params.toString());
        // The JSON text is sent as a UTF-8 JSON body; the presenter performs the call and answers
        // through showData or showErrorMsg.
        RequestBody requestBody = RequestBody.create(MediaType.parse(
                "application/json;charset=utf-8"), params.toString());
        presenter.loadIndexFunc(requestBody);

    }


    /**
     * Errors are swallowed. The screen keeps whatever views it already has, and nothing tells the
     * user.
     */
    @Override
    public void showErrorMsg(String error) {

    }

    /**
     * Turns the server answer into views. Each data entry is one ad space and its sort number
     * picks the target widget; a sort number that matches no branch is ignored. Each branch builds
     * its click lists from the same entries in the same order as the images or items it shows, so
     * a clicked position indexes the matching target.
     */
    @Override
    public void showData(IndexTenFuncBean indexTenFuncBean) {

        // Nothing is rendered unless the response is marked successful and carries at least one ad
        // space.
        if (indexTenFuncBean.success) {
            if (indexTenFuncBean != null && indexTenFuncBean.getData() != null
                    && indexTenFuncBean.getData().size() > 0) {
                // Screen width in pixels, read once and used by both banner height calculations.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);

                // Final so the click handlers created inside the loop can see it; the handlers
                // themselves only use the per-branch lists.
                final List<IndexTenFuncBean.DataBean> data = indexTenFuncBean.getData();
                for (int z = 0; z < data.size(); z++) {
                    // Mode check repeated per entry: the normal template maps sorts 1, 2, 4 and 5,
                    // while the link-target template maps only sorts 1 and 2, and to different
                    // widgets for sort 2.
                    if (!advertisingSpace.equals("link_target_advertising_space")) {
                        if (data.get(z).getAdvertisingSpace().getSort() == 1) {
                            //This is Banner1
                            if (data.get(z).getAppAdvertisingVoList() != null && data.get(z).getAppAdvertisingVoList().size() > 0) {
                                List<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean> list = data.get(z).getAppAdvertisingVoList();
                                // Four parallel lists. list_url feeds the banner images, and the
                                // other three are read by position when an image is tapped.
                                final List<String> list_url = new ArrayList<>();
                                final List<String> list_target_type = new ArrayList<>();
                                final List<String> list_url_target = new ArrayList<>();
                                final List<String> list_explain = new ArrayList<>();
                                // Null entries are skipped before the resource check so they add
                                // nothing to any list.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i) == null || list.get(i).equals("")) {
                                        continue;
                                    }
                                    // An entry without resource info or frame-capture URL is skipped
                                    // entirely, so the image list and the target lists keep the same
                                    // positions.
                                    if (list.get(i).getResourceInfo() != null && !list.get(i).getResourceInfo().equals("") && !TextUtils.isEmpty(list.get(i).getResourceInfo().getUrlFrameCapture())) {
                                        list_url.add(list.get(i).getResourceInfo().getUrlFrameCapture());
                                    } else {
                                        continue;
                                    }
                                    list_target_type.add(list.get(i).getAdvertising().getTargetType());
                                    list_url_target.add(list.get(i).getAdvertising().getTargetUrl());
                                    list_explain.add(list.get(i).getAdvertising().getUrlTargetExplain());
                                }

                                ViewGroup.LayoutParams layoutParams = topBanner.getLayoutParams();
                                //Picture shape
                                int widthResource = dm.widthPixels - Tool.dip2px(IndexTenFuncActivity.this, 20);
                                // The banner height keeps a 710:198 width-to-height shape from the
                                // usable width, which is the screen width minus 20 dp converted by
                                // Tool.dip2px. For example, a 1080-pixel screen with a 60-pixel
                                // margin gives 1020 * 198 / 710 = 284 pixels, with integer
                                // division dropping the fraction.
                                int heightResource = 198;

                                layoutParams.height = widthResource * heightResource / 710;
                                topBanner.setLayoutParams(layoutParams);
                                // Images, loader and click listener are all set before start(), so
                                // the first displayed frame already responds to taps.
                                topBanner.setImages(list_url).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {

                                        // Dispatch on the ad's target type. shop_store opens a
                                        // market detail and shop_goods opens a goods detail, both
                                        // keyed by the explanation string. no_link and any unknown
                                        // type do nothing and leave this screen open.
                                        if (list_target_type.get(position).equals("shop_store")) {
                                            SkipUtils.toMarketDetail(context, list_explain.get(position));
                                            // After every navigation this activity is closed, so
                                            // Back from the opened page does not return here.
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("shop_goods")) {
                                            SkipUtils.toGoodsDetails(context, "shop_goods", list_explain.get(position));
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("no_link")) {
                                        } else if (list_target_type.get(position).equals("out_link")) {
                                            // out_link opens the in-app web page with the ad's
                                            // target URL passed as the "url" extra.
                                            Intent intent = new Intent();
                                            intent.setClass(context, UrlActivity.class);
                                            intent.putExtra("url", list_url_target.get(position));
                                            startActivity(intent);
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        }
                                    }

                                }).start();
                            }

                        } else if (data.get(z).getAdvertisingSpace().getSort() == 2) {
                            //This is six-Recommend function
                            if (data.get(z).getAppAdvertisingVoList() != null && data.get(z).getAppAdvertisingVoList().size() > 0) {
                                // Recommendation grid: each entry becomes one grid cell, with no
                                // skipping, so a cell's position equals its index in the three
                                // target lists.
                                List<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean> list = data.get(z).getAppAdvertisingVoList();
                                // Replaced on each sort-2 space, so only the last such space in
                                // the response stays in the grid.
                                recommendList = new ArrayList<>();
                                final List<String> list_target_type = new ArrayList<>();
                                final List<String> list_url_target = new ArrayList<>();
                                final List<String> list_explain = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    // Only the frame-capture image differs per cell; the first two
                                    // constructor arguments are the same fixed values for every
                                    // cell.
                                    recommendList.add(new SixRecommendBean("溜溜梅", "20", list.get(i).getResourceInfo().getUrlFrameCapture()));
                                    list_target_type.add(list.get(i).getAdvertising().getTargetType());
                                    list_url_target.add(list.get(i).getAdvertising().getTargetUrl());
                                    list_explain.add(list.get(i).getAdvertising().getUrlTargetExplain());
                                }

                                // A new adapter is built for each sort-2 space instead of updating
                                // an existing one, so setAdapter replaces the grid's content.
                                recommendAdapter = new SixRecommendAdapter(IndexTenFuncActivity.this, recommendList);
                                recommendRecycler.setAdapter(recommendAdapter);
                                // Same dispatch as the top banner, keyed by the tapped grid
                                // position.
                                recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (list_target_type.get(position).equals("shop_store")) {
                                            SkipUtils.toMarketDetail(context, list_explain.get(position));
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("shop_goods")) {
                                            SkipUtils.toGoodsDetails(context, "shop_goods", list_explain.get(position));
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("no_link")) {

                                        } else if (list_target_type.get(position).equals("out_link")) {
                                            Intent intent = new Intent();
                                            intent.setClass(context, UrlActivity.class);
                                            intent.putExtra("url", list_url_target.get(position));
                                            startActivity(intent);
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        }
                                    }
                                });

                            }
                        } else if (data.get(z).getAdvertisingSpace().getSort() == 4) {
                            //This is Banner2
                            if (data.get(z).getAppAdvertisingVoList() != null && data.get(z).getAppAdvertisingVoList().size() > 0) {
                                // Bottom banner, filled the same way as the top one. Null entries
                                // and entries without a frame-capture URL are dropped from all
                                // four lists, so banner positions and target positions match.
                                List<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean> list = data.get(z).getAppAdvertisingVoList();
                                final List<String> list_url = new ArrayList<>();
                                final List<String> list_target_type = new ArrayList<>();
                                final List<String> list_url_target = new ArrayList<>();
                                final List<String> list_explain = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i) == null || list.get(i).equals("")) {
                                        continue;
                                    }
                                    if (list.get(i).getResourceInfo() != null && !list.get(i).getResourceInfo().equals("") && !TextUtils.isEmpty(list.get(i).getResourceInfo().getUrlFrameCapture())) {
                                        list_url.add(list.get(i).getResourceInfo().getUrlFrameCapture());
                                    } else {
                                        continue;
                                    }
                                    list_target_type.add(list.get(i).getAdvertising().getTargetType());
                                    list_url_target.add(list.get(i).getAdvertising().getTargetUrl());
                                    list_explain.add(list.get(i).getAdvertising().getUrlTargetExplain());
                                }

                                ViewGroup.LayoutParams layoutParams = bottomBanner.getLayoutParams();
                                //Picture shape
                                int widthResource = dm.widthPixels - Tool.dip2px(IndexTenFuncActivity.this, 20);
                                int heightResource = 198;
                                // Same 710:198 shape and the same 20 dp margin as the top banner,
                                // so both banners have equal height.
                                layoutParams.height = widthResource * heightResource / 710;
                                bottomBanner.setLayoutParams(layoutParams);

                                // Tap handling matches the top banner but reads this banner's own
                                // lists.
                                bottomBanner.setImages(list_url).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        if (list_target_type.get(position).equals("shop_store")) {
                                            SkipUtils.toMarketDetail(context, list_explain.get(position));
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("shop_goods")) {
                                            SkipUtils.toGoodsDetails(context, "shop_goods", list_explain.get(position));
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("no_link")) {
                                        } else if (list_target_type.get(position).equals("out_link")) {
                                            Intent intent = new Intent();
                                            intent.setClass(context, UrlActivity.class);
                                            intent.putExtra("url", list_url_target.get(position));
                                            startActivity(intent);
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        }

                                    }
                                }).start();
                            }
                        } else if (data.get(z).getAdvertisingSpace().getSort() == 5) {
                            if (data.get(z).getAppAdvertisingVoList() != null && data.get(z).getAppAdvertisingVoList().size() > 0) {
                                final List<String> list_target_type = new ArrayList<>();
                                final List<String> list_url_target = new ArrayList<>();
                                final List<String> list_explain = new ArrayList<>();
                                // Shop list for sort 5: the raw entry list goes straight into
                                // ShopListAdapter and every entry also gets a target row, so row
                                // positions and target indexes match.
                                List<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean> list = data.get(z).getAppAdvertisingVoList();
                                for (int i = 0; i < list.size(); i++) {
                                    list_target_type.add(list.get(i).getAdvertising().getTargetType());
                                    list_url_target.add(list.get(i).getAdvertising().getTargetUrl());
                                    list_explain.add(list.get(i).getAdvertising().getUrlTargetExplain());
                                }
                                // Each sort-5 space replaces the adapter, so the last one in the
                                // response is what the list shows.
                                funcAdapter = new ShopListAdapter(IndexTenFuncActivity.this, list);
                                funcRecycler.setAdapter(funcAdapter);

                                // Tapping a shop row uses the same target-type dispatch as the
                                // banners.
                                funcAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (list_target_type.get(position).equals("shop_store")) {
                                            SkipUtils.toMarketDetail(context, list_explain.get(position));
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("shop_goods")) {
                                            SkipUtils.toGoodsDetails(context, "shop_goods", list_explain.get(position));
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("no_link")) {
                                        } else if (list_target_type.get(position).equals("out_link")) {
                                            Intent intent = new Intent();
                                            intent.setClass(context, UrlActivity.class);
                                            intent.putExtra("url", list_url_target.get(position));
                                            startActivity(intent);
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        }
                                    }
                                });

                            }
                        }
                    } else {
                        // Link-target mode: sort 1 still fills the top banner, and sort 2 fills
                        // the shop list instead of the grid, which is hidden in this mode.
                        if (data.get(z).getAdvertisingSpace().getSort() == 1) {

                            if (data.get(z).getAppAdvertisingVoList() != null && data.get(z).getAppAdvertisingVoList().size() > 0) {

                                List<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean> list = data.get(z).getAppAdvertisingVoList();
                                final List<String> list_url = new ArrayList<>();
                                final List<String> list_target_type = new ArrayList<>();
                                final List<String> list_url_target = new ArrayList<>();
                                final List<String> list_explain = new ArrayList<>();
                                // Entries without a frame-capture URL are left out of all four
                                // lists together, so positions stay aligned.
                                for (int i = 0; i < list.size(); i++) {

                                    if (list.get(i).getResourceInfo() != null && !list.get(i).getResourceInfo().equals("") && !TextUtils.isEmpty(list.get(i).getResourceInfo().getUrlFrameCapture())) {
                                        list_url.add(list.get(i).getResourceInfo().getUrlFrameCapture());
                                    } else {
                                        continue;
                                    }

                                    list_target_type.add(list.get(i).getAdvertising().getTargetType());
                                    list_url_target.add(list.get(i).getAdvertising().getTargetUrl());
                                    list_explain.add(list.get(i).getAdvertising().getUrlTargetExplain());
                                }

                                ViewGroup.LayoutParams layoutParams = topBanner.getLayoutParams();
                                //Picture shape
                                int widthResource = dm.widthPixels - Tool.dip2px(IndexTenFuncActivity.this, 20);
                                int heightResource = 198;

                                layoutParams.height = widthResource * heightResource / 710;
                                topBanner.setLayoutParams(layoutParams);
                                // Here the banner is started first and the click listener is
                                // attached afterwards; the listener reads the same captured lists
                                // either way.
                                topBanner.setImages(list_url).setImageLoader(new GlideImageLoader()).start();

                                topBanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        if (list_target_type.get(position).equals("shop_store")) {
                                            SkipUtils.toMarketDetail(context, list_explain.get(position));
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("shop_goods")) {
                                            SkipUtils.toGoodsDetails(context, "shop_goods", list_explain.get(position));
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("no_link")) {


                                        } else if (list_target_type.get(position).equals("out_link")) {
                                            Intent intent = new Intent();
                                            intent.setClass(context, UrlActivity.class);
                                            intent.putExtra("url", list_url_target.get(position));
                                            startActivity(intent);
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        }
                                    }
                                });


                            }
                        } else if (data.get(z).getAdvertisingSpace().getSort() == 2) {
                            // Sort 2 in link-target mode fills the vertical shop list the same way
                            // sort 5 does in normal mode.
                            if (data.get(z).getAppAdvertisingVoList() != null && data.get(z).getAppAdvertisingVoList().size() > 0) {
                                final List<String> list_target_type = new ArrayList<>();
                                final List<String> list_url_target = new ArrayList<>();
                                final List<String> list_explain = new ArrayList<>();
                                List<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean> list = data.get(z).getAppAdvertisingVoList();
                                for (int i = 0; i < list.size(); i++) {
                                    list_target_type.add(list.get(i).getAdvertising().getTargetType());
                                    list_url_target.add(list.get(i).getAdvertising().getTargetUrl());
                                    list_explain.add(list.get(i).getAdvertising().getUrlTargetExplain());
                                }
                                // As in the sort-5 branch, the adapter shows every entry, and the
                                // three target lists follow the same order.
                                funcAdapter = new ShopListAdapter(IndexTenFuncActivity.this, list);
                                funcRecycler.setAdapter(funcAdapter);

                                funcAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (list_target_type.get(position).equals("shop_store")) {
                                            SkipUtils.toMarketDetail(context, list_explain.get(position));
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("shop_goods")) {
                                            SkipUtils.toGoodsDetails(context, "shop_goods", list_explain.get(position));
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        } else if (list_target_type.get(position).equals("no_link")) {
                                        } else if (list_target_type.get(position).equals("out_link")) {
                                            Intent intent = new Intent();
                                            intent.setClass(context, UrlActivity.class);
                                            intent.putExtra("url", list_url_target.get(position));
                                            startActivity(intent);
                                            com.vondear.rxtool.RxActivityTool.finishActivity(IndexTenFuncActivity.this);
                                        }
                                    }
                                });

                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Auto-play restarts each time the screen becomes visible, on both banners, even one that
     * showData never filled.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        topBanner.startAutoPlay();
        bottomBanner.startAutoPlay();
    }

    /**
     * Stops both banners while the screen is not visible, so the carousels do not keep rotating in
     * the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        topBanner.stopAutoPlay();
        bottomBanner.stopAutoPlay();
    }


    /**
     * Dispatches by view id. The right-hand icon opens search through SkipUtils, and the back
     * button just finishes this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_right:
                SkipUtils.toSerch(IndexTenFuncActivity.this);
                break;
            case R.id.btn_back:
                finish();//返回
                break;
        }
    }

    /**
     * Lets the presenter drop its subscriptions, so a late response does not call showData on a
     * destroyed activity. It expects presenter to have been set in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onUnsubscribe();
    }
}
