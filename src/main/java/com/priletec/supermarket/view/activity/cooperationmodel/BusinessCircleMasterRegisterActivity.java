/*
 * Lets the user pick a trade area on a Baidu map as the first of three registration steps.
 * Location results on the RxBus, drags of the map and taps on the search box each call
 * searchTradeArea. The presenter returns the response through showSuccessMsg, and each trade area
 * is drawn as a marker. Tapping a marker copies that area's name, address, radius and deposit into
 * the text views and its id into tradeAreaApply. The next button moves on only once all four text
 * views hold text; it hands tradeAreaApply to the second step and closes this page.
 */
package com.priletec.supermarket.view.activity.cooperationmodel;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.CircleMasterBean;
import com.priletec.supermarket.bean.RequestTobeCircleManBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.CircleMasterContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.CircleMasterPresenter;
import com.priletec.supermarket.utils.AAMyAlertDialog;
import com.priletec.supermarket.utils.BaiduMapHelperForScrollView;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

/**
 * @des:商圈圈主注册
 */
public class BusinessCircleMasterRegisterActivity extends BaseActivity implements View.OnClickListener, CircleMasterContract.CircleMasterView {
    private ImageView backButton;
    private TextView titleText;
    private ImageView rightButton;
    private Toolbar toolbar;
    private Button nextButton;//下一步
    private TextureMapView mapView;//地图控件
    private BaiduMap baiduMap;
    private ImageView centerLocationIcon;//屏幕中间位置标记Icon
    private float zoom = 16;
    private CircleMasterPresenter presenter;
    private EditText nameEdit;//商圈区域名
    private LinearLayout startSearchLayout;//搜索商圈
    private ScrollView scrollView;//地图滚动
    private TextView nameText,addressText,radiusText,depositText;//显示商圈相关信息
    /**
     * Last list of trade areas returned by the server; each successful response replaces it.
     */
    private List<CircleMasterBean.DataBean> tradeAreas = new ArrayList<>();
    /**
     * Application data carried to the next step; here only its trade area id is set, by
     * markerClickListener.
     */
    private RequestTobeCircleManBean.TradeAreaApplyBean tradeAreaApply;
    /**
     * Non-empty only from a search-box tap until the next successful response, which clears it
     * after moving the map to the first hit.
     */
    private String keyword = "";    // 搜索关键字
    /**
     * Coordinates of the latest search centre, set by location events and by map drags; the search
     * box reuses them so a name search stays near where the user is looking.
     */
    private double latitude, longitude;
    private rx.Subscription registerSuccessSubscription, locationSubscription;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_business_circle_master_register);
    }

    @Override
    protected void initViews() {
        // Created first because the map listeners and bus events set up later call
        // searchTradeArea, which uses the presenter.
        presenter = new CircleMasterPresenter(this);
        tradeAreaApply = new RequestTobeCircleManBean.TradeAreaApplyBean();
        mapView = (TextureMapView) findViewById(R.id.map);
        baiduMap = mapView.getMap();
        nextButton = (Button) findViewById(R.id.bcmr_next_btn);
        centerLocationIcon = (ImageView)findViewById(R.id.middle_location_iv);
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        nameText = (TextView)findViewById(R.id.business_circle_name_tv);
        addressText = (TextView)findViewById(R.id.business_circle_address_tv);
        radiusText = (TextView)findViewById(R.id.business_circle_radius_tv);
        depositText = (TextView)findViewById(R.id.business_circle__tv);
        nameEdit = (EditText)findViewById(R.id.business_circle_name_edt);
        startSearchLayout = (LinearLayout)findViewById(R.id.start_search);
        BaiduMapHelperForScrollView.getInstance().init(mapView).params(this).showLocation();
        // 手动添加一个View监听MapView.getChildAt(0)的事件
        mapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }else {
                    // 通知ScrollView不要处理点击事件
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed so the map still handles the
                // gesture.
                return false;
            }
        });
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightButton = (ImageView)findViewById(R.id.iv_top_right);
        rightButton.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar_business_stepone_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        startSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a box holding only spaces searches with no name and later skips the
                // move-to-first-result branch.
                keyword = nameEdit.getText().toString().trim();
                searchTradeArea(latitude,longitude,keyword);
                // Hides the soft keyboard after the search so the map is uncovered again.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(startSearchLayout.getWindowToken(), 0);
            }
        });

        //注册成功后关闭页面
        registerSuccessSubscription = RxBus.getDefault().toObservable(FirstEvent.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                handleEvent((FirstEvent) o);
            }

            //接收信息代码块
            private void handleEvent(FirstEvent event) {
                if(event.getCode().equals("BusinessCircleMasterRegisterSuccess")){
                    finish();
                }
            }
        });
        //为nextButton添加点击事件
        nextButton.setOnClickListener(this);
        //地图的监听事件
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Lifts the centre pin while the map moves; dropMarker puts it back when the
                // movement ends.
                liftMarker();
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                dropMarker();

                // The point sampled is the icon's on-screen left edge shifted left by half its
                // width, at the icon's top edge; for example, an icon at (500, 800) with width 40
                // gives (480, 800).
                Point mCenterPoint = new Point();
                int[] location = new int[2];
                centerLocationIcon.getLocationOnScreen(location);
                mCenterPoint.x = location[0]-centerLocationIcon.getWidth()/2;
                mCenterPoint.y = location[1];

                zoom = mapStatus.zoom;
                // The map projection turns that screen point into the coordinate that is searched.
                LatLng centerLatLng = baiduMap.getProjection().fromScreenLocation(mCenterPoint);
                // A zero latitude or longitude is skipped, which leaves the previous coordinates
                // in place and sends no request.
                if(centerLatLng.latitude!=0 && centerLatLng.longitude!=0) {
                    latitude = centerLatLng.latitude;
                    longitude = centerLatLng.longitude;

                    // Uses the current keyword; after a keyword search has cleared it and moved
                    // the map, this call reloads nearby areas without a name filter.
                    searchTradeArea(centerLatLng.latitude,centerLatLng.longitude,keyword);
                }

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });
    }

    /**
     * 获取附近商圈
     */
    private void searchTradeArea(double latitude,double longitude,String name) {
        // Sends state "-1", the coordinates and the name filter as a JSON body. The response
        // arrives in showSuccessMsg.
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("state","-1");
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        params.put("name",name);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"),params.toString());
        presenter.loadCircleMaster(body);
    }

    @Override
    protected void initData() {
        titleText.setText("圈主注册");

        //接收定位结果
        locationSubscription = RxBus.getDefault().toObservable(FirstEvent.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                handleEvent((FirstEvent) o);
            }

            //接收信息代码块
            private void handleEvent(FirstEvent event) {
                if(event.getCode().equals("location")){
                    latitude = Double.parseDouble(event.getLatitude());
                    longitude = Double.parseDouble(event.getLongitude());

                    searchTradeArea(latitude,longitude,keyword);
                }
            }
        });
        //判断是否进行实名认证
        String username =RxSPTool.getContent(this, PrefKeys.userTruename);
        String idCard = RxSPTool.getContent(this,PrefKeys.idCard);
        if(TextUtils.isEmpty(username)|| TextUtils.isEmpty(idCard)) {
            showRealNameDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.bcmr_next_btn:
                Log.e("打印一下看看：：",tradeAreaApply.getTradeAreaId()+"99999");
                // The four text views are filled only by markerClickListener, so these checks need
                // a marker to have been tapped; each failure shows the same prompt to choose an
                // area.
                if(TextUtils.isEmpty(nameText.getText().toString())) {
                    MyToast.show(this,"请选择商圈");
                }else if(TextUtils.isEmpty(addressText.getText().toString())) {
                    MyToast.show(this,"请选择商圈");
                }else if(TextUtils.isEmpty(radiusText.getText().toString())) {
                    MyToast.show(this,"请选择商圈");
                }else if(TextUtils.isEmpty(depositText.getText().toString())) {
                    MyToast.show(this,"请选择商圈");
                }else {
                    // tradeAreaApply carries the id from the last tapped marker; this page is then
                    // finished, so it is no longer on the back stack behind step two.
                    SkipUtils.toBusinessCircleMasterRegister2(this,tradeAreaApply);
                    com.vondear.rxtool.RxActivityTool.finishActivity(this);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * 屏幕中标记物上移
     */
    private void liftMarker() {
        // Moves the pin from its place to 50 pixels up over 200 ms; setFillAfter keeps it there
        // until dropMarker runs.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,-50);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(200);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillAfter(true);

        centerLocationIcon.startAnimation(translateAnimation);
    }

    /**
     * 屏幕中标记物下移
     */
    private void dropMarker(){
        // Reverse of liftMarker: it starts 50 pixels up and ends at the resting position, so the
        // pair gives a lift and a drop around each map movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,-50,0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(200);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillAfter(true);

        centerLocationIcon.startAnimation(translateAnimation);
    }
    @Override
    public void showSuccessMsg(String data, CircleMasterBean circleMasterBean) {
        // The presenter calls this with the result of loadCircleMaster.
        handleCircleMasterBean(circleMasterBean);
    }

    /**
     * 没有进行过实名认证提示对话框
     */
    private void showRealNameDialog() {
        // Confirm opens the real-name page; cancel closes this page as well as the dialog.
        final AAMyAlertDialog dialog = new AAMyAlertDialog(this);
        dialog.setMessage("温馨提示");
        dialog.setMessageRed("您还没有进行实名认证，需要实名认证之后才能继续操作！");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SkipUtils.toRealNameAuthentication(BusinessCircleMasterRegisterActivity.this);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finish();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    protected void onDestroy() {
        // Both bus subscriptions end before the activity goes, so later events do not call finish
        // or searchTradeArea on a destroyed page.
        if (registerSuccessSubscription != null) {
            registerSuccessSubscription.unsubscribe();
        }
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
        super.onDestroy();
        presenter.onUnsubscribe();
    }

    /**
     *处理获取的数据
     */
    private void handleCircleMasterBean(CircleMasterBean circleMasterBean) {
        // Only a response with success set and status code 200 replaces the list and redraws; any
        // other response leaves the current markers as they are.
        if(circleMasterBean.isSuccess() && circleMasterBean.getStatusCode()==200) {
            tradeAreas = circleMasterBean.getData();
            showTradeAreaMarkers(tradeAreas);
        }

    }

    /**
     * 百度地商圈标记设置
     */
    private void showTradeAreaMarkers(final List<CircleMasterBean.DataBean> tradeAreaList) {
        // clear() removes every overlay, so each response redraws all markers from scratch; the
        // click listener is detached during the rebuild and attached again afterwards.
        baiduMap.removeMarkerClickListener(markerClickListener);
        baiduMap.clear();
        if (tradeAreaList != null && tradeAreaList.size()>0) {
            for (int i = 0; i < tradeAreaList.size(); i++) {
                CircleMasterBean.DataBean tradeAreaBean = tradeAreaList.get(i);
                LatLng ll = new LatLng(tradeAreaBean.getLatitude(),
                        tradeAreaBean.getLongitude());
                // The icon bitmap is built from the area's name and a shop-circle image, so each
                // marker shows its own label.
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(Tool.getViewBitmap(
                        BusinessCircleMasterRegisterActivity.this, tradeAreaList.get(i).getName(), R.mipmap.map_shop_circle_ic));
                MarkerOptions ooA = new MarkerOptions().position(ll).perspective(true).icon(bitmap);
                Marker tradeAreaMarker = (Marker) baiduMap.addOverlay(ooA);
                // The DataBean travels with the marker under "trade_click", and
                // markerClickListener reads it back.
                Bundle bundle = new Bundle();
                bundle.putSerializable("trade_click", tradeAreaBean);
                tradeAreaMarker.setExtraInfo(bundle);
            }
        }
        baiduMap.setOnMarkerClickListener(markerClickListener);
        // After a name search, the keyword is reset and the map is centred on the first result; an
        // empty result only shows a not-found toast and leaves the map where it is.
        if (!TextUtils.isEmpty(keyword)) {
            keyword = "";
            if (tradeAreaList != null && tradeAreaList.size()>0) {
                moveMapTo(tradeAreaList.get(0).getLatitude(),tradeAreaList.get(0).getLongitude());
            } else {
                Toast.makeText(this,"未搜索到此商圈",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the summary views from the tapped marker's DataBean; a marker without the bundle or
     * bean changes nothing.
     */
    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                CircleMasterBean.DataBean tradeAreaClickBean = (CircleMasterBean.DataBean) bundle.getSerializable("trade_click");
                if(tradeAreaClickBean!=null){
                    Log.e("点击了覆盖物:",tradeAreaClickBean.getAddress()+"1");
                    String name = tradeAreaClickBean.getName();
                    String address = tradeAreaClickBean.getAddress();
                    // Radius and deposit are shown with a unit; for example, a radius of 500
                    // appears as "500m" and the deposit is shown after a ￥ sign.
                    String area = String.valueOf(tradeAreaClickBean.getRadius());
                    String deposit = String.valueOf(tradeAreaClickBean.getDepositAmount());
                    String tradeAreaId = tradeAreaClickBean.getId();
                    // The id is stored before the null checks, so it changes even when the name or
                    // address is null; those views then keep their previous text.
                    tradeAreaApply.setTradeAreaId(tradeAreaId);
                    if(name!=null) {
                        nameText.setText(name);
                    }
                    if(address!=null) {
                        addressText.setText(address);
                    }
                    if(area!=null) {
                        radiusText.setText(area+"m");
                    }
                    if(deposit!=null) {
                        depositText.setText("￥"+deposit);
                    }
                }
            }
            return false;
        }
    };

    /**
     * 中心点移动
     */
    public void moveMapTo(double lat,double lng) {
        // Only the map centre changes; the current zoom level is kept.
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(lat,lng));
        baiduMap.setMapStatus(status);
    }
}
