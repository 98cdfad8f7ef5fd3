/*
 * Second sign-up page. It takes the bean from step one out of the intent, lets the merchant choose
 * a delivery mode and, for the rb2 mode, requires nine pricing fields before going on. Radio taps
 * only show or hide the pricing panel; the mode is read from the checked state when next is
 * pressed. The bean, the mode and a second code then go to SkipUtils.toRegisterThirdStep, after
 * which this screen finishes.
 */
package com.priletec.supermarket.view.activity.shopermodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.ShoperCommitInfoBean;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * 功能描述：注册信息填写界面
 */
public class RegisterSecondStepActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView backBtn;
    private TextView titleTv;
    private ImageView rightIcon;
    private RelativeLayout nextButton;
    private RadioGroup deliveryTypeGroup;
    private RadioButton distanceDeliveryRb, zoneDeliveryRb, physicalStoreRb;
    /**
     * Set only when next is pressed, from whichever button is checked at that moment.
     */
    int deliveryMode = 0;//0实体店，1需填写配送计费，2选项rb3
    private LinearLayout bottomLayout;
    private TextView deliveryHintTv;
    private EditText standardDistanceEt, standardWeightEt, standardPriceEt, incrementWeightEt, incrementWeightPriceEt, incrementDistanceEt, moneyEt, highLimitDistanceEt, highLimitWeightEt;
    private ShoperCommitInfoBean shopInfo;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_second_step);
    }

    @Override
    protected void initViews() {
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        rightIcon = (ImageView) findViewById(R.id.iv_top_right);
        rightIcon.setVisibility(View.GONE);
        nextButton = (RelativeLayout) findViewById(R.id.registersecond_next_rl);
        deliveryTypeGroup = (RadioGroup) findViewById(R.id.deliviery_type);
        standardDistanceEt = (EditText) findViewById(R.id.secondregister_distance_et);
        standardWeightEt = (EditText) findViewById(R.id.secondregister_weight_et);
        standardPriceEt = (EditText) findViewById(R.id.secondregister_price_et);
        incrementWeightEt = (EditText) findViewById(R.id.secondregister_kg_et);
        incrementWeightPriceEt = (EditText) findViewById(R.id.secondregister_sallary_et);
        incrementDistanceEt = (EditText) findViewById(R.id.secondregister_mitter_et);
        moneyEt = (EditText) findViewById(R.id.secondregister_money_et);
        highLimitDistanceEt = (EditText) findViewById(R.id.secondregister_highmitter_et);
        highLimitWeightEt = (EditText) findViewById(R.id.secondregister_highkg_et);
        deliveryHintTv = (TextView) findViewById(R.id.zipeisong_hint_tv);
        distanceDeliveryRb = (RadioButton) findViewById(R.id.rb2);
        zoneDeliveryRb = (RadioButton) findViewById(R.id.rb3);
        physicalStoreRb = (RadioButton) findViewById(R.id.physical_store);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        toolbar = (Toolbar) findViewById(R.id.toolbar_register_step_two_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        nextButton.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        distanceDeliveryRb.setOnClickListener(this);
        zoneDeliveryRb.setOnClickListener(this);
        physicalStoreRb.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("商家注册");
        // Bean carried under the delivery_shopdata extra. The physical-store and rb3 modes pass it
        // on unchanged; the rb2 mode adds its pricing before passing it on.
        shopInfo = (ShoperCommitInfoBean) getIntent().getSerializableExtra("delivery_shopdata");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.physical_store:
                // Only rb2 shows the pricing panel. The other two choices hide it, since their
                // branches read no pricing input.
                bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.rb2:
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rb3:
                bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.registersecond_next_rl:
                // Physical store and rb3 skip the pricing fields. rb2, or no checked button at
                // all, falls to the pricing branch. The mode and third-step code pairs are 0/2,
                // 2/3 and 1/1.
                if (physicalStoreRb.isChecked()) {
                    deliveryMode = 0;
                    SkipUtils.toRegisterThirdStep(this, shopInfo, deliveryMode, 2);
                    com.vondear.rxtool.RxActivityTool.finishActivity(this);
                } else if (zoneDeliveryRb.isChecked()) {
                    deliveryMode = 2;
                    SkipUtils.toRegisterThirdStep(this, shopInfo, deliveryMode, 3);
                    com.vondear.rxtool.RxActivityTool.finishActivity(this);
                } else {
                    deliveryMode = 1;
                    // Values stay raw strings: only emptiness is checked and nothing is parsed as
                    // a number. The first empty field in form order gets a toast; the four
                    // increment fields share one message and the two limit fields another.
                    String standardDistance = standardDistanceEt.getText().toString();
                    String standardWeight = standardWeightEt.getText().toString();
                    String standardPrice = standardPriceEt.getText().toString();
                    String incrementWeight = incrementWeightEt.getText().toString();
                    String incrementWeightPrice = incrementWeightPriceEt.getText().toString();
                    String incrementDistance = incrementDistanceEt.getText().toString();
                    String incrementDistancePrice = moneyEt.getText().toString();
                    String farthestDistance = highLimitDistanceEt.getText().toString();
                    String mostWeight = highLimitWeightEt.getText().toString();
                    if (TextUtils.isEmpty(standardDistance)) {
                        MyToast.show(this, "标准距离不能为空");
                    } else if (TextUtils.isEmpty(standardWeight)) {
                        MyToast.show(this, "标准重量不能为空");
                    } else if (TextUtils.isEmpty(standardPrice)) {
                        MyToast.show(this, "标准配送费不能为空");
                    } else if (TextUtils.isEmpty(incrementWeight)) {
                        MyToast.show(this, "请完善增额配置");
                    } else if (TextUtils.isEmpty(incrementWeightPrice)) {
                        MyToast.show(this, "请完善增额配置");
                    } else if (TextUtils.isEmpty(incrementDistance)) {
                        MyToast.show(this, "请完善增额配置");
                    } else if (TextUtils.isEmpty(incrementDistancePrice)) {
                        MyToast.show(this, "请完善增额配置");
                    } else if (TextUtils.isEmpty(farthestDistance)) {
                        MyToast.show(this, "请完善最高限制");
                    } else if (TextUtils.isEmpty(mostWeight)) {
                        MyToast.show(this, "请完善最高限制");
                    } else {
                        //设置数据
                        shopInfo.setStandardDistance(standardDistance);
                        shopInfo.setStandardWeight(standardWeight);
                        shopInfo.setStandardPrice(standardPrice);
                        shopInfo.setIncrementWeight(incrementWeight);
                        shopInfo.setIncrementWeightPrice(incrementWeightPrice);
                        shopInfo.setIncrementDistance(incrementDistance);
                        shopInfo.setIncrementDistancePrice(incrementDistancePrice);
                        shopInfo.setFarthestDistance(farthestDistance);
                        shopInfo.setMostWeight(mostWeight);
                        //传送数据
                        SkipUtils.toRegisterThirdStep(this, shopInfo, deliveryMode, 1);
                        com.vondear.rxtool.RxActivityTool.finishActivity(this);
                    }
                }
                break;
        }
    }
}
