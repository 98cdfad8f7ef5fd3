/*
 * Second registration step: collects bank card details and passes them, with the trade area chosen
 * in step one, to step three. The trade area arrives as the "tradeAreaInfo" extra and is forwarded
 * unchanged. The bank card bean is filled when the next button passes validation. A bus
 * subscription closes this page when the final submit succeeds.
 */
package com.priletec.supermarket.view.activity.cooperationmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.RequestTobeCircleManBean;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * @des:商圈圈主注册2
 */
public class BusinessCircleMasterRegisterActivity2 extends BaseActivity implements View.OnClickListener{
    private rx.Subscription registerSuccessSubscription;
    private ImageView backButton;
    private TextView titleText;
    private ImageView rightButton;
    private Toolbar toolbar;
    private Button nextButton;//下一步

    private EditText bankCardEdit;//银行卡号
    private EditText accountNameEdit;//开户人姓名
    private EditText openingBankEdit;//开户行
    private EditText branchEdit;//开户支行
    /**
     * Read from the intent in initData; this step never changes it.
     */
    private RequestTobeCircleManBean.TradeAreaApplyBean tradeAreaApply;

    private RequestTobeCircleManBean.UserBankCardForApplyBean bankCardApply;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_business_circle_master_register2);
    }

    @Override
    protected void initViews() {
        nextButton = (Button) findViewById(R.id.next_btn);
        // The ids carry names from the trade-area layout, but here they are the four bank card
        // inputs.
        bankCardEdit = (EditText)findViewById(R.id.business_circle_name_tv);
        accountNameEdit = (EditText)findViewById(R.id.business_circle_address_tv);
        openingBankEdit = (EditText)findViewById(R.id.business_circle_radius_tv);
        branchEdit = (EditText)findViewById(R.id.business_circle__tv);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightButton = (ImageView)findViewById(R.id.iv_top_right);
        rightButton.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar_business_steptwo_layout);
        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    protected void initListeners() {
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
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
    }

    @Override
    protected void initData() {
        titleText.setText("圈主注册");

        // The key must match the one used when this page is started; a missing extra leaves this
        // null, and it is forwarded as null.
        tradeAreaApply = (RequestTobeCircleManBean.TradeAreaApplyBean)getIntent().getSerializableExtra("tradeAreaInfo");
        bankCardApply = new RequestTobeCircleManBean.UserBankCardForApplyBean();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.next_btn:
                // Values are not trimmed, so a field holding only spaces passes the empty check
                // and is sent as it is.
                String bankCardNo = bankCardEdit.getText().toString();
                String accountName = accountNameEdit.getText().toString();
                String openingBank = openingBankEdit.getText().toString();
                String branch = branchEdit.getText().toString();
                // Fields are checked in screen order, and only the first empty one is reported.
                if(TextUtils.isEmpty(bankCardNo)) {
                    MyToast.show(this,"请输入银行卡号");
                }else if(TextUtils.isEmpty(accountName)) {
                    MyToast.show(this,"请输入开户人姓名");
                }else if(TextUtils.isEmpty(openingBank)) {
                    MyToast.show(this,"请选择开户行");
                }else if(TextUtils.isEmpty(branch)) {
                    MyToast.show(this,"请选择开户支行");
                }else {
                    bankCardApply.setBankCardNo(bankCardNo);
                    bankCardApply.setUserName(accountName);
                    bankCardApply.setAccountOpening(openingBank);
                    bankCardApply.setAccountOpeningBranch(branch);
                    // setBankCardPro is always given 0 here.
                    bankCardApply.setBankCardPro(0);
                    SkipUtils.toBusinessCircleMasterRegister3(this,bankCardApply,tradeAreaApply);
                    // Step three is started first, and then this page is finished so it is no
                    // longer on the back stack.
                    com.vondear.rxtool.RxActivityTool.finishActivity(this);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes only if the subscription is still active, and does so before the base class
        // teardown.
        if (registerSuccessSubscription != null && !registerSuccessSubscription.isUnsubscribed()) {
            registerSuccessSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
