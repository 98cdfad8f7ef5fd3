/*
 * Runs the sign-in screen, offering three ways in: phone plus password, phone plus SMS code, or
 * WeChat authorization through ShareSDK. onClick validates input, builds JSON request bodies and
 * hands them to three presenters. Results come back through the contract callbacks this activity
 * implements. Successful logins copy the returned user fields into preferences via RxSPTool and
 * set the token on SCSJApplication. RxBus events then tell other screens where to go. The
 * loginType field, flipped by the two mode buttons, decides which credential the login button
 * sends. WeChat authorization results reach the UI thread as messages delivered to handleMessage.
 */
package com.priletec.supermarket.view.activity.loginmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.application.SCSJApplication;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.LoginBean;
import com.priletec.supermarket.bean.WXLoginBean;
import com.priletec.supermarket.bean.WXUserInfoBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.BaseNoticeContract;
import com.priletec.supermarket.contract.LoginContract;
import com.priletec.supermarket.contract.WXLoginContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.customview.ThirdPartyLoginPopup;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.LoginPresenter;
import com.priletec.supermarket.presenter.SmsCodePresenter;
import com.priletec.supermarket.presenter.WxLoginPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.StrUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxSPTool;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Serves as the view for the login, SMS-code and WeChat-login presenters at once, and as the
 * Handler.Callback for ShareSDK's authorization messages.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, LoginContract.LoginView, BaseNoticeContract.View2, WXLoginContract.View2 {

    private ImageView registerCancelBtn;
    private Button loginTypeBtn;
    private Button msgLoginTypeBtn;
    private RelativeLayout topLayout;
    private EditText phoneEt;
    private EditText pswEt;
    private EditText codeEt;
    private Button sendLoginCodeBtn;
    private Button loginBtn;
    private TextView registerTv;
    private TextView forgetPswTv;
    private ImageView wxLoginIv;
    private ImageView qqLoginIv;
    private LinearLayout loginLayout;
    /**
     * Login mode: 1 sends the password field, 2 sends the SMS code field; only the two mode
     * buttons change it.
     */
    private int loginType = 1;
    private boolean hasAgreed = false;
    private LoginPresenter loginPresenter;
    private SmsCodePresenter smsPresenter;
    private SafeDialog loadingDialog;
    private SafeDialog codeDialog;
    private String tempUsername = "";
    private String tempPassword = "";
    private String phone;
    private String password;
    private String smsCode;
    private String tempCode = "";
    /**
     * Screen that opened the login; stays "" unless a non-empty "fromType" extra arrives, so the
     * equals calls on it never meet null.
     */
    private String fromType = "";
    private WxLoginPresenter wechatPresenter;
    private ImageView topLeftIv;
    private ImageView topRightIv;
    /**
     * Set on each WeChat button press and read again in handleMessage, which passes this field
     * rather than the message payload to the handler methods.
     */
    private Platform wechatPlatform;
    /**
     * Created on the first WeChat press and reused after that.
     */
    private ThirdPartyLoginPopup thirdPartyLoginPopup;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        loginPresenter = new LoginPresenter(this);
        smsPresenter = new SmsCodePresenter(this);
        wechatPresenter = new WxLoginPresenter(this);
    }

    @Override
    protected void initViews() {

        registerCancelBtn = (ImageView) findViewById(R.id.register_cancel_btn);
        registerCancelBtn.setOnClickListener(this);

        loginTypeBtn = (Button) findViewById(R.id.login_type_btn);
        loginTypeBtn.setOnClickListener(this);
        msgLoginTypeBtn = (Button) findViewById(R.id.msg_login_type_btn);
        msgLoginTypeBtn.setOnClickListener(this);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);

        phoneEt = (EditText) findViewById(R.id.phone_et_1);

        pswEt = (EditText) findViewById(R.id.psw_et);

        codeEt = (EditText) findViewById(R.id.code_et);

        sendLoginCodeBtn = (Button) findViewById(R.id.send_login_code_btn);
        sendLoginCodeBtn.setOnClickListener(this);
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
        registerTv = (TextView) findViewById(R.id.register_tv);
        registerTv.setOnClickListener(this);
        forgetPswTv = (TextView) findViewById(R.id.forget_psw_tv);
        forgetPswTv.setOnClickListener(this);
        wxLoginIv = (ImageView) findViewById(R.id.wx_login_iv);
        wxLoginIv.setOnClickListener(this);
        qqLoginIv = (ImageView) findViewById(R.id.qq_login_iv);
        loginLayout = (LinearLayout) findViewById(R.id.login_layout);
        topLeftIv = (ImageView) findViewById(R.id.top_left_iv);
        topRightIv = (ImageView) findViewById(R.id.top_right_iv);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * The login button shows loadingDialog without a null check, so this method must have run
     * before the first click.
     */
    @Override
    protected void initData() {
        if (loadingDialog == null) {
            loadingDialog = createProgressDialog(this, "登录中");
        }
        // Prefills the phone last stored by a successful login, or whatever RxSPTool returns when
        // nothing was stored.
        phoneEt.setText(RxSPTool.getString(this, PrefKeys.userPhone));
        if (getIntent().getStringExtra("fromType") != null && !getIntent().getStringExtra("fromType").equals("")) {
            fromType = getIntent().getStringExtra("fromType");
        }
    }

    /**
     * Handles every clickable view registered in initViews; qq_login_iv has no listener, so it
     * never reaches here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_login_iv:
                //微信登陆
                wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                if (wechatPlatform.isAuthValid()) {
                }
                // ShareSDK may report on a non-UI thread, so each callback only packs a Message
                // and leaves the UI work to handleMessage. The what codes are 1 complete, 2 error
                // and 3 cancel, and arg2 carries the action code.
                wechatPlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg2 = i;
                        msg.obj = hashMap;
                        UIHandler.sendMessage(msg, LoginActivity.this);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg2 = i;
                        msg.obj = throwable;
                        UIHandler.sendMessage(msg, LoginActivity.this);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg2 = i;
                        msg.obj = wechatPlatform;
                        UIHandler.sendMessage(msg, LoginActivity.this);
                    }
                });
                if (thirdPartyLoginPopup == null) {
                    thirdPartyLoginPopup = new ThirdPartyLoginPopup(this);
                }
                // The popup receives the platform with the listener already attached, so the
                // listener must be set before this call.
                thirdPartyLoginPopup.show(wechatPlatform);
                break;
            case R.id.forget_psw_tv:
                // Adds this activity to RxActivityTool's tracked list before opening the
                // forgot-password page.
                RxActivityTool.addActivity(this);
                SkipUtils.toForgetPassWord(this);
                break;
            case R.id.login_btn:
                //登录

                if (RxNetTool.isNetworkAvailable(this)) {
                    // The phone check comes first; an invalid number stops here and reads neither
                    // the password nor the code field.
                    phone = phoneEt.getText().toString().trim();
                    if (Tool.isPhoneNumber(phone)) {
                        // Sends the JPush registration id with the login, along with fixed
                        // clientType 3 and wechatType 1.
                        String registrationId = JPushInterface.getRegistrationID(this);
                        JSONObject params = new JSONObject();
                        params.put("username", phone);
                        params.put("clientType", 3);
                        params.put("wechatType", 1);
                        params.put("registerid", registrationId);

                        // Worked case: in mode 1 the body is
                        // {"username":phone,"clientType":3,"wechatType":1,"registerid":id,"password":pw}.
                        // In mode 2 it gets "smscode" and "templateCode" instead of "password". An
                        // empty field shows a toast and returns before any request.
                        if (loginType == 1) {
                            password = pswEt.getText().toString().trim();
                            if (!RxDataTool.isNullString(password)) {
                                hideKeyboard();
                                params.put("password", password);
                            } else {
                                MyToast.show(this, "请输入登录密码");
                                return;
                            }
                        } else if (loginType == 2) {
                            smsCode = codeEt.getText().toString().trim();
                            if (!RxDataTool.isNullString(smsCode)) {
                                hideKeyboard();
                                params.put("smscode", smsCode);
                                params.put("templateCode", "SMS_149325264");
                                password = pswEt.getText().toString().trim();
                            } else {
                                MyToast.show(this, "请输入验证码");
                                return;
                            }
                        }
                        // Serialises the JSONObject as the UTF-8 JSON body the presenters send.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
                        // Stays showing until showSuccessMsg or onError4 dismisses it.
                        loadingDialog.show();
                        loginPresenter.login(this, body);
                    } else {
                        MyToast.show(this, "请输入正确的手机号码");
                    }
                } else {
                    MyToast.show(this, "请检查网络设置");
                }
                break;
            case R.id.login_type_btn:
                // Switching to password mode happens only from mode 2, so pressing the active tab
                // changes nothing. The active tab gets 17sp bold text and the other 14sp regular,
                // and the top image on the active side is shown.
                if (loginType == 2) {
                    pswEt.setVisibility(View.VISIBLE);
                    codeEt.setVisibility(View.GONE);
                    sendLoginCodeBtn.setVisibility(View.GONE);
                    msgLoginTypeBtn.setTextSize(14);
                    msgLoginTypeBtn.getPaint().setFakeBoldText(false);
                    loginTypeBtn.setTextSize(17);
                    loginTypeBtn.getPaint().setFakeBoldText(true);
                    topRightIv.setVisibility(View.INVISIBLE);
                    topLeftIv.setVisibility(View.VISIBLE);
                    loginType = 1;
                }
                break;
            case R.id.msg_login_type_btn:
                // Mirror of the branch above: from mode 1 it shows the code field and send button
                // and hides the password field.
                if (loginType == 1) {
                    pswEt.setVisibility(View.GONE);
                    codeEt.setVisibility(View.VISIBLE);
                    sendLoginCodeBtn.setVisibility(View.VISIBLE);
                    msgLoginTypeBtn.setTextSize(17);
                    msgLoginTypeBtn.getPaint().setFakeBoldText(true);
                    loginTypeBtn.setTextSize(14);
                    loginTypeBtn.getPaint().setFakeBoldText(false);
                    topRightIv.setVisibility(View.VISIBLE);
                    topLeftIv.setVisibility(View.INVISIBLE);
                    loginType = 2;
                }
                break;
            case R.id.register_cancel_btn:
                hideKeyboard();
                // Every branch posts the same tabIndex 0 event, so the result does not depend on
                // fromType; the activity then closes.
                if (fromType.equals("mine")) {
                    RxBus.getDefault().post(new FirstEvent("tabIndex", 0));
                } else if (fromType.equals("cart")) {
                    RxBus.getDefault().post(new FirstEvent("tabIndex", 0));
                } else {
                    RxBus.getDefault().post(new FirstEvent("tabIndex", 0));
                }
                finish();
                break;
            case R.id.register_tv:
                SkipUtils.toRegisterPage(this);
                break;
            // Needs only a valid phone; the body carries "phone" and the same template code used
            // by SMS login.
            case R.id.send_login_code_btn:
                phone = phoneEt.getText().toString().trim();
                if (Tool.isPhoneNumber(phone)) {
                    JSONObject params = new JSONObject();
                    params.put("phone", phone);
                    params.put("templateCode", "SMS_149325264");
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
                    // Created lazily on the first send. Dismissed by onSuccess(String, BaseBean)
                    // or onFailure4.
                    if (codeDialog == null) {
                        codeDialog = createProgressDialog(this, "正在发送验证码");
                    }
                    codeDialog.show();
                    smsPresenter.sendSmsCode(body);
                } else {
                    MyToast.show(this, "请输入正确的手机号码");
                }
                break;
        }
    }

    /**
     * peekDecorView returns null if the window has no decor view yet, in which case there is
     * nothing to hide the keyboard from.
     */
    private void hideKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Login success path: closes the dialog, toasts the server message and stores the session and
     * profile. It assumes data.getData() is non-null.
     */
    @Override
    public void showSuccessMsg(String b, LoginBean data) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        MyToast.show(this, b);
        // isLogin and the token are written alongside the profile fields, so later screens can
        // read the whole session from preferences.
        RxSPTool.putBoolean(this, PrefKeys.isLogin, true);
        RxSPTool.putString(this, PrefKeys.token, data.getData().getToken());
        RxSPTool.putString(this, PrefKeys.userId, data.getData().getId());
        RxSPTool.putString(this, PrefKeys.userNickname, data.getData().getNickname());
        RxSPTool.putString(this, PrefKeys.userPhone, data.getData().getPhone());
        RxSPTool.putString(this, PrefKeys.userTruename, data.getData().getTruename());
        RxSPTool.putString(this, PrefKeys.userName, data.getData().getUsername());
        // relationId is only written when a resource exists, so a previous value survives a login
        // without one. The avatar, in contrast, is reset to "".
        if (data.getData().getResource() != null) {
            RxSPTool.putString(this, PrefKeys.relationId, data.getData().getResource().getRelationId());
        }
        if (data.getData().getResource() != null) {
            String avatarUrl = data.getData().getResource().getUrlFrameCapture();
            RxSPTool.putString(this, PrefKeys.userAvatar, avatarUrl);
        } else {
            RxSPTool.putString(this, PrefKeys.userAvatar, "");
        }
        RxSPTool.putString(this, PrefKeys.idCard, data.getData().getIdcard());

        Log.e("用户头像：：", data.getData().getAvatar() + "999");
        // Puts the token on the application object as well as in preferences.
        SCSJApplication.getInstance().setToken(data.getData().getToken());
        // Routes the user back: "mine" selects tab 4, "cart" tab 3, and "fromMarket" asks the
        // market to refresh. Any other value posts nothing before finishing.
        if (fromType.equals("mine")) {
            RxBus.getDefault().post(new FirstEvent("tabIndex", 4));
        } else if (fromType.equals("cart")) {
            RxBus.getDefault().post(new FirstEvent("tabIndex", 3));
        } else if (fromType.equals("fromMarket")) {
            RxBus.getDefault().post(new FirstEvent("MarketRefreshData"));
        }
        finish();
    }

    /**
     * Login failure: hides the loading dialog and shows the message. Typed input is kept so the
     * user can retry.
     */
    @Override
    public void onError4(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        MyToast.show(this, msg);
    }

    /**
     * SMS code sent: closes the sending dialog and starts a 60-step countdown on the send button.
     */
    @Override
    public void onSuccess(String b, BaseBean baseBean) {
        if (codeDialog != null && codeDialog.isShowing()) {
            codeDialog.dismiss();
        }
        // doOnSubscribe disables the button as soon as the countdown is subscribed, so a second
        // send cannot start a parallel countdown.
        RxCountDown.countdown(60).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                sendLoginCodeBtn.setClickable(false);
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // Re-enables the button and restores its label once the countdown finishes.
                sendLoginCodeBtn.setClickable(true);
                sendLoginCodeBtn.setText("获取验证码");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                showCountdown(integer);
            }

            public void showCountdown(Integer countdown) {
                sendLoginCodeBtn.setText(countdown + "S");
            }
        });
    }

    /**
     * SMS sending failure: closes the sending dialog and shows the message. No countdown starts,
     * so the button stays usable.
     */
    @Override
    public void onFailure4(String msg) {
        if (codeDialog != null && codeDialog.isShowing()) {
            codeDialog.dismiss();
        }
        MyToast.show(this, msg);
    }

    /**
     * Receives the messages posted by the ShareSDK listener and dispatches on what; unknown codes
     * are ignored. Returning false reports the message as not consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1://微信登陆成功消息
                onWechatComplete(wechatPlatform, msg.arg2, (HashMap<String, Object>) msg.obj);
                break;
            case 2://登陆失败消息
                onWechatError(wechatPlatform, msg.arg2, (Throwable) msg.obj);
                break;
            case 3://登陆取消消息
                onWechatCancel(wechatPlatform, msg.arg2);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * StrUtils.format turns the ShareSDK result map into a JSON string. If it comes back empty, no
     * request is made and the user gets no message.
     */
    public void onWechatComplete(Platform platform, int action, HashMap<String, Object> res) {
        String json = "";
        json = StrUtils.format(json, res);

        if (!TextUtils.isEmpty(json)) {
            // The JSON is mapped onto WXUserInfoBean, and its fields are copied into a nested
            // "miniUserInfo" object next to wechatType and the JPush registration id.
            JSONObject element = JSON.parseObject(json);
            WXUserInfoBean wxUserInfoBean = JSON.toJavaObject(element, WXUserInfoBean.class);
            JSONObject params = new JSONObject();
            params.put("wechatType", 1);
            params.put("registerid", JPushInterface.getRegistrationID(this));
            JSONObject miniUserInfoParams = new JSONObject();
            miniUserInfoParams.put("openId", wxUserInfoBean.getOpenid());
            miniUserInfoParams.put("nickName", wxUserInfoBean.getNickname());
            miniUserInfoParams.put("province", wxUserInfoBean.getProvince());
            miniUserInfoParams.put("avatarUrl", wxUserInfoBean.getHeadimgurl());
            // Kept in a field because onSuccess(WXLoginBean) needs it if the account still has to
            // bind a phone.
            wechatUnionId = wxUserInfoBean.getUnionid();
            miniUserInfoParams.put("unionId", wechatUnionId);
            miniUserInfoParams.put("city", wxUserInfoBean.getCity());
            miniUserInfoParams.put("language", wxUserInfoBean.getLanguage());
            miniUserInfoParams.put("country", wxUserInfoBean.getCountry());
            miniUserInfoParams.put("privilege", wxUserInfoBean.getPrivilege());
            params.put("miniUserInfo", miniUserInfoParams);
            Logger.d("微信登录入参==》" + params.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
            // The result returns through onSuccess(WXLoginBean).
            wechatPresenter.loginByWx(body);
        }
    }

    /**
     * Called from handleMessage on what 2; only shows a toast, and the throwable is not logged.
     */
    public void onWechatError(Platform plat, int action, Throwable t) {
        //失败处理
        Toast.makeText(this, "微信登陆失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from handleMessage on what 3 when the user backs out of authorization.
     */
    public void onWechatCancel(Platform plat, int action) {
        //取消授权操作
        Toast.makeText(this, "微信登陆取消", Toast.LENGTH_SHORT).show();
    }

    /**
     * Filled by onWechatComplete before the WeChat login request goes out; stays "" if that
     * request was never sent.
     */
    String wechatUnionId = "";

    /**
     * WeChat login result. When isSuccess is false or data is null, nothing happens here, not even
     * a toast.
     */
    @Override
    public void onSuccess(WXLoginBean baseBean) {
        if (baseBean.isSuccess()) {
            if (baseBean.getData() != null) {
                RxSPTool.putString(this, PrefKeys.token, baseBean.getData().getToken());
                RxSPTool.putString(this, PrefKeys.unionId, baseBean.getData().getUnionId());
                RxSPTool.putString(this, PrefKeys.userId, baseBean.getData().getId());
                RxSPTool.putString(this, PrefKeys.userNickname, baseBean.getData().getNickname());
                RxSPTool.putString(this, PrefKeys.userPhone, baseBean.getData().getPhone());
                RxSPTool.putString(this, PrefKeys.userTruename, baseBean.getData().getTruename());
                RxSPTool.putString(this, PrefKeys.userName, baseBean.getData().getUsername());
                if (baseBean.getData().getResource() != null) {
                    RxSPTool.putString(this, PrefKeys.relationId, baseBean.getData().getResource().getRelationId());
                }
                if (baseBean.getData().getResource() != null) {
                    String avatarUrl = baseBean.getData().getResource().getUrlFrameCapture();
                    RxSPTool.putString(this, PrefKeys.userAvatar, avatarUrl);
                } else {
                    RxSPTool.putString(this, PrefKeys.userAvatar, "");
                }
                RxSPTool.putString(this, PrefKeys.idCard, baseBean.getData().getIdcard());
                // getPhoneBind() == 1 means the session is complete: isLogin is set, the token
                // goes to the application and the screen closes. Unlike showSuccessMsg, no RxBus
                // event is posted on this path.
                if (baseBean.getData().getPhoneBind() == 1) {
                    MyToast.show(this, "微信登录成功");
                    RxSPTool.putBoolean(this, PrefKeys.isLogin, true);
                    Log.e("用户头像：：", baseBean.getData().getAvatar() + "999");
                    SCSJApplication.getInstance().setToken(baseBean.getData().getToken());
                    finish();
                } else {
                    // With no bound phone the session stays marked logged-out. The union id
                    // captured earlier goes to ThirdLoginSetPhoneActivity under "unionid", and
                    // this screen closes.
                    RxSPTool.putBoolean(this, PrefKeys.isLogin, false);
                    Intent intent = new Intent(this, ThirdLoginSetPhoneActivity.class);
                    intent.putExtra("unionid", wechatUnionId);
                    startActivity(intent);
                    finish();
                }

            }
        }
    }

    /**
     * Each of the three presenters created in setupLayout receives onUnsubscribe, closing the
     * lifetime that began in setupLayout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginPresenter.onUnsubscribe();
        smsPresenter.onUnsubscribe();
        wechatPresenter.onUnsubscribe();
    }
}
