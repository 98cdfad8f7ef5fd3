/*
 * Resets the login password through two requests that share one ResetPasswordPresenter. The
 * send-code button posts the phone number to request a verification code, and the commit button
 * posts the phone, the code and the new password. Each request has its own lazily created loading
 * dialog. The presenter answers through showSendCodeSuccessMsg, showSuccessMsg or showErrorMsg. A
 * sent code starts a 60-step countdown on the send button, and a successful reset finishes the
 * activities and opens the login screen.
 */
package com.priletec.supermarket.view.activity.loginmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.ForgetPasswordContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.ResetPasswordPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * @desc: 登录密码重置界面
 */
public class ForgetPasswordActivity extends BaseActivity implements
        View.OnClickListener, ForgetPasswordContract.ForgetPasswordView {
    private EditText phoneEditText;
    private Button sendCodeButton;
    private EditText codeEditText;
    private EditText passwordEditText;
    private Button commitButton;
    private ResetPasswordPresenter presenter;
    private SafeDialog sendCodeDialog;
    private SafeDialog resetDialog;
    private ImageView backButton;
    private TextView titleTextView;
    /**
     * Re-read from the input on every press of either button, rather than kept from the first
     * entry.
     */
    private String phone;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_password);
        presenter = new ResetPasswordPresenter(this);
    }

    @Override
    protected void initViews() {
        phoneEditText = findViewById(R.id.phone_et);
        sendCodeButton = findViewById(R.id.send_code_btn);
        codeEditText = findViewById(R.id.register_code_et);
        passwordEditText = findViewById(R.id.psw_et);
        commitButton = findViewById(R.id.commit_btn);
        backButton = findViewById(R.id.btn_back);
        titleTextView = findViewById(R.id.tv_top_tittle);
        toolbar = findViewById(R.id.toolbar_forget_password_layout);
        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    protected void initListeners() {
        sendCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTextView.setText("重置登录密码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.send_code_btn:
                //获取验证码
                phone = phoneEditText.getText().toString().trim();
                // The format rule lives in Tool.isPhoneNumber; on failure setError marks the field
                // and nothing is sent.
                if (!Tool.isPhoneNumber(phone)) {
                    phoneEditText.setError("请输入正确的手机号");
                    return;
                }
                com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
                requestParams.put("phone", phone);
                Logger.d("换绑手机号发送验证码入参==》" + requestParams.toString());
                RequestBody requestBody = RequestBody.create(MediaType.parse
                        ("application/json;charset=utf-8"), requestParams.toString());
                // Created on the first send and reused; showSendCodeSuccessMsg or showErrorMsg
                // dismisses it.
                if (sendCodeDialog == null) {
                    sendCodeDialog = createProgressDialog(this, "发送中……");
                }
                sendCodeDialog.show();
                presenter.sendVerifyCode(requestBody);
                break;
            case R.id.commit_btn:
                phone = phoneEditText.getText().toString().trim();
                // Checked again here because the commit does not depend on a code having been
                // requested in this session.
                if (!Tool.isPhoneNumber(phone)) {
                    phoneEditText.setError("请输入正确的手机号");
                    return;
                }
                String code = codeEditText.getText().toString().trim();
                // The code must be exactly six characters after trimming, so a five- or
                // seven-character code is rejected; the characters themselves are not checked.
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    codeEditText.setError("请输入6位验证码");
                    return;
                }
                String newPassword = passwordEditText.getText().toString().trim();
                // The acceptance rules live in Tool.isPwd; the error text asks for 8-16 characters
                // of letters plus digits.
                if (!Tool.isPwd(newPassword)) {
                    passwordEditText.setError("请输入8-16位字母加数字的新密码");
                    return;
                }
                //发送请求
                com.alibaba.fastjson.JSONObject requestParams1 = new com.alibaba.fastjson.JSONObject();
                requestParams1.put("phone", phone);
                requestParams1.put("code", code);
                requestParams1.put("newPassword", newPassword);
                RequestBody requestBody1 = RequestBody.create(MediaType.parse
                        ("application/json;charset=utf-8"), requestParams1.toString());
                // Kept separate from sendCodeDialog so that each request's dialog can be dismissed
                // by its own success callback.
                if (resetDialog == null) {
                    resetDialog = createProgressDialog(this, "重置中……");
                }
                resetDialog.show();
                presenter.resetPassword(requestBody1);
                break;
        }
    }

    @Override
    public void showSuccessMsg(String data, BaseBean result) {
        if (resetDialog != null && resetDialog.isShowing()) {
            resetDialog.dismiss();
        }
        // A normal reply can still report failure, in which case the server message is shown and
        // the user stays on this screen.
        if (result.isSuccess()) {
            MyToast.show(this, "登录密码设置成功");
            // This activity is finished first, and then RxActivityTool is asked to finish all
            // activities before the login screen is opened.
            com.vondear.rxtool.RxActivityTool.finishActivity(this);
            com.vondear.rxtool.RxActivityTool.finishAllActivity();
            SkipUtils.toLogin(this, "");
        } else {
            MyToast.show(this, result.getMsg());
        }
    }

    @Override
    public void showSendCodeSuccessMsg(String data, BaseBean result) {
        if (sendCodeDialog != null && sendCodeDialog.isShowing()) {
            sendCodeDialog.dismiss();
        }
        // Each emitted count is shown as its number followed by "S". The button stays unclickable
        // from the moment of subscription until completion, and then reads "获取验证码" again.
        RxCountDown.countdown(60)
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        sendCodeButton.setClickable(false);
                    }
                }).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                sendCodeButton.setClickable(true);
                sendCodeButton.setText("获取验证码");
            }

            @Override
            public void onNext(Object o) {
                // Items arrive as Object and are cast to Integer for display.
                showCountdown((Integer) o);

            }

            @Override
            public void onError(Throwable e) {
            }

            public void showCountdown(Integer t) {
                sendCodeButton.setText(t + "S");
            }
        });
    }

    @Override
    public void showErrorMsg(String text) {
        if (resetDialog != null && resetDialog.isShowing()) {
            resetDialog.dismiss();
        }
        if (sendCodeDialog != null && sendCodeDialog.isShowing()) {
            sendCodeDialog.dismiss();
        }
        MyToast.show(this, text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter the activity is gone, after the base class's own teardown has run.
        presenter.onUnsubscribe();
    }
}
