/*
 * Second step of rebinding the account to a new phone number. It needs "username" and "oldCode"
 * extras from the previous step and finishes if either is missing. "Send code" posts the new
 * number to VerificationCodePresenter.sendVerificationCode, whose success starts a 60-step
 * countdown on the button. "Commit" sends username, oldCode, the new number and its six-digit code
 * to verifyCode. A successful commit closes this screen and opens login, while errors from either
 * call arrive in onError9.
 */
package com.priletec.supermarket.view.activity.settingmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.DoubleActionContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.VerificationCodePresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SetNewPhoneNumberActivity extends BaseActivity implements View.OnClickListener, DoubleActionContract.View2 {

    private TextView titleText;
    private ImageView backButton;
    private TextView oldPhoneText;
    private EditText newPhoneEdit;
    private Button sendCodeButton;
    private EditText codeEdit;
    private Button commitButton;
    private VerificationCodePresenter presenter;
    /**
     * Re-read from the field on each tap, so commit submits whatever number is in the field then,
     * not necessarily the one the code was sent to.
     */
    private String newPhone;
    /**
     * Verification code from the old number, carried over from the previous screen.
     */
    private String oldCode;
    private String username;
    /**
     * Each request has its own progress dialog so its callback can close the right one.
     */
    private SafeDialog sendCodeDialog;
    private SafeDialog commitDialog;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_new_phone_number);
        presenter = new VerificationCodePresenter(this);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        oldPhoneText = (TextView) findViewById(R.id.old_phone_et);
        newPhoneEdit = (EditText) findViewById(R.id.new_phone_et);
        sendCodeButton = (Button) findViewById(R.id.send_code_btn);
        codeEdit = (EditText) findViewById(R.id.register_code_et);
        commitButton = (Button) findViewById(R.id.commit_btn);
        toolbar = (Toolbar) findViewById(R.id.toolbar_set_newphone_layout);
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
        titleText.setText("换绑新手机号");
        // finish() only schedules closing; the rest of initData still runs, and a missing extra
        // leaves its field null.
        if (getIntent().hasExtra("username")){
            username = getIntent().getStringExtra("username");
        }else {
            finish();
        }
        if (getIntent().hasExtra("oldCode")){
            oldCode = getIntent().getStringExtra("oldCode");
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.commit_btn:
                newPhone = newPhoneEdit.getText().toString().trim();
                if (!Tool.isPhoneNumber(newPhone)) {
                    MyToast.show(this, "请输入正确的手机号");
                    return;
                }
                String code = codeEdit.getText().toString().trim();
                // After trimming, the code must be exactly six characters: " 123456 " passes while
                // "12345" is rejected.
                if (codeEdit.getText() == null || code.length() != 6) {
                    MyToast.show(this, "请输入六位验证码");
                    return;
                }
                JSONObject params = new JSONObject();
                params.put("username",username);
                params.put("oldCode", oldCode);
                params.put("newPhone", newPhone);
                params.put("newCode", code);
                // The request carries the old and the new verification step together, so the
                // server can check both in one call.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
                if (commitDialog == null){
                    commitDialog = createProgressDialog(this,"换绑中……");
                }
                commitDialog.show();
                Logger.d("换绑手机号入参==>");
                presenter.verifyCode(body);
                break;
            case R.id.send_code_btn:
                // Sending a code needs only a valid new number, not the code field.
                newPhone = newPhoneEdit.getText().toString().trim();
                if (!Tool.isPhoneNumber(newPhone)) {
                    MyToast.show(this, "请输入正确的手机号");
                    return;
                }
                JSONObject codeParams = new JSONObject();
                codeParams.put("phone", newPhone);
                RequestBody codeBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), codeParams.toString());
                if (sendCodeDialog == null){
                    sendCodeDialog = createProgressDialog(this,"正在发送验证码");
                }
                sendCodeDialog.show();
                presenter.sendVerificationCode(codeBody);
                break;

        }
    }

    @Override
    public void onSuccess(String message, BaseBean bean) {
        // A successful send closes its dialog and starts the resend countdown.
        if (sendCodeDialog != null && sendCodeDialog.isShowing()) sendCodeDialog.dismiss();
        MyToast.show(this, message);
        // The button is made unclickable when the countdown subscribes and becomes clickable again
        // with its original label on completion. Each Integer tick is shown as that number plus
        // "S"; a tick of 42 reads "42S".
        RxCountDown.countdown(60)
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        sendCodeButton.setClickable(false);
                    }
                })
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        sendCodeButton.setClickable(true);
                        sendCodeButton.setText("获取验证码");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object aBoolean) {
                        onCountdownTick((Integer) aBoolean);
                    }

                    private void onCountdownTick(Integer time) {
                        sendCodeButton.setText(time + "S");
                    }


                });
    }

    @Override
    public void onSecondarySuccess(String message, BaseBean bean) {
        if (commitDialog != null && commitDialog.isShowing()){
            commitDialog.dismiss();
        }
        // On success the user is sent to login with an empty argument after this screen finishes;
        // otherwise the server's message is shown.
        if (bean.isSuccess()){
            finish();
            SkipUtils.toLogin(this,"");
        }else {
            MyToast.show(this, bean.getMsg());
        }
    }

    @Override
    public void onError9(String message) {
        // Both dialogs are checked because this callback serves the send-code and commit requests
        // alike.
        if (sendCodeDialog != null && sendCodeDialog.isShowing()) sendCodeDialog.dismiss();
        if (commitDialog != null && commitDialog.isShowing()) commitDialog.dismiss();
        MyToast.show(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onUnsubscribe();
    }
}
