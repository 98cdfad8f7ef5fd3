/*
 * Changes the login password. Confirm validates the three fields in order, stops at the first bad
 * one with an error on that field, then posts the old and new passwords with the saved phone as
 * username through the presenter. Each eye control flips its field between hidden and shown text,
 * and the icon's selected state records which mode is active. A successful change closes the
 * screen and opens login. A rejection or an error shows a message and leaves the form as typed.
 */
package com.priletec.supermarket.view.activity.settingmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.CommonNoticeContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.LoginPasswordPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改登录密码
 */
public class ChangeLoginPasswordActivity extends BaseActivity implements View.OnClickListener, CommonNoticeContract.View2 {

    /**
     * Tap areas for the three eye toggles. Each pairs with the icon of the same number and with
     * the old, new and confirm fields, in that order.
     */
    private RelativeLayout eyeLayout1;
    private RelativeLayout eyeLayout2;
    private RelativeLayout eyeLayout3;
    private ImageView eyeIcon1;
    private ImageView eyeIcon2;
    private ImageView eyeIcon3;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button confirmButton;
    private TextView forgetPasswordText;
    /**
     * Created in setupLayout. It reports the change result to onSuccess and failures to onError,
     * and is unsubscribed in onDestroy.
     */
    private LoginPasswordPresenter presenter;
    /**
     * Created on the first submit and reused for later ones.
     */
    private SafeDialog loadingDialog;
    /**
     * Filled from the fields when confirm is tapped. The request is built from these trimmed
     * values.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_login_password);
        presenter = new LoginPasswordPresenter(this);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightText = (TextView) findViewById(R.id.tv_top_right);
        oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_again_new_password);
        confirmButton = (Button) findViewById(R.id.btn_ensure);
        forgetPasswordText = (TextView) findViewById(R.id.forget_psw_tv);
        toolbar = (Toolbar) findViewById(R.id.toolbar_change_login_pwd_layout);
        ImmersionBar.setTitleBar(this,toolbar);
        eyeLayout1 = (RelativeLayout) findViewById(R.id.eye_rl1);
        eyeLayout2 = (RelativeLayout) findViewById(R.id.eye_rl2);
        eyeLayout3 = (RelativeLayout) findViewById(R.id.eye_rl3);
        eyeIcon1 = (ImageView) findViewById(R.id.eye_iv1);
        eyeIcon2 = (ImageView) findViewById(R.id.eye_iv2);
        eyeIcon3 = (ImageView) findViewById(R.id.eye_iv3);

    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        eyeLayout1.setOnClickListener(this);
        eyeLayout2.setOnClickListener(this);
        eyeLayout3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("修改登录密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure://确认修改
                oldPassword = oldPasswordEdit.getText().toString().trim();
                newPassword = newPasswordEdit.getText().toString().trim();
                confirmPassword = confirmPasswordEdit.getText().toString().trim();
                // Order matters here. The old password only needs to be non-empty, the new and
                // confirm fields must each pass Tool.isPwd, and only then are they compared, so a
                // rule failure on the new field is reported before any mismatch.
                if (TextUtils.isEmpty(oldPassword)) {
                    oldPasswordEdit.setError("请输入当前密码");
                    return;
                }
                if (!Tool.isPwd(newPassword)) {
                    newPasswordEdit.setError("请输入符合密码规则的新登录密码");
                    return;
                }
                if (!Tool.isPwd(confirmPassword)) {
                    confirmPasswordEdit.setError("请再次输入符合密码规则的新登录密码");
                    return;
                }
                // Compared after trimming. If both pass Tool.isPwd but differ in one character,
                // the mismatch error lands on the confirm field.
                if (!newPassword.equals(confirmPassword)) {
                    confirmPasswordEdit.setError("两次输入的新密码不一致，请重新输入");
                    return;
                }
                // Request JSON holds oldPassword, newPassword and username, the last being the
                // phone number saved in preferences.
                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                params.put("oldPassword", oldPassword);
                params.put("newPassword", newPassword);
                params.put("username", RxSPTool.getContent(this, PrefKeys.userPhone));
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
                if (loadingDialog == null) {
                    loadingDialog = createProgressDialog(this, "修改登录密码中……");
                }
                loadingDialog.show();
                presenter.changeLoginPassword(body);
                break;
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.eye_rl1://切换当前密码的显示/隐藏
                // A selected icon means the text is currently shown. Tapping then clears the
                // selection and restores the masked text-password type; otherwise it selects the
                // icon and switches to the visible-password type.
                if (eyeIcon1.isSelected()){
                    eyeIcon1.setSelected(false);
                    oldPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }else {
                    eyeIcon1.setSelected(true);
                    oldPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.eye_rl2://切换新密码的显示/隐藏
                // Same toggle as the first eye, applied to the new password field.
                if (eyeIcon2.isSelected()){
                    eyeIcon2.setSelected(false);
                    newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }else {
                    eyeIcon2.setSelected(true);
                    newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.eye_rl3://切换确认密码的显示/隐藏
                // Same toggle, applied to the confirmation field.
                if (eyeIcon3.isSelected()){
                    eyeIcon3.setSelected(false);
                    confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }else {
                    eyeIcon3.setSelected(true);
                    confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.forget_psw_tv://忘记密码
                // Opens the forgot-password flow without finishing this screen.
                SkipUtils.toForgetPassWord(this);
                break;
        }
    }

    @Override
    public void onSuccess(String response, BaseBean bean) {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        // On success this screen closes and login opens, so the user signs in again with the new
        // password.
        if (bean.isSuccess()){
            MyToast.show(this,"密码修改成功");
            finish();
            SkipUtils.toLogin(this,"");
        }else {
            // A rejected change shows the server message and keeps the typed values for
            // correction.
            MyToast.show(this,bean.getMsg());
        }
    }

    @Override
    public void onError(String e) {
        // Request failures only close the dialog and show the error text.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        MyToast.show(this,e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscriptions once the screen is destroyed.
        presenter.onUnsubscribe();
    }
}
