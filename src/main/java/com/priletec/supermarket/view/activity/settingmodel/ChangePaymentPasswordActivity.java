/*
 * Changes the six-character payment password. Confirm checks the old, new and repeated fields in
 * order, stops at the first failure with an error on that field, then posts the change through the
 * presenter with the stored user id as relationId. On success it toasts, posts an event on the
 * app's RxBus and closes. A rejection or an error shows the message and keeps the form.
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
import com.priletec.supermarket.contract.CommonActionContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.PayPasswordPresenter2;
import com.priletec.supermarket.utils.Logger;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改支付密码页
 */
public class ChangePaymentPasswordActivity extends BaseActivity implements View.OnClickListener, CommonActionContract.View2 {
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button confirmButton;
    /**
     * Created in setupLayout. Its result arrives in onSuccess and failures in onError, and it is
     * unsubscribed in onDestroy.
     */
    private PayPasswordPresenter2 presenter;
    /**
     * Hold the trimmed input from the latest confirm tap.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    /**
     * Created on the first submit and reused afterwards.
     */
    private SafeDialog loadingDialog;
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_payment_password);
        presenter = new PayPasswordPresenter2(this);
    }

    @Override
    protected void initViews() {
        oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_again_new_password);
        confirmButton = (Button) findViewById(R.id.btn_ensure);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightText = (TextView) findViewById(R.id.tv_top_right);
        toolbar = (Toolbar) findViewById(R.id.toolbar_change_pay_pwd_layout);
        ImmersionBar.setTitleBar(this,toolbar);
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("修改支付密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_ensure://提交修改
                oldPassword = oldPasswordEdit.getText().toString().trim();
                newPassword = newPasswordEdit.getText().toString().trim();
                confirmPassword = confirmPasswordEdit.getText().toString().trim();
                // Each field must be exactly six characters after trimming. "12345" or empty input
                // sets an error on that field and sends nothing.
                if(TextUtils.isEmpty(oldPassword)||oldPassword.length()!=6){
                    oldPasswordEdit.setError("请输入六位旧的支付密码");
                    return;
                }
                if(TextUtils.isEmpty(newPassword)||newPassword.length()!=6){
                    newPasswordEdit.setError("请输入六位新的支付密码");
                    return;
                }
                if(TextUtils.isEmpty(confirmPassword)||confirmPassword.length()!=6){
                    confirmPasswordEdit.setError("请再次输入六位新的支付密码");
                    return;
                }
                // Only reached when all three lengths are six. For example, new "123456" and
                // confirm "123457" log a note under "dev" and flag the confirm field.
                if(!confirmPassword.equals(newPassword)){
                    Logger.e("dev","new payment passwords do not match");
                    confirmPasswordEdit.setError("两次输入的新密码不一致，请重新输入");
                    return;
                }
                // Request JSON holds the old and new passwords, relationType fixed at "3", and
                // relationId set to the user id saved in preferences.
                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                params.put("oldPassword", oldPassword);
                params.put("newPassword", newPassword);
                params.put("relationType", "3");
                params.put("relationId", RxSPTool.getContent(this,PrefKeys.userId));
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),params.toString());
                if (loadingDialog == null){
                    loadingDialog = createProgressDialog(ChangePaymentPasswordActivity.this,"修改中");
                }
                loadingDialog.show();
                presenter.changePayPassword(body);
                break;
        }
    }

    @Override
    public void onSuccess(String response, BaseBean bean) {
        if (loadingDialog != null && loadingDialog.isShowing())loadingDialog.dismiss();
        if (bean.isSuccess()){
            MyToast.show(this,"支付密码修改成功");
            // Any subscriber to the default RxBus receives a FirstEvent carrying this string
            // before the screen finishes.
            RxBus.getDefault().post(new FirstEvent("FinishPaymentSettingsActivity"));
            finish();
        }else {
            // A rejected change shows the server message and keeps the typed values.
            MyToast.show(this,bean.getMsg());
        }
    }

    @Override
    public void onError(String e) {
        // Request failures only close the dialog and show the error text.
        if (loadingDialog != null && loadingDialog.isShowing())loadingDialog.dismiss();
        MyToast.show(this,e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscriptions once the screen is destroyed.
        presenter.onUnsubscribe();
    }
}
