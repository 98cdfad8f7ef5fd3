/*
 * Shows the saved real name and ID card number in shortened form and lets the user unbind them.
 * initData reads both values from preferences under the same keys that the information-entry
 * screen writes. It passes them through Tool.getSubName and Tool.getSubIdCard before they are
 * displayed. The unbind button sends an empty JSON object through RealNameUnbindPresenter. The
 * reply comes back to onSuccess or onError, and both of them dismiss the loading dialog.
 */
package com.priletec.supermarket.view.activity.identity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.SimpleBaseContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.RealNameUnbindPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @desc: 实名认证 - 信息展示
 */
public class RealNameAuthenticationShowActivity extends BaseActivity implements
        View.OnClickListener, SimpleBaseContract.View2 {
    private ImageView backButton;
    private TextView titleTextView;
    private TextView realNameTextView;
    private TextView idCardTextView;
    private Button unbindButton;
    private RealNameUnbindPresenter presenter;
    private SafeDialog loadingDialog;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_real_name_authentication_show);
        presenter = new RealNameUnbindPresenter(this);
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.btn_back);
        titleTextView = findViewById(R.id.tv_top_tittle);
        realNameTextView = findViewById(R.id.real_name_tv);
        idCardTextView = findViewById(R.id.idcardNo_tv);
        unbindButton = findViewById(R.id.btn_commit);
        unbindButton.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar_realname_auth_show_layout);
        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTextView.setText("实名认证");
        String realName = RxSPTool.getContent(this, PrefKeys.userTruename);
        String idCardNo = RxSPTool.getContent(this, PrefKeys.idCard);
        // The values are read once here, so the shown text does not change while the screen stays
        // open.
        realNameTextView.setText(Tool.getSubName(realName));
        idCardTextView.setText(Tool.getSubIdCard(idCardNo));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_commit:
                //发送请求
                com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
                RequestBody requestBody = RequestBody.create(MediaType.parse
                        ("application/json;charset=utf-8"), requestParams.toString());
                // Created on the first unbind tap and reused on later taps.
                if (loadingDialog == null) {
                    loadingDialog = createProgressDialog(this, "解除绑定中……");
                }
                loadingDialog.show();
                presenter.unbindRealName(requestBody);
                break;
        }
    }

    @Override
    public void onSuccess(String text, BaseBean data) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Both branches show the server message, but only a successful reply closes the screen;
        // the stored name and ID card preferences are not touched here.
        if (data.isSuccess()) {
            MyToast.show(this, data.getMsg());
            finish();
        } else {
            MyToast.show(this, data.getMsg());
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
        presenter.onUnsubscribe();
    }
}
