/*
 * Registration screen that checks phone, SMS code, password and an optional promo code, then sends
 * JSON bodies through RegisterPresenter, using commit for the code and register for the account.
 * onBaseSuccess closes the code dialog and starts a 60-step countdown on the send button.
 * onSuccess closes the registration dialog, stores user id and token in preferences and closes the
 * screen. onError5 closes both dialogs and shows the error. The presenter is created in
 * setupLayout and unsubscribed in onDestroy.
 */
package com.priletec.supermarket.view.activity.loginmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.RegisterBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.RegisterContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.RegisterPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxSPTool;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterContract.View2 {

    private ImageView cancelImage;
    private EditText phoneEdit, codeEdit, passwordEdit, promoCodeEdit;
    private Button sendCodeButton, registerButton;
    private CheckBox agreementCheckBox;
    private TextView agreementText, loginNowText;
    private ImageView scanImage, eyeImage;
    private RelativeLayout eyeLayout;

    /**
     * Created in setupLayout with this activity as its view, and released in onDestroy.
     */
    private RegisterPresenter registerPresenter;

    /**
     * Trimmed input captured at click time; attemptRegister overwrites all three on each attempt,
     * while the send-code click sets only phone.
     */
    private String phone, code, password;
    private boolean pending = true;

    //对话框
    private SafeDialog sendCodeDialog, registerDialog;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {

        setContentView(R.layout.activity_register_layout);
        // The presenter must exist before any click, since both request paths and onDestroy call
        // it without a null check.
        registerPresenter = new RegisterPresenter(this);
    }

    @Override
    protected void initViews() {
        // initListeners dereferences these views, so this lookup has to run first; a missing id
        // would make the later setOnClickListener throw.
        cancelImage = (ImageView) findViewById(R.id.register_cancel_btn);
        phoneEdit = (EditText) findViewById(R.id.register_phone_et);
        sendCodeButton = (Button) findViewById(R.id.send_code_btn);
        codeEdit = (EditText) findViewById(R.id.register_code_et);
        passwordEdit = (EditText) findViewById(R.id.register_psw_et);
        scanImage = (ImageView) findViewById(R.id.scan_iv);
        promoCodeEdit = (EditText) findViewById(R.id.tuijian_code_et);
        agreementCheckBox = (CheckBox) findViewById(R.id.checkbox);
        agreementText = (TextView) findViewById(R.id.xieyi);
        registerButton = (Button) findViewById(R.id.register_btn);
        loginNowText = (TextView) findViewById(R.id.login_right_now);
        eyeImage = (ImageView) findViewById(R.id.eye_iv);
        eyeLayout = (RelativeLayout) findViewById(R.id.eye_rl);
    }

    @Override
    protected void initListeners() {
        // Every registered view routes to onClick, which dispatches on the view id.
        cancelImage.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        scanImage.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginNowText.setOnClickListener(this);
        eyeLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSuccess(String tag, RegisterBean registerBean) {

        // Logs the full response, serialised with Gson.
        Logger.d( "注册请求结果==》" + new Gson().toJson(registerBean));

        //隐藏对话框
        if (registerDialog != null && registerDialog.isShowing()) {
            // The dialog opened in attemptRegister is closed before the result is inspected, so it
            // goes away on both success and rejection.
            registerDialog.dismiss();
        }

        if (registerBean.isSuccess()) {

            MyToast.show(this, "注册成功");

            //保存用户ID和Token
            if (registerBean.getData() != null) {
                // Id and token are each written only when non-null, so a missing value leaves
                // whatever was stored under that key before.
                if (registerBean.getData().getId() != null) {
                    RxSPTool.putContent(this, PrefKeys.userId, registerBean.getData().getId());
                }
                if (registerBean.getData().getToken() != null) {
                    RxSPTool.putContent(this, PrefKeys.token, registerBean.getData().getToken());
                }
            }

            // Closing comes after the preference writes, so the stored session is in place before
            // leaving.
            finish();

        } else {
            // A rejected registration keeps the screen open and shows the server's message.
            MyToast.show(this, registerBean.getMsg());
        }

    }

    @Override
    public void onBaseSuccess(BaseBean bean) {

        //隐藏对话框
        if (sendCodeDialog != null && sendCodeDialog.isShowing()) {
            // Closes the dialog opened by the send-code click before checking the result.
            sendCodeDialog.dismiss();
        }

        if (bean.isSuccess()) {

            // Runs only when the server accepted the send: the button is locked at subscription,
            // relabelled with each emitted value and unlocked with its original label on
            // completion.
            RxCountDown.countdown(60)
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            // Blocks further send requests while the countdown runs.
                            sendCodeButton.setClickable(false);
                        }
                    })
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            sendCodeButton.setClickable(true);
                            sendCodeButton.setText("发送验证码");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // The cast requires RxCountDown to emit Integer values; anything else
                            // would throw here.
                            updateCountdown((Integer) o);
                        }

                        public void updateCountdown(Integer o) {
                            // An emitted 42 shows as "42s".
                            sendCodeButton.setText(o + "s");
                        }
                    });
        } else {
            // A refused send shows the server message and starts no countdown, so the button stays
            // usable.
            MyToast.show(this, bean.getMsg());
        }

    }

    /**
     * Both dialogs are checked because either request can end here, and only a showing dialog is
     * dismissed.
     */
    @Override
    public void onError5(String errorMsg) {
        //隐藏对话框
        if (registerDialog != null && registerDialog.isShowing()) {
            registerDialog.dismiss();
        }
        if (sendCodeDialog != null && sendCodeDialog.isShowing()){
            sendCodeDialog.dismiss();
        }

        MyToast.show(this, errorMsg);
    }

    @Override
    public void onClick(View v) {

        //防止快速双击
        if (Tool.isFastDoubleClick()) {
            // Reached only when Tool.isFastDoubleClick returns true; otherwise the click is
            // dropped.
            switch (v.getId()) {
                case R.id.register_cancel_btn:  //取消
                    finish();
                    break;
                case R.id.send_code_btn:    //发送验证码
                    // Kept in the field as well, trimmed of surrounding spaces before validation.
                    phone = phoneEdit.getText().toString().trim();
                    if (Tool.isPhoneNumber(phone)) {
                        JSONObject sendCodeParmars = new JSONObject();
                        sendCodeParmars.put("phone", phone);
                        // The body carries only the phone, as a JSON string sent with a UTF-8 JSON
                        // content type.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), sendCodeParmars.toString());

                        Logger.d("发送验证码入参==》" + sendCodeParmars.toString());

                        // Created on first use and reused, so repeated sends share one dialog.
                        if (sendCodeDialog == null) {
                            sendCodeDialog = createProgressDialog(this, "正在发送验证码");
                        }
                        sendCodeDialog.show();
                        // The dialog stays up until onBaseSuccess or onError5 dismisses it.
                        registerPresenter.commit(body);
                    } else {
                        MyToast.show(this, "请输入正确的手机号");
                    }
                    break;
                case R.id.eye_rl:
                    // The eye image's selected state records whether the password is shown:
                    // selected means plain text, unselected means masked.
                    if (eyeImage.isSelected()) {
                        eyeImage.setSelected(false);
                        // TYPE_CLASS_TEXT with the password variation masks the characters.
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        eyeImage.setSelected(true);
                        // The visible-password variation shows the characters unmasked.
                        passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                    break;
                case R.id.register_btn://注册
                    attemptRegister();
                    break;
                case R.id.login_right_now:  //立即登录
                    finish();
                    break;
                case R.id.xieyi://点击协议
                    // Opens the registration agreement page at this fixed URL through SkipUtils.
                    SkipUtils.toUrlActivity(RegisterActivity.this, "https://h5.market.example/buyer/registerProtocol.html");
                    break;
            }
        }
    }

    /**
     * 注册
     */
    private void attemptRegister() {
        // The agreement box is checked before any field is read, so an unchecked box blocks
        // registration whatever was typed.
        if (!agreementCheckBox.isChecked()) {
            MyToast.show(this, "请先阅读并勾选共享世界注册协议");
        } else {
            phone = phoneEdit.getText().toString().trim();
            code = codeEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();

            // Checks run in order and only the first failure is reported: phone format, password
            // rule, code length, then emptiness of all three.
            if (!Tool.isPhoneNumber(phone)) {
                MyToast.show(this, "请输入正确的手机号");
            } else if (!Tool.isPwd(password)) {
                MyToast.show(this, "请输入8-16位同时包含字母和数字的密码");
            } else if (!TextUtils.isEmpty(code) && code.length() != 6) {
                // A non-empty code must be exactly six characters, so "123" is refused here; an
                // empty code passes this test and is left to the RxDataTool.isNullString check
                // below.
                MyToast.show(this, "请输入6位验证码");

            } else if (RxDataTool.isNullString(phone) || RxDataTool.isNullString(code) || RxDataTool.isNullString(password)) {
                // Catches any of phone, code or password that RxDataTool.isNullString reports as
                // empty once the earlier checks have passed.
                MyToast.show(this, "请完善账号信息");
            } else {
                //隐藏键盘
                hideKeyboard();

                //获取注册ID并提交
                String registerID = JPushInterface.getRegistrationID(this);
                // Registration payload: the phone doubles as username, plus the SMS code, this
                // device's JPush registration id and fixed template, wechatType and source values.
                JSONObject registerParmars = new JSONObject();
                registerParmars.put("username", phone);//手机号
                registerParmars.put("password", password);    //密码
                registerParmars.put("smscode", code); //验证码
                registerParmars.put("templateCode", "SMS_149325262"); //模板
                registerParmars.put("wechatType", 1);
                registerParmars.put("registerid", registerID);
                registerParmars.put("registerSource", "android");

                //推荐码，非必填
                String promoCodeStr = promoCodeEdit.getText().toString().trim();
                // The promo code is optional, so its key is added only when something was typed.
                if (!TextUtils.isEmpty(promoCodeStr)) {
                    registerParmars.put("promoCode", promoCodeStr);
                }

                // Only the phone is logged, keeping the password out of the log.
                Logger.d("注册请求参数==》" + phone);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), registerParmars.toString());
                // Same one-dialog pattern as the send-code path; onSuccess or onError5 dismisses
                // it.
                if (registerDialog == null) {
                    registerDialog = createProgressDialog(this, "注册中……");
                }
                registerDialog.show();
                // This call takes the activity as well as the body, unlike commit.
                registerPresenter.register(this, body);
            }
        }
    }

    //隐藏键盘
    private void hideKeyboard() {
        //先获取到当前界面最顶层的View
        View view = this.getWindow().peekDecorView();
        //如果当前有View
        if (view != null) {
            //获取输入法管理类
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏输入法(第二个参数通常会传入0，即不强制隐藏)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the screen is destroyed.
        registerPresenter.onUnsubscribe();
    }
}
