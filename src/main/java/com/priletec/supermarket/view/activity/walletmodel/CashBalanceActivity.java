/*
 * Withdraws wallet balance to an Alipay account. The launching intent supplies the balance and fee
 * rate as strings, which the screen shows as the available amount and a fee notice whose last
 * words dial a phone number. While the user types, the fee and the limit are checked live.
 * Pressing the withdraw button runs input checks, then a confirm dialog, then a password dialog
 * whose finished input is RSA-encrypted and sent through the presenter, whose onSuccess and
 * onError end the flow. The balance and rate strings are shared by the text watcher, initData and
 * onClick; initListeners needs the views that initViews looks up.
 */
package com.priletec.supermarket.view.activity.walletmodel;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.jungly.gridpasswordview.GridPasswordView;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.CommonRequestContract;
import com.priletec.supermarket.customview.DecimalInputFilter;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.WithdrawPresenter;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RSAUtil;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import java.math.BigDecimal;
import java.security.PublicKey;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//余额提现界面
public class CashBalanceActivity extends BaseActivity implements View.OnClickListener, CommonRequestContract.View2 {
    private EditText alipayAccountEdit, moneyEdit;
    private TextView withdrawalAmountTextView, allWithdrawalTextView, cashBalanceStateTextView, hintTextView;
    private TextView rightTextView, titleTextView;
    private Button withdrawalButton;
    private RelativeLayout closeLayout;
    private RecyclerView cashBalanceRecyclerView;
    private ImageView backImageView, rightImageView;
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * The balance and rate strings start empty and are filled only from intent extras in initData;
     * each use parses them again with BigDecimal, so they must hold decimal text by the time the
     * user types or taps.
     */
    private String balance = "", pendingValue = "", pendingTag = "", pendingNote = "", rate = "";
    /**
     * Set only in setupLayout; the parse exception is only printed, so the field stays null if the
     * key cannot be built.
     */
    private PublicKey publicKey;
    private WithdrawPresenter presenter;
    private SafeDialog dialog;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cash_balance);
        // The presenter is built with this activity as its view, which is why the class implements
        // CommonRequestContract.View2.
        presenter = new WithdrawPresenter(this);
        try {
            // This key is later used in onInputFinish to encrypt the payment password before it
            // goes into the request.
            publicKey = RSAUtil.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCl8cD4NK5Vk5+4sS5owduThpmBYw+1GzXdBbFsq9ZX2m2dPqHeqt3EvoVwBMrYDdQr3yhOcdHL+LSqCwmBYQ0YdtuD/Fm2lV7A87vaS6+FWOXtxSgULzJSP42SBlZigxT/J7AaKENihJ9p6Ov5zim0NkMdOcehf8vYXOmAwxT+mwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        alipayAccountEdit = (EditText) findViewById(R.id.alipay_account_edt);//支付宝账号
        moneyEdit = (EditText) findViewById(R.id.money_tv);//金额
        withdrawalAmountTextView = (TextView) findViewById(R.id.withdrawal_amount_tv);//可提现金额
        allWithdrawalTextView = (TextView) findViewById(R.id.all_withdrawal_tv);//全部提现
        withdrawalButton = (Button) findViewById(R.id.withdrawal_btn);//现在提现
        cashBalanceStateTextView = (TextView) findViewById(R.id.cash_balance_state);//余额提现状态;

        popupView = View.inflate(this, R.layout.item_pop_cash_balance, null);
        // The recycler view and close layout are found in the inflated popup view, not in the
        // activity layout.
        cashBalanceRecyclerView = (RecyclerView) popupView.findViewById(R.id.cash_balance_recyclerview);//余额提现状态对应的view;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        cashBalanceRecyclerView.setLayoutManager(manager);
        cashBalanceRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        closeLayout = (RelativeLayout) popupView.findViewById(R.id.close_rl);

        backImageView = (ImageView) findViewById(R.id.btn_back);//返回
        titleTextView = (TextView) findViewById(R.id.tv_top_tittle);//标题
        rightTextView = (TextView) findViewById(R.id.tv_right);//提现记录
        rightImageView = (ImageView) findViewById(R.id.iv_top_right);//右边的更多
        // The right side of the toolbar shows the withdrawal-record text instead of the more icon;
        // onClick routes taps on it to the record screen.
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        toolbar = (Toolbar) findViewById(R.id.toolbar_cash_balance_layout);

        hintTextView = (TextView) findViewById(R.id.hint_tv);

        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        closeLayout.setOnClickListener(this);//关闭弹泡泡(显示返回状态)
        allWithdrawalTextView.setOnClickListener(this);
        withdrawalButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);

        InputFilter[] filters = {new DecimalInputFilter()};
        // Typed amounts go through DecimalInputFilter before they reach the watcher below.
        moneyEdit.setFilters(filters);
        //金额输入监听
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d(s.toString(), new Object[0]);
                String trim = s.toString().trim();
                // The fee is amount times rate, floored at 0.01. For example, with rate "0.006",
                // typing "100" gives a fee of 0.6, while typing "1" gives 0.006, which is raised
                // to 0.01 for a total of 1.01.
                if (s != null && s.toString().trim().length() > 0) {
                    BigDecimal decimal = new BigDecimal(trim);
                    //手续费
                    double serviceCharge = decimal.multiply(new BigDecimal(rate)).doubleValue();
                    if (serviceCharge < 0.01) {
                        serviceCharge = 0.01;
                    }

                    BigDecimal add = decimal.add(new BigDecimal(serviceCharge));
                    // The fee hint shows only when the text does not end in ".", is not exactly
                    // "0", and amount plus fee is at most the balance. For example, with balance
                    // "50" and rate "0.006", typing "50" gives a total of 50.3, so the limit
                    // warning appears.
                    if (!".".equals(s.toString().substring(s.toString().length() - 1, s.toString().length())) && !"0".equals(s.toString()) && add.compareTo(new BigDecimal(balance)) <= 0) {
                        hintTextView.setText("其中手续费" + Tool.get2Money(serviceCharge) + "元");
                    } else {
                        // When the balance is empty, or the text is just "0", the hint is cleared
                        // instead of warning.
                        if (!TextUtils.isEmpty(balance) && !"0".equals(s.toString())) {
                            hintTextView.setText("超过最大提现金额");
                        } else {
                            hintTextView.setText("");
                        }
                    }
                } else {
                    // Deleting all input clears the hint, but only when a balance was supplied.
                    if (!TextUtils.isEmpty(balance)) {
                        hintTextView.setText("");
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        titleTextView.setText("余额提现");
        rightTextView.setText("提现记录");

        if (getIntent().hasExtra("balance")) {
            balance = getIntent().getStringExtra("balance");
        }

        if (balance != null && !"".equals(balance)) {
            BigDecimal decimal = new BigDecimal(balance);
            // The balance is shown through doubleValue, so "12.50" displays as 12.5.
            withdrawalAmountTextView.setText("当前可提现金额:" + decimal.doubleValue() + "元");
            hintTextView.setText("");
        }

        if (getIntent().hasExtra("rate")) {
            rate = getIntent().getStringExtra("rate");
        }

        // The rate is turned into a percentage with two decimals and trailing zeros stripped. For
        // example, "0.006" becomes 0.600, then 0.60, then "0.6"; "0.01" becomes 1.00, then "1".
        String rateText = new BigDecimal(rate).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("本次提现将收取您" + rateText + "%手续费，审核通过之后将打款到您提现账户，请耐心等待，超过12小时未收到打款，请联系客服");

        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "0000 00000000");
                intent.setData(data);
                startActivity(intent);
            }
        };

        // The text is set first so that the view's length equals the message length; the two spans
        // then cover its last four characters, and the text is set again so those spans show.
        cashBalanceStateTextView.setText(builder);
        //开始位置和结束位置
        builder.setSpan(clickableSpan, cashBalanceStateTextView.length() - 4, cashBalanceStateTextView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //开始位置和结束位置
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), cashBalanceStateTextView.length() - 4, cashBalanceStateTextView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //激活点击事件
        cashBalanceStateTextView.setMovementMethod(LinkMovementMethod.getInstance());
        cashBalanceStateTextView.setText(builder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_withdrawal_tv:
                if (balance != null && !"".equals(balance)) {
                    // The balance divided by (1 + rate), rounded down to cents, goes through double
                    // and Tool.get2Money before it fills the field. The cursor is then placed at
                    // the end so further typing appends.
                    String money2 = new BigDecimal(balance).divide(new BigDecimal(rate).add(BigDecimal.ONE), 2, BigDecimal.ROUND_DOWN).doubleValue() + "";
                    // For example, balance "100" and rate "0.006" give 100 / 1.006 = 99.403…, cut
                    // down to 99.40; through double this becomes "99.4" before Tool.get2Money
                    // formats it.
                    String money = Tool.get2Money(Double.parseDouble(money2));
                    moneyEdit.setText(money);
                    //将光标移动到文尾
                    moneyEdit.setSelection(money.length());
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                //提现记录
                SkipUtils.toWithdrawalRecord(this);
                break;
            case R.id.close_rl:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.withdrawal_btn:
                // The account entered by the user; it becomes payeeAccount in the request.
                final String akyment = alipayAccountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(akyment)) {
                    MyToast.show(this, "请输入您的支付宝账号");
                    return;
                }

                final String amount = moneyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    MyToast.show(this, "请输入提现金额");
                    return;
                }

                // An amount ending in "." cannot be sent, for example "12.", so it is rejected
                // here before any parsing.
                if (".".equals(amount.substring(amount.length() - 1, amount.length()))) {
                    MyToast.show(this, "请输入正确的金额");
                    return;
                }

                BigDecimal decimal1 = new BigDecimal(rate);
                BigDecimal decimal2 = decimal1.add(BigDecimal.ONE);
                BigDecimal decimal3 = new BigDecimal(amount);
                // The limit here is amount times (1 + rate) against the balance. For example,
                // amount 50 with rate 0.006 needs 50.3, so a balance of 50.2 is refused.
                if (decimal3.multiply(decimal2).compareTo(new BigDecimal(balance)) > 0) {
                    MyToast.show(this, "超过最大提现金额");
                    return;
                }

                // Only input that passes all three checks reaches the two-step dialog chain.
                showConfirmDialog(akyment, amount);
                break;
        }

    }

    /**
     * 提现确认框
     */
    private void showConfirmDialog(final String alipayAccount, final String withdrawMoney) {
        // DialogUtils is used as a shared builder: the layout, centred position and side padding
        // are set, and then the child views are wired in getChildView before show.
        DialogUtils.getInstance().with(CashBalanceActivity.this)
                .setlayoutId(R.layout.confirm_takeaway_layout)
                .setlayoutPosition(Gravity.CENTER)
                .setlayoutAnimaType(0)
                .setlayoutPading(40, 0, 40, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        final TextView cancelTextView = view.findViewById(R.id.cancle_btn);
                        TextView confirmTextView = view.findViewById(R.id.confirm_btn);
                        TextView contentTextView = view.findViewById(R.id.content_tv);
                        contentTextView.setText("是否确认提现至" + alipayAccount + "支付宝账户？");

                        cancelTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                            }
                        });

                        confirmTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm dialog is dismissed before showPasswordDialog opens
                                // the next one through the same DialogUtils instance.
                                DialogUtils.dismiss();
                                showPasswordDialog(alipayAccount, withdrawMoney);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * 提现密码确认dialog
     */
    private void showPasswordDialog(final String alipayAccount, final String withdrawMoney) {
        // The password dialog repeats the account and shows the amount exactly as typed, prefixed
        // with the yuan sign.
        DialogUtils.getInstance().with(CashBalanceActivity.this)
                .setlayoutId(R.layout.confirm_pwd_layout)
                .setlayoutPosition(Gravity.CENTER)
                .setlayoutAnimaType(0)
                .setlayoutPading(40, 0, 40, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView closeImageView = view.findViewById(R.id.close_iv);
                        TextView contentTextView = view.findViewById(R.id.content_tv);
                        contentTextView.setText("提现至" + alipayAccount + "支付宝账户");
                        TextView moneyTextView = view.findViewById(R.id.money_tv);
                        moneyTextView.setText("￥ " + withdrawMoney);
                        GridPasswordView passwordView = view.findViewById(R.id.pswView);

                        closeImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                            }
                        });

                        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                            @Override
                            public void onTextChanged(String s) {

                            }

                            @Override
                            public void onInputFinish(String s) {
                                JSONObject params = new JSONObject();
                                params.put("memberType", 3);
                                params.put("amount", withdrawMoney);
                                params.put("password", RSAUtil.encrypt(publicKey, s));
                                params.put("payeeAccount", alipayAccount);
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                                Logger.d("提现入参==》" + params.toString(), new Object[0]);
                                presenter.withdraw(requestBody);

                                // The dialog closes right after the request is issued, without
                                // waiting for the result; the outcome arrives in onSuccess or
                                // onError.
                                DialogUtils.dismiss();
                            }
                        });
                    }
                })
                .show();
    }


    @Override
    public void onSuccess(String tag, BaseBean baseBean) {
        // Only a bean that reports success shows the toast and closes the screen; a non-success
        // bean gets no feedback here.
        if (baseBean.isSuccess()) {
            MyToast.show(this, "提现成功！");
            finish();
        }
    }

    @Override
    public void onError(String data) {
        // The error text from the presenter is logged, then shown to the user as a toast.
        Logger.d("取现失败获取到的数据==>" + data, new Object[0]);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        MyToast.show(this, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to unsubscribe when the activity is destroyed, after the base
        // class teardown.
        presenter.onUnsubscribe();
    }
}
