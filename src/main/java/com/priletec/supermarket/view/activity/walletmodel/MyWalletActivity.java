/*
 * Shows the wallet screen: each time the activity resumes it loads the balance from the server and
 * displays it. Taps on its rows open the recharge, withdrawal, bank card, balance detail, payment
 * password, real-name and QR scan screens. BalancePresenter sends the balance request and answers
 * through onSuccess or onError. onSuccess stores balance, paySetState and rate, and later clicks
 * read them. Real-name status comes from two stored preference values; if either is missing, a
 * dialog points the user to the real-name flow. The scan row checks login and the camera
 * permission before starting the scanner, and onActivityResult parses the scanned text to open
 * either a payment screen or a generic result screen.
 */
package com.priletec.supermarket.view.activity.walletmodel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.QueryBalanceBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.BalanceContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.BalancePresenter;
import com.priletec.supermarket.utils.AAMyAlertDialog;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.activity.scanmodel.QROtherResultActivity;
import com.priletec.supermarket.view.activity.scanmodel.ScanPayNewActivity;
import com.vondear.rxtool.RxSPTool;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包，余额页面
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener, BalanceContract.BalanceView {

    /**
     * Created in setupLayout and used by queryBalance; onDestroy unsubscribes it.
     */
    private BalancePresenter presenter;
    /**
     * Created on the first balance query and then reused; onSuccess and onError both dismiss it if
     * it is showing.
     */
    private SafeDialog loadingDialog;

    //状态栏
    private Toolbar toolbar;

    //返回按钮
    private ImageView backButton;
    //标题
    private TextView titleTv;
    //账户余额
    private TextView moneyTv;
    //充值Rl
    private RelativeLayout rechargeRl;
    //提现Rl
    private RelativeLayout withdrawRl;
    //银行卡状态
    private TextView bankCardStateTv;
    //银行卡布局
    private RelativeLayout bankCardRl;
    //余额明细布局
    private RelativeLayout moneyDetailRl;
    //分享收益
    private RelativeLayout sharedProfitRl;
    //支付密码状态
    private TextView payPswStateTv;
    //支付密码布局
    private RelativeLayout passwordRl;
    //实名认证状态
    private TextView authenticationStateTv;
    //实名认证布局
    private RelativeLayout realNameRl;
    //父布局
    private RelativeLayout mainRl;
    //实名认证姓名
    private String token;
    //实名认证id
    private String userId;
    //判断实名认证
    private boolean realNameAuthenticated = false;
    //支付密码设置状态
    private String paySetState;
    //定义一个请求碼
    private int cameraRequestCode = 101;
    /**
     * Raw balance string from the last response that carried one, passed unchanged to the
     * withdrawal screen; null until such a response arrives.
     */
    private String balance;
    //二维码跳转
    private RelativeLayout scanQrcodeRl;
    /**
     * Rate from the last response that carried a non-empty one, passed with the balance to the
     * withdrawal screen; stays empty until then.
     */
    private String rate = "";

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet);
        // The presenter takes this activity as its view and reports back through onSuccess and
        // onError.
        presenter = new BalancePresenter(this);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        moneyTv = (TextView) findViewById(R.id.money_tv);
        rechargeRl = (RelativeLayout) findViewById(R.id.my_recharge_rl);
        withdrawRl = (RelativeLayout) findViewById(R.id.my_withdraw_rl);
        bankCardStateTv = (TextView) findViewById(R.id.bank_card_state_tv);
        bankCardRl = (RelativeLayout) findViewById(R.id.my_bank_card);
        moneyDetailRl = (RelativeLayout) findViewById(R.id.money_detail_Lay);
        sharedProfitRl = (RelativeLayout) findViewById(R.id.my_shareprofit);
        payPswStateTv = (TextView) findViewById(R.id.pay_psw_state_tv);
        passwordRl = (RelativeLayout) findViewById(R.id.my_password_Lay);
        authenticationStateTv = (TextView) findViewById(R.id.authentication_state_tv);
        realNameRl = (RelativeLayout) findViewById(R.id.real_name_authentication_rl);
        mainRl = (RelativeLayout) findViewById(R.id.main);
        scanQrcodeRl = (RelativeLayout) findViewById(R.id.scan_qrcode_rl);
        // findViewById取得
        toolbar = (Toolbar) findViewById(R.id.toolbar_my_wallet_layout);
        // 把你的Toolbar传入此函数
        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        rechargeRl.setOnClickListener(this);
        withdrawRl.setOnClickListener(this);
        bankCardRl.setOnClickListener(this);
        moneyDetailRl.setOnClickListener(this);
        sharedProfitRl.setOnClickListener(this);
        passwordRl.setOnClickListener(this);
        realNameRl.setOnClickListener(this);
        //二维码跳转
        scanQrcodeRl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("");
        // These locals shadow the token and userId fields, so the fields stay null until onResume
        // fills them. The user counts as verified only when both stored values are non-empty.
        String token = RxSPTool.getContent(this, PrefKeys.userTruename);
        String userId = RxSPTool.getContent(this, PrefKeys.idCard);
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            authenticationStateTv.setText("");
            // realNameAuthenticated is written only here; onResume re-reads the stored values but
            // does not update this flag.
            realNameAuthenticated = true;
        } else {
            authenticationStateTv.setText("");
            realNameAuthenticated = false;
            showRealNameDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.my_recharge_rl://充值
                SkipUtils.toMineRecharge(this);
                break;
            case R.id.my_withdraw_rl://提现
                // paySetState is null until a balance response sets it, so a tap before then goes
                // straight to the withdrawal screen. Only the exact value "0" blocks it with the
                // payment password dialog.
                if ("0".equals(paySetState)) {
                    //未设置支付密码
                    showPaymentPwdDialog();
                } else {
                    SkipUtils.toCashBalance(this, balance, rate);
                }
                break;
            case R.id.my_bank_card://银行卡
                SkipUtils.toAddBankPicPage(this);
                break;
            case R.id.money_detail_Lay://余额明细
                SkipUtils.toBalance(this);
                break;
            case R.id.my_password_Lay://支付密码
                // Same "0" test as withdrawal: without a password the user goes to the
                // set-password flow, otherwise to the payment settings screen.
                if ("0".equals(paySetState)) {
                    //未设置支付密码
                    SkipUtils.toRetrievePaymentPwd(this, true);
                } else {
                    SkipUtils.toPaymentSettings(this);
                }
                break;
            case R.id.real_name_authentication_rl://实名认证
                if (!realNameAuthenticated) {
                    SkipUtils.toRealNameAuthentication(this);
                } else {
                    SkipUtils.toRealNameAuthenticationShow(this);
                }
                break;
            case R.id.scan_qrcode_rl:
                // Scanning requires login; a logged-out user is sent to the login screen instead.
                if (RxSPTool.getBoolean(this, PrefKeys.isLogin)) {
                    // 6.0动态获取相机权限
                    int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    // Runtime permission check. When the permission is not yet granted, the answer
                    // arrives in onRequestPermissionsResult with cameraRequestCode.
                    if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                        openScanner();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
                    }
                } else {
                    SkipUtils.toLogin(this, "");
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled here. An empty grantResults array, from an
        // interrupted request, shows the same toast as a denial.
        if (requestCode == cameraRequestCode) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                } else {
                    MyToast.show(this, "");
                }
            } else {
                MyToast.show(this, "");
            }
        }
    }

    /**
     * 跳转到扫码界面扫码
     */
    private void openScanner() {
        // The scan result comes back to onActivityResult, which matches the same 106 request code.
        Intent scanIntent = new Intent(MyWalletActivity.this, CaptureActivity.class);
        // 106: 扫码请求码
        startActivityForResult(scanIntent, 106);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断实名认证
        token = RxSPTool.getContent(this, PrefKeys.userTruename);
        userId = RxSPTool.getContent(this, PrefKeys.idCard);
        // Checked on every resume, so returning from another screen prompts again while either
        // stored value is still empty.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
            //未实名认证
            showRealNameDialog();
        }
        // Re-queried on every resume so the shown balance, password state and rate reflect changes
        // made on the screens this one opens.
        queryBalance();

    }

    /**
     * 查询余额
     */
    private void queryBalance() {
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        // Keyed by the logged-in user's id, which is a different preference key from the idCard
        // used for the real-name check.
        String userId = RxSPTool.getContent(this, PrefKeys.userId);
        params.put("relationType", "3");
        params.put("relationId", userId);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, params.toString());
        // The dialog is created once and shown for each query; the presenter callbacks dismiss it.
        if (loadingDialog == null) {
            loadingDialog = createProgressDialog(this, "");
        }
        loadingDialog.show();
        presenter.loadBalance(body);
    }

    @Override
    public void onSuccess(String message, QueryBalanceBean bean) {
        Logger.d("" + new Gson().toJson(bean));
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A response whose success flag is false leaves every field and view unchanged.
        if (bean.isSuccess()) {
            if (bean.getData() != null && !"".equals(bean.getData())) {
                QueryBalanceBean.DataBean dataBean = bean.getData();
                if (!TextUtils.isEmpty(dataBean.getBalance())) {
                    balance = dataBean.getBalance();
                    // The balance string must parse as a decimal, or BigDecimal throws
                    // NumberFormatException. It becomes a double only for display; the withdrawal
                    // screen receives the raw string.
                    BigDecimal bigResist = new BigDecimal(balance);
                    double resistValue = bigResist.doubleValue();
                    moneyTv.setText(Tool.get2Money(resistValue));
                } else {
                    // A missing balance shows 0.0 but keeps the previous value in the balance
                    // field.
                    moneyTv.setText("0.0");
                }
                if (!TextUtils.isEmpty(dataBean.getIsSet())) {
                    paySetState = dataBean.getIsSet();
                    // This runs after every resume, so the dialog reappears each time the screen
                    // returns while the server still reports "0".
                    if (paySetState.equals("0")) {
                        showPaymentPwdDialog();
                    }
                }
                if (!TextUtils.isEmpty(dataBean.getRate())) {
                    // An empty rate in the response keeps the previous value instead of clearing
                    // it.
                    rate = dataBean.getRate();
                }
            }
        }
    }

    /**
     * 显示未实名对话框
     */
    private void showRealNameDialog() {
        // Both buttons dismiss the dialog, and the positive one first opens the real-name screen.
        // Exceptions thrown inside either handler are only printed.
        final AAMyAlertDialog alertDialog = new AAMyAlertDialog(this);
        alertDialog.setMessage("");
        alertDialog.setMessageRed("您还没有进行实名认证，需要实名认证之后才能继续操作！");
        alertDialog.setPositiveButton("", v -> {
            try {
                SkipUtils.toRealNameAuthentication(this);
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();

            }
        });
        alertDialog.setNegativeButton("", v -> {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        alertDialog.show();
    }

    /**
     * 未设置支付密码的弹框
     */
    private void showPaymentPwdDialog() {
        // The positive button makes the same set-password call the password row uses when
        // paySetState is "0".
        final AAMyAlertDialog alertDialog = new AAMyAlertDialog(this);
        alertDialog.setMessage("");
        alertDialog.setMessageRed("您还没有设置支付密码，需要设置支付密码之后才能继续操作！");
        alertDialog.setPositiveButton("", v -> {
            try {
                SkipUtils.toRetrievePaymentPwd(this, true);
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        alertDialog.setNegativeButton("", v -> {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onError(String message) {
        Logger.d("" + message);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // One specific server message is treated as a missing real-name account and shows the
        // real-name dialog; any other message is shown as a toast.
        if ("没有找到对应类型的通联账户".equals(message)) {
            showRealNameDialog();
        } else {
            MyToast.show(this, message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the scan request (code 106) are handled; cancelled scans are
        // ignored.
        if (requestCode == 106 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The scanner returns its text under the "result" extra.
                String content = bundle.getString("result");
                Logger.d("扫码得到的结果==》" + content);
                // A substring test sends any text without the key to the generic result screen.
                // Text that contains the key must also parse as JSON; otherwise the JSONException
                // is only printed.
                if (content.contains("payMentSellers")) {
                    try {
                        JSONObject object = new JSONObject(content);
                        if (object.has("payMentSellers")) {
                            // optString returns the nested value as JSON text whether it was sent
                            // as an object or as a quoted string, so it can be parsed again. The
                            // same text is forwarded to ScanPayNewActivity.
                            String str = object.optString("payMentSellers");
                            JSONObject s = new JSONObject(str);
                            String storeLogo = "";
                            if (!TextUtils.isEmpty(s.optString("storeLogo")))
                                storeLogo = s.optString("storeLogo");
                            String storeName = s.optString("storeName");
                            String storeId = s.optString("storeId");
                            String userId = s.optString("userId");
                            // storeName, storeId and userId must all be non-empty to open the
                            // payment screen; storeLogo is optional and falls back to empty.
                            if (!TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(storeId)) {
                                Intent intent = new Intent(this, ScanPayNewActivity.class);
                                intent.putExtra("payMentSellers", str);
                                startActivity(intent);
                            } else {
                                MyToast.show(this, "二维码信息不完整");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(this, QROtherResultActivity.class));
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in setupLayout and runs after the base class teardown.
        presenter.onUnsubscribe();
    }
}
