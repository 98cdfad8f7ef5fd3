/*
 * Shows nearby trade areas and their stores as markers on a Baidu map and reacts to taps on them.
 * Searches start from three places: a "location" FirstEvent on RxBus, the end of each drag or zoom
 * using the screen point under the centre pin, and the search button using the location saved in
 * preferences plus the typed keyword. Each one goes through searchNearby to
 * NearByTradeAreaPresenter, and onSuccess redraws every marker through showTradeAreas.
 * searchKeyword is shared between these paths: the button sets it, searches after map moves reuse
 * it, and it is cleared once a keyword result has been drawn and the map recentred on its first
 * area. The map view's lifecycle follows the fragment's.
 */
package com.priletec.supermarket.view.community;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.NearByTradeAreaBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.NearByTradeAreaContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.NearByTradeAreaPresenter;
import com.priletec.supermarket.utils.BaiduMapHelperForScrollView;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.base.BaseFragment;
import com.vondear.rxtool.RxPermissionsTool;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 附近页面
 */
public class MapFragment extends BaseFragment implements View.OnClickListener, NearByTradeAreaContract.View2 {

    /**
     * Needs onResume, onPause and onDestroy forwarded from the fragment, which is done below.
     */
    private TextureMapView mapView;  //map对象
    private Toolbar toolbar;
    private BaiduMap baiduMap;
    
    /**
     * Pin drawn over the map centre. Its screen position decides where a post-drag search is made,
     * and it is lifted while the map moves.
     */
    private ImageView centerLocationImage;
    private ImageView resetLocationImage;
    /**
     * Built in initViews, before initListeners and initData can trigger a search.
     */
    private NearByTradeAreaPresenter mapPresenter;
    TextView searchText;
    /** 店铺弹框 */
    private Dialog shopDialog;
    /**
     * These popup view fields are rebound to a freshly inflated layout on each createShopDialog
     * call.
     */
    private ImageView coverImage;  //封面
    private ImageView shopImage;
    private TextView shopNameText;
    private TextView scoreText; //评分
    private TextView addressText; //地址
    private Button   enterStoreButton; //进入店铺
    private TextView goodsNumText; //商品数量
    private ImageView payBondImage;
    private SimpleRatingBar ratingBar;
    private EditText searchKeyEdit;
    /**
     * Non-empty from a search-button tap until that search's result is drawn. While it is set,
     * searches made after map moves send it as well.
     */
    private String searchKeyword;
    /**
     * Set only by the search button, from the saved preference values.
     */
    private double currentLatitude,currentLongitude;

    /**
     * Replaced wholesale by each result in onSuccess.
     */
    private List<NearByTradeAreaBean.DataBean> tradeAreaList = new ArrayList<>();
    /**
     * Overwritten for each area while markers are drawn, so afterwards it holds the last area's
     * store list.
     */
    private List<NearByTradeAreaBean.DataBean.SimpleStoreInfoListBean> shopList = new ArrayList<>();

    /**
     * Starts at 16 and is updated to the map's zoom each time a drag or zoom ends.
     */
    private float zoomLevel = 16f; //地图默认放大级别

    /**
     * RxBus subscription for location events, released in onDestroy.
     */
    private Subscription locationSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. Coarse location permission is requested before initViews
        // starts the location display. Listeners are attached last because they need baiduMap and
        // the pin from initViews.
        View mapView = inflater.inflate(R.layout.fragment_map,null);
        RxPermissionsTool.with(getBaseActivity()).addPermission(Manifest.permission.ACCESS_COARSE_LOCATION).initPermission(); //动态获取权限
        initViews(mapView, null);
        initData();
        initListeners();
        return mapView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {

        searchKeyEdit = (EditText)contentView.findViewById(R.id.et_search_key);
        mapPresenter = new NearByTradeAreaPresenter(this);
        searchText = (TextView)contentView.findViewById(R.id.search_tv);
        mapView = (TextureMapView)contentView.findViewById(R.id.b_mapView);
        toolbar = (Toolbar)contentView.findViewById(R.id.toolbar_map_layout);
        com.gyf.barlibrary.ImmersionBar.setTitleBar(getBaseActivity(),toolbar);
        baiduMap = mapView.getMap();
        // Starts showing the device location on this map; the reset button repeats the same call.
        BaiduMapHelperForScrollView.getInstance().init(mapView).params(getBaseActivity()).showLocation();
        centerLocationImage = (ImageView)contentView.findViewById(R.id.middle_location_iv); //中心图标
        resetLocationImage = (ImageView)contentView.findViewById(R.id.reset_location_iv); //重置定位
    }

    @Override
    protected void initListeners() {
        //设置监听
        resetLocationImage.setOnClickListener(this);
        searchText.setOnClickListener(this);

        // The start of a move lifts the pin, and the end drops it and searches at the point under
        // it. This way the map requeries after each drag or zoom.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                //地图拖动或放大缩小开始时调用
                animateMarkerUp();
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //地图拖动或放大缩小结束后调用
                animateMarkerDown();
                // The query point comes from the pin's on-screen position: x is its left edge
                // minus half its width, and y is its top edge. For example, left 500, width 40 and
                // top 300 give (480, 300), which the projection then turns into coordinates.
                android.graphics.Point mPoint = new android.graphics.Point();
                int[] mapViewLocation = new int[2];
                centerLocationImage.getLocationOnScreen(mapViewLocation);
                mPoint.x = mapViewLocation[0]-centerLocationImage.getWidth()/2; // 指示针的中心点即动画的原点
                mPoint.y = mapViewLocation[1];
                zoomLevel = mapStatus.zoom; //获取用户放大级别

                LatLng newLatLng = baiduMap.getProjection().fromScreenLocation(mPoint);
                // No search is made when either coordinate comes back exactly 0.0.
                if (newLatLng.latitude != 0.0d && newLatLng.longitude != 0.0d) {
                    // The keyword from the last search tap is kept until its result is drawn, so a
                    // move made in between searches with it.
                    if (TextUtils.isEmpty(searchKeyword)) {
                        searchNearby(newLatLng.latitude,newLatLng.longitude,null);
                    } else {
                        //用户点击搜索
                        searchNearby(newLatLng.latitude,newLatLng.longitude,searchKeyword);
                    }
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });
    }

    /**
     * Subscribes to RxBus events on the main thread so that each location fix triggers a search
     * around it. The subscription is kept for onDestroy.
     */
    @Override
    protected void initData() {
        //监听定位事件，以定位点搜索附近的商圈

        locationSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
              .subscribeOn(rx.schedulers.Schedulers.io())
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                handleEvent((FirstEvent) o);
            }
            public void handleEvent(FirstEvent event) {
                // Only the "location" code acts. Its coordinates arrive as strings; for example,
                // "22.54" parses to 22.54. The search then runs without a keyword.
                if (event.getCode().equals("location")) {
                    Double latitude = Double.parseDouble(event.getLatitude());
                    Double longitude = Double.parseDouble(event.getLongitude());
                    searchNearby(latitude, longitude,null);
                }
            }
        });
    }

    /**
     * Forwards the fragment lifecycle to the map view so it renders only while the fragment is
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * The map is paused before the fragment itself.
     */
    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.reset_location_iv: //重新定位
                // Removes every overlay, including the trade area and store markers, before the
                // location display is restarted.
                baiduMap.clear();
                BaiduMapHelperForScrollView.getInstance().init(mapView).params(getBaseActivity()).showLocation();
                break;
            case R.id.search_tv:
                // Read untrimmed; an empty string is stored as is and later counts as no keyword.
                searchKeyword = searchKeyEdit.getText().toString();
                // The search starts from the last saved location in preferences, not from the
                // map's current center. Without saved values no search is made.
                String savedLat = RxSPTool.getContent(getBaseActivity(), PrefKeys.lat);
                String savedLon = RxSPTool.getContent(getBaseActivity(), PrefKeys.lon);
                if (!TextUtils.isEmpty(savedLat) && !TextUtils.isEmpty(savedLon)) {
                    currentLatitude = Double.parseDouble(savedLat);
                    currentLongitude = Double.parseDouble(savedLon);
                    searchNearby(currentLatitude,currentLongitude,searchKeyword);
                }
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard whether or not a search was made, using the search button's
                // window token.
                imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                break;
        }
    }

    /**
     * ImageView的动画 向上移动
     */
    private void animateMarkerUp() {
        // Lifts the pin 50 px over 200 ms. setFillAfter keeps it raised until animateMarkerDown
        // starts from -50 and brings it back to 0.
        TranslateAnimation ta = new TranslateAnimation(0,0,0,-50);
        ta.setInterpolator(new LinearInterpolator());
        ta.setDuration(200);
        ta.setRepeatCount(0);
        ta.setFillAfter(true);
        centerLocationImage.startAnimation(ta);

    }

    /**
     * ImageView的动画 向下移动
     */
    private void animateMarkerDown() {
        // Mirror of animateMarkerUp, run when the map stops moving.
        TranslateAnimation ta = new TranslateAnimation(0,0,-50,0);
        ta.setInterpolator(new LinearInterpolator());
        ta.setDuration(200);
        ta.setRepeatCount(0);
        ta.setFillAfter(true);
        centerLocationImage.startAnimation(ta);
    }

    /**
     * The first argument is not read. The area list from the result replaces tradeAreaList and is
     * then drawn as markers.
     */
    @Override
    public void onSuccess(String ifSearchNearny,NearByTradeAreaBean nearByTradeAreaBean) {
        tradeAreaList = nearByTradeAreaBean.getData();
        android.graphics.Point mPoint = new android.graphics.Point();
        int[] mapViewLocation = new int[2];
        centerLocationImage.getLocationOnScreen(mapViewLocation);
        if (!tradeAreaList.isEmpty()) {
            mPoint.x = (int)tradeAreaList.get(0).getLatitude();
            mPoint.y = (int)tradeAreaList.get(0).getLongitude();
            mapView.setZoomControlsPosition(mPoint); //设置缩放控件位置
        }

         showTradeAreas(tradeAreaList);
    }

    /**
     * 移动地图到指定位置
     * @param lat 纬度
     * @param lon 经度
     */
    public void moveMapTo(double lat, double lon) {
        // Recentres on the given point through a map status update that changes only the centre.
        MapStatusUpdate txtLoc = MapStatusUpdateFactory.newLatLng(new LatLng(lat,lon));
        baiduMap.setMapStatus(txtLoc);
    }

    @Override
    public void onError(String error) {

    }

    /**
     * 搜索附近的商圈地址
     * @param lat 纬度
     * @param lon 经度
     * @param searchKey 搜索关键词（商圈名)
     */
    private void searchNearby(double lat, double lon, String searchKey) {
        //调用搜索附近商户地址的接口
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        // The request body is JSON with latitude, longitude and name; for example, (22.5, 113.9,
        // "abc") sends those three values. searchKey is put as given, and it is null for plain
        // nearby searches. The reply comes back in onSuccess.
        params.put("latitude",lat);
        params.put("longitude",lon);
        params.put("name",searchKey); //搜索的关键词
        RequestBody params2 = RequestBody.create(MediaType
                .parse("application/json; charset=utf-8"), params
                .toString());
        mapPresenter.loadNearByTradeAreas(params2);
    }

    /**
     * 添加商圈坐标
     * @param areaList 商圈列表
     */
    private void showTradeAreas(List<NearByTradeAreaBean.DataBean> areaList) {

        // Removing the listener and clearing all overlays first keeps only the latest result on
        // the map. Each area gets a marker drawn from its name over the circle icon, with the area
        // in its extra Bundle under "trade_click". Each of its stores gets a plain store icon
        // under "shop_click". The click listener tells them apart by those keys.
        baiduMap.removeMarkerClickListener(markerClickListener); //每次清空上次添加的商圈
        baiduMap.clear();
        for(int i=0;i<areaList.size();i++) {
            final NearByTradeAreaBean.DataBean tradeAreaBean = areaList.get(i);
            //定义Maker坐标点
            LatLng tradeLocation = new LatLng(tradeAreaBean.getLatitude(),tradeAreaBean.getLongitude());
            //构建Marker图标
            BitmapDescriptor tradeMark = BitmapDescriptorFactory.fromBitmap(Tool.getViewBitmap(getActivity(),areaList.get(i).getName(),R.mipmap.map_shop_circle_ic));

            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions tradeOption = new MarkerOptions().position(tradeLocation).
                    perspective(true).icon(tradeMark);

            //在地图上添加Marker，并显示
            Marker marker = (Marker) baiduMap.addOverlay(tradeOption);
            Bundle bundle = new Bundle();
            bundle.putSerializable("trade_click", tradeAreaBean);
            marker.setExtraInfo(bundle);

        //商圈下的店铺坐标
         shopList = areaList.get(i).getSimpleStoreInfoList(); //商圈下店铺的列表
         String tradeState = areaList.get(i).getState();

        // Nested inside the area loop, so every store of every area in the list is drawn.
        for(int j=0;j<shopList.size();j++) {
            final NearByTradeAreaBean.DataBean.SimpleStoreInfoListBean shopAreaBean = shopList.get(j);
            //定义Maker坐标点
            LatLng shopLocation = new LatLng(shopAreaBean.getLatitude(),shopAreaBean.getLongitude());
            //构建Marker图标
            BitmapDescriptor shopMark;
            //店铺图标
            shopMark = BitmapDescriptorFactory.fromResource(R.mipmap.map_shop_ic);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions shopOption = new MarkerOptions().position(shopLocation).
                    perspective(true).icon(shopMark);

            //在地图上添加Marker，并显示
            Marker shopMarker = (Marker) baiduMap.addOverlay(shopOption);
            Bundle shopBundle = new Bundle();
            shopBundle.putSerializable("shop_click", shopAreaBean);
            shopMarker.setExtraInfo(shopBundle);


        }}


        //设置Marker点击监听
        baiduMap.setOnMarkerClickListener(markerClickListener);

        // A keyword search is one-shot: the keyword is cleared so later map moves search without
        // it, and the map is recentred on the first area found. An empty result leaves the map
        // where it is.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchKeyword = "";
            if (!areaList.isEmpty()) {
                moveMapTo(areaList.get(0).getLatitude(),areaList.get(0).getLongitude());
            }
        }
    }

    /**
     * 商圈及店铺Marker点击
     */
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {

        // The marker's Bundle decides the action. A trade area with state "-1" or "0" only shows a
        // toast, "1" opens the trade area page with its id, coordinates, phone and name, and any
        // other state does nothing. A store opens a new popup, which is stored in shopDialog so
        // its buttons can close it.
        @Override
        public boolean onMarkerClick(Marker marker) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                NearByTradeAreaBean.DataBean tradeAreaBean = (NearByTradeAreaBean.DataBean) bundle.getSerializable("trade_click");
                if (tradeAreaBean != null) {
                    switch (tradeAreaBean.getState()) {
                        case "-1": //未开放
                            MyToast.show(getBaseActivity(),"该商圈未开放");
                            break;
                        case "0": //审核中
                            MyToast.show(getBaseActivity(),"该商圈审核中，敬请期待");
                            break;
                        case "1": //已开放
                            Log.e("shanquanid123 :", tradeAreaBean.getId());
                            Log.e("lat123 :", "" + tradeAreaBean.getLatitude());
                            Log.e("lon123 :", "" + tradeAreaBean.getLongitude());
                            Log.e("商圈状态123 :", "" + tradeAreaBean.getState());
                            //跳转到商圈下
                            String tradeAreaId = tradeAreaBean.getId();
                            double latitude = tradeAreaBean.getLatitude();
                            double longitude = tradeAreaBean.getLongitude();
                            String tradePhone = tradeAreaBean.getPhone();
                            SkipUtils.toTradeAreaSearchPage(getBaseActivity(),tradeAreaId,latitude,longitude,tradePhone,tradeAreaBean.getName());
                            break;
                        default:
                            break;
                    }
                }
                // Checked independently of the trade-area key, although each marker's Bundle holds
                // only one of the two.
                final NearByTradeAreaBean.DataBean.SimpleStoreInfoListBean simpleStoreBean =
                        (NearByTradeAreaBean.DataBean.SimpleStoreInfoListBean) bundle.getSerializable("shop_click");
                if (simpleStoreBean != null) {
                    //显示店铺弹出框，带一张封面图
                    shopDialog = createShopDialog(simpleStoreBean);
                    shopDialog.show();

                }
            }
            return false;
        }
    };

    /**
     * 弹出的店铺信息框
     */
    public Dialog createShopDialog(final NearByTradeAreaBean.DataBean.SimpleStoreInfoListBean simpleStoreInfoListBean) {
        // Each call inflates a new layout and points the popup view fields at it, so they always
        // refer to the latest popup.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_shop_dialog,null);
        ImageView cancelImageView = (ImageView) view.findViewById(R.id.cancel_dialog);
        coverImage = (ImageView)view.findViewById(R.id.cover);
        shopImage = (ImageView)view.findViewById(R.id.shop_img);
        shopNameText = (TextView)view.findViewById(R.id.name);
        ratingBar = (SimpleRatingBar)view.findViewById(R.id.comment_ratingBar_top);
        scoreText = (TextView)view.findViewById(R.id.score);
        goodsNumText = (TextView)view.findViewById(R.id.goods_num);
        addressText = (TextView)view.findViewById(R.id.address);
        enterStoreButton = (Button)view.findViewById(R.id.enter_store);
        payBondImage = (ImageView)view.findViewById(R.id.is_pay_bond_iv);

        shopNameText.setText(simpleStoreInfoListBean.getName());
        // The cover is loaded only on the main thread and when the facade info exists and has a
        // URL token; otherwise no image is requested.
        if (com.bumptech.glide.util.Util.isOnMainThread() && simpleStoreInfoListBean.getFacadeResourceInfo() != null && !simpleStoreInfoListBean.getFacadeResourceInfo().equals("") && !TextUtils.isEmpty(simpleStoreInfoListBean.getFacadeResourceInfo().getUrlToken())) {
            ImageLodingUtil.getInstance(getBaseActivity()).setImageLoaderNoCache(
                    simpleStoreInfoListBean.getFacadeResourceInfo().getUrlFrameCapture(), coverImage,
                    R.drawable.global_img_default, R.drawable.global_img_default);
        }

        // The logo gets the same checks, without the main-thread test.
        if (simpleStoreInfoListBean.getLogoInfo() != null && !simpleStoreInfoListBean.getLogoInfo().equals("") && !TextUtils.isEmpty(simpleStoreInfoListBean.getLogoInfo().getUrlToken())) {
            ImageLodingUtil.getInstance(getBaseActivity()).setImageLoaderNoCache(
                    simpleStoreInfoListBean.getLogoInfo().getUrlFrameCapture(), shopImage, R.drawable.global_img_default,
                    R.drawable.global_img_default);
        }

        // The bar shows half the score; for example, a score of 8 gives a rating of 4.0. The text
        // shows the score itself.
        ratingBar.setRating((float) (simpleStoreInfoListBean.getColligateScores() * 0.5));
        scoreText.setText(simpleStoreInfoListBean.getColligateScores()+"");
        goodsNumText.setText(simpleStoreInfoListBean.getGoodsNum()+"");
        addressText.setText(simpleStoreInfoListBean.getAddress());

        // Both buttons dismiss through shopDialog, which the marker listener sets to this dialog
        // before showing it.
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopDialog.dismiss();
            }
        });

        enterStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopDialog.dismiss();  //进入店铺
                //店铺主页ID
                SkipUtils.toMarketDetail(getBaseActivity(),simpleStoreInfoListBean.getId());
            }
        });

        payBondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Built with the app's dialog style and returned unshown; the caller shows it.
        final Dialog dialog = new Dialog(getContext(),R.style.MyDialogStyle);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Unsubscribes first so that no location event starts a search during teardown. The location
     * layer is switched off before the map view is destroyed. Presenter requests are released
     * after super, and Glide's requests for this fragment are cleared only on the main thread.
     */
    @Override
    public void onDestroy() {
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
        mapPresenter.onUnsubscribe();
        boolean activityDemandAble = com.bumptech.glide.util.Util.isOnMainThread();
        if (activityDemandAble) {
            Glide.with(this).onDestroy();
        }
    }

}
