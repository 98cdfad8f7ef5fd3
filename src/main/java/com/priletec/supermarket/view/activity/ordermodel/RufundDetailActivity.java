/*
 * Shows the details of one refund: the amount, the account it went back to, and a two-step
 * timeline. initData sends the "id" intent extra as a JSON body {"id": ...} through
 * RefundDetailsPresenter, and onSuccess fills the views from the response. The state text is set
 * to "已成功" for every successful response, whatever the data holds. Nothing is shown on an
 * unsuccessful result, and onError changes nothing.
 */
package com.priletec.supermarket.view.activity.ordermodel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.InterFlowAdapter;
import com.priletec.supermarket.bean.InterFlowBean;
import com.priletec.supermarket.bean.RefundDetailsBean;
import com.priletec.supermarket.contract.RefundDetailsContract;
import com.priletec.supermarket.presenter.RefundDetailsPresenter;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class RufundDetailActivity extends BaseActivity implements View.OnClickListener, RefundDetailsContract.View2 {
    private RecyclerView recyclerView;
    private InterFlowAdapter adapter;
    private List<InterFlowBean> flowList;

    private TextView titleText;
    private ImageView backButton;
    private ImageView rightImage;
    private Toolbar toolbar;
    /**
     * Created in initData, not initViews. onDestroy calls a method on it, so it must have been set
     * by then.
     */
    RefundDetailsPresenter presenter;


    private TextView refundMoneyText;
    private TextView refundFromText;
    private TextView refundStateText;

    /**
     * Replaced with the value of getStringExtra, which is null when the intent has no "id" extra.
     */
    String refundId = "";
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rufund_detail);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rufund_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        backButton = (ImageView) findViewById(R.id.btn_back);
        refundMoneyText = (TextView) findViewById(R.id.refund_money_tv);
        refundFromText = (TextView) findViewById(R.id.refund_money_from_tv);
        refundStateText = (TextView) findViewById(R.id.refund_money_state_tv);

        rightImage = (ImageView) findViewById(R.id.iv_top_right);
        rightImage.setVisibility(View.GONE);
        toolbar = (Toolbar)findViewById(R.id.toolbar_refund_details_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("退款详情");

        refundId = getIntent().getStringExtra("id");

        presenter = new RefundDetailsPresenter(this);

        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("id", refundId);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, params.toString());
        // The answer arrives later in onSuccess or onError.
        presenter.getRefundDetails(body);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }


    @Override
    public void onSuccess(String message, RefundDetailsBean result) {
        if(result.isSuccess()){
            // An amount that is null or empty is shown as ¥0.00 instead of being parsed.
            if(result.getData().getRefundAmount()==null||"".equals(result.getData().getRefundAmount())){
                refundMoneyText.setText("¥"+"0.00");
            }else {
                // The string is parsed as a BigDecimal, which throws NumberFormatException on text
                // that is not a number. It is turned into a double before Tool.get2MoneyhasZero
                // formats it.
                BigDecimal refundMoney = new BigDecimal(result.getData().getRefundAmount());
                refundMoneyText.setText("¥"+ Tool.get2MoneyhasZero(refundMoney.doubleValue()));
            }
            refundStateText.setText("已成功");
            // The account text is the payment type followed by "账户".
            refundFromText.setText(result.getData().getPaymentType()+"账户");
            // A new list on each success, so a later response replaces the rows instead of adding
            // to them.
            flowList = new ArrayList<>();
            // The finished step comes first, above the application step, so the newest event is at
            // the top.
            flowList.add(new InterFlowBean(result.getData().getPaymentType() + "支付退款已到账", result.getData().getFinnshedTime(), 0));
            flowList.add(new InterFlowBean("已申请退款", result.getData().getApplyDate(), 0));
            adapter =new InterFlowAdapter(flowList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's work after the base class teardown. It needs presenter to have
        // been set in initData.
        presenter.onUnsubscribe();
    }
}
