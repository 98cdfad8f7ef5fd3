/*
 * Final registration step: merges the bank card and trade area beans from the previous steps into
 * one request and submits it. The commit button serialises the combined bean with Gson into a JSON
 * body for the presenter, which answers through onSuccess or onError. On success the page posts
 * the registration-success event, which the two earlier steps listen for, and closes all
 * activities. On failure it shows the server's message and stays open.
 */
package com.priletec.supermarket.view.activity.cooperationmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.CircleMasterCommitBean;
import com.priletec.supermarket.bean.RequestTobeCircleManBean;
import com.priletec.supermarket.contract.CircleMasterCommitContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.CircleMasterPresenter2;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * @des:商圈圈主注册3
 */
public class BusinessCircleMasterRegisterActivity3 extends BaseActivity implements View.OnClickListener,CircleMasterCommitContract.View2{
    private ImageView backButton;
    private TextView titleText;
    private ImageView rightButton;
    private Toolbar toolbar;
    private Button commitButton;//提交按钮

    private RequestTobeCircleManBean requestBean;
    private RequestTobeCircleManBean.TradeAreaApplyBean tradeAreaApply;
    private RequestTobeCircleManBean.UserBankCardForApplyBean bankCardApply;
    private CircleMasterPresenter2 presenter;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_business_circle_master_register3);
    }

    @Override
    protected void initViews() {
        presenter = new CircleMasterPresenter2(this);
        // Both beans come from intent extras; the keys must match those used when this page is
        // started, and a missing extra leaves the field null.
        bankCardApply = (RequestTobeCircleManBean.UserBankCardForApplyBean)getIntent().getSerializableExtra("userBankCardInfo");
        tradeAreaApply = (RequestTobeCircleManBean.TradeAreaApplyBean)getIntent().getSerializableExtra("tradeAreaInfo2");
        commitButton = (Button)findViewById(R.id.commit_btn);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightButton = (ImageView)findViewById(R.id.iv_top_right);
        rightButton.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar_business_stepthree_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        commitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("圈主注册");

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.commit_btn:
                Gson gson = new Gson();
                // A new request bean is built on each tap, so a retry after a failure sends the
                // same data again.
                requestBean = new RequestTobeCircleManBean();
                requestBean.setUserBankCardForApply(bankCardApply);
                requestBean.setTradeAreaApply(tradeAreaApply);
                Log.e("打印一下看看：：",tradeAreaApply.getTradeAreaId()+"88");
                Log.e("打印一下看看123：",bankCardApply.getAccountOpening()+"88");
                // Gson names the JSON keys after the bean's field names.
                String json = gson.toJson(requestBean);
                okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"),json);
                // The activity is passed along with the body; the result arrives in onSuccess or
                // onError.
                presenter.commitCircleMaster(this,body);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
    @Override
    public void onSuccess(String data, CircleMasterCommitBean circleMasterCommitBean) {
        // Only isSuccess decides the outcome here; the status code is not checked, unlike in step
        // one.
        if(circleMasterCommitBean.isSuccess()) {
            MyToast.show(this,"您的申请已提交，请耐心等待");
            // The join and entry pages listen for this to close once a master has applied.
            RxBus.getDefault().post(new FirstEvent("BusinessCircleMasterRegisterSuccess"));
            com.vondear.rxtool.RxActivityTool.finishActivity(this);
            // finishAllActivity closes every activity RxActivityTool tracks, not only the
            // registration pages.
            com.vondear.rxtool.RxActivityTool.finishAllActivity();
        }else {
            MyToast.show(this,circleMasterCommitBean.getMsg());
        }
    }

    @Override
    public void onError(String msg) {
        // Errors from the presenter are shown as they arrive, and the page stays open for another
        // try.
        MyToast.show(this,msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onUnsubscribe();
    }
}
