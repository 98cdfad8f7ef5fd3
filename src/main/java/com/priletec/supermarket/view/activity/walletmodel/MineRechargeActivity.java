/*
 * Takes a recharge amount and a pay channel from the user, asks the server for a recharge order
 * through one of three presenters, and pays that order on the chosen channel. setupLayout creates
 * the presenters, initViews and initListeners wire up the views, and payType starts on Alipay, so
 * it always holds one of the three channel codes. Each presenter reports back through its own
 * onSuccess overload or through the shared onError7 and onFailure, and every one of these closes
 * the loading dialog first. Alipay results come back to the main thread through payHandler, WeChat
 * results through a receiver registered on first use, and the bank channel hands off to a page
 * screen. onDestroy releases the presenters and the receiver.
 */
package com.priletec.supermarket.view.activity.walletmodel;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.AlipayRechargeBean;
import com.priletec.supermarket.bean.PayOrderForWxBean;
import com.priletec.supermarket.bean.PayOrderWebBean;
import com.priletec.supermarket.contract.AlipayRechargeContract;
import com.priletec.supermarket.contract.PayOrderForWxContract;
import com.priletec.supermarket.contract.PayOrderWebContract;
import com.priletec.supermarket.customview.DecimalInputFilter;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.pay.PayResult;
import com.priletec.supermarket.presenter.AlipayRechargePresenter;
import com.priletec.supermarket.presenter.RechargePresenter;
import com.priletec.supermarket.presenter.WxRechargePresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.wxapi.WxPayHelper;

import java.math.BigDecimal;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 余额充值: the amount and the channel — Alipay, WeChat or bank card (allinpay) — then the
 * server's recharge order is paid through that channel: the Alipay SDK, the WeChat SDK, or the
 * allinpay payment page. "充值记录" opens the recharge records.
 */
public class MineRechargeActivity extends BaseActivity implements View.OnClickListener,
        AlipayRechargeContract.View2, PayOrderForWxContract.View2, PayOrderWebContract.View2 {

    /** The channels, as the pay screen numbers them. */
    private static final int PAY_WX = 4;
    private static final int PAY_ALI = 5;
    private static final int PAY_BANK = 8;
    /**
     * The what code that marks a message as carrying an Alipay result map; payHandler ignores
     * every other code.
     */
    private static final int MSG_ALIPAY_RESULT = 1;

    private ImageView backButton, rightImage;
    private TextView titleText, rightText;
    private EditText moneyEdit;
    private RelativeLayout alipayLayout, wxLayout, bankLayout;
    private ImageView alipayCheck, wxCheck, bankCheck;
    private Button rechargeButton;
    private Toolbar toolbar;
    /**
     * Created on the first recharge tap and reused after that, so one dialog serves all three
     * channels.
     */
    private SafeDialog loadingDialog;

    private AlipayRechargePresenter alipayPresenter;
    private WxRechargePresenter wxPresenter;
    private RechargePresenter bankPresenter;

    /**
     * Starts on Alipay, matching the choose(PAY_ALI) call in initData, so the channel and the
     * check marks agree once initData has run.
     */
    private int payType = PAY_ALI;
    /**
     * Records whether wxResultReceiver is registered, so a second WeChat order does not register
     * it again and onDestroy unregisters it only when it was registered.
     */
    private boolean receiverRegistered;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        // Each presenter takes this activity as its view, so its replies arrive in the onSuccess,
        // onError7 and onFailure methods below.
        setContentView(R.layout.activity_mine_recharge);
        alipayPresenter = new AlipayRechargePresenter(this);
        wxPresenter = new WxRechargePresenter(this);
        bankPresenter = new RechargePresenter(this);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightImage = (ImageView) findViewById(R.id.iv_top_right);
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        moneyEdit = (EditText) findViewById(R.id.recharge_money_et);
        alipayLayout = (RelativeLayout) findViewById(R.id.pay_zhifubao_rl);
        wxLayout = (RelativeLayout) findViewById(R.id.pay_weixin_rl);
        bankLayout = (RelativeLayout) findViewById(R.id.pay_bank_rl);
        alipayCheck = (ImageView) findViewById(R.id.iv_alipay);
        wxCheck = (ImageView) findViewById(R.id.iv_weixin_pay);
        bankCheck = (ImageView) findViewById(R.id.iv_bankcard_pay);
        rechargeButton = (Button) findViewById(R.id.recharge_btn);
        toolbar = (Toolbar) findViewById(R.id.toolbar_mine_recharge_layout);
        // Pads the toolbar for the immersive status bar through the ImmersionBar library.
        com.gyf.barlibrary.ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        // The amount field goes through DecimalInputFilter, so recharge only ever sees text that
        // the filter let in.
        moneyEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});
    }

    @Override
    protected void initData() {
        titleText.setText("余额充值");
        rightText.setText("充值记录");
        choose(PAY_ALI);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                SkipUtils.toRechargeRecord(this);
                break;
            case R.id.pay_zhifubao_rl:
                choose(PAY_ALI);
                break;
            case R.id.pay_weixin_rl:
                choose(PAY_WX);
                break;
            case R.id.pay_bank_rl:
                choose(PAY_BANK);
                break;
            case R.id.recharge_btn:
                // The recharge request runs only when Tool.isFastDoubleClick returns true for this
                // tap.
                if (Tool.isFastDoubleClick()) {
                    recharge();
                }
                break;
            default:
                break;
        }
    }

    /** Marks the channel chosen. */
    private void choose(int type) {
        // Sets the channel and all three check images together; exactly one image shows as
        // selected, because each one is compared against the same type.
        payType = type;
        alipayCheck.setImageResource(type == PAY_ALI ? R.mipmap.check_select : R.mipmap.check_no_select);
        wxCheck.setImageResource(type == PAY_WX ? R.mipmap.check_select : R.mipmap.check_no_select);
        bankCheck.setImageResource(type == PAY_BANK ? R.mipmap.check_select : R.mipmap.check_no_select);
    }

    /** Checks the amount and asks the server for a recharge order on the chosen channel. */
    private void recharge() {
        // Trimmed, so spaces around the number reach neither BigDecimal nor the request.
        String amount = moneyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            MyToast.show(this, "请输入充值金额");
            return;
        }
        // A trailing dot such as "12." is refused before parsing, and so is anything below 0.01:
        // "0.00" compares as -1 against 0.01 and shows the error, while "50" compares as 1 and
        // goes on.
        if (amount.endsWith(".") || new BigDecimal(amount).compareTo(new BigDecimal("0.01")) < 0) {
            MyToast.show(this, "请输入正确的金额");
            return;
        }
        JSONObject params = new JSONObject();
        // The amount is sent as the trimmed text, not as the parsed BigDecimal, so "50" reaches
        // the server as "50".
        params.put("amount", amount);
        params.put("plat", "android");
        params.put("memberType", "3");
        // The same JSON body goes to whichever presenter matches payType.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        if (loadingDialog == null) {
            loadingDialog = createProgressDialog(this, "正在生成充值订单……");
        }
        // Shown before the request is sent; every reply path calls hideLoading, so the dialog
        // closes on success, error and failure alike.
        loadingDialog.show();
        // PAY_WX and PAY_BANK each get their own presenter; any other value, including the
        // starting PAY_ALI, goes to the Alipay presenter.
        if (payType == PAY_WX) {
            wxPresenter.rechargeByWx(body);
        } else if (payType == PAY_BANK) {
            bankPresenter.recharge(body);
        } else {
            alipayPresenter.rechargeByAlipay(body);
        }
    }

    private void hideLoading() {
        // Does nothing when the dialog was never created or is already closed, so every reply path
        // can call it without checking first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Alipay: the signed order string is paid through the Alipay SDK off the main thread. */
    @Override
    public void onSuccess(String msg, AlipayRechargeBean bean) {
        hideLoading();
        // A null or empty order string ends the flow with a toast, and the SDK is never called.
        final String orderInfo = bean.getData();
        if (TextUtils.isEmpty(orderInfo)) {
            MyToast.show(this, "充值订单生成失败");
            return;
        }
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result
        // crosses back to the main thread through payHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MineRechargeActivity.this);
                // The returned map is passed to the handler untouched; the handler wraps it in
                // PayResult.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message message = new Message();
                message.what = MSG_ALIPAY_RESULT;
                message.obj = result;
                payHandler.sendMessage(message);
            }
        }).start();
    }

    /** WeChat: the prepay order is sent to WeChat; its outcome comes as "WX_CALL_BACK". */
    @Override
    public void onSuccess(String msg, PayOrderForWxBean bean) {
        hideLoading();
        // A null order stops here, before any receiver is registered.
        if (bean.getData() == null) {
            MyToast.show(this, "充值订单生成失败");
            return;
        }
        // Registered only for the first WeChat order; later orders reuse that registration, and it
        // stays in place until onDestroy.
        if (!receiverRegistered) {
            registerReceiver(wxResultReceiver, new IntentFilter("WX_CALL_BACK"));
            receiverRegistered = true;
        }
        // No result comes back from this call; the outcome arrives later as a WX_CALL_BACK
        // broadcast, which wxResultReceiver handles.
        WxPayHelper.pay(this, bean.getData());
    }

    /** Bank card (allinpay): the payment page the server gives is opened. */
    @Override
    public void onSuccess(String msg, PayOrderWebBean bean) {
        hideLoading();
        if (TextUtils.isEmpty(bean.getData())) {
            MyToast.show(this, "充值订单生成失败");
            return;
        }
        // Opens the payment page with the URL the server returned and the "recharge" tag; this
        // screen receives no result back from it.
        SkipUtils.toUrlTongLianActivity(this, bean.getData(), "recharge", "");
    }

    @Override
    public void onError7(String msg) {
        // Both error paths close the dialog and show the server's message exactly as given.
        hideLoading();
        MyToast.show(this, msg);
    }

    @Override
    public void onFailure(String msg) {
        hideLoading();
        MyToast.show(this, msg);
    }

    @SuppressLint("HandlerLeak")
    private final Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_ALIPAY_RESULT messages are handled; anything else is dropped.
            if (msg.what != MSG_ALIPAY_RESULT) {
                return;
            }
            // The cast holds because the only sender of this what code is the Alipay thread, and
            // it always sends the map from payV2.
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // Statuses are compared as strings: 9000 closes the screen after a success toast, 8000
            // leaves it open as pending, 6001 reports a cancel, and any other status, null
            // included, counts as a failure.
            if (TextUtils.equals(resultStatus, "9000")) {
                MyToast.show(MineRechargeActivity.this, "充值成功");
                finish();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                MyToast.show(MineRechargeActivity.this, "充值结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                MyToast.show(MineRechargeActivity.this, "已取消充值");
            } else {
                MyToast.show(MineRechargeActivity.this, "充值失败");
            }
        }
    };

    private final BroadcastReceiver wxResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "type" extra reads as -1 and so falls into the failure branch; 0 finishes
            // the screen, and -2 reports a cancel.
            int code = intent.getIntExtra("type", -1);
            if (code == 0) {
                MyToast.show(MineRechargeActivity.this, "充值成功");
                finish();
            } else if (code == -2) {
                MyToast.show(MineRechargeActivity.this, "已取消充值");
            } else {
                MyToast.show(MineRechargeActivity.this, "充值失败");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // All three presenters are released whichever channel was used, since any of them may
        // still have a request running.
        super.onDestroy();
        alipayPresenter.onUnsubscribe();
        wxPresenter.onUnsubscribe();
        bankPresenter.onUnsubscribe();
        // Unregistering only when registered avoids the IllegalArgumentException that Android
        // throws for a receiver that was never registered.
        if (receiverRegistered) {
            unregisterReceiver(wxResultReceiver);
            receiverRegistered = false;
        }
    }
}
