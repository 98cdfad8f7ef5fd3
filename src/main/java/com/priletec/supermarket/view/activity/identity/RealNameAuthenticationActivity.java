/*
 * Collects a real name and an ID card number, checks them locally, and submits them as a JSON body
 * through RealNameAuthPresenter. The presenter answers through onSuccess or onError. setupLayout
 * sets the content view and creates the presenter, and initViews, initListeners and initData then
 * wire up the views. Both values are written to preferences before the request is sent and again
 * on success. A successful reply opens the display screen and closes this one.
 */
package com.priletec.supermarket.view.activity.identity;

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
import com.priletec.supermarket.bean.RealNameAuthBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.RealNameAuthContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.RealNameAuthPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @desc: 实名认证 - 信息填写
 */
public class RealNameAuthenticationActivity extends BaseActivity implements
        View.OnClickListener, RealNameAuthContract.View2 {
    private ImageView backButton;
    private TextView titleTextView;
    private EditText nameEditText;
    private EditText idCardEditText;
    private Button commitButton;
    private RealNameAuthPresenter presenter;
    private SafeDialog loadingDialog;
    private Toolbar toolbar;
    /**
     * Set from the inputs on each commit click and reused in onSuccess, so they hold the values
     * that were last submitted.
     */
    private String realName, idCardNo;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_real_name_authentication);
        presenter = new RealNameAuthPresenter(this);
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.btn_back);
        titleTextView = findViewById(R.id.tv_top_tittle);
        nameEditText = findViewById(R.id.et_real_name);
        idCardEditText = findViewById(R.id.idcardNo_et);
        commitButton = findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar_realname_auth_layout);
        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTextView.setText("实名认证");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_commit:
                realName = nameEditText.getText().toString().trim();
                idCardNo = idCardEditText.getText().toString().trim();
                // Only length is checked: "A" (length 1) is rejected, while any text of two or
                // more characters after trimming passes.
                if (TextUtils.isEmpty(realName) || realName.length() < 2) {
                    MyToast.show(this, "请填写您的真实姓名");
                    return;
                }
                // Only a length of at least 15 is checked, so a 15- or 18-character number passes,
                // and so does any longer text whatever its characters.
                if (TextUtils.isEmpty(idCardNo) || idCardNo.length() < 15) {
                    MyToast.show(this, "请填写您的身份证号");
                    return;
                }
                // These are saved before the server replies, so the preferences hold the entered
                // values whether or not the request later succeeds.
                RxSPTool.putContent(this, PrefKeys.idCard, idCardNo);
                RxSPTool.putContent(this, PrefKeys.userTruename, realName);
                //发送请求
                com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
                requestParams.put("idcard", idCardNo);
                requestParams.put("truename", realName);
                requestParams.put("username", RxSPTool.getContent(this, PrefKeys.userName));
                // memberType is a fixed string value sent with every request.
                requestParams.put("memberType", "3");
                RequestBody requestBody = RequestBody.create(MediaType.parse
                        ("application/json;charset=utf-8"), requestParams.toString());
                // The dialog is created on the first submit and reused afterwards; onSuccess and
                // onError dismiss it.
                if (loadingDialog == null) {
                    loadingDialog = createProgressDialog(this, "设置中……");
                }
                loadingDialog.show();
                presenter.authRealName(requestBody);
                break;
        }
    }

    @Override
    public void onSuccess(String data, RealNameAuthBean bean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A reply can arrive normally yet still report failure; in that case the server message is
        // shown and the screen stays open for another try.
        if (bean.isSuccess()) {
            MyToast.show(this, data);
            //保存真实姓名
            RxSPTool.putContent(this, PrefKeys.userTruename, realName);
            RxSPTool.putContent(this, PrefKeys.idCard, idCardNo);
            SkipUtils.toRealNameAuthenticationShow(this);
            finish();
        } else {
            MyToast.show(this, bean.getMsg());
        }
    }

    @Override
    public void onError(String text) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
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
