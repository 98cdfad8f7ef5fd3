/*
 * Builds the community home screen. It gets one location fix from the Baidu location client, sends
 * the city, coordinates and any known store id to a presenter, and fills the header, category bar,
 * banner carousel, daily specials and notice bar from the reply. A successful reply then asks a
 * second presenter for hot goods, and pull-to-refresh and load-more page through them with the
 * shared pageNum, totalPages and currentPage fields. The storeId field links both requests, and
 * onResume reloads when the saved community id differs from it. An app-update check also runs once
 * the views are ready.
 */
package com.priletec.supermarket.view.community;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.MapView;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.base.ClassifyAdapter;
import com.priletec.supermarket.adapter.base.HotGoodsAdapter;
import com.priletec.supermarket.adapter.base.ProductRecommendAdapter;
import com.priletec.supermarket.bean.CommunityDataBean;
import com.priletec.supermarket.bean.CommunityDataHotGoodsBean;
import com.priletec.supermarket.bean.News;
import com.priletec.supermarket.bean.ProductRecommendBean;
import com.priletec.supermarket.bean.ShopSelectBean;
import com.priletec.supermarket.config.UrlConfig;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.CommunityPresenterContract;
import com.priletec.supermarket.contract.HotGoodsPresenterContract;
import com.priletec.supermarket.customview.NoticeView;
import com.priletec.supermarket.customview.ObservableScrollView;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.listener.ScrollListener;
import com.priletec.supermarket.presenter.CommunityDataPresenter;
import com.priletec.supermarket.presenter.CommunityHotGoodsPresenter;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.OkGoUpdateHttpUtil;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.UrlActivity;
import com.priletec.supermarket.view.activity.mainmodel.ChooseCommunityActivity;
import com.priletec.supermarket.view.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxSPTool;
import com.youth.banner.Banner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区首页
 */
public class CommunityFragment extends BaseFragment implements View.OnClickListener, CommunityPresenterContract.CommunityDataView,
        HotGoodsPresenterContract.CommunityHotGoodsView {

    /**
     * The empty-state views take the place of refreshLayout when the handler gets message 0 (no
     * network) or message 1 (no data).
     */
    private ImageView emptyImage;
    private TextView emptyText;
    private View emptyLayout;
    /**
     * The community name and its distance come from the header part of each successful community
     * reply.
     */
    private TextView communityNameText;
    private TextView distanceText;
    private TextView switchButton;
    private TextView searchText;
    private LinearLayout searchCommLayout;
    private RecyclerView navigationRecycler;//商店分类导航栏列表
    private Banner banner;//轮播图
    private NoticeView noticeView;//公告显示栏
    private RecyclerView dailySpecialsRecycler;//当日特价商品列表
    private LinearLayout recommendLayout;
    private View banner1TopLine;
    private RecyclerView explosiveRecycler;//热卖商品列表
    private LinearLayout shopLayout;//首页标签布局
    private ObservableScrollView scrollView;//滑动容器
    private SmartRefreshLayout refreshLayout;//刷新容器
    private ImageView scrollTopImage;//滑动到顶部标记

    /**
     * A new adapter is built on every successful community reply that carries at least one goods
     * category.
     */
    ClassifyAdapter shopAdapter;//分类导航栏适配器
    /**
     * Holds the formatted distance with its unit suffix, or "0m" when the reply has no distance;
     * it is passed on to ChooseCommunityActivity.
     */
    String distance="";//社区距离

    //社区分类
    final List<ShopSelectBean> shopSelectList = new ArrayList<>();
    /**
     * Each successful community reply appends four fixed notice entries to this list. onResume
     * restarts the notice scroll only when the list is non-empty.
     */
    List<News> newsList = new ArrayList<>();//公告列表
    /**
     * Created in onCreate, so it exists before the first location callback can call
     * requestCommunityData.
     */
    private CommunityDataPresenter communityPresenter;//初始化社区首页数据展示

    HotGoodsAdapter goodsAdapter;//首页预览展示商品适配器
    /**
     * Reassigned to the list of each hot-goods page as it arrives; the adapter gets the page
     * through replaceData or addData.
     */
    List<CommunityDataHotGoodsBean.DataBean.ListBean> hotGoodsList = new ArrayList<>();

    /**
     * The next hot-goods page to request. It is reset to 1 on refresh and when the store changes,
     * and incremented only after a non-empty page arrives.
     */
    int pageNum=1;//初始页码

    /**
     * Created and shown once in initData. It is dismissed on any success, on error, and when no
     * network is found.
     */
    private SafeDialog loadingDialog;

    private LinearLayout switchLayout;
    private LinearLayout searchLayout;

    //当前经纬度
    private BDLocation currentLocation;
    private Toolbar toolbar;

    /**
     * Created in initViews. Its replies arrive in the CommunityDataHotGoodsBean overload of
     * showSuccessMsg.
     */
    private CommunityHotGoodsPresenter hotGoodsPresenter;//初始化热卖商品
    /**
     * Filled in onCreate with the coarse and fine location permissions before they are requested.
     */
    public String[] permissions = new String[]{};
    /**
     * The request code sent with the location permission request in onCreate.
     */
    private int locationRequestCode = 102;

    /**
     * Stays null until startLocation runs. onResume treats null as "location not started yet".
     */
    public LocationClient locationClient = null;//百度定位
    /**
     * One listener instance, registered on each client that startLocation creates.
     */
    public BDLocationListener locationListener = new MyLocationListener();
    private MapView mapView;
    /**
     * Written by the location listener. Until the first fix these stay empty, and
     * requestCommunityData then sends 郑州市 as the city with empty coordinates.
     */
    String cityName="";//定位城市名字
    String latitude="";//纬度
    String longitude="";//经度
    /**
     * Empty until a community reply names a store. It is then sent with both requests and saved
     * under PrefKeys.communityId for onResume to compare against.
     */
    String storeId="";
    String selectedCommunity="";//选取的社区名字
    boolean firstLoad=true;

    /**
     * Both start at -1, so load-more before any hot-goods reply fails its check (-1 >= 1 is false)
     * and shows "无更多数据".
     */
    int totalPages =-1;//商品总页数
    int currentPage=-1;//当前页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saves the default city only when no city is stored, so a later location result
        // overwrites it.
        if (TextUtils.isEmpty(RxSPTool.getContent(getBaseActivity(), PrefKeys.city))) {
            RxSPTool.putContent(getBaseActivity(), PrefKeys.city, "郑州市");
        }
        communityPresenter=new CommunityDataPresenter(this);
        permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
                .permission.ACCESS_FINE_LOCATION,};
        // Location starts immediately only when fine location is already granted. Otherwise
        // permissions are requested, and onResume calls startLocation once they are granted.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(getBaseActivity(), permissions, locationRequestCode);
        } else {
            startLocation();
        }

    }

    /**
     * Builds a new client on every call, registers the shared listener and applies the options
     * before starting. requestLocation is sent in both branches.
     */
    private void startLocation() {
        Log.e("TAG", "doLocation");
        locationClient = new LocationClient(getActivity());
        //声明LocationClient类
        locationClient.registerLocationListener(locationListener);
        //注册监听函数
        setLocationOptions();
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
            //启动定位
            locationClient.requestLocation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated with no parent. getLayoutId is not used for this.
        View view = inflater.inflate(R.layout.fragment_home_community, null);
        // initViews must run before initListeners and initData, because both use the views found
        // there.
        initViews(view, null);
        initListeners();
        initData();
        return view;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The map view is found and kept, but nothing else here uses it.
        mapView = (MapView) view.findViewById(R.id.bmapView);

        emptyImage=(ImageView)view.findViewById(R.id.null_iv);
        emptyText=(TextView)view.findViewById(R.id.null_tv);
        emptyLayout=view.findViewById(R.id.top_null_layout);

        communityNameText=(TextView)view.findViewById(R.id.community_tv);
        switchButton=(TextView)view.findViewById(R.id.switch_btn);
        searchText=(TextView)view.findViewById(R.id.search_tv_comm);
        searchCommLayout=(LinearLayout)view.findViewById(R.id.layout_search_comm);

        navigationRecycler=(RecyclerView)view.findViewById(R.id.classify_navigation_rv);
        banner=(Banner)view.findViewById(R.id.home_banner);
        noticeView=(NoticeView)view.findViewById(R.id.notice_view);
        dailySpecialsRecycler =(RecyclerView) view.findViewById(R.id.daily_specials_product_rv);
        recommendLayout=(LinearLayout)view.findViewById(R.id.product_recommend_layout);
        banner1TopLine=(View)view.findViewById(R.id.banner1_top_line);

        explosiveRecycler=(RecyclerView)view.findViewById(R.id.product_explosive_list);
        shopLayout=(LinearLayout)view.findViewById(R.id.shop_layout);

        scrollView=(ObservableScrollView)view.findViewById(R.id.scrollview);
        refreshLayout=(SmartRefreshLayout)view.findViewById(R.id.home_refresh);
        scrollTopImage=(ImageView)view.findViewById(R.id.shootingBar);

        distanceText=(TextView)view.findViewById(R.id.location_distance_tv);
        switchLayout=(LinearLayout)view.findViewById(R.id.switch_layout_ll);
        searchLayout=(LinearLayout)view.findViewById(R.id.search_layout_ll);
        // topLine is declared further down the class. It is shown or hidden together with the
        // daily-specials block.
        topLine=(View)view.findViewById(R.id.banner1_top_line1);

        toolbar=(Toolbar)view.findViewById(R.id.top_bar);
        // Hands the toolbar to the immersion-bar library as the title bar.
        com.gyf.barlibrary.ImmersionBar.setTitleBar(getBaseActivity(), toolbar);
        getBaseActivity().setHomeTab(true);

        //初始化热卖商品接口请求
        hotGoodsPresenter=new CommunityHotGoodsPresenter(this);
    }

    @Override
    protected void initListeners() {
        // Only these two layouts are click targets. onClick dispatches on their ids.
        switchLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        // The null check keeps the dialog from being created again if initData runs more than
        // once.
        if (loadingDialog==null){
            loadingDialog=showLoadingDialog(getBaseActivity(), "拼命加载中...");
            loadingDialog.show();
        }
        //爆款布局
        final LinearLayoutManager manager=new LinearLayoutManager(getBaseActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        explosiveRecycler.setLayoutManager(manager);

        //导航栏布局
        final LinearLayoutManager manager1=new LinearLayoutManager(getBaseActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        navigationRecycler.setLayoutManager(manager1);

        // With a network, refresh resets the page to 1 and reloads community data. Hot goods page
        // 1 follows from that reply's success path. Without a network, the dialog is closed and
        // message 0 shows the no-network view.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    pageNum = 1;
                    requestCommunityData();
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        });
        // Worked case: after page 1 of 3 arrives, pageNum is 2, currentPage is 1 and totalPages is
        // 3, so 3>=2 and 1<2 and page 2 is requested. After page 3, pageNum is 4, the check fails,
        // and the toast appears.
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    //上拉加页
                    if (totalPages>=pageNum&&currentPage<pageNum){
                        requestHotGoods();//翻页数据获取
                    }else {
                        refreshLayout.finishLoadmore();
                        Toast.makeText(getBaseActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        });

        // The touch listener shows the back-to-top image once a drag reaches the bottom of the
        // content.
        scrollView.setOnTouchListener(new ScrollTouchListener());
        //初始化爆款适配器
        goodsAdapter = new HotGoodsAdapter(hotGoodsList,getBaseActivity());
        explosiveRecycler.setAdapter(goodsAdapter);
        // With nested scrolling off, the list scrolls as part of the outer ObservableScrollView.
        explosiveRecycler.setNestedScrollingEnabled(false);

        //新版本更新
        checkAppUpdate();
    }

    /**
     * Written by parseJson. If the version or compel key is empty, the value from the previous
     * check stays.
     */
    String updateFlag="No";//是否更新
    boolean forceUpdate=false;//是否强制更新
    //后台版本检测
    private void checkAppUpdate() {
        // Posts to UrlConfig.appVersionUrl through OkGoUpdateHttpUtil. Exceptions are only
        // printed, so a failed check leaves the screen unchanged.
        new com.vector.update_app.UpdateAppManager.Builder()
                .setActivity(getBaseActivity())
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(UrlConfig.appVersionUrl)
                .handleException(new com.vector.update_app.listener.ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setPost(true)
                .setTopPic(R.mipmap.top_8)
                .setThemeColor(-21411)
                .setUpdateDialogFragmentListener(new com.vector.update_app.listener.IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(com.vector.update_app.UpdateAppBean updateApp) {
                    }
                })
                .build().checkNewApp(new com.vector.update_app.UpdateCallback() {
            @Override
            protected com.vector.update_app.UpdateAppBean parseJson(String json) {
                com.vector.update_app.UpdateAppBean updateInfo = new com.vector.update_app.UpdateAppBean();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject obj = jsonObject.optJSONObject("data");
                    String version="";
                    if (!TextUtils.isEmpty(obj.optString("version"))){
                        version=obj.optString("version");
                        //判断是否有更新版本
                        if (Tool.compareVersion(version, com.vector.update_app.utils.AppUpdateUtils.getVersionName(getBaseActivity()))==1){
                            updateFlag="Yes";
                        }else {
                            updateFlag="No";
                        }
                    }
                    if (!TextUtils.isEmpty(obj.optString("compel"))){
                        // A compel of "1" forces the update, any other non-empty value clears the
                        // flag, and an empty one keeps the previous flag.
                        if (obj.optString("compel").equals("1")){
                            forceUpdate=true;//强制更新 compel内容为1
                        }else {
                            forceUpdate=false;
                        }
                    }
                    // If parsing throws a JSONException, the bean is returned with whatever was
                    // set on it before the exception.
                    updateInfo.setUpdate(updateFlag)//有新版本：Yes  无：No
                            .setNewVersion(version)//版本号
                            .setApkFileUrl(obj.optString("url"))
                            .setUpdateLog(obj.optString("note"))//更新内容
                            .setConstraint(forceUpdate);//是否强制更新
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return updateInfo;
            }

            @Override
            protected void hasNewApp(com.vector.update_app.UpdateAppBean updateApp, final com.vector.update_app.UpdateAppManager updateAppManager) {
                //调用更新方法
                updateAppManager.showDialogFragment();
            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void noNewApp(String content) {

            }
        });
    }

    //获取社区首页数据
    private void requestCommunityData(){

        // Sends the field values, not the saved preferences. Before any fix and with no store, the
        // body holds cityName 郑州市 and empty latitude and longitude, with no storeId.
        okhttp3.RequestBody requestBody = null;

        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();

        if (!TextUtils.isEmpty(cityName)){
            params.put("cityName",cityName);
        }else {
            params.put("cityName","郑州市");
        }
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        }
        // The JSON body is sent with the application/json UTF-8 media type.
        requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
        communityPresenter.loadCommunityData(requestBody);
    }

    //获取社区热卖商品数据
    private void requestHotGoods(){

        // The body nests paging under pageInfo. For the second page it carries pageNum 2 and
        // pageSize 10, plus storeId once a store is known.
        okhttp3.RequestBody requestBody = null;

        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();

        com.alibaba.fastjson.JSONObject pageParams=new com.alibaba.fastjson.JSONObject();
        pageParams.put("pageNum",pageNum);
        pageParams.put("pageSize",10);
        params.put("pageInfo",pageParams);
        if (!TextUtils.isEmpty(storeId)){
            params.put("storeId",storeId);
        }

        requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
        hotGoodsPresenter.loadHotGoods(requestBody);
    }

    /**
     * 按键事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //切换社区
            case R.id.switch_layout_ll:
                // Passes the current community name, city, coordinates and formatted distance.
                // onResume compares the saved communityId with storeId when this screen shows
                // again.
                Intent intent=new Intent();
                intent.setClass(getBaseActivity(),ChooseCommunityActivity.class);
                intent.putExtra("communityName",selectedCommunity);
                intent.putExtra("cityname",cityName);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                intent.putExtra("distance",distance);
                startActivity(intent);
                break;
            case R.id.search_layout_ll:
                // The search layout opens the search screen through SkipUtils.toSerch.
                SkipUtils.toSerch(getBaseActivity());
                break;

            default:
                break;
        }
    }

    @Override
    public void showSuccessMsg(String msg, CommunityDataBean data) {
        // Nothing is updated when success is false. The presenter sends every failed reply to
        // showErrorMsg, which stops the refresh indicators and dismisses the loading dialog too.
        if (data.success){
            refreshLayout.finishRefresh();//结束下拉刷新
            refreshLayout.finishLoadmore();//结束刷新和加载状态

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            if (data.getData()!=null&&!data.getData().equals("")) {
                final CommunityDataBean.DataBean model = data.getData();

                //初始化头部数据
                if (model.getMiniHeadVo()!=null&&!model.getMiniHeadVo().equals("")){
                    CommunityDataBean.DataBean.MiniHeadVoBean downData=model.getMiniHeadVo();
                    // A reply without a store name shows the placeholder text and keeps the
                    // earlier storeId.
                    if (!TextUtils.isEmpty(downData.getStoreName())){
                        communityNameText.setText(downData.getStoreName());
                        selectedCommunity=downData.getStoreName();
                        // storeId is saved at once, so the next onResume finds it equal to the
                        // stored id and does not reload.
                        storeId=downData.getId();
                        RxSPTool.putContent(getBaseActivity(), PrefKeys.communityId, storeId);
                    }else {
                        communityNameText.setText("附近还没有可用店铺喔~");
                    }
                    // Worked cases: "2.5" is over 1.0 and goes to the km branch, and "0.35" goes
                    // to the m branch. Values of exactly 1, 0 or below 0 match neither branch and
                    // leave the earlier text.
                    if (downData.getDistance()!=null&&!"".equals(downData.getDistance())){
                        BigDecimal distanceValue=new BigDecimal(downData.getDistance());
                        //判断距离值显示的是米还是千米
                        if (distanceValue.doubleValue()>1.0){
                            distance=Tool.get2distance(distanceValue.doubleValue())+"km";
                            distanceText.setText("("+Tool.get2distance(distanceValue.doubleValue())+"km"+")");
                        }else if (distanceValue.doubleValue()>0&&distanceValue.doubleValue()<1){
                            distance=Tool.get3distance(distanceValue.doubleValue())+"m";
                            distanceText.setText("("+Tool.get3distance(distanceValue.doubleValue())+"m"+")");
                        }
                    }else {
                        //距离值为空时
                        distance="0m";
                        distanceText.setText(0+"m");
                    }

                }

                //初始化导航
                //清除集合
                shopSelectList.clear();
                shopSelectList.add(new ShopSelectBean("","","首页"));
                if (model.getGoodsClassList()!=null&&model.getGoodsClassList().size()>0){
                    List<CommunityDataBean.DataBean.GoodsClassListBean> goodsClassList= model.getGoodsClassList();
                    int size=goodsClassList.size();
                    for (int i = 0; i <size ; i++) {
                        // Each category entry carries the current storeId and the category's own
                        // id.
                        shopSelectList.add(new ShopSelectBean(storeId,goodsClassList.get(i).getId(),goodsClassList.get(i).getName()));
                    }
                    shopAdapter=new ClassifyAdapter(getBaseActivity(),shopSelectList);
                    navigationRecycler.setAdapter(shopAdapter);
                    shopAdapter.setListener(new ClassifyAdapter.ClassifyClickListener() {
                        @Override
                        public void onItemClick(View view, List<ShopSelectBean> list, int position) {
                            // The 首页 entry at position 0 does nothing when tapped. Any other
                            // position opens that category of the current store.
                            if (!list.get(position).getName().equals("首页")){
                                SkipUtils.toMarketDetailCommunity(getBaseActivity(),storeId,
                                        shopSelectList.get(position).getClassId());
                            }
                        }
                    });
                }

                //初始化社区首页轮播图广告栏目
                if (model.getSlideshowList()!=null&&model.getSlideshowList().size()>0){
                    List<CommunityDataBean.DataBean.SlideshowListBean> bannerList=model.getSlideshowList();
                    ArrayList<String> images=new ArrayList<>();
                    ArrayList<String> target=new ArrayList<>();//外链--跳转路由
                    ArrayList<String> urls=new ArrayList<>();//外链--跳转链接
                    ArrayList<String> model_template=new ArrayList<>();//活动--跳转类型
                    ArrayList<String> explains=new ArrayList<>();//跳转到对应资源的Id/链接
                    ArrayList<String> bannerTitle=new ArrayList<>();//广告标题

                    int bannerSize=bannerList.size();
                    banner.setVisibility(View.VISIBLE);
                    // A banner without an image is skipped as a whole; for the others every list
                    // gets one entry, so openBannerLink reads every list by the same banner index.
                    for (int i = 0; i < bannerSize ; i++) {
                        if (TextUtils.isEmpty(bannerList.get(i).getAdvertisingUrlToken()))
                            continue;
                        images.add(bannerList.get(i).getAdvertisingUrlToken());
                        // Null fields become "", so openBannerLink can call equals on the target
                        // and template entries at any index.
                        target.add(emptyIfNull(bannerList.get(i).getTargetType()));
                        urls.add(emptyIfNull(bannerList.get(i).getTargetUrl()));
                        model_template.add(emptyIfNull(bannerList.get(i).getAdvertisingSpaceTemplate()));
                        explains.add(emptyIfNull(bannerList.get(i).getUrlTargetExplain()));
                        bannerTitle.add(emptyIfNull(bannerList.get(i).getAdvertisingTitle()));
                    }
                    // If no banner has an image, the list is empty and initBanner hides the
                    // carousel.
                    initBanner(images,target,urls,explains,model_template,bannerTitle);
                }

                //初始化每日特价商品
                if (model.getGoodsSeckillList()!=null&&model.getGoodsSeckillList().size()>0){
                    List<CommunityDataBean.DataBean.GoodsSeckillListBean> seckillList=model.getGoodsSeckillList();
                    ArrayList<String> seckillImages=new ArrayList<>();
                    ArrayList<String> seckillNames=new ArrayList<>();
                    ArrayList<String> seckillStoreNames=new ArrayList<>();
                    ArrayList<String> seckillMarketPrice=new ArrayList<>();
                    ArrayList<String> promotionPrices =new ArrayList<>();
                    ArrayList<String> goodsIds=new ArrayList<>();//资源ID

                    int size=seckillList.size();
                    for (int i = 0; i <size ; i++) {
                        // Unlike the banners, each field list here skips its empty values on its
                        // own, so its length can be below size. initSeckill reads an index only
                        // when the list has it.
                        if (!TextUtils.isEmpty(seckillList.get(i).getResourceMasterInfo().getUrlToken()))
                            seckillImages.add(seckillList.get(i).getResourceMasterInfo().getUrlToken());
                        if (!TextUtils.isEmpty(seckillList.get(i).getGoods().getGoodsName()))
                            seckillNames.add(seckillList.get(i).getGoods().getGoodsName());
                        if (!TextUtils.isEmpty(seckillList.get(i).getGoods().getGoodsMarketPrice()))
                            seckillMarketPrice.add(seckillList.get(i).getGoods().getGoodsMarketPrice());
                        if (!TextUtils.isEmpty(seckillList.get(i).getGoods().getGoodsPromotionPrice()))
                            promotionPrices.add(seckillList.get(i).getGoods().getGoodsPromotionPrice());
                        if (!TextUtils.isEmpty(seckillList.get(i).getGoods().getId()))
                            goodsIds.add(seckillList.get(i).getGoods().getId());
                    }
                    // size is the server's item count, not the length of any filtered list.
                    initSeckill(seckillImages,seckillNames,seckillStoreNames,seckillMarketPrice,promotionPrices,
                            goodsIds,size);
                }else {
                    topLine.setVisibility(View.GONE);
                    recommendLayout.setVisibility(View.GONE);
                }

                //处理公告信息
                for (int i = 0; i <4 ; i++) {
                    newsList.add(new News("星河优选最新版本发布了，快来体验吧！"));
                }
                noticeView.setNoticeList(newsList);
                noticeView.startScroll();

                // Hot goods are requested only after a successful community reply, so the storeId
                // from this reply is included.
                requestHotGoods();
            }
        }
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * 初始化秒杀商品列表
     */
    private void initSeckill(ArrayList<String> seckillImages, ArrayList<String> seckillNames, ArrayList<String>
                             seckillStoreNames, ArrayList<String> seckillMarketPrice, final ArrayList<String> promotionPrice,
                             final ArrayList<String> goodsIds,int size){
        // Builds one bean per server item. Each field is set only when its list has more than i
        // entries and that entry is non-empty.
        if (size>0){
            LinearLayoutManager manager=new LinearLayoutManager(getBaseActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            dailySpecialsRecycler.setLayoutManager(manager);

            List<ProductRecommendBean> list=new ArrayList<>();
            for (int i = 0; i <size ; i++) {
                ProductRecommendBean model=new ProductRecommendBean();

                //判断是否为有效数据值
                if (seckillImages.size()-1>=i&&!TextUtils.isEmpty(seckillImages.get(i))){
                    model.setImgUrl(seckillImages.get(i));
                }

                if (seckillNames!=null && seckillNames.size()>0){
                    if (seckillNames.size()-1>=i&&!TextUtils.isEmpty(seckillNames.get(i))){
                        model.setGoodsName(seckillNames.get(i));
                    }
                }

                if (seckillStoreNames!=null && seckillStoreNames.size()>0){
                    if (seckillStoreNames.size()-1>=i&&!TextUtils.isEmpty(seckillStoreNames.get(i))){
                        model.setStoreName(seckillStoreNames.get(i));
                    }
                }

                if (seckillMarketPrice!=null && seckillMarketPrice.size()>0){
                    if (seckillMarketPrice.size()-1>=i&&!TextUtils.isEmpty(seckillMarketPrice.get(i))){
                        model.setMarketPrice(seckillMarketPrice.get(i));
                    }
                }

                if (promotionPrice!=null && promotionPrice.size()>0){
                    if (promotionPrice.size()-1>=i&&!TextUtils.isEmpty(promotionPrice.get(i))){
                        model.setPromotionPrice(promotionPrice.get(i));
                    }
                }

                if (goodsIds!=null && goodsIds.size()>0){
                    if (goodsIds.size()-1>=i&&!TextUtils.isEmpty(goodsIds.get(i))){
                        model.setUrlTargetExplain(goodsIds.get(i));
                    }
                }

                list.add(model);
            }
            // The specials block and its divider become visible only once a non-empty list has
            // been built.
            recommendLayout.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
            final ProductRecommendAdapter recommendAdapter=new ProductRecommendAdapter(getBaseActivity(),list);
            dailySpecialsRecycler.setAdapter(recommendAdapter);

            //设置点击事件
            recommendAdapter.setListener(new ProductRecommendAdapter.ProductClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap opens the goods details for the id at the tapped position, with the
                    // same "shop_goods" type that banners use.
                    SkipUtils.toGoodsDetails(getBaseActivity(),"shop_goods",goodsIds.get(position));
                }
            });
        }else {
            topLine.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取首页预览商品列表
     */
    @Override
    public void showSuccessMsg(String msg, CommunityDataHotGoodsBean data) {
        // All UI updates depend on success. A failed reply leaves the indicators to showErrorMsg.
        if (data.isSuccess()){
            refreshLayout.finishRefresh();//结束下拉刷新
            refreshLayout.finishLoadmore();//结束刷新和加载状态

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (data!=null) {
                shopLayout.setVisibility(View.VISIBLE);
                if (data.getData()!=null&&!data.getData().equals("")){
                    CommunityDataHotGoodsBean.DataBean model=data.getData();
                    //指定翻页逻辑
                    totalPages=data.getData().getPages();
                    currentPage=data.getData().getPageNum();

                    if (model.getList()!=null){
                        if (model.getList().size()>0){
                            //集合初始化
                            hotGoodsList.clear();
                            hotGoodsList=model.getList();
                            // Page 1 replaces the adapter contents, which also happens after a
                            // refresh resets pageNum. Later pages are appended while currentPage
                            // is within totalPages.
                            if (pageNum==1&&currentPage==1){
                                goodsAdapter.replaceData(hotGoodsList);
                            }else if (currentPage<=totalPages){
                                goodsAdapter.addData((Collection) hotGoodsList);
                            }
                        }
                    }
                    //处理空数据和不空数据
                    if (model.getList()!=null&&data.getData().getList().size()>0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // pageNum advances only on a non-empty page, so an empty page is asked for
                        // again on the next load-more.
                        pageNum++;
                    }else if ((model.getList()==null||data.getData().getList().size()==0)&&(pageNum==1)){
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }else {
                shopLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        refreshLayout.finishRefresh();//结束下拉刷新
        refreshLayout.finishLoadmore();//结束刷新和加载状态
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(getBaseActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private void initBanner(ArrayList<String> banners, final ArrayList<String> target, final ArrayList<String> urls, final ArrayList<String>
            explains, final ArrayList<String> model_name, final ArrayList<String> bannerTitle) {
        // An empty or null image list hides the carousel instead of starting it.
        if (banners!=null&&banners.size()>0){
            banner.setBannerStyle(1);
            banner.setImages(banners);
            //设置相应的配置
            banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, View imageView) {
                    ImageView iv = (ImageView) imageView;
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (context != null) {
                        ImageLodingUtil.getInstance(context).setImageLoader((String) path, iv, R.mipmap.top_banner_bg,R
                                .mipmap.top_banner_bg);
                    } else {
                        com.orhanobut.logger.Logger.d("context为空，图片加载失败", new Object[0]);
                    }
                }
            });
            //设置指示器格式
            banner.setBannerAnimation(com.youth.banner.Transformer.Default);
            //设置指示器是否显示文字
            banner.isAutoPlay(true);
            //设置轮播时间间隔
            banner.setDelayTime(4000);
            //设置指示器的对齐方式
            banner.setIndicatorGravity(6);
            //设置样式大小
            int banner_size = banners.size();
            // Setting the offscreen limit to the banner count keeps every page loaded.
            banner.setOffscreenPageLimit(banner_size);
            banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    // A tap opens the banner's link only when Tool.isFastDoubleClick returns true.
                    if (Tool.isFastDoubleClick()) {
                        openBannerLink(getBaseActivity(), target,i,urls,explains,model_name,bannerTitle);
                    }
                }
            });

            WindowManager manager1 = getBaseActivity().getWindowManager();
            DisplayMetrics metrics1 = new DisplayMetrics();
            manager1.getDefaultDisplay().getMetrics(metrics1);
            ViewGroup.LayoutParams param = banner.getLayoutParams();
            param.width = metrics1.widthPixels;
            // Keeps a 411:750 height-to-width ratio at full screen width. For example, 1080 px
            // wide gives 1080*411/750 = 591 px, because integer division drops the fraction.
            param.height = (int) (metrics1.widthPixels * 411 / 750);
            banner.setLayoutParams(param);

            //启动轮播
            banner.start();
        }else {
            //隐藏轮播图
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the target type at banner index i. shop_store opens a store and shop_goods
     * opens goods details, both by the explain value. out_link opens the url in UrlActivity.
     * activity dispatches on the template. no_link, and any type or template not listed, does
     * nothing.
     */
    private static void openBannerLink(Context context, ArrayList<String> target, int i, ArrayList<String> urls, ArrayList<String> explains,
                                       ArrayList<String> model, ArrayList<String> bannerTitle) {
            if (target.get(i).equals("shop_store")) {
                SkipUtils.toMarketDetail(context,explains.get(i));
            } else if (target.get(i).equals("shop_goods")) {
                SkipUtils.toGoodsDetails(context,"shop_goods",explains.get(i));
            } else if (!target.get(i).equals("no_link")) {
                if (target.get(i).equals("out_link")) {
                    Intent intent = new Intent();
                    intent.setClass(context, UrlActivity.class);
                    intent.putExtra("url", urls.get(i));
                    context.startActivity(intent);
                }else if (target.get(i).equals("activity")){
                  // rush_to_purchase opens the rush-buy page. The two class templates open the
                  // same screen with 0 or 10 as the first argument.
                  if (model.get(i).equals("rush_to_purchase")){
                        //秒杀抢购
                      SkipUtils.toRobPage(context,bannerTitle.get(i),model.get(i),explains.get(i));
                  }else if (model.get(i).equals("link_target_class")){
                        //跳转到对应一级分类
                      SkipUtils.toTenFunc(context,0,bannerTitle.get(i),model.get(i),explains.get(i));
                  }else if (model.get(i).equals("link_target_advertising_space")){
                      //跳转到对应二级分类
                      SkipUtils.toTenFunc(context,10,bannerTitle.get(i),model.get(i),explains.get(i));
                  }
                }
            }
    }

    /**
     * 百度地图定位
     */
    private void setLocationOptions(){
        // Asks for high accuracy in bd09ll coordinates, with address, description and POI data.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系

        // Sets a 300000 ms (five-minute) repeat interval. The listener still stops the client
        // after its first result.
        int span = 300000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);//可选，默认false,设置是否使用gps

        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”

        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程

        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集

        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要

        locationClient.setLocOption(option);
    }

    public class MyLocationListener implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");          //获取定位时间
            sb.append(location.getTime());
            sb.append("\nerror code : ");  //获取定位类型
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());   //获取纬度信息
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude()); //获取经度信息
            sb.append("\nradius : ");
            sb.append(location.getRadius());   //获取定位精准度

            if (location.getLocType() == BDLocation.TypeGpsLocation) {

                // GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());    // 获取定位时的速度

                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());    // 获取卫星数

                sb.append("\nheight : ");
                sb.append(location.getAltitude());    //获取海拔高度信息

                sb.append("\ndirection : ");
                sb.append(location.getDirection());    //获取方向信息

                sb.append("\naddr : ");
                sb.append(location.getAddrStr());    //获取地址信息

                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

                // 网络定位结果
                sb.append("\naddr : ");

                sb.append(location.getAddrStr());    //获取地址信息

                sb.append("\noperationers : ");

                sb.append(location.getOperators());    //获取运营商信息

                sb.append("\ndescribe : ");
                sb.append("网络定位成功");

            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {

                // 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");

            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");

            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");

            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());    //位置语义化信息

            List<Poi> list = location.getPoiList();    // POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            // Each fix replaces the stored location. City and coordinates go to both the
            // preferences and the fields that requestCommunityData sends.
            currentLocation=location;
            if (location!=null){
                //保存所在位置
                RxSPTool.putContent(getBaseActivity(), PrefKeys.city, location.getCity());
                cityName=location.getCity();
                RxSPTool.putContent(getBaseActivity(), PrefKeys.lon, location.getLongitude() + "");
                longitude=location.getLongitude()+"";
                RxSPTool.putContent(getBaseActivity(), PrefKeys.lat, location.getLatitude() + "");
                latitude=location.getLatitude()+"";

                //位置保存成功后筛选社区
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    requestCommunityData();
                }else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    handler.obtainMessage(0).sendToTarget();
                }
            }

            //获取到位置后停止定位
            locationClient.stop();
        }
    }

    /**
     * The divider between the banner and the daily-specials block.
     */
    View topLine;//轮播图和活动之间的分割线

    /**
     * Message codes: 0 shows the no-network view, 1 and 3 show no-data views, and 2 and 3 stop the
     * refresh indicators. This class posts only 0 and 1.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    //无网络
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.mipmap.null_network);//无网络图片
                    emptyText.setText("网络异常，请检查网络后点击图片刷新~");
                    break;
                case 1:
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.mipmap.null_order);//无数据图片
                    emptyText.setText("无数据，点击图片刷新试试~");
                    break;
                case 2:
                    refreshLayout.finishRefresh();//结束下拉刷新
                    refreshLayout.finishLoadmore();//结束刷新和加载状态
                    break;
                case 3:
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.mipmap.null_order);//无数据图片
                    emptyText.setText("您还没有相关数据哦~");
                    refreshLayout.finishRefresh();//结束下拉刷新
                    refreshLayout.finishLoadmore();//结束刷新和加载状态
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //滑动到底部时显示回到顶部标记
    private class ScrollTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    //获得ScrollView 滑动的Y方向距离
                    int scrollY = v.getScrollY();
                    //获得ScrollView的高度
                    int height = v.getHeight();
                    //获得ScrollView中一个view对象
                    View view = scrollView.getChildAt(0);
                    //获得ScrollView中子View高度
                    int ScrollViewMeasuredHeight = view.getMeasuredHeight();
                    if (scrollY==0){
                        System.out.println("滑动到了顶端 view.getScrollY()="+scrollY);
                    }
                    if ((scrollY + height) == (ScrollViewMeasuredHeight)) {
                        scrollTopImage.setVisibility(View.VISIBLE);
                    }

                    break;
            }
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the notice scroll that onPause stopped, but only after notices have been
        // loaded.
        if (newsList!=null&&newsList.size()>0) {
            noticeView.startScroll();
        }
        // Starts location when permission was granted after onCreate and the client does not exist
        // yet.
        if (locationClient==null&&android.support.v4.content.ContextCompat.checkSelfPermission(getBaseActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
        String storeIdNew=RxSPTool.getContent(getBaseActivity(), PrefKeys.communityId);
        // Reloads from page 1 only when a store is already known and the saved communityId differs
        // from it.
        if (!TextUtils.isEmpty(storeId)){
            if (!storeIdNew.equals(storeId)){
                storeId=storeIdNew;
                pageNum=1;
                requestCommunityData();
            }
        }

        //监听滑动改变
        scrollView.setScrollViewListener(new ScrollListener() {
            @Override
            public void onScrollChanged(ObservableScrollView view, int x, int y, int old_x, int old_y) {
                // Past 560 px of scroll the back-to-top image appears, and tapping it scrolls up
                // by the list height and then jumps to the top. At 560 or less it is hidden again.
                if (y>560){
                    scrollTopImage.setVisibility(View.VISIBLE);
                    scrollTopImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           int tempHeight=explosiveRecycler.getHeight();//获取内容布局高度
                            //滑动到顶部
                            scrollView.smoothScrollBy(0,-tempHeight);
                            scrollView.scrollTo(0,0);
                        }
                    });
                }else {
                    scrollTopImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 控制其他三个生命周期方法
     */
    @Override
    public void onPause() {
        super.onPause();
        // The notice scroll stops while the fragment is paused.
        noticeView.stopScroll();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only between onStart and onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    //停止定位
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers the case where permission was never granted and no client was created.
        if (locationClient!=null){
            locationClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are unsubscribed so that replies arriving later do not reach this
        // fragment.
        communityPresenter.onUnsubscribe();
        hotGoodsPresenter.onUnsubscribe();
    }
}
