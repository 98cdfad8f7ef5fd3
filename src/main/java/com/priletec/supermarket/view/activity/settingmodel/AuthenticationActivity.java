/*
 * Confirms the user's identity with an SMS code sent to the phone number saved in preferences,
 * then hands over to the screen for setting a new phone number. Tapping send posts the number
 * through the presenter, and its reply comes back in onSuccess, which starts a 60-step countdown
 * on the send button. Tapping next posts the number and the typed code for checking, and that
 * reply arrives in onSecondarySuccess. Each request shows its own progress dialog, built on first
 * use, and onError9 closes whichever is open. Without a saved number the screen goes straight to
 * login.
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

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.DoubleActionContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.VerificationCodePresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 身份验证页面
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener,DoubleActionContract.View2 {

    private Button nextButton;
    private EditText verificationCodeEdit;
    private Button sendCodeButton;
    private TextView phoneNumText;
    /**
     * Built in setupLayout with this screen as its view. Send replies go to onSuccess, verify
     * replies to onSecondarySuccess and failures to onError9.
     */
    private VerificationCodePresenter presenter;
    /**
     * Progress dialog for sending a code. It is created on the first send and reused afterwards.
     */
    private SafeDialog loadingDialog;
    /**
     * Progress dialog for checking a code. It is created on the first check and reused afterwards.
     */
    private SafeDialog verifyDialog;
    private String phone;
    /**
     * Kept in a field because onSecondarySuccess forwards it to the next screen once the
     * asynchronous check returns.
     */
    private String verificationCode;
    private ImageView backButton;
    private TextView titleText;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authentication);
        presenter = new VerificationCodePresenter(this);
        phone = RxSPTool.getContent(this, PrefKeys.userPhone);
        Logger.d("userPhone==>" + phone);
        // An empty saved number means there is no user to verify, so the user is sent to login and
        // this screen closes.
        if (TextUtils.isEmpty(phone)){
            SkipUtils.toLogin(this,"");
            finish();
        }
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        phoneNumText = (TextView) findViewById(R.id.phone_num_tv);
        phoneNumText.setText(Tool.getSubPhone(phone));
        sendCodeButton = (Button) findViewById(R.id.send_code_btn);
        sendCodeButton.setOnClickListener(this);
        verificationCodeEdit = (EditText) findViewById(R.id.verification_code_et);
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_change_phone_layout);
        ImmersionBar.setTitleBar(this,toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("验证身份");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_btn://下一步
                verificationCode = verificationCodeEdit.getText().toString().trim();
                // The trimmed input must be exactly six characters. " 12345 " trims to five and
                // stops here with a toast, as does empty input, and no request is sent.
                if (verificationCode.length() != 6 || TextUtils.isEmpty(verificationCode)){
                    MyToast.show(this,"请输入完整的验证码！");
                    return;
                }
                // The check request is JSON with the saved number as username and the typed code
                // as oldCode.
                com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
                requestParams.put("username", phone);
                requestParams.put("oldCode", verificationCode);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestParams.toString());
                if (verifyDialog == null){
                    verifyDialog = createProgressDialog(AuthenticationActivity.this, "验证中");
                }
                verifyDialog.show();
                presenter.verifyCode(requestBody);
                break;
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.send_code_btn://发送验证码
                // The send request is JSON carrying only the saved phone number.
                com.alibaba.fastjson.JSONObject requestParams1 = new com.alibaba.fastjson.JSONObject();
                requestParams1.put("phone", phone);
                RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestParams1.toString());
                if (loadingDialog == null){
                    loadingDialog = createProgressDialog(AuthenticationActivity.this, "正在发送验证码");
                }
                loadingDialog.show();
                presenter.sendVerificationCode(requestBody1);
                break;
        }
    }

    @Override
    public void onSuccess(String response, BaseBean bean) {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (bean.isSuccess()){
            // On a successful send the button becomes unclickable when the countdown subscribes.
            // It then shows each emitted value with an S suffix, so a value of 42 reads "42S", and
            // becomes clickable with its original label again when the countdown completes.
            RxCountDown.countdown(60).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    sendCodeButton.setClickable(false);
                }
            }).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setText("获取验证码");
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Integer aLong) {
                    onCountdown(aLong);
                }

                public void onCountdown(Integer time) {
                    sendCodeButton.setText(time+"S");
                }
            });
        }else {
            // A failed send shows the server's message and leaves the button usable.
            MyToast.show(this,bean.getMsg());
        }
    }

    @Override
    public void onSecondarySuccess(String response, BaseBean bean) {
        if (verifyDialog != null && verifyDialog.isShowing()) verifyDialog.dismiss();
        Logger.d("验证结果==>" + new Gson().toJson(bean), new Object[0]);
        if (bean.isSuccess()){
            // Passes both the number and the code just accepted, so the next screen receives them.
            SkipUtils.toSetNewPhoneNumber(this,phone,verificationCode);
            finish();
        }else {
            MyToast.show(this,bean.getMsg());
        }
    }

    @Override
    public void onError9(String e) {
        // Either request may be the one that failed, so both dialogs are checked and closed before
        // the error text is shown.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (verifyDialog != null && verifyDialog.isShowing()) verifyDialog.dismiss();
        MyToast.show(this,e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscriptions once the screen is destroyed.
        presenter.onUnsubscribe();
    }
}
