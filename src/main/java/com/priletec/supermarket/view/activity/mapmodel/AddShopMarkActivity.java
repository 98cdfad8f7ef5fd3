/*
 * Lets the user choose a place on a Baidu map by moving the map under a marker fixed at the screen
 * centre, then returns that place's name, address, coordinates and region details to the calling
 * screen. initViews creates the map and geocoder, hooks the map's move events and starts a
 * one-shot device location. LocationReceiver centres the map on the fix, and every finished move
 * reverse-geocodes the point under the marker tip. geoListener writes the first result and its
 * region data into shared fields. The commit button and the address sheet read those fields to
 * build the result Intent.
 */
package com.priletec.supermarket.view.activity.mapmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.CommonAdapter;
import com.priletec.supermarket.adapter.base.BaseViewHolder;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.utils.BaiduMapHelperForScrollView;
import com.priletec.supermarket.utils.MyToast;

import java.util.List;

public class AddShopMarkActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backBtn;//返回
    private TextView titleTv;//标题
    /**
     * Stays fixed over the map while the map moves under it; the pixel at the middle of its bottom
     * edge, not the map centre, is converted to coordinates after each move.
     */
    private ImageView centerMarkerIv;//屏幕中央的maker;
    private Button commitBtn;//确定按钮;

    private LinearLayout addressLayout;
    private RelativeLayout searchLayout;
    private TextureMapView mapView;//地图控件
    private TextView addressTv, addressDescTv;//地址
    private ImageView topRightIv;//右边的
    /**
     * Replaced on each successful reverse geocode and null until the first one; the address sheet
     * lists whatever list is current when it is opened.
     */
    private List<PoiInfo> poiList;
    private CommonAdapter adapter;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * These region and address fields hold the latest successful lookup and are copied into the
     * returned Intent by both result paths; they stay null until the first lookup succeeds.
     */
    private String detailAddress;//详细的地址-----具体到门牌号
    private String addressName;//星巴克
    private String country;
    private String street;//街道
    private String streetNumber;//门牌号
    private String province;//省份
    private String city;//市区
    private String district;//片区
    private String business;//商圈
    String title = "";//标题

    public BDLocation currentLocation;
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationReceiver();
    /**
     * Passed to setResult by both paths that return a place, so the caller receives this code with
     * either one.
     */
    public static int resultCode = -1002;
    //声明百度地图相关成员变量
    private BaiduMap baiduMap;
    private Toolbar toolbar;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * Updated from each finished map move; the location callback moves the map at a fixed zoom of
     * 16 without reading this field.
     */
    private float zoom = 16;
    /**
     * 搜索相关
     */
    private GeoCoder geoCoder;
    /**
     * Last coordinate sent for reverse geocoding, written both by the location fix and by each
     * finished map move.
     */
    private LatLng latLng;
    /**
     * First poi of the last successful lookup; the commit button returns its name and the sheet
     * highlights the row whose name equals it.
     */
    private PoiInfo selectedPoi;//当前选中的地址的poi
    /**
     * Written only when a sheet row is tapped.
     */
    private LatLng selectedLocation;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_shop_mark);
    }


    /**
     * The geocoder and map are created before startLocation runs, because the location callback
     * uses both of them as soon as a fix arrives.
     */
    @Override
    protected void initViews() {
        searchLayout = (RelativeLayout) findViewById(R.id.rel_classify_search);
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        topRightIv = (ImageView) findViewById(R.id.iv_top_right);
        topRightIv.setVisibility(View.GONE);

        centerMarkerIv = (ImageView) findViewById(R.id.imageView1);

        addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        mapView = (TextureMapView) findViewById(R.id.bmapView);
        addressTv = (TextView) findViewById(R.id.address_tv);
        addressDescTv = (TextView) findViewById(R.id.address_desc_tv);
        commitBtn = (Button) findViewById(R.id.commit_btn);

        toolbar = (Toolbar) findViewById(R.id.toolbar_add_shopmarket_layout);
        ImmersionBar.setTitleBar(this, toolbar);

        baiduMap = mapView.getMap();
        // Every reverse lookup in the activity goes through this one instance, so all results
        // arrive in geoListener; it is destroyed in onDestroy.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoListener);
        //动画
        TranslateAnimation upAnimation = new TranslateAnimation(0, 0, 0, -50);
        upAnimation.setInterpolator(new LinearInterpolator());
        upAnimation.setDuration(200);
        upAnimation.setRepeatCount(0);
        upAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态

        TranslateAnimation downAnimation = new TranslateAnimation(0, 0, -50, 0);
        downAnimation.setInterpolator(new LinearInterpolator());
        downAnimation.setDuration(200);
        downAnimation.setRepeatCount(0);
        downAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        // Each finished move triggers a fresh reverse geocode of the point under the marker tip,
        // which updates the address row once the result returns.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                //地图移动前-->上拉界面
                centerMarkerIv.startAnimation(upAnimation);

            }

            // Left empty; only the one-argument start callback raises the marker.
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //移动完成-->下拉界面
                centerMarkerIv.startAnimation(downAnimation);

                android.graphics.Point point = new android.graphics.Point();

                int[] location = new int[2];
                centerMarkerIv.getLocationOnScreen(location);//获取在当前屏幕内的绝对坐标
                int[] mapLocation = new int[2];
                mapView.getLocationOnScreen(mapLocation);

                // The point is the tip of the marker image, the middle of its bottom edge, in the
                // map view's own coordinates. For example, a 40 x 60 px marker at (500, 900) over a
                // map at (0, 200) gives the point (520, 760).
                point.x = location[0] + (centerMarkerIv.getWidth() / 2) - mapLocation[0];
                point.y = location[1] + centerMarkerIv.getHeight() - mapLocation[1];
                zoom = mapStatus.zoom;

                Log.e("TAG", "zoom==> " + zoom);
                //屏幕坐标转经纬度
                latLng = baiduMap.getProjection().fromScreenLocation(point);
                // Written now so the commit path has coordinates at once; the lookup result
                // overwrites them with the location it reports.
                longitude = latLng.longitude;
                latitude = latLng.latitude;
                //--->得到的是中心点的经纬度-->根据经纬度获取位置
                //再根据经纬度获取一堆周边的地址至选地址site
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });

        startLocation();
    }

    @Override
    protected void initListeners() {
        // Only the address row, the commit button and the back arrow respond to taps; map gestures
        // are handled by the status listener.
        addressLayout.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // A caller-supplied title replaces the default text, which is used only when the extra is
        // absent.
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        } else {
            title = "选择收货地址";
        }
        titleTv.setText(title);

    }

    /**
     * Builds a new bottom sheet on every tap, listing the current poiList. The peek height is 40%
     * of the screen height, e.g. 768 px on a 1920 px display. Outside touches do not close the
     * sheet; onPause dismisses it.
     */
    private void showAddressPicker() {
        int height = getWindowManager().getDefaultDisplay().getHeight();
        bottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.recycler_address, null, false);

        bottomSheetDialog.setContentView(sheetView);
        // After setContentView the inflated view sits inside the dialog's own container, so the
        // behavior is taken from its parent; that is why setContentView must come first.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) sheetView.getParent());
        behavior.setPeekHeight((int) (height * 0.4));
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        ListView listView = (ListView) sheetView.findViewById(R.id.listView);
        adapter = new CommonAdapter(this, R.layout.poiinfo_item, poiList) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                bindPoiItem(helper, (PoiInfo) item);
            }

            public void bindPoiItem(BaseViewHolder holder, PoiInfo poi) {

                // selectedPoi is set in the same lookup that fills poiList, so it is non-null
                // whenever the list has rows; rows match by name only, so two pois with the same
                // name both get the red icon.
                if (poi.name.equals(selectedPoi.name)) {
                    holder.setImageResource2(R.id.right_iv, R.mipmap.red_center_point_ic);
                } else {
                    holder.setImageResource2(R.id.right_iv, R.mipmap.map_search_item_normal);
                }
                holder.setText2(R.id.name_tv, poi.name);
                holder.setText2(R.id.hint_tv, poi.address);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //---------------当选择item中的地址，调回去，进行反地址解析
                        addressName = poi.name;
                        selectedLocation = poi.location;
                        detailAddress = poi.address;

                        // The result Intent is built at once: the name, address and coordinates
                        // are the tapped poi's, and the region fields those of the lookup whose
                        // pois the sheet lists, the area the poi lies in.
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(poi.location));
                        Intent data = new Intent();
                        data.putExtra("address_name", addressName);
                        data.putExtra("detail_address", detailAddress);
                        // Coordinates here come from the tapped poi itself, while the commit path
                        // returns the latitude and longitude fields.
                        data.putExtra("lat", poi.location.latitude);
                        data.putExtra("lon", poi.location.longitude);
                        data.putExtra("country", country);
                        data.putExtra("street", street);
                        data.putExtra("streetNumber", streetNumber);
                        data.putExtra("province", province);
                        data.putExtra("business", business);
                        data.putExtra("city", city);
                        data.putExtra("district", district);
                        setResult(resultCode, data);
                        finish();

                    }
                });
            }
        };
        adapter.setNotShowNoData();
        listView.setAdapter(adapter);
        bottomSheetDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout://选择详细地址
                showAddressPicker();
                break;
            case R.id.commit_btn://点击确定
                // selectedPoi is null until the first reverse geocode succeeds; till then there
                // is no place to return.
                if (selectedPoi == null) {
                    MyToast.show(this, "抱歉，未能找到结果");
                    break;
                }
                // The name and address come from the first poi, and the extra keys are the same as
                // the sheet path's, so the caller reads both results the same way.
                String aName = selectedPoi.name;
                String aDesc = selectedPoi.address;
                Intent data = new Intent();
                data.putExtra("address_name", aName);
                data.putExtra("detail_address", detailAddress);
                // These hold the location reported by the last lookup, or the point from a later
                // map move or fix whose lookup has not returned yet.
                data.putExtra("lat", latitude);
                data.putExtra("lon", longitude);
                data.putExtra("country", country);
                data.putExtra("street", street);
                data.putExtra("streetNumber", streetNumber);
                data.putExtra("province", province);
                data.putExtra("business", business);
                data.putExtra("city", city);
                data.putExtra("district", district);
                setResult(resultCode, data);
                finish();
                break;
            case R.id.btn_back://关闭界面
                // Finishing without setResult gives the caller the default cancelled result.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * OnGetGeoCoderResultListener 接口
     * 里面有两个方法1个是正向的地址解析  一个是逆向的地址解析
     * 正向的地址解析就是从一个地址获取经纬度 ，逆向的地址解析是通过经纬度 获取地址
     */
    OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        /**
         * 正向的地址解析回调
         * @param result
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // The activity only issues reverse lookups, so nothing is done with a forward result.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //没有找到检索结果
            }

        }

        /**
         * 逆向的地址解析回调
         * 就是正向解析的相反结果
         * @param result
         */
        @Override

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null result, an error, or an empty poi list all end in a toast and leave the
            // previous selection and fields unchanged; the size check is what keeps get(0) below
            // from failing.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getPoiList().size() == 0) {
                //没有找到检索结果
                MyToast.show(AddShopMarkActivity.this, "抱歉，未能找到结果");

            } else {
                //获取反向地址解析结果
                poiList = result.getPoiList();
                selectedPoi = poiList.get(0);

                // Resetting it here replaces any address written by an earlier sheet tap.
                detailAddress = selectedPoi.address;

                addressTv.setText(selectedPoi.name);
                addressDescTv.setText(selectedPoi.address);
                // The lookup's own location is stored, not the first poi's, so the commit path
                // returns the looked-up point rather than the poi's position.
                latitude = result.getLocation().latitude;
                longitude = result.getLocation().longitude;

                country = result.getAddressDetail().district;
                street = result.getAddressDetail().street;
                streetNumber = result.getAddressDetail().streetNumber;
                province = result.getAddressDetail().province;
                business = result.getBusinessCircle();
                city = result.getAddressDetail().city;
                district = result.getAddressDetail().district;
                String adCode = result.getAdcode();
            }


        }
    };

    /**
     * 开始定位
     */
    protected void startLocation() {
        // 定位初始化
        locationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        locationClient.registerLocationListener(locationListener);
        // 配置定位SDK
        configLocationOption();


        // start() begins locating; if the client already reports itself started, requestLocation
        // asks for another fix instead.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }


    }


    /**
     * 配置定位SDK参数
     */
    private void configLocationOption() {
        // The options take effect through setLocOption below, which startLocation runs before
        // starting the client.
        LocationClientOption locOption = new LocationClientOption();

        // 可选，设置定位模式，默认高精度
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        locOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        // 可选，默认gcj02，设置返回的定位结果坐标系，
        locOption.setCoorType("bd09ll");

        // 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        int span = 0;
        // A span of 0 asks for a single fix; the callback also stops the client after the first
        // one it receives.
        locOption.setScanSpan(span);

        // 可选，设置是否需要地址信息，默认不需要
        locOption.setIsNeedAddress(true);

        // 可选，默认false,设置是否使用gps
        locOption.setOpenGps(true);

        // 可选，默认false，设置是否当GPS有效时按照1S1次频率输出GPS结果
        locOption.setLocationNotify(true);

        // 需要位置语义化描述
        locOption.setIsNeedLocationDescribe(true);

        // 需要周边POI列表
        locOption.setIsNeedLocationPoiList(true);

        // 可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        locOption.setIgnoreKillProcess(false);

        // 可选，默认false，设置是否收集CRASH信息，默认收集
        locOption.SetIgnoreCacheException(false);

        // 可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        locOption.setEnableSimulateGps(false);

        // Options set after this call are not applied, since the object is handed to the client
        // here.
        locationClient.setLocOption(locOption);
    }


    /**
     * 接收定位结果
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer mStringBuffer = new StringBuffer(256);

            mStringBuffer.append("time : ");

            mStringBuffer.append(location.getTime());

            mStringBuffer.append("\nerror code : ");

            mStringBuffer.append(location.getLocType());

            mStringBuffer.append("\nlatitude : ");

            mStringBuffer.append(location.getLatitude());

            mStringBuffer.append("\nlontitude : ");

            mStringBuffer.append(location.getLongitude());

            mStringBuffer.append("\nradius : ");

            mStringBuffer.append(location.getRadius());

            // Each location type adds its own fields to the text; no branch returns early, so the
            // steps after this chain run for every type.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {

                mStringBuffer.append("\nspeed : ");

                mStringBuffer.append(location.getSpeed());

                mStringBuffer.append("\nsatellite : ");

                mStringBuffer.append(location.getSatelliteNumber());

                mStringBuffer.append("\nheight : ");

                mStringBuffer.append(location.getAltitude());

                mStringBuffer.append("\ndirection : ");

                mStringBuffer.append(location.getDirection());

                mStringBuffer.append("\naddr : ");

                mStringBuffer.append(location.getAddrStr());

                mStringBuffer.append("\ndescribe : ");

                mStringBuffer.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

                mStringBuffer.append("\naddr : ");

                mStringBuffer.append(location.getAddrStr());

                //运营商信息

                mStringBuffer.append("\noperationers : ");

                mStringBuffer.append(location.getOperators());

                mStringBuffer.append("\ndescribe : ");

                mStringBuffer.append("网络定位成功");

            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {

                mStringBuffer.append("\ndescribe : ");

                mStringBuffer.append("离线定位成功，离线定位结果也是有效的");

            } else if (location.getLocType() == BDLocation.TypeServerError) {

                mStringBuffer.append("\ndescribe : ");

                mStringBuffer.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");

            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {

                mStringBuffer.append("\ndescribe : ");

                mStringBuffer.append("网络不同导致定位失败，请检查网络是否通畅");

            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {

                mStringBuffer.append("\ndescribe : ");

                mStringBuffer.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

            }

            mStringBuffer.append("\nlocationdescribe : ");

            mStringBuffer.append(location.getLocationDescribe());

            List<Poi> pois = location.getPoiList();

            // The poi list can be null, so its size and entries are added only when it is present.
            if (pois != null) {

                mStringBuffer.append("\npoilist size = : ");

                mStringBuffer.append(pois.size());

                for (Poi p : pois) {

                    mStringBuffer.append("\npoi= : ");

                    mStringBuffer.append(p.getId() + " " + p.getName() + " " + p.getRank());

                }

            }
            currentLocation = location;
            //---放好标定
            baiduMap.setMyLocationEnabled(true);
            // Accuracy comes from the fix radius, while the direction is a fixed 100 rather than a
            // reading from the device.
            MyLocationData myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())//精度信息
                    .direction(100)//方向
                    .latitude(location.getLatitude())//纬度
                    .longitude(location.getLongitude())//经度
                    .build();

            baiduMap.setMyLocationData(myLocationData);
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            longitude = latLng.longitude;
            latitude = latLng.latitude;
            //移动到中心点
            MapStatusUpdate mapstatusUpdate =
                    MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build());
            // Centres the map on the fix at zoom 16, using the coordinates kept in latLng just
            // above.
            baiduMap.setMapStatus(mapstatusUpdate);

            // Stopping here makes locating one-shot; after this the selected point changes only
            // when the map is moved.
            locationClient.stop();
            // The first reverse lookup uses the fix itself, so the address row is filled even
            // before the user moves the map.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view must receive its host's lifecycle calls; onResume below forwards resume
        // before calling super.
        mapView.onPause();
        BaiduMapHelperForScrollView.closeClient();
        // Dismissing the sheet here means no sheet is showing when the activity returns; the user
        // reopens it from the address row.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // All teardown is guarded by locationClient, which startLocation creates during initViews.
        if (locationClient != null) {
            BaiduMapHelperForScrollView.closeClient();
            // Unregistering the listener stops later location callbacks from reaching the map and
            // geocoder, which are destroyed right after.
            locationClient.unRegisterLocationListener(locationListener);
            baiduMap.setMyLocationEnabled(false);
            mapView.onDestroy();
            geoCoder.destroy();
            mapView = null;
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        }
        super.onDestroy();

    }
}
