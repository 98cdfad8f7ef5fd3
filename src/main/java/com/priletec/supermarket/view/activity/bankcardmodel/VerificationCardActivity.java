/*
 * Collects a phone number and an SMS code to finish binding a bank card whose details arrive from
 * the previous screen as a string map under the "map" extra. initData copies the map's values into
 * fields and labels. onClick then builds two JSON bodies for the presenter: a code request from
 * the send button and a bind request from the agree button, which uses those fields. onSuccess
 * closes the loading dialog and starts a 60-step countdown on the send button, onSecondarySuccess
 * returns RESULT_OK and closes the screen, and onError3 shows the error text.
 */
package com.priletec.supermarket.view.activity.bankcardmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.parameter.BindBankCardPostBean;
import com.priletec.supermarket.bean.parameter.SendBindBankCardCodePostBean;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.contract.DoubleActionAltContract;
import com.priletec.supermarket.presenter.ShippingAddressPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscriber;

public class VerificationCardActivity extends BaseActivity implements View.OnClickListener, DoubleActionAltContract.View2 {
    private TextView user_name_tv;
    private TextView Bank_card_num_tv;
    private TextView bank_card_name_tv;
    private TextView bank_open_tv;
    private EditText phone_num_edt;
    private EditText verification_code_edt;
    private Button send_sms_btn;
    private Button agree_btn;
    private ImageView backIv;
    private TextView titleTv;
    private TextView rightTv;
    private ShippingAddressPresenter presenter;
    /**
     * Read again from the input box on each tap, so the bind request sends whatever number is
     * typed at that moment, which may differ from the one the code went to.
     */
    private String phone;
    private String userName;
    private String cardNo;
    private String bankName;
    private String bankOpen;
    /**
     * Kept as the string from the map and parsed with Integer.valueOf only when the bind body is
     * built.
     */
    private String cardType;
    /**
     * Created only on the send-code path and reused on later sends.
     */
    private SafeDialog loadingDialog;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verification_card);
        presenter = new ShippingAddressPresenter(this);
        // This replaces the empty map from the field initializer with the map from the intent. If
        // the extra is absent, the cast yields null and the next line throws.
        paramMap = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        Logger.d(paramMap.keySet().toString());

    }

    @Override
    protected void initViews() {
        user_name_tv = (TextView) findViewById(R.id.user_name_tv);
        Bank_card_num_tv = (TextView) findViewById(R.id.Bank_card_num_tv);
        bank_card_name_tv = (TextView) findViewById(R.id.bank_card_name_tv);
        bank_open_tv = (TextView) findViewById(R.id.bank_open_tv);
        phone_num_edt = (EditText) findViewById(R.id.phone_num_edt);
        send_sms_btn = (Button) findViewById(R.id.send_sms_btn);
        verification_code_edt = (EditText) findViewById(R.id.verification_code_edt);
        agree_btn = (Button) findViewById(R.id.agree_btn);
        backIv = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        rightTv = (TextView) findViewById(R.id.tv_top_right);
        toolbar = (Toolbar) findViewById(R.id.toolbar_verification_layout);

        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        agree_btn.setOnClickListener(this);
        send_sms_btn.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("验证银行卡信息");
        // With an empty map, every card field stays null and the labels keep their layout text.
        if (!paramMap.isEmpty()) {
            Logger.d("String==>" + paramMap.containsKey("name"));
            userName = paramMap.get("name");
            user_name_tv.setText(userName);
            cardNo = paramMap.get("cardNo");
            Bank_card_num_tv.setText(cardNo);
            bankName = paramMap.get("bankName");
            bank_card_name_tv.setText(bankName);
            bankOpen = paramMap.get("bankOpen");
            bank_open_tv.setText(bankOpen);
            cardType = paramMap.get("cardType");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;
            case R.id.agree_btn:
                //绑定银行卡
                phone = phone_num_edt.getText().toString().trim();
                String verificationCode = verification_code_edt.getText().toString().trim();
                // Only the code is checked here; the phone is not validated again and no loading
                // dialog is shown for this request.
                if (!TextUtils.isEmpty(verificationCode)) {
                    // Card number, name, phone, opening branch, bank name and numeric type are
                    // nested in a user-bank-card object beside the code, then serialized with
                    // Gson.
                    BindBankCardPostBean bindBankCardPostBean = new BindBankCardPostBean(verificationCode, new BindBankCardPostBean.UserBankCardBean(cardNo, userName, phone, bankOpen, bankName, Integer.valueOf(cardType)));
                    String json = new Gson().toJson(bindBankCardPostBean);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
                    presenter.editShippingAddress(body);
                } else {
                    MyToast.show(this, "请输入验证码");
                }
                break;
            case R.id.send_sms_btn:
                //发送验证码
                phone = phone_num_edt.getText().toString().trim();
                // An invalid number marks the input with an error instead of a toast and sends
                // nothing.
                if (Tool.isPhoneNumber(phone)) {
                    SendBindBankCardCodePostBean sendBindBankCardCodePostBean = new SendBindBankCardCodePostBean(new SendBindBankCardCodePostBean.UserBankCardBean(phone));
                    String json = new Gson().toJson(sendBindBankCardCodePostBean);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
                    if (loadingDialog == null) {
                        loadingDialog = createProgressDialog(this,"验证码发送中");
                    }
                    loadingDialog.show();
                    // Posts the send-code body built above while the loading dialog is up.
                    presenter.addShippingAddress(body);

                } else {
                    phone_num_edt.setError("请输入正确的手机号");
                }
                break;
        }
    }

    @Override
    public void onSuccess(String tag, BaseBean bean) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // doOnSubscribe disables the button as soon as the countdown starts, so no further code
        // can be requested until onCompleted re-enables it and restores its label.
        RxCountDown.countdown(60).doOnSubscribe(new rx.functions.Action0() {
            @Override
            public void call() {
                send_sms_btn.setClickable(false);
            }
        }).subscribe(new Subscriber<Integer>() {

            @Override
            public void onCompleted() {
                send_sms_btn.setClickable(true);
                send_sms_btn.setText("获取验证码");
            }

            @Override
            public void onError(Throwable arg0) {
            }

            @Override
            public void onNext(Integer arg0) {
                // Each emitted count replaces the label; for example, 42 is shown as "42s".
                send_sms_btn.setText(arg0 + "s");
            }
        });

    }

    @Override
    public void onSecondarySuccess(String tag, BaseBean bean) {
        MyToast.show(this, "绑定银行卡成功");
        // RESULT_OK tells the screen that started this one that the card was bound.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError3(String tag) {
        // Null-checked because only a send-code tap creates the dialog; the tag string itself is
        // shown as the message.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        MyToast.show(this, tag);
    }

    /**
     * Keys read by initData are name, cardNo, bankName, bankOpen and cardType. All values are
     * strings, so cardType becomes a number only when the bind body is built.
     */
    private HashMap<String, String> paramMap = new HashMap<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter through onUnsubscribe that this view is gone, after the framework's
        // own teardown.
        presenter.onUnsubscribe();
    }
}
