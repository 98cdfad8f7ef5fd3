/*
 * Shows the details of one business circle. On startup it binds the Baidu map helper to the map
 * view and shows the current location. It then reads a trade id from the launching intent and
 * posts it as JSON through TradeDetailPresenter. When the presenter calls back with a successful
 * response, it fills the text views and the header image. The presenter is unsubscribed in
 * onDestroy, and the hardware back key is consumed, so the screen is closed through the toolbar
 * back icon.
 */
package com.priletec.supermarket.view.activity.businesscirclemodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.bumptech.glide.util.Util;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.QueryTradeDetailBean;
import com.priletec.supermarket.contract.QueryTradeDetailContract;
import com.priletec.supermarket.presenter.TradeDetailPresenter;
import com.priletec.supermarket.utils.BaiduMapHelper;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BusinessCircleDetailActivity extends BaseActivity implements QueryTradeDetailContract.View2 {
    private MapView mapView;
    private TextView tradeNameTv;
    private TextView noticeTv;
    private TextView shopNumTv;
    private TextView addressTv;
    private TextView phoneTv;
    private TextView monthSalesTv;
    private ImageView headImg;

    private TradeDetailPresenter presenter;
    private String tradeId;

    private Toolbar toolbar;
    private ImageView backIv;
    private TextView titleTv;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_business_circle_detail);
    }

    @Override
    protected void initViews() {
        // initData calls loadTradeDetail on this presenter, so it has to exist before initData
        // runs; the activity passes itself as the View2 callback.
        presenter=new TradeDetailPresenter(this);
        mapView = findViewById(R.id.trade_area_detail_mv);

        tradeNameTv = findViewById(R.id.trade_name);
        noticeTv = findViewById(R.id.notice_tv);

        shopNumTv = findViewById(R.id.shop_num_tv);
        addressTv = findViewById(R.id.adress_tv);
        phoneTv = findViewById(R.id.phone_tv);
        monthSalesTv = findViewById(R.id.month_sales_tv);

        headImg=findViewById(R.id.head_fab);

        backIv=findViewById(R.id.back_iv);
        titleTv=findViewById(R.id.title_tv);

        toolbar=findViewById(R.id.toolbar);
    }

    @Override
    protected void initListeners() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Chained setup on the shared helper: bind it to this screen's map view, pass the activity
        // as context, then ask it to show the device location.
        BaiduMapHelper.getInstance().init(mapView).params(this).showLocation();

        Intent intent=getIntent();
        tradeId=intent.getStringExtra("tradeId");
        JSONObject requestParams =new JSONObject();
        requestParams.put("id",tradeId);
        // Builds the request as UTF-8 JSON with the single key id; for example, a tradeId of "12"
        // is sent as {"id":"12"}.
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),requestParams.toString());
        presenter.loadTradeDetail(body);
    }

    @Override
    public void onSuccess(String tag, QueryTradeDetailBean bean) {
        // Views are filled only when the response reports success and carries data; otherwise they
        // keep whatever the layout shows.
        if (bean.isSuccess() && bean.getData()!=null && !bean.getData().equals("")){
            String notice = bean.getData().getNotice();
            // Prefixing with "" turns every value into a String, so a null field is displayed as
            // the text null.
            noticeTv.setText(""+notice);
            String tradeName=bean.getData().getName();
            tradeNameTv.setText(""+tradeName);
            int shopNum=bean.getData().getStoreNum();
            // The "" + conversion matters for int values, because setText(int) would treat the
            // number as a string resource id.
            shopNumTv.setText(""+shopNum);
            int monthSales=bean.getData().getOrderNum();
            monthSalesTv.setText(""+monthSales);
            String adress=bean.getData().getAddress();
            addressTv.setText(""+adress);
            String phone=bean.getData().getPhone();
            phoneTv.setText(""+phone);

            //商圈图片
            if (bean.getData().getTradeAreaImgInfo()!=null && !bean.getData().getTradeAreaImgInfo().equals("")) {
                // The url token goes to the image loader, with the default goods icon used both as
                // the placeholder and as the error image.
                String urlToken=bean.getData().getTradeAreaImgInfo().getUrlToken();

                //图片加载处理
                if (Util.isOnMainThread()) {
                    ImageLodingUtil.getInstance(this).setImageLoader(urlToken, headImg,
                            R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
                }
            }
        }
    }

    @Override
    public void onError(String msg) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions once the activity itself is destroyed.
        presenter.onUnsubscribe();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 屏蔽返回键
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the default finish never runs; every
                // other key falls through to super.onKeyDown.
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
