/*
 * Lets a user edit their nickname. Save trims the text, rejects empty input, and sends the name as
 * a JSON body through NicknamePresenter while a progress dialog shows. A successful reply stores
 * the name in shared preferences and hands it back to the launching screen as the activity result.
 * The presenter reports back through onSuccess or onError, and onDestroy unsubscribes it.
 */
package com.priletec.supermarket.view.activity.personalsettingmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.BaseResponseContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.NicknamePresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangeNickNameActivity extends BaseActivity implements View.OnClickListener, BaseResponseContract.View2{

    private ImageView backButton;
    private TextView titleText;
    private EditText nickNameEt;
    private NicknamePresenter presenter;
    private TextView saveText;
    private SafeDialog loadingDialog;
    private String nickName;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_nick_name);
        // The presenter gets this activity as its callback view, so onSuccess and onError below
        // are where its replies arrive.
        presenter = new NicknamePresenter(this);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        saveText = (TextView) findViewById(R.id.tv_top_right);
        saveText.setVisibility(View.VISIBLE);
        saveText.setText("保存");
        nickNameEt = (EditText) findViewById(R.id.nickname_et);

        toolbar=(Toolbar)findViewById(R.id.toolbar_change_nickname_layout);
        ImmersionBar.setTitleBar(this,toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("修改昵称");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_top_right:
                // Kept in a field rather than a local because onSuccess must persist this same
                // value after the reply. Trimming first means input of only spaces counts as
                // empty.
                nickName = nickNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)){
                    MyToast.show(this,"请输入昵称");
                    return;
                }
                com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
                requestParams.put("nickname", nickName);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestParams.toString());
                // The dialog is built on the first save and reused on every later attempt.
                if (loadingDialog == null){
                    loadingDialog = super.createProgressDialog(this, "保存中……");
                }
                loadingDialog.show();
                presenter.changeNickName(requestBody);
                break;
        }
    }

    @Override
    public void onSuccess(String tag, BaseBean baseBean) {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (baseBean.isSuccess()){
            // The name is written under PrefKeys.userNickname, which MyQRCodeActivity reads for
            // its header. It is then put back into the launching intent under "nickname". -1
            // equals Activity.RESULT_OK, so the caller receives a successful result.
            RxSPTool.putContent(this, PrefKeys.userNickname, nickName);
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            bundle.putString("nickname",nickName);
            intent.putExtras(bundle);
            setResult(-1,intent);
            finish();
        }else {
            // A rejected change keeps the screen open with the server's message, so the user can
            // edit and save again.
            MyToast.show(this, baseBean.getMsg());
        }
    }

    @Override
    public void onError(String error) {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        MyToast.show(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions together with the screen.
        presenter.onUnsubscribe();
    }
}
