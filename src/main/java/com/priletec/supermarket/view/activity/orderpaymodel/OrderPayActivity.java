/*
 * Runs the checkout screen where the user pays for one or more orders whose ids and display amount
 * arrive in the launching Intent. Tapping a method row stores a numeric payType, and the pay
 * button uses it to choose a path. Alipay and WeChat fetch a server order string and hand it to
 * their SDKs. The balance path asks for a six-digit password and encrypts it. The bank card path
 * loads the bound cards and pays with the one tapped. Coupon-only mode confirms with an SMS code
 * in a bottom popup. Presenter callbacks handle server replies; Alipay results return through
 * payHandler and WeChat results through a "WX_CALL_BACK" broadcast, while payType, orderIds,
 * orderAmount and selectedBankCardNo are shared by all paths.
 */
package com.priletec.supermarket.view.activity.orderpaymodel;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jungly.gridpasswordview.GridPasswordView;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.BankCardAdapter2;
import com.priletec.supermarket.pay.PayResult;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.PayOrderForAliBean;
import com.priletec.supermarket.bean.PayOrderForWxBean;
import com.priletec.supermarket.bean.QueryBalanceBean;
import com.priletec.supermarket.bean.QueryBankCardBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.PlaceholderContract;
import com.priletec.supermarket.contract.BalanceContract;
import com.priletec.supermarket.contract.BaseNoticeContract;
import com.priletec.supermarket.contract.FallbackContract;
import com.priletec.supermarket.contract.PayOrderContract;
import com.priletec.supermarket.contract.QueryBankCardContract;
import com.priletec.supermarket.customview.payview.VerificationCodeView;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.AccountPresenter;
import com.priletec.supermarket.presenter.BalancePresenter;
import com.priletec.supermarket.presenter.BankCardListPresenter;
import com.priletec.supermarket.presenter.MerchantPresenter;
import com.priletec.supermarket.presenter.PayOrderPresenter;
import com.priletec.supermarket.presenter.SmsCodePresenter;
import com.priletec.supermarket.utils.AAMyAlertDialog;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RSAUtil;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.activity.bankcardmodel.AddBankCardStepOneActivity;
import com.priletec.supermarket.wxapi.WxPayHelper;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxSPTool;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 订单支付界面
 */
public class OrderPayActivity extends BaseActivity
        implements View.OnClickListener, BalanceContract.BalanceView, PayOrderContract.PayOrderView, BaseNoticeContract.View2, QueryBankCardContract.View2, PlaceholderContract.View2, FallbackContract.View2 {

    /**
     * Clickable rows, one per payment method, plus the coupon row; all are routed to this
     * activity's onClick.
     */
    private RelativeLayout zhifubaoRl, weixinRl, bankRl, accountRl, couponRl;
    /**
     * Check-mark icons for the four method rows; each row click marks its own icon and resets the
     * other three.
     */
    private ImageView alipayIv, weixinIv, bankCardIv, accountIv;
    private LinearLayout payBtn;
    /**
     * popupPriceTv belongs to the SMS popup and stays null until showPasswordPopup runs for the
     * first time.
     */
    private TextView payMoneyTv, payPriceTv, popupPriceTv;
    private ImageView backIv;
    /**
     * Despite its name this is a BalancePresenter; the class uses it only for loadBalance in
     * requestRelation and for unsubscribing.
     */
    private BalancePresenter aliPayPresenter;
    /**
     * In this class this presenter is only created and unsubscribed; no request goes through it.
     */
    private AccountPresenter balancePresenter;
    /**
     * Sends every payment request: payByAli for Alipay, and payByWx for the WeChat, balance, bank
     * card and coupon payloads alike.
     */
    private PayOrderPresenter orderPayPresenter;
    /**
     * The empty list is replaced in initData by the Intent's "orderIds" list; every payment
     * payload converts it to a String array.
     */
    private ArrayList<String> orderIds = new ArrayList<>();
    /**
     * Parsed once in setupLayout and used only to encrypt the balance password; if parsing throws,
     * the field stays null.
     */
    private PublicKey publicKey;
    /**
     * Created lazily on the first coupon payment and reused afterwards, so its listeners keep
     * whatever they captured on that first call.
     */
    private PopupWindow passwordPopup;
    private Toolbar toolbar;
    /**
     * Only created and unsubscribed in this class.
     */
    private MerchantPresenter bankCardPresenter;
    /**
     * Loads the bound bank card list for the bank card path; requestMemberInfo starts it.
     */
    private BankCardListPresenter memberPresenter;
    /**
     * Rebuilt every time the card picker dialog opens, holding that response's card list.
     */
    BankCardAdapter2 bankCardAdapter;
    private SmsCodePresenter smsPresenter;
    /**
     * Lives in the SMS popup; its text and clickability are driven by the 300-second countdown in
     * onSuccess(String, BaseBean).
     */
    private TextView sendSmsTv;
    private ImageView popupCancelIv;
    /**
     * The SMS code input; onDismiss clears it so a reopened popup starts empty.
     */
    private GridPasswordView passwordView;
    private LinearLayout moneyPayLl;

    /**
     * Current method code. The default 5 matches the initially selected Alipay row; rows set 4, 8
     * or 10, and coupon-only mode forces 12. onPayOrderSuccess branches on the value at reply
     * time, so it must still match the method that sent the request.
     */
    private int payType = 5;
    /**
     * Kept as the raw Intent string and only displayed, never parsed, so any text the caller
     * passes is shown as is.
     */
    String orderAmount = "";
    /**
     * Set from the Intent in initData; when true the money methods are hidden and only the coupon
     * path remains.
     */
    private boolean onlyCoupon = false;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_layout);

        try {
            // Builds the RSA public key from the embedded Base64 text; a failure is only printed,
            // leaving publicKey null.
            publicKey = RSAUtil.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCl8cD4NK5Vk5+4sS5owduThpmBYw+1GzXdBbFsq9ZX2m2dPqHeqt3EvoVwBMrYDdQr3yhOcdHL+LSqCwmBYQ0YdtuD/Fm2lV7A87vaS6+FWOXtxSgULzJSP42SBlZigxT/J7AaKENihJ9p6Ov5zim0NkMdOcehf8vYXOmAwxT+mwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        zhifubaoRl = (RelativeLayout) findViewById(R.id.pay_zhifubao_rl);
        weixinRl = (RelativeLayout) findViewById(R.id.pay_weixin_rl);
        bankRl = (RelativeLayout) findViewById(R.id.pay_bank_rl);
        accountRl = (RelativeLayout) findViewById(R.id.pay_account_rl);
        alipayIv = (ImageView) findViewById(R.id.iv_alipay);
        weixinIv = (ImageView) findViewById(R.id.iv_weixin_pay);
        bankCardIv = (ImageView) findViewById(R.id.iv_bankcard_pay);
        accountIv = (ImageView) findViewById(R.id.iv_account_pay);
        payBtn = (LinearLayout) findViewById(R.id.pay_btn);
        backIv = (ImageView) findViewById(R.id.iv_back);

        payMoneyTv = (TextView) findViewById(R.id.pay_money);
        payPriceTv = (TextView) findViewById(R.id.pay_price);

        // Without an "orderAmount" extra both amount labels show "0".
        if (getIntent().hasExtra("orderAmount")) {
            orderAmount = getIntent().getStringExtra("orderAmount");
        } else {
            orderAmount = "0";
        }
        payMoneyTv.setText(orderAmount);
        payPriceTv.setText(orderAmount);

        // Each presenter gets this activity as its view; they must exist before initData calls
        // requestRelation and before onDestroy unsubscribes them.
        aliPayPresenter = new BalancePresenter(this);
        balancePresenter = new AccountPresenter(this);
        orderPayPresenter = new PayOrderPresenter(this);
        bankCardPresenter = new MerchantPresenter(this);
        memberPresenter = new BankCardListPresenter(this);
        smsPresenter = new SmsCodePresenter(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_order_pay_layout);
        // Lets ImmersionBar pad the toolbar so it sits below the status bar in immersive mode.
        ImmersionBar.setTitleBar(this, toolbar);
        moneyPayLl = (LinearLayout) findViewById(R.id.money_pay_ll);
        couponRl = (RelativeLayout) findViewById(R.id.pay_conpou_rl);
    }

    @Override
    protected void initListeners() {
        // Every control shares one onClick; the popup's cancel icon and SMS text are registered
        // later in showPasswordPopup.
        zhifubaoRl.setOnClickListener(this);
        weixinRl.setOnClickListener(this);
        bankRl.setOnClickListener(this);
        accountRl.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        couponRl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // onResume sends this same relation request again, so it runs on each return to the screen
        // as well.
        if (RxNetTool.isNetworkAvailable(this)) {
            requestRelation();
        }
        // Replaces the field with the Intent's list; all pay paths read this list when building
        // orderIds.
        orderIds = getIntent().getStringArrayListExtra("orderIds");
        if(getIntent().hasExtra("onlyCoupon")){
            onlyCoupon = getIntent().getBooleanExtra("onlyCoupon",false);
        }
        // Coupon-only mode swaps the method list for the coupon row and fixes payType at 12, which
        // makes the pay button open the SMS popup.
        if (onlyCoupon) {
            moneyPayLl.setVisibility(View.GONE);
            couponRl.setVisibility(View.VISIBLE);
            payType = 12;
        } else {
            moneyPayLl.setVisibility(View.VISIBLE);
            couponRl.setVisibility(View.GONE);
        }

        // Logs each order id for debugging.
        for (int i = 0; i < orderIds.size(); i++) {
            com.orhanobut.logger.Logger.d("订单id==>" + orderIds.get(i));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The saved real name and ID card number are read on every resume; if either is empty the
        // real-name dialog opens, so returning without authenticating shows it again.
        String userTruename = RxSPTool.getContent(OrderPayActivity.this, PrefKeys.userTruename);
        String idCard = RxSPTool.getContent(OrderPayActivity.this, PrefKeys.idCard);
        if (TextUtils.isEmpty(userTruename) || TextUtils.isEmpty(idCard)) {
            showRealNameDialog();
        }

        // Without a network only a toast is shown and the relation check is skipped.
        if (RxNetTool.isNetworkAvailable(this)) {
            requestRelation();
        } else {
            Toast.makeText(this, "请检查当前网络", Toast.LENGTH_SHORT).show();
        }
    }

    //请求通联账户信息
    private void requestRelation() {
        // Posts JSON with relationType "3" and the saved userId as relationId; the reply is
        // handled by onSuccess(String, QueryBalanceBean) or onError7.
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        String userId = RxSPTool.getContent(this, PrefKeys.userId);
        params.put("relationType", "3");
        params.put("relationId", userId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        aliPayPresenter.loadBalance(requestBody);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each method case marks its own check icon, clears the other three, then stores that
            // method's payType.
            case R.id.pay_zhifubao_rl:
                alipayIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_select));
                weixinIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));
                bankCardIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));
                accountIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));

                payType = 5;
                break;
            case R.id.pay_weixin_rl:
                alipayIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));
                weixinIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_select));
                bankCardIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));
                accountIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));

                payType = 4;
                break;
            case R.id.pay_bank_rl:
                alipayIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));
                weixinIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));
                bankCardIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_select));
                accountIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));
                payType = 8;
                break;
            case R.id.pay_account_rl:
                alipayIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));
                weixinIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));
                bankCardIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_no_select));
                accountIv.setImageDrawable(getResources().getDrawable(R.mipmap.check_select));
                payType = 10;
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.pay_btn:
                // The request is built only when Tool.isFastDoubleClick() returns true, so a click
                // that fails that check does nothing.
                if (Tool.isFastDoubleClick()) {
                    String[] orderIdArray = new String[orderIds.size()];
                    orderIds.toArray(orderIdArray);
                    // Shared payload: order ids, payType, plat, memberType "3" and jumpUrl. WeChat
                    // and Alipay send it directly, balance and bank card build their own later,
                    // and coupon hands it to the popup, which adds the SMS code.
                    com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                    params.put("orderIds", orderIdArray);
                    params.put("payType", payType);
                    params.put("plat", "android");
                    params.put("memberType", "3");
                    params.put("jumpUrl", "success");
                    if (payType == 4) {
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                        orderPayPresenter.payByWx(requestBody);
                    } else if (payType == 5) {
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                        orderPayPresenter.payByAli(requestBody);
                    } else if (payType == 10) {
                        showBalancePayDialog(orderAmount);
                    } else if (payType == 8) {
                        requestMemberInfo();
                    } else if (payType == 12) {
                        showPasswordPopup(params);
                    }
                }
                break;
            // The cancel icon and the SMS text sit inside the coupon popup, but their clicks
            // arrive here because showPasswordPopup registers this activity as their listener.
            case R.id.iv_cancel_window:
                //取消
                if (passwordPopup != null && passwordPopup.isShowing()) {
                    passwordPopup.dismiss();
                }
                break;
            case R.id.send_sms_tv:
                //验证码
                sendSmsCode();
                break;
        }
    }

    /**
     * 显示余额支付弹窗
     */
    private void showBalancePayDialog(String orderAmount) {
        // DialogUtils inflates the balance dialog and passes its root view to getChildView, where
        // every child is wired.
        DialogUtils.getInstance().with(this).setlayoutId(R.layout.banlance_pay_dialog)
                .setlayoutPosition(Gravity.CENTER).setlayoutAnimaType(0)
                .setlayoutPading(30, 0, 30, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int position) {
                        ImageView ivShow = (ImageView) view.findViewById(R.id.iv_account_show);
                        // Shows the saved avatar cropped to a circle, with the default head icon
                        // as placeholder and on error; with no saved avatar the default icon is
                        // set directly.
                        if (!TextUtils.isEmpty(RxSPTool.getContent(OrderPayActivity.this, PrefKeys.userAvatar))) {
                            Glide.with(OrderPayActivity.this).load(RxSPTool.getContent(OrderPayActivity.this, PrefKeys.userAvatar))
                                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                                            .placeholder(R.mipmap.default_head_icon)
                                            .error(R.mipmap.default_head_icon)
                                            .dontAnimate().centerCrop()).into(ivShow);
                        } else {
                            ivShow.setImageResource(R.mipmap.default_head_icon);
                        }
                        TextView tvOrderMon = (TextView) view.findViewById(R.id.order_pay_amount_tv);
                        // Shows the same raw amount string prefixed with the yuan sign.
                        tvOrderMon.setText("￥" + orderAmount);
                        ((ImageView) view.findViewById(R.id.cancel_pop_iv))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.dismiss();
                                    }
                                });
                        VerificationCodeView icv = (VerificationCodeView) view.findViewById(R.id.icv);
                        // inputComplete fires when input is finished, but a request is sent only
                        // when exactly six characters were entered.
                        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
                            @Override
                            public void inputComplete() {
                                if (icv.getInputContent().length() == 6) {
                                    String[] orderIdArray = new String[orderIds.size()];
                                    orderIds.toArray(orderIdArray);
                                    // The password is RSA-encrypted with publicKey before sending.
                                    // This payload carries payType "1" and goes through payByWx,
                                    // while the field payType stays 10, which is the branch
                                    // onPayOrderSuccess uses for the balance reply.
                                    String encryptedData = RSAUtil.encrypt(publicKey, icv.getInputContent());
                                    com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                                    params.put("orderIds", orderIdArray);
                                    params.put("payType", "1");
                                    params.put("password", encryptedData);
                                    params.put("plat", "android");
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                                    orderPayPresenter.payByWx(requestBody);
                                }
                            }

                            @Override
                            public void deleteContent() {
                            }
                        });
                    }
                }).show();
    }

    /**
     * 显示短信验证码支付弹窗
     */
    private void showPasswordPopup(final com.alibaba.fastjson.JSONObject params) {
        // A view is inflated on every call, but only the first one becomes the popup's content;
        // later calls reuse the popup built then.
        View appearanceView = LayoutInflater.from(this).inflate(R.layout.pop_account_pay, null);
        if (passwordPopup == null) {
            passwordPopup = new PopupWindow(appearanceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            passwordView = (GridPasswordView) appearanceView.findViewById(R.id.pswView);
            popupPriceTv = (TextView) appearanceView.findViewById(R.id.pay_price);
            popupPriceTv.setText(orderAmount);
            sendSmsTv = (TextView) appearanceView.findViewById(R.id.send_sms_tv);
            sendSmsTv.setOnClickListener(this);
            popupCancelIv = (ImageView) appearanceView.findViewById(R.id.iv_cancel_window);
            popupCancelIv.setOnClickListener(this);
            // The first time the popup is built an SMS code is sent at once; later openings rely
            // on the user tapping send_sms_tv.
            sendSmsCode();
            passwordPopup.setFocusable(true);
            passwordPopup.setOutsideTouchable(true);
            // Dismissing clears the typed code and restores full window opacity after the 0.5 dim
            // applied when showing.
            passwordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (passwordView != null) {
                        passwordView.clearPassword();
                    }
                    setWindowAlpha(1f);
                }
            });
            passwordPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            passwordView.setPasswordVisibility(true);
            // onInputFinish adds "code" to the params object captured on the first call and sends
            // it. Because the popup is built once, later attempts reuse and overwrite that same
            // object.
            passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {
                }

                @Override
                public void onInputFinish(String psw) {
                    params.put("code", psw);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                    orderPayPresenter.payByWx(requestBody);
                }
            });
        }
        // Dims the activity and shows the popup at the bottom of the window, anchored on couponRl,
        // unless it is already visible.
        if (!passwordPopup.isShowing()) {
            setWindowAlpha(0.5f);
            passwordPopup.showAtLocation(couponRl, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 调节屏幕透明度
     */
    public void setWindowAlpha(float alpha) {
        // Changing the window's alpha attribute fades the whole activity window: 0.5 while the
        // popup shows, 1 after it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 获取银行卡列表
     */
    private void requestMemberInfo() {
        // Asks for the bound cards with memberType "3"; onSuccess(String, QueryBankCardBean) opens
        // the picker or the bind prompt.
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("memberType", "3");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        memberPresenter.queryBankCards(requestBody);
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        // Sends the saved phone number with second 300, matching the 300-second countdown started
        // when the send succeeds, and a fixed template code.
        params.put("phone", RxSPTool.getContent(this, PrefKeys.userPhone));
        params.put("second", 300);
        params.put("templateCode", "SMS_149097954");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        com.orhanobut.logger.Logger.d("发送验证码入参==>" + params.toString());
        smsPresenter.sendSmsCode(requestBody);
    }

    @Override
    public void onPayOrderSuccess(String url, PayOrderForWxBean payOrderForWxBean) {
        // Serializes the reply only for logging.
        String bean = new Gson().toJson(payOrderForWxBean);
        com.orhanobut.logger.Logger.d("支付成功=" + payType + "=》" + bean);
        // Nothing happens unless the reply succeeded and has data; the branch follows the current
        // payType field.
        if (payOrderForWxBean.isSuccess() && payOrderForWxBean.getData() != null) {
            if (payType == 4) {
                // The receiver is registered just before the WeChat SDK launches so the
                // "WX_CALL_BACK" broadcast can reach payResultReceiver; onDestroy unregisters it.
                IntentFilter intentFilter = new IntentFilter("WX_CALL_BACK");
                registerReceiver(payResultReceiver, intentFilter);
                WxPayHelper.pay(OrderPayActivity.this, payOrderForWxBean.getData());
            } else if (payType == 10) {
                MyToast.show(OrderPayActivity.this, "余额支付成功！");
                if (passwordPopup != null && passwordPopup.isShowing()) {
                    passwordPopup.dismiss();
                }
                // Balance success posts the "tofahuo" event, as Alipay and WeChat success do;
                // coupon success below closes without posting it.
                RxBus.getDefault().post(new FirstEvent("tofahuo"));
                finish();
            } else if (payType == 12) {
                MyToast.show(OrderPayActivity.this, getResources().getString(R.string.xfq) + "支付成功！");
                if (passwordPopup != null && passwordPopup.isShowing()) {
                    passwordPopup.dismiss();
                }
                finish();
            }
        }
    }

    @Override
    public void onSuccess(String url, QueryBalanceBean queryBalanceBean) {
        // 未设置支付密码时跳转设置
        if (queryBalanceBean.isSuccess() && "0".equals(queryBalanceBean.getData().getIsSet())) {
            SkipUtils.toRetrievePaymentPwd(OrderPayActivity.this, true);
        }
    }

    /**
     * 支付宝支付业务
     */
    @Override
    public void onAliPaySuccess(String url, PayOrderForAliBean payOrderForAliBean) {
        if (payOrderForAliBean.isSuccess()) {
            // Splits the server string on "&" and rejoins segments 0 to 7, then 9, 10 and 8, so at
            // least 11 segments are needed and any beyond index 10 are dropped. Example:
            // "a&b&c&d&e&f&g&h&i&j&k" becomes "a&b&c&d&e&f&g&h&j&k&i".
            String[] payStr = payOrderForAliBean.getData().split("&");
            final String sinStr = payStr[0] + "&" + payStr[1] + "&" + payStr[2] + "&" + payStr[3] + "&" + payStr[4]
                    + "&" + payStr[5] + "&" + payStr[6] + "&" + payStr[7] + "&" + payStr[9]
                    + "&" + payStr[10] + "&" + payStr[8];

            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and its
            // result map is passed back to payHandler with what = 1.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(OrderPayActivity.this);
                    Map<String, String> result = alipay.payV2(sinStr, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void onFailed(String msg) {
        // Shows any failure message as a toast.
        MyToast.show(OrderPayActivity.this, msg);
    }

    /**
     * The pay-password SMS code could not be sent.
     */
    @Override
    public void onFailure4(String msg) {
        MyToast.show(OrderPayActivity.this, msg);
    }

    // 支付宝支付业务
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only resultStatus "9000" counts as success, which posts "tofahuo" and closes
                    // the screen; any other status shows a failure toast and leaves the screen
                    // open for another try.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyToast.show(OrderPayActivity.this, "支付成功");
                        RxBus.getDefault().post(new FirstEvent("tofahuo"));
                        finish();
                    } else {
                        MyToast.show(OrderPayActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //实名认证提示
    private void showRealNameDialog() {
        // Confirm opens real-name authentication and closes the dialog; cancel closes the screen,
        // because paying requires authentication.
        final AAMyAlertDialog dialog = new AAMyAlertDialog(OrderPayActivity.this);
        dialog.setMessage("温馨提示");
        dialog.setMessageRed("您还没有进行实名认证，需要实名认证之后才能继续操作！");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SkipUtils.toRealNameAuthentication(OrderPayActivity.this);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    finish();
                    dialog.dismiss();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(String reqCode, QueryBankCardBean bean) {
        // A successful reply with a non-empty card list opens the picker; a null or empty list
        // opens the bind prompt; an unsuccessful reply does nothing.
        if (bean.isSuccess() && bean.getData() != null) {
            if (bean.getData().getBindCardList() != null && bean.getData().getBindCardList().size() > 0) {
                showBankCardList(bean.getData().getBindCardList());
            } else {
                //去绑卡
                showBindCardDialog();
            }
        }
    }

    /**
     * 银行卡列表弹窗
     */
    private void showBankCardList(List<QueryBankCardBean.DataBean.BindCardListBean> bankCards) {
        DialogUtils.getInstance().with(this).setlayoutId(R.layout.item_pop_cash_balance)
                .setlayoutPosition(Gravity.BOTTOM).setlayoutAnimaType(0)
                .setlayoutPading(0, 0, 0, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int position) {
                        // Cards are listed vertically through BankCardAdapter2, built from this
                        // reply's list.
                        RecyclerView cashRecyclerview = (RecyclerView) view.findViewById(R.id.cash_balance_recyclerview);
                        LinearLayoutManager manager = new LinearLayoutManager(OrderPayActivity.this);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        cashRecyclerview.setLayoutManager(manager);
                        bankCardAdapter = new BankCardAdapter2(bankCards);
                        cashRecyclerview.setAdapter(bankCardAdapter);
                        bankCardAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                                // Tapping a row records its card number, marks it, pays at once
                                // with payWithBankCard, then closes the dialog.
                                selectedBankCardNo = bankCards.get(position).getBankCardNo();
                                bankCardAdapter.setSelectedIndex(position);
                                payWithBankCard();
                                DialogUtils.dismiss();
                            }
                        });
                        bankCardAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    // Tapping the check box only records and marks the card
                                    // without paying; any child click, this one included, then
                                    // closes the dialog.
                                    case R.id.check_cb:
                                        selectedBankCardNo = bankCards.get(position).getBankCardNo();
                                        bankCardAdapter.setSelectedIndex(position);
                                        break;
                                    default:
                                        break;
                                }
                                DialogUtils.dismiss();
                            }
                        });
                        RelativeLayout close = (RelativeLayout) view.findViewById(R.id.close_rl);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                            }
                        });
                    }
                }).show();
    }


    /**
     * Card number for the bank card payload; empty until a card is picked in the list dialog.
     */
    String selectedBankCardNo = "";

    /**
     * 确认银行卡支付
     */
    private void payWithBankCard() {
        String[] orderIdArray = new String[orderIds.size()];
        orderIds.toArray(orderIdArray);
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("orderIds", orderIdArray);
        params.put("payType", payType);
        params.put("plat", "android");
        params.put("memberType", "3");
        // Adds validateType "1" and the chosen card number to the usual fields; payType is still 8
        // from the row click.
        params.put("validateType", "1");
        params.put("bankCardNo", selectedBankCardNo);
        params.put("jumpUrl", "success");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        orderPayPresenter.payByWx(requestBody);
    }

    //绑定银行卡提示
    private void showBindCardDialog() {
        // The bind prompt either closes or opens AddBankCardStepOneActivity; after binding, the
        // user presses pay again to load the new list.
        DialogUtils.getInstance().with(this).setlayoutId(R.layout.bind_bankcard_layout)
                .setlayoutPosition(Gravity.CENTER).setlayoutAnimaType(0)
                .setlayoutPading(30, 0, 30, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int position) {
                        TextView cancelBtn = (TextView) view.findViewById(R.id.cancle_btn);
                        TextView toBindingBtn = (TextView) view.findViewById(R.id.to_binding_btn);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                            }
                        });
                        toBindingBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderPayActivity.this, AddBankCardStepOneActivity.class);
                                startActivity(intent);
                                DialogUtils.dismiss();
                            }
                        });
                    }
                }).show();

    }

    @Override
    public void onError7(String msg) {
        // Only this exact server message opens the real-name dialog; every other error is shown as
        // a toast.
        if ("没有找到对应类型的通联账户".equals(msg)) {
            showRealNameDialog();
        } else {
            MyToast.show(OrderPayActivity.this, msg);
        }
    }

    @Override
    public void onError(String msg) {
        MyToast.show(OrderPayActivity.this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every presenter is unsubscribed so pending requests stop calling back into the closed
        // activity.
        aliPayPresenter.onUnsubscribe();
        balancePresenter.onUnsubscribe();
        orderPayPresenter.onUnsubscribe();
        bankCardPresenter.onUnsubscribe();
        memberPresenter.onUnsubscribe();
        smsPresenter.onUnsubscribe();
        // Unregistering throws IllegalArgumentException when WeChat was never used and the
        // receiver was never registered; only the "Receiver not registered" case is swallowed.
        try {
            unregisterReceiver(payResultReceiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception. This is exactly what is desired
            } else {
                // unexpected, re-throw
                throw e;
            }
        }
    }

    @Override
    public void onSuccess(String reqCode, BaseBean bean) {
        // A successful send starts a 300-second countdown; sendSmsTv is disabled when the
        // countdown is subscribed and re-enabled with a resend prompt when it completes.
        if(bean.isSuccess()){
            MyToast.show(this,"验证码发送成功");
            RxCountDown.countdown(300).doOnSubscribe(new rx.functions.Action0() {
                @Override
                public void call() {
                    sendSmsTv.setClickable(false);
                }
            }).subscribe(new rx.Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                    sendSmsTv.setClickable(true);
                    sendSmsTv.setText("未获取到验证码？点击重新发送");
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Integer integer) {
                    // Each emitted value is shown as minutes and seconds: 125 shows "2分5秒后可重试",
                    // while 45 has no whole minute and shows "45秒后可重试".
                    int min = integer / 60;
                    int sec = integer % 60;
                    if(min > 0){
                        sendSmsTv.setText(min+"分"+sec+"秒后可重试");
                    }else{
                        sendSmsTv.setText(sec+"秒后可重试");
                    }
                }
            });
        }

    }

    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the "type" extra, defaulting to 0 when absent. 0 posts "tofahuo" and closes,
            // -1 asks the user to log in and stays open, -2 reports cancellation and closes, and
            // other codes are ignored.
            int wxCode = intent.getIntExtra("type", 0);
            if (wxCode == 0) {
                MyToast.show(OrderPayActivity.this, "支付成功！");
                RxBus.getDefault().post(new FirstEvent("tofahuo"));
                finish();
            } else if (wxCode == -1) {
                MyToast.show(OrderPayActivity.this, "微信异常登录，请登录后重试");
            } else if (wxCode == -2) {
                MyToast.show(OrderPayActivity.this, "取消支付");
                finish();
            }
        }
    };
}
