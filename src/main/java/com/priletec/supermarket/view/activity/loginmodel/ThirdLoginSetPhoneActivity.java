/*
 * Binds a phone number to the WeChat union id passed in the "unionid" extra, using WxBindPresenter
 * and SmsCodePresenter. The user requests an SMS code, and a reply starts a 60-step countdown on
 * the code button. Once the code field holds exactly six characters, the activity asks whether the
 * phone is registered. onIsRegisterSuccess then shows the password field and enables confirm for a
 * new phone, logs an existing account straight in by storing its profile in preferences, or
 * disables confirm when status 1005 says the phone is already bound. Confirm sends the bind
 * request, and onBindSuccess stores the same profile data and closes the screen.
 */
package com.priletec.supermarket.view.activity.loginmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.application.SCSJApplication;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.WXBindBean;
import com.priletec.supermarket.bean.WXIsRegisterByPhoneBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.BaseNoticeContract;
import com.priletec.supermarket.contract.WXBindContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.SmsCodePresenter;
import com.priletec.supermarket.presenter.WxBindPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 第三方授权登陆后绑定手机号界面
 */
public class ThirdLoginSetPhoneActivity extends BaseActivity implements View.OnClickListener,BaseNoticeContract.View2,WXBindContract.View2 {

    private ImageView backImage;
    private TextView titleText, hintText;
    private EditText phoneEdit,codeEdit, passwordEdit;
    private Button getCodeButton,confirmButton;
    private Toolbar toolbar;

    /**
     * Read from the intent in initData and copied into both the registration check and the bind
     * request.
     */
    private String unionId;

    private WxBindPresenter bindPresenter;
    private SmsCodePresenter sendCodePresenter;

    /**
     * One progress dialog per request type (registration check, code send, bind), each created on
     * first use and dismissed by that request's callbacks.
     */
    private SafeDialog loadingDialog,sendCodeDialog,bindDialog;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_third_login_set_phone);
        // Both presenters get this activity as their view, and both are released in onDestroy.
        bindPresenter = new WxBindPresenter(this);
        sendCodePresenter = new SmsCodePresenter(this);
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findViewById(R.id.btn_back);
        // Click listeners for the back image, code button and confirm button are set here rather
        // than in initListeners.
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        toolbar = (Toolbar) findViewById(R.id.toolbar_realname_auth_layout);
        hintText = (TextView) findViewById(R.id.hint_tv);
        phoneEdit = (EditText) findViewById(R.id.phone_et);
        codeEdit = (EditText) findViewById(R.id.codeTv);
        getCodeButton = (Button) findViewById(R.id.getCodeBtn);
        getCodeButton.setOnClickListener(this);
        passwordEdit = (EditText) findViewById(R.id.pswTv);
        confirmButton = (Button) findViewById(R.id.conBtn);
        confirmButton.setOnClickListener(this);

        // Lets ImmersionBar fit the toolbar below the status bar.
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {

        //根据验证码和手机号调用接口，查询当前手机号是否已经注册
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after every edit of the code field.
                String code = s.toString();
                // The check fires whenever the text becomes exactly six characters: "12345" sends
                // nothing, the sixth digit sends a request, and deleting one and retyping sends
                // another. The phone is not validated on this path.
                if (code.length() == 6) {
                    String phone = phoneEdit.getText().toString().trim();
                    com.alibaba.fastjson.JSONObject parmars = new com.alibaba.fastjson.JSONObject();
                    parmars.put("phone", phone);
                    parmars.put("code", code);
                    // The same template code is sent with the code request and the bind request.
                    parmars.put("templateCode", "SMS_149097954");
                    parmars.put("unionId", unionId);
                    parmars.put("wechatType", 1);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), parmars.toString());
                    if (loadingDialog == null) {
                        // Created with an empty message on first use and reused afterwards.
                        loadingDialog = createProgressDialog(ThirdLoginSetPhoneActivity.this, "");
                    }
                    loadingDialog.show();
                    // The loading dialog stays up until onIsRegisterSuccess or onError6 dismisses
                    // it.
                    bindPresenter.checkWxRegisteredByPhone(body);
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleText.setText("绑定手机号");

        // Confirm stays unclickable until onIsRegisterSuccess calls updateConfirmButton(true).
        confirmButton.setClickable(false);

        //获取登陆之后的UnionId
        Intent intent = getIntent();
        // Null if the extra is absent; the value is sent as it is in both requests.
        unionId = intent.getStringExtra("unionid");

    }

    @Override
    public void onClick(View v) {
        // Read once, trimmed, for all click cases.
        String phone = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_back:
                // Reopens LoginActivity and closes this screen.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.getCodeBtn:
                //发送验证码
                if (!TextUtils.isEmpty(phone)) {
                    // The format check runs on the raw field text, while the trimmed phone goes
                    // into the body.
                    if (Tool.isPhoneNumber(phoneEdit.getText().toString())) {
                        com.alibaba.fastjson.JSONObject registerParmars = new com.alibaba.fastjson.JSONObject();
                        registerParmars.put("phone", phone);
                        registerParmars.put("templateCode", "SMS_149097954");
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), registerParmars.toString());
                        if (sendCodeDialog == null) {
                            sendCodeDialog = createProgressDialog(this, "发送验证码");
                        }
                        sendCodeDialog.show();
                        // sendCodeDialog stays up until onSuccess or onFailure4 dismisses it.
                        sendCodePresenter.sendSmsCode(requestBody);
                    } else {
                        MyToast.show(this, "手机号码不正确");
                    }
                }else {
                    MyToast.show(this,"请输入手机号");
                }
                break;
            case R.id.conBtn:
                String code = codeEdit.getText().toString().trim();
                // Checks run in order and report only the first failure: empty phone, bad format,
                // then a missing or short code.
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show(this,"请输入手机号");
                } else if (!Tool.isPhoneNumber(phone)) {
                    MyToast.show(this,"手机号码不正确");
                } else if (TextUtils.isEmpty(code) || code.length() < 6) {
                    MyToast.show(this,"请输入六位验证码");
                } else {
                    // Unlike the registration check, the bind body carries no wechatType.
                    com.alibaba.fastjson.JSONObject parmars = new com.alibaba.fastjson.JSONObject();
                    parmars.put("phone", phone);
                    parmars.put("code", code);
                    parmars.put("templateCode", "SMS_149097954");
                    parmars.put("unionId",unionId);
                    // The password field becomes visible only after the check reported an
                    // unregistered phone, so only then is a password required and sent.
                    if (passwordEdit.getVisibility() == View.VISIBLE) {
                        String password = passwordEdit.getText().toString().trim();

                        if (TextUtils.isEmpty(password)) {
                            MyToast.show(this,"请输入密码");
                            // Returning here leaves the bind request unsent and no dialog shown.
                            return;
                        }

                        // Tool.isPwd decides validity; the message describes 8-16 characters
                        // mixing letters and digits.
                        if (!Tool.isPwd(password)) {
                            MyToast.show(this,"请输入8-16位包含字母和数字的密码");
                            return;
                        }
                        parmars.put("password", password);
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), parmars.toString());
                    if (bindDialog == null) {
                        bindDialog = createProgressDialog(this, "绑定中……");
                    }
                    // Stays up until onBindSuccess or onFailure dismisses it.
                    bindDialog.show();

                    // Only the phone is logged.
                    Logger.d("绑定微信入参==》" + phone);

                    bindPresenter.bindWx(body);


                }
                break;
        }
    }

    @Override
    public void onIsRegisterSuccess(String tag, WXIsRegisterByPhoneBean wxIsRegisterByPhoneBean) {

        Logger.d("查询手机号是否已经注册==》" + new Gson().toJson(wxIsRegisterByPhoneBean));

        // Closes the dialog opened when the sixth code character was typed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Only a successful reply with data is acted on; other replies, apart from status 1005,
        // leave the screen unchanged except for the closed dialog.
        if (wxIsRegisterByPhoneBean.isSuccess() && wxIsRegisterByPhoneBean.getData() != null) {
            // An isRegister of "0" means the phone has no account yet, so a password must be set
            // before confirming.
            if ("0".equals(wxIsRegisterByPhoneBean.getData().getIsRegister())) {
                passwordEdit.setVisibility(View.VISIBLE);
                updateConfirmButton(true);
            } else {
                //已经注册,直接登陆
                if (!TextUtils.isEmpty(wxIsRegisterByPhoneBean.getData().getId())) {
                    // The direct login runs only when the reply carries a non-empty id; otherwise
                    // nothing is stored and the screen stays open.
                    RxSPTool.putContent(this, PrefKeys.userId, wxIsRegisterByPhoneBean.getData().getId());  //保存userId
                    //保存用户基本信息
                    if (!TextUtils.isEmpty(wxIsRegisterByPhoneBean.getData().getUnionId())) {
                        // Each optional profile field is stored only when non-empty, keeping any
                        // earlier value otherwise.
                        RxSPTool.putContent(this, PrefKeys.unionId, wxIsRegisterByPhoneBean.getData().getUnionId());
                    }
                    if (!TextUtils.isEmpty(wxIsRegisterByPhoneBean.getData().getNickname())) {
                        RxSPTool.putContent(this, PrefKeys.userNickname, wxIsRegisterByPhoneBean.getData().getNickname());
                    }
                    if (!TextUtils.isEmpty(wxIsRegisterByPhoneBean.getData().getPhone())) {
                        RxSPTool.putContent(this, PrefKeys.userPhone, wxIsRegisterByPhoneBean.getData().getPhone());
                    }
                    // Marks the session as logged in before the screen closes.
                    RxSPTool.putBoolean(this, PrefKeys.isLogin, true);
                    MyToast.show(this,"绑定成功并登陆成功");
                    // The token comes from preferences rather than from this reply, and is pushed
                    // to the application instance.
                    String token = RxSPTool.getContent(this, PrefKeys.token);
                    SCSJApplication.getInstance().setToken(token);

                    finish();
                }
            }
        } else if (wxIsRegisterByPhoneBean.getStatusCode() == 1005) {
            // Status 1005 means the phone is already bound to WeChat, so the password field is
            // hidden and confirm disabled.
            passwordEdit.setVisibility(View.GONE);
            updateConfirmButton(false);
            MyToast.show(this, "该手机号已经绑定微信,不能重复绑定");
        }
    }

    /**
     * 更新按钮的状态
     */
    private void updateConfirmButton(boolean b) {
        // 确定按钮
        confirmButton.setClickable(b);
        // A red background marks an enabled button and gray a disabled one, matching the clickable
        // flag.
        if (b) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_red_content);
        }else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_gray_content);
        }
    }

    @Override
    public void onBindSuccess(String tag, WXBindBean wxBindBean) {
        // Closes the bind dialog before the result is inspected.
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }

        Logger.d("绑定微信成功后返回的数据==》" + new Gson().toJson(wxBindBean));

        // On success the same profile fields as the direct-login path are stored, each only when
        // non-empty, and isLogin is set.
        if (wxBindBean.isSuccess() && wxBindBean != null) {
            MyToast.show(this, "绑定成功");
            //将userId存到Preference中
            if (!TextUtils.isEmpty(wxBindBean.getData().getId())) {
                RxSPTool.putContent(this, PrefKeys.userId, wxBindBean.getData().getId());
            }
            //保存用户基本信息
            if (!TextUtils.isEmpty(wxBindBean.getData().getUnionId())) {
                RxSPTool.putContent(this, PrefKeys.unionId, wxBindBean.getData().getUnionId());
            }
            if (!TextUtils.isEmpty(wxBindBean.getData().getNickname())) {
                RxSPTool.putContent(this, PrefKeys.userNickname, wxBindBean.getData().getNickname());
            }
            if (!TextUtils.isEmpty(wxBindBean.getData().getPhone())) {
                RxSPTool.putContent(this, PrefKeys.userPhone, wxBindBean.getData().getPhone());
            }
            RxSPTool.putBoolean(this, PrefKeys.isLogin, true);

            //获取token并保存
            String token = RxSPTool.getContent(this, PrefKeys.token);
            // As in the registration check, the token is read back from preferences and handed to
            // the application.
            SCSJApplication.getInstance().setToken(token);

            finish();
        } else {
            // A rejected bind keeps the screen open and shows the server message.
            MyToast.show(this, wxBindBean.getMsg());
        }
    }

    /**
     * The hardware back key is swallowed, so the back image is the only way to leave without
     * finishing a login.
     */
    @Override
    public void onBackPressed() {
        //不相应
    }

    /**
     * Closes only the loading dialog opened for the registration check.
     */
    @Override
    public void onError6(String errorMsg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        MyToast.show(this, errorMsg);
    }

    /**
     * Closes only the bind dialog.
     */
    @Override
    public void onFailure(String msg) {
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }
        MyToast.show(this,msg);
    }

    /**
     * The countdown starts without inspecting baseBean, so any reply delivered here locks the code
     * button for the countdown.
     */
    @Override
    public void onSuccess(String codeTag, BaseBean baseBean) {
        if (sendCodeDialog != null && sendCodeDialog.isShowing()) {
            sendCodeDialog.dismiss();
        }
        // The button is locked on subscription, relabelled with each emitted value such as "42S",
        // and unlocked with its original label on completion.
        RxCountDown.countdown(60)
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        getCodeButton.setClickable(false);
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        getCodeButton.setClickable(true);
                        getCodeButton.setText("获取验证码");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast requires RxCountDown to emit Integer values.
                        updateCountdown((Integer) o);
                    }

                    public void updateCountdown(Integer o) {
                        getCodeButton.setText(o + "S");
                    }
                });
    }

    @Override
    public void onFailure4(String errorMsg) {
        // Closes the send-code dialog; errorMsg is not shown to the user.
        if (sendCodeDialog != null && sendCodeDialog.isShowing()) {
            sendCodeDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both presenters' subscriptions.
        bindPresenter.onUnsubscribe();
        sendCodePresenter.onUnsubscribe();
    }
}
