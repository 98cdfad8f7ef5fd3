/*
 * Splash screen that waits about two seconds and then routes the user. If the stored isLogin flag
 * is set and the network is up, it asks RefreshTokenPresenter to refresh the token. On success it
 * saves the returned user fields to shared preferences and the application. Either way the
 * presenter callback schedules message 2, which opens the main page. Without a stored login, a
 * posted runnable opens the guide page on the first run and the main page after that. All delayed
 * work goes through one handler, so clearing it cancels every pending route.
 */
package com.priletec.supermarket.view.activity.splashmodel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.priletec.supermarket.R;
import com.priletec.supermarket.application.SCSJApplication;
import com.priletec.supermarket.bean.LoginBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.LoginContract2;
import com.priletec.supermarket.presenter.RefreshTokenPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxNetTool;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class SplashActivity extends BaseActivity implements LoginContract2.View2 {

    /**
     * Read from the "first_pref" preferences with a default of true. This class only reads it, so
     * it stays true until other code writes false.
     */
    private boolean isFirstIn = false;
    Runnable launchRunnable = null;

    RefreshTokenPresenter loginPresenter;

    /**
     * Only message 2 leads anywhere; back and onDestroy remove pending message 2 and the launch
     * runnable so no page opens after leaving.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                navigate(2);
            }
            return true;
        }
    });

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.welcome);
    }

    @Override
    protected void initViews() {

        // requestLogin uses this presenter, so it must exist before initData runs.
        loginPresenter = new RefreshTokenPresenter(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // With a stored login but no network a toast is shown and, as after a network error, the
        // main page opens after two seconds.
        if (com.vondear.rxtool.RxSPTool.getBoolean(this, PrefKeys.isLogin)) {
            if (RxNetTool.isNetworkAvailable(SplashActivity.this)) {
                requestLogin();
            } else {
                MyToast.show(SplashActivity.this, "请检查网络是否正常~~");
                handler.sendEmptyMessageDelayed(2, 2 * 1000);
            }
        } else {
            launchRunnable = new Runnable() {
                @SuppressLint("NewApi") @Override
                public void run() {
                    SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
                    // With the default of true, a missing preference counts as the first run and
                    // opens the guide.
                    isFirstIn = preferences.getBoolean("isFirstIn", true);
                    if (isFirstIn) {
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, GuideActivityNew.class);//开启引导页
                        startActivity(intent);
                        // finish removes the splash from the back stack, so pressing back on the
                        // guide does not return here.
                        finish();
                    } else {
                        navigate(2);
                    }
                }
            };
            // The runnable is posted rather than sent as message 2; onKeyDown and onDestroy remove
            // it together with pending messages.
            handler.postDelayed(launchRunnable, 2 * 1000);
        }
    }

    private void requestLogin() {
        String userName = com.vondear.rxtool.RxSPTool.getContent(SplashActivity.this, PrefKeys.userName);
        // When no user name is stored, no request is sent, so neither callback runs and no message
        // 2 is scheduled.
        if (!TextUtils.isEmpty(userName)) {
            JSONObject params = new JSONObject();
            params.put("username", userName);
            params.put("clientType", 3);
            RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            loginPresenter.refreshToken(body);
        }
    }


    private void navigate(int what) {
        // Any value other than 2 only closes the splash; every caller here passes 2.
        if (what == 2) {
            SkipUtils.toMainPage(SplashActivity.this);
            Log.d("gomain", "qidongle ");
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacksAndMessages(null);
            finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's callbacks land in this activity, so it is unsubscribed as the activity
        // goes away.
        loginPresenter.onUnsubscribe();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSuccess(String msg, LoginBean loginBean) {
        // A failed refresh clears the login flag and, like a network error, goes on to the main
        // page after two seconds.
        if (loginBean.isSuccess()) {
            // Each field of the reply's data is saved under its PrefKeys entry, overwriting the
            // values from the previous login.
            com.vondear.rxtool.RxSPTool.putBoolean(this, PrefKeys.isLogin, true);
            com.vondear.rxtool.RxSPTool.putContent(this, PrefKeys.token, loginBean.getData().getToken());
            com.vondear.rxtool.RxSPTool.putContent(this, PrefKeys.userId, loginBean.getData().getId());
            com.vondear.rxtool.RxSPTool.putContent(this, PrefKeys.userNickname, loginBean.getData().getNickname());
            com.vondear.rxtool.RxSPTool.putContent(this, PrefKeys.userPhone, loginBean.getData().getPhone());
            com.vondear.rxtool.RxSPTool.putContent(this, PrefKeys.userTruename,
                    loginBean.getData().getTruename());
            com.vondear.rxtool.RxSPTool.putContent(this, PrefKeys.userName, loginBean.getData().getUsername());
            //头像
            if (loginBean.getData().getResource() != null) {
                // The avatar comes from the resource's frame-capture URL. Without a resource an
                // empty string is saved, which replaces any earlier avatar.
                String avatar = loginBean.getData().getResource().getUrlFrameCapture();
                com.vondear.rxtool.RxSPTool.putContent(this, PrefKeys.userAvatar, avatar);
            } else {
                com.vondear.rxtool.RxSPTool.putContent(this, PrefKeys.userAvatar, "");
            }
            //用户身份证信息
            com.vondear.rxtool.RxSPTool.putContent(this, PrefKeys.idCard, loginBean.getData().getIdcard());

            Log.e("用户头像：：", loginBean.getData().getAvatar() + "999");

            // The new token is also kept on the application instance as well as in preferences.
            SCSJApplication.getInstance().setToken(loginBean.getData().getToken());

            com.orhanobut.logger.Logger.d("登录之后生成的token==>***");
            handler.sendEmptyMessageDelayed(2, 2 * 1000);
        } else {
            com.vondear.rxtool.RxSPTool.putBoolean(this, PrefKeys.isLogin, false);
            handler.sendEmptyMessageDelayed(2, 2 * 1000);
        }
    }

    @Override
    public void onError(String error) {
        // The flag is cleared after the message is queued. The message waits two seconds on this
        // thread, so the order makes no difference to routing.
        handler.sendEmptyMessageDelayed(2, 2 * 1000);
        com.vondear.rxtool.RxSPTool.putBoolean(this, PrefKeys.isLogin, false);
    }
}
