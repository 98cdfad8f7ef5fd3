/*
 * Binds the phone number saved in preferences to the account by SMS code. Tapping send posts the
 * user id and number through the presenter, and its reply reaches onSuccess, which toasts the
 * reply text and runs a 60-step countdown on the send button. Tapping confirm checks the typed
 * code and posts it with the number and the stored bizUserId. onSecondarySuccess then saves the
 * number back to preferences and closes the screen. Each request has its own progress dialog,
 * created on first use, and onError closes both.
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
import com.priletec.supermarket.contract.DoubleActionSecondContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.PhoneBindPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, DoubleActionSecondContract.View2 {
    /**
     * The top-bar views, looked up in initViews. Only the back arrow and the title are used after
     * lookup.
     */
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private TextView phoneText;
    private Button sendCodeButton;
    private EditText verificationCodeEdit;
    private Button retrieveButton;
    /**
     * Created in setupLayout. Send replies come to onSuccess, bind replies to onSecondarySuccess
     * and failures to onError.
     */
    private PhoneBindPresenter presenter;
    /**
     * Shown while a code is being sent. It is built on first use and reused.
     */
    private SafeDialog sendLoadingDialog;
    /**
     * Shown while the bind request runs. It is built on first use and reused.
     */
    private SafeDialog bindLoadingDialog;
    private String userId;
    /**
     * Read from preferences in initData and used for the display, for both requests and for the
     * value saved after binding. The displayed text is never read back.
     */
    private String phone;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_phone);
        presenter = new PhoneBindPresenter(this);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightText = (TextView) findViewById(R.id.tv_top_right);
        phoneText = (TextView) findViewById(R.id.phone_et);
        sendCodeButton = (Button) findViewById(R.id.send_code_btn);
        verificationCodeEdit = (EditText) findViewById(R.id.verification_code_et);
        retrieveButton = (Button) findViewById(R.id.retrieve_payment_password_btn);
        toolbar = (Toolbar) findViewById(R.id.toolbar_bind_phone_layout);
        ImmersionBar.setTitleBar(this,toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        retrieveButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("绑定手机号");
        userId = RxSPTool.getContent(this, PrefKeys.userId);
        phone = RxSPTool.getContent(this, PrefKeys.userPhone);
        // With no saved number the field is left untouched.
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.send_code_btn://发送验证码
                // Send request JSON holds userId and phone as read in initData, plus memberType
                // fixed at "3".
                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                params.put("userId", userId);
                params.put("phone", phone);
                params.put("memberType", "3");
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
                if (sendLoadingDialog == null) {
                    sendLoadingDialog = createProgressDialog(BindPhoneActivity.this, "正在发送验证码");
                }
                sendLoadingDialog.show();
                presenter.sendVerificationCode(body);
                break;
            case R.id.retrieve_payment_password_btn://确定绑定
                String code = verificationCodeEdit.getText().toString().trim();
                // The trimmed code must be exactly six characters. Empty input or, say, "12345"
                // shows a toast and sends nothing.
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    MyToast.show(this, "请输入六位短信验证码");
                    return;
                }
                // Bind request JSON holds the same fixed memberType, the bizUserId read fresh from
                // preferences, the saved phone and the typed code.
                com.alibaba.fastjson.JSONObject params1 = new com.alibaba.fastjson.JSONObject();
                params1.put("memberType", "3");
                params1.put("bizUserId", RxSPTool.getContent(this, PrefKeys.bizUserId));
                params1.put("phone", phone);
                params1.put("verificationCode", code);
                RequestBody body1 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params1.toString());
                if (bindLoadingDialog == null) {
                    bindLoadingDialog = createProgressDialog(BindPhoneActivity.this, "验证中");
                }
                bindLoadingDialog.show();
                presenter.bindPhone(body1);
                break;
        }
    }

    @Override
    public void onSuccess(String response, BaseBean bean) {
        if (sendLoadingDialog != null && sendLoadingDialog.isShowing()) sendLoadingDialog.dismiss();
        if (bean.isSuccess()) {
            // On success the raw response text is shown first. The button is then locked when the
            // countdown subscribes, labelled with each value plus S (7 reads "7S"), and unlocked
            // with its original label on completion.
            MyToast.show(this, response);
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
                    sendCodeButton.setText(time + "S");
                }
            });
        } else {
            // A failed send shows the server message and starts no countdown.
            MyToast.show(this, bean.getMsg());
        }
    }

    @Override
    public void onSecondarySuccess(String response, BaseBean bean) {
        if (bindLoadingDialog != null && bindLoadingDialog.isShowing()) bindLoadingDialog.dismiss();
        if (bean.isSuccess()) {
            MyToast.show(this, "绑定手机号成功");
            // Writes the bound number under the userPhone key, so later reads of that preference
            // get it.
            RxSPTool.putContent(this, PrefKeys.userPhone, phone);
            finish();
        } else {
            MyToast.show(this, bean.getMsg());
        }
    }

    @Override
    public void onError(String e) {
        // Either request may be the one that failed, so both dialogs are checked.
        if (sendLoadingDialog != null && sendLoadingDialog.isShowing()) sendLoadingDialog.dismiss();
        if (bindLoadingDialog != null && bindLoadingDialog.isShowing()) bindLoadingDialog.dismiss();
        MyToast.show(this, e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscriptions once the screen is destroyed.
        presenter.onUnsubscribe();
    }
}
