/*
 * Main account settings screen: each row opens another screen through SkipUtils, and a logout row
 * signs the user out on the device. On every resume it posts the stored user id to
 * BalancePresenter.loadBalance behind a loading dialog. onSuccess keeps the returned isSet flag in
 * paymentPwdSet, which decides whether the payment row opens payment settings or the set-password
 * flow. initData shows the stored phone through Tool.getSubPhone, onError closes the dialogs, and
 * onDestroy releases both presenters.
 */
package com.priletec.supermarket.view.activity.settingmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.QueryBalanceBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.BalanceContract;
import com.priletec.supermarket.contract.PlaceholderContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.AccountPresenter;
import com.priletec.supermarket.presenter.BalancePresenter;
import com.priletec.supermarket.utils.DataCleanManager;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class NewSettingActivity extends BaseActivity implements View.OnClickListener, BalanceContract.BalanceView,
        PlaceholderContract.View2 {

    private ImageView backBtn;
    private TextView titleTv;
    private RelativeLayout personalInfoRl;
    private RelativeLayout changePhoneRl;
    private RelativeLayout socialBindingRl;
    private RelativeLayout loginPwdRl;
    private RelativeLayout paymentSettingsRl;
    private RelativeLayout generalSettingsRl;
    private RelativeLayout aboutUsRl;
    private RelativeLayout logoutRl;
    private BalancePresenter balancePresenter;
    private AccountPresenter settingPresenter;
    private String userPhone;
    private TextView phoneNumTv;
    private TextView isBindPhoneTv;
    private Toolbar toolbar;
    /**
     * Null until the balance reply arrives. Only "1" counts as set, so a click before the reply,
     * or after a failed load, opens the set-password flow.
     */
    private String paymentPwdSet;
    private SafeDialog loadingDialog;
    private SafeDialog tipDialog;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set);
        balancePresenter = new BalancePresenter(this);
        settingPresenter = new AccountPresenter(this);
    }

    @Override
    protected void initViews() {
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        personalInfoRl = (RelativeLayout) findViewById(R.id.personal_information_rl);
        changePhoneRl = (RelativeLayout) findViewById(R.id.change_phonenum_rl);
        socialBindingRl = (RelativeLayout) findViewById(R.id.social_account_binding_rl);
        loginPwdRl = (RelativeLayout) findViewById(R.id.login_password_rl);
        paymentSettingsRl = (RelativeLayout) findViewById(R.id.payment_settings_rl);
        generalSettingsRl = (RelativeLayout) findViewById(R.id.general_settings_rl);
        aboutUsRl = (RelativeLayout) findViewById(R.id.about_ous_rl);
        logoutRl = (RelativeLayout) findViewById(R.id.logout_account_rl);
        phoneNumTv = (TextView) findViewById(R.id.phone_num_tv);
        isBindPhoneTv = (TextView) findViewById(R.id.is_bind_phone_tv);
        toolbar = (Toolbar) findViewById(R.id.toolbar_new_setting_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(this);
        personalInfoRl.setOnClickListener(this);
        changePhoneRl.setOnClickListener(this);
        socialBindingRl.setOnClickListener(this);
        loginPwdRl.setOnClickListener(this);
        paymentSettingsRl.setOnClickListener(this);
        generalSettingsRl.setOnClickListener(this);
        aboutUsRl.setOnClickListener(this);
        logoutRl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("设置");
        userPhone = RxSPTool.getContent(this, PrefKeys.userPhone);
        // When no phone is stored, the phone row keeps its layout text.
        if (!TextUtils.isEmpty(userPhone)) {
            phoneNumTv.setText(Tool.getSubPhone(RxSPTool.getContent(this, PrefKeys.userPhone)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        String tempUid = RxSPTool.getContent(this, PrefKeys.userId);
        params.put("relationType", "3");
        params.put("relationId", tempUid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        // The loading dialog is created once and reused on each resume.
        if (loadingDialog == null) {
            loadingDialog = createProgressDialog(this, "加载中……");
        }
        loadingDialog.show();
        Logger.d("钱包页面接口请求入参==》" + params.toString());
        balancePresenter.loadBalance(body);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.personal_information_rl:
                SkipUtils.toPersonalInformation(this);
                break;
            case R.id.change_phonenum_rl:
                SkipUtils.toAuthentication(this);
                break;
            case R.id.social_account_binding_rl:
                SkipUtils.toAccountBinding(this);
                break;
            case R.id.login_password_rl:
                SkipUtils.toChangeLoginPsw(this);
                break;
            case R.id.payment_settings_rl:
                // Comparing from the literal's side lets a null paymentPwdSet fall through to the
                // else branch instead of throwing.
                if ("1".equals(paymentPwdSet)) {
                    SkipUtils.toPaymentSettings(this);
                } else {
                    // The true argument selects set-password mode on the code-verification screen.
                    SkipUtils.toRetrievePaymentPwd(this, true);
                }
                break;
            case R.id.general_settings_rl:
                SkipUtils.toGeneralSettings(this);
                break;
            case R.id.about_ous_rl:
                SkipUtils.toAboutOus(this);
                break;
            case R.id.logout_account_rl:
                // Logout clears the isLogin flag and the cache, posts a tabIndex event carrying 0
                // on the bus, and closes this screen; no server call is made here.
                RxSPTool.putBoolean(this, PrefKeys.isLogin, false);
                DataCleanManager.clearAllCache(this);
                MyToast.show(this, "退出成功，请重新登录");
                RxBus.getDefault().post(new FirstEvent("tabIndex", 0));
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String message, QueryBalanceBean balanceBean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (balanceBean.isSuccess()) {
            QueryBalanceBean.DataBean dataBean = balanceBean.getData();
            paymentPwdSet = dataBean.getIsSet();
        }
    }

    @Override
    public void onError(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        balancePresenter.onUnsubscribe();
        settingPresenter.onUnsubscribe();
    }
}
