/*
 * Checks the signed-in user by SMS code before the payment password is set or recovered. The typed
 * phone must equal the one stored under PrefKeys.userPhone. Sending a code calls
 * presenter.sendVerifyCode, and onSuccess, which closes the send-code dialog, starts a 60-step
 * countdown on the button. Submitting a six-character code calls presenter.setPayPassword, and
 * onSecondarySuccess, which closes the verify dialog, opens the reset screen with that code.
 * onError8 closes whichever dialog is up. An RxBus event finishes the screen, and onDestroy
 * releases that subscription and the presenter.
 */
package com.priletec.supermarket.view.activity.settingmodel;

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
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.BaseRequestContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.PayPasswordPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscriber;

public class NewRetrievePasswordActivity extends BaseActivity implements View.OnClickListener,
        BaseRequestContract.View2 {
    private rx.Subscription finishSubscription;

    private ImageView backBtn;
    private TextView titleTv;
    private EditText phoneEt;
    private EditText verificationCodeEt;
    private Button sendCodeBtn;
    private Button retrievePwdBtn;
    private TextView rightTv;
    private Toolbar toolbar;
    private PayPasswordPresenter presenter;
    private String accountPhone;
    /**
     * Defaults to set-password mode; an isSetPwd extra can switch it to recover mode. initData
     * picks the title from it, and it is forwarded to the reset screen.
     */
    private boolean isSetPassword = true;
    private SafeDialog sendCodeDialog;
    private SafeDialog verifyDialog;
    /**
     * Saved at submit time so onSecondarySuccess forwards exactly the code that was sent, even if
     * the field has been edited since.
     */
    private String verificationCode;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_payment_password);
        presenter = new PayPasswordPresenter(this);
        // The stored phone is read once at creation and is the only value the typed phone is
        // compared with.
        accountPhone = RxSPTool.getContent(this, PrefKeys.userPhone);
        if (getIntent().hasExtra("isSetPwd")) {
            isSetPassword = getIntent().getBooleanExtra("isSetPwd", true);
        }
    }

    @Override
    protected void initViews() {
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        rightTv = (TextView) findViewById(R.id.tv_top_right);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        sendCodeBtn = (Button) findViewById(R.id.send_code_btn);
        verificationCodeEt = (EditText) findViewById(R.id.verification_code_et);
        retrievePwdBtn = (Button) findViewById(R.id.retrieve_payment_password_btn);
        toolbar = (Toolbar) findViewById(R.id.toolbar_retrieve_pwd_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
        retrievePwdBtn.setOnClickListener(this);
        // Finishes this screen when a later step posts "FinishNewRetrievePasswordActivity" on the
        // bus; the subscription is released in onDestroy.
        finishSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The observable is built for FirstEvent.class, which is what this cast
                        // relies on.
                        handleEvent((FirstEvent) o);
                    }

                    public void handleEvent(FirstEvent loginEvent1) {
                        // Only this exact code finishes the screen; any other code on the bus, for
                        // example tabIndex, is ignored.
                        if (loginEvent1.getCode().equals("FinishNewRetrievePasswordActivity")) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        if (isSetPassword) {
            titleTv.setText("设置支付密码");
        } else {
            titleTv.setText("找回支付密码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.retrieve_payment_password_btn:
                // 输入的手机号不能为空，且必须与登录的是同一个账号
                if (!TextUtils.isEmpty(phoneEt.getText().toString().trim()) && phoneEt.getText().toString().trim().equals(accountPhone)) {
                    // After trimming, the code must be exactly 6 characters: " 123456 " passes,
                    // and "12345" shows the six-digit toast. Only the length is checked, not
                    // whether the characters are digits.
                    if (!TextUtils.isEmpty(verificationCodeEt.getText().toString().trim()) && verificationCodeEt.getText().toString().trim().length() == 6) {
                        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                        verificationCode = verificationCodeEt.getText().toString().trim();
                        params.put("code", verificationCode);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
                        // The verify dialog is created on the first submit and reused after that.
                        if (verifyDialog == null) {
                            verifyDialog = createProgressDialog(NewRetrievePasswordActivity.this, "验证中");
                        }
                        verifyDialog.show();
                        presenter.setPayPassword(body);
                    } else {
                        MyToast.show(NewRetrievePasswordActivity.this, "请输入六位验证码");
                    }
                } else {
                    MyToast.show(NewRetrievePasswordActivity.this, "请输入当前登录的手机号");
                }
                break;
            case R.id.send_code_btn:
                // 输入的手机号不能为空，且必须与登录的是同一个账号
                if (!TextUtils.isEmpty(phoneEt.getText().toString().trim()) && phoneEt.getText().toString().trim().equals(accountPhone)) {
                    com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                    // The send-code body is an empty JSON object; the typed phone is checked only
                    // on the device and is not sent.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
                    if (sendCodeDialog == null) {
                        sendCodeDialog = createProgressDialog(NewRetrievePasswordActivity.this, "正在发送验证码");
                    }
                    sendCodeDialog.show();
                    presenter.sendVerifyCode(body);
                } else {
                    MyToast.show(NewRetrievePasswordActivity.this, "请输入当前登录的手机号");
                }
                break;
        }
    }

    @Override
    public void onSuccess(String message, BaseBean bean) {
        if (sendCodeDialog != null && sendCodeDialog.isShowing()) {
            sendCodeDialog.dismiss();
        }
        if (bean.isSuccess()) {
            MyToast.show(NewRetrievePasswordActivity.this, message);
            RxCountDown.countdown(60)
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            sendCodeBtn.setClickable(false);
                        }
                    })
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            sendCodeBtn.setClickable(true);
                            sendCodeBtn.setText("获取验证码");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            showCountdown((Integer) o);
                        }

                        public void showCountdown(Integer o) {
                            sendCodeBtn.setText(o + "S");
                        }
                    });
        } else {
            MyToast.show(NewRetrievePasswordActivity.this, bean.getMsg());
        }
    }

    @Override
    public void onSecondarySuccess(String message, BaseBean bean) {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
        if (bean.isSuccess()) {
            SkipUtils.toResetPaymentPwdWithCode(this, verificationCode, isSetPassword);
        } else {
            MyToast.show(NewRetrievePasswordActivity.this, bean.getMsg());
        }
    }

    @Override
    public void onError8(String message) {
        if (sendCodeDialog != null && sendCodeDialog.isShowing()) {
            sendCodeDialog.dismiss();
        }
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
        MyToast.show(this, message);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initListeners ran; isUnsubscribed
        // prevents a second release.
        if (finishSubscription != null && !finishSubscription.isUnsubscribed()) {
            finishSubscription.unsubscribe();
        }
        super.onDestroy();
        presenter.onUnsubscribe();
    }
}
