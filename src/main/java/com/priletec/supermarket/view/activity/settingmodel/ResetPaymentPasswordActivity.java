/*
 * Sets or resets the user's payment password, using an SMS code supplied by the previous screen in
 * the "SmsCode" extra. The optional "isSetPwd" extra only changes the title; the request is the
 * same either way. Confirm checks the length, sends code, new password, relationType and user id
 * to PayPasswordPresenter.setPayPassword, and shows a progress dialog. A successful reply posts
 * two finish events on RxBus for the earlier screens of this flow and then closes this one.
 */
package com.priletec.supermarket.view.activity.settingmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.jungly.gridpasswordview.GridPasswordView;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.BaseRequestContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.PayPasswordPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResetPaymentPasswordActivity extends BaseActivity implements View.OnClickListener, BaseRequestContract.View2 {

    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private Button confirmButton;
    private GridPasswordView passwordView;
    private SafeDialog loadingDialog;
    private String smsCode;
    private PayPasswordPresenter presenter;
    /**
     * Stays false when the "isSetPwd" extra is absent, which selects the reset title.
     */
    private boolean isSetPwd;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_payment_password);
        presenter = new PayPasswordPresenter(this);
        smsCode = getIntent().getStringExtra("SmsCode");
        if (getIntent().hasExtra("isSetPwd")) {
            // The default of true is used only if the extra exists but is not a boolean.
            isSetPwd = getIntent().getBooleanExtra("isSetPwd", true);
        }

    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightText = (TextView) findViewById(R.id.tv_top_right);
        confirmButton = (Button) findViewById(R.id.btn_ensure);
        confirmButton.setOnClickListener(this);
        passwordView = (GridPasswordView) findViewById(R.id.pswView);
        toolbar = (Toolbar) findViewById(R.id.toolbar_resetpwd_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (isSetPwd){
            titleText.setText("设置支付密码");
        }else {
            titleText.setText("重置支付密码");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ensure:
                // Rejects input shorter than six characters; the check only sets a lower bound.
                if (passwordView.getPassWord().length() < 6) {
                    MyToast.show(this, "请输入六位支付密码");
                    return;
                }
                JSONObject params = new JSONObject();
                params.put("code", smsCode);
                params.put("newPassword", passwordView.getPassWord());
                params.put("relationType", "3");
                params.put("relationId", RxSPTool.getContent(this, PrefKeys.userId));
                // The body is JSON with code, newPassword, relationType "3" and relationId set to
                // the stored user id.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
                Logger.d("设置支付密码入参=isSetPwd" + isSetPwd);
                // The dialog is created once and reused on later taps.
                if (loadingDialog == null) {
                    loadingDialog = createProgressDialog(this, "设置支付密码中……");
                }
                loadingDialog.show();
                presenter.setPayPassword(body);
                break;
        }
    }


    @Override
    public void onSuccess(String message, BaseBean bean) {

    }

    @Override
    public void onSecondarySuccess(String message, BaseBean bean) {
        // The dialog is closed before the result is shown, on both success and failure.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (bean.isSuccess()) {
            MyToast.show(this, message);
            // Both events go out before finish(), so any listeners for these codes can close their
            // screens too.
            RxBus.getDefault().post(new FirstEvent("FinishPaymentSettingsActivity"));
            RxBus.getDefault().post(new FirstEvent("FinishNewRetrievePasswordActivity"));
            finish();
        } else {
            MyToast.show(this, bean.getMsg());
        }
    }

    @Override
    public void onError8(String message) {
        // Network or request errors close the dialog and show the message; the screen stays open
        // for another attempt.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        MyToast.show(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onUnsubscribe();
    }
}
