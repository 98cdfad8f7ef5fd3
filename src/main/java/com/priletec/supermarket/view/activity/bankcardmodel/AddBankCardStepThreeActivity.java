/*
 * Final step of binding a bank card, where the user types the SMS code that was sent to the card's
 * reserved phone. The card details and the previous response's data arrive as intent extras. A
 * 60-tick countdown blocks the resend button while a code is pending. The confirm button posts the
 * code, with the phone and the previous response's transaction fields, through
 * verifyCodePresenter. The resend button reposts the card details through bindCardPresenter. Both
 * requests answer through the same onSuccess, so requestType records which one was sent last, and
 * both presenters are unsubscribed in onDestroy.
 */
package com.priletec.supermarket.view.activity.bankcardmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.ApplyBindingBankCardBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.ApplyBindingBankCardContract;
import com.priletec.supermarket.contract.ApplyBindingBankCardSecondContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.BankCardPresenter2;
import com.priletec.supermarket.presenter.BindBankCardPresenter;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxSPTool;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscriber;

public class AddBankCardStepThreeActivity extends BaseActivity implements View.OnClickListener, ApplyBindingBankCardContract.View2
        , ApplyBindingBankCardSecondContract.View2
{

    private ImageView backBtn;
    private TextView titleTv;
    private ImageView rightIv;
    private TextView baseInfoTv;
    private EditText codeEt;
    private Button loginBtn, noCodeBtn,sendCodeBtn;
    private SafeDialog loadingDialog;
    private Toolbar toolbar;
    String phone = "";      //预留手机号
    String bankNum = "";    //卡号
    String unionBank = "";  //银行联行号
    String validate = "";   //有效期
    String cvv = "";        //安全码
    String cardType = "";   //卡类型
    /**
     * Starts as an empty bean, so submitBinding can read tranceNum and transDate even when no
     * "returnbean" extra arrived. It is replaced by that extra in initData, and again by the data
     * of each successful resend.
     */
    ApplyBindingBankCardBean.DataBean bankCardData = new ApplyBindingBankCardBean.DataBean();
    BindBankCardPresenter bindCardPresenter;
    BankCardPresenter2 verifyCodePresenter;

    /**
     * Set just before each request is sent, so onSuccess can tell a resend response (2) from a
     * binding response (1).
     */
    int requestType = -1;   //根据状态请求 1 代表绑定银行卡 2请求银行验证码

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_bank_card_step_three);
        loadingDialog = createProgressDialog(this,"加载中");
    }

    @Override
    protected void initViews() {
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        rightIv = (ImageView) findViewById(R.id.iv_top_right);
        rightIv.setVisibility(View.GONE);
        baseInfoTv = (TextView) findViewById(R.id.base_info_tv);
        sendCodeBtn = (Button) findViewById(R.id.send_code_btn);
        codeEt = (EditText) findViewById(R.id.get_code_et);
        loginBtn = (Button) findViewById(R.id.login_btn);
        noCodeBtn = (Button) findViewById(R.id.no_code_btn);

        toolbar= (Toolbar) findViewById(R.id.toolbar_add_bankcard_stepthree_layout);
        ImmersionBar.setTitleBar(this,toolbar);

    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        noCodeBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("手机短信验证");
        bindCardPresenter = new BindBankCardPresenter(this);
        verifyCodePresenter = new BankCardPresenter2(this);
        // Runs at once because this screen is opened only after a successful applyBindBankCard
        // call, the same request the resend button uses to ask for a code.
        startCountdown();
        //拿到上个页面的信息
        if(getIntent().hasExtra("phone") && getIntent().getStringExtra("phone") !=null
                && !"".equals(getIntent().getStringExtra("phone")) ){
            phone = getIntent().getStringExtra("phone");
            // The hint shows the phone only after Tool.getSubPhone has transformed it. When there
            // is no phone extra, the layout's own text is left as it is.
            baseInfoTv.setText("请输入手机"+ Tool.getSubPhone(phone) +"收到的短信验证码");
        }
        // Each extra is copied only when it is present and non-empty; otherwise the field keeps
        // its "" default, and requestVerifyCode later sends that "".
        if(getIntent().hasExtra("bankNum") && getIntent().getStringExtra("bankNum") !=null
                && !"".equals(getIntent().getStringExtra("bankNum")) ){
            bankNum = getIntent().getStringExtra("bankNum");
        }
        if(getIntent().hasExtra("unionBank") && getIntent().getStringExtra("unionBank") !=null
                && !"".equals(getIntent().getStringExtra("unionBank")) ){
            unionBank = getIntent().getStringExtra("unionBank");
        }
        if(getIntent().hasExtra("validate") && getIntent().getStringExtra("validate") !=null
                && !"".equals(getIntent().getStringExtra("validate")) ){
            validate = getIntent().getStringExtra("validate");
        }
        if(getIntent().hasExtra("cvv2") && getIntent().getStringExtra("cvv2") !=null
                && !"".equals(getIntent().getStringExtra("cvv2")) ){
            cvv = getIntent().getStringExtra("cvv2");
        }
        if(getIntent().hasExtra("cardType") && getIntent().getStringExtra("cardType") !=null
                && !"".equals(getIntent().getStringExtra("cardType")) ){
            cardType = getIntent().getStringExtra("cardType");
        }
        if(getIntent().hasExtra("returnbean") && getIntent().getSerializableExtra("returnbean") !=null
                && !"".equals(getIntent().getSerializableExtra("returnbean")) ){
            bankCardData = (ApplyBindingBankCardBean.DataBean)getIntent().getSerializableExtra("returnbean");
        }
    }
    private void startCountdown(){
        // 开始倒计时
        RxCountDown.countdown(60).doOnSubscribe(new rx.functions.Action0() {
            @Override
            public void call() {
                // 倒计时开始执行

                // 设置为不可点击
                sendCodeBtn.setClickable(false);
            }
        } ).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // 倒计时完成
                // 设置为可点击
                sendCodeBtn.setClickable(true);
                sendCodeBtn.setText("发送验证码");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object obj) {
                // 更新倒计时显示文本
                updateCountdownText((Integer) obj);
            }

            /**
             * 更新倒计时的显示文本
             * @param time
             */
            public void updateCountdownText(Integer time) {
                // Each value the countdown emits is cast to Integer and shown as the seconds left.
                sendCodeBtn.setText(time + "s重新获取");
            }
        } );
    }
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;

            case R.id.login_btn:
                // RxNetTool.isNetworkAvailable(this) gates both network actions; when it returns false the tap does nothing
                // and shows no message.
                if (RxNetTool.isNetworkAvailable(this)) {
                    submitBinding();
                }

                break;

            case R.id.no_code_btn:
                // Shows a centred help dialog for users who received no code; the only action
                // wired up here is its cancel area, which closes it.
                DialogUtils.getInstance().with(this)
                        .setlayoutId(R.layout.no_code_layout)
                        .setlayoutPosition(Gravity.CENTER).setlayoutAnimaType(0).setlayoutPading(20, 0, 20, 20)
                        .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                            @Override
                            public void getChildView(View view,int layoutResId) {

                                LinearLayout cancleLayout = (LinearLayout) view.findViewById(R.id.cancle_layout);
                                //取消按钮
                                cancleLayout.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        DialogUtils.dismiss();
                                    }
                                });
                            }
                        }).show();
                break;

            case R.id.send_code_btn:
                // Like the confirm button, a resend needs a network. Restarting the countdown
                // makes the button unclickable again until it finishes.
                if (RxNetTool.isNetworkAvailable(this)) {
                    requestVerifyCode();
                    startCountdown();
                }
                break;
        }
    }

    private void submitBinding() {

        // The flag is set before the code is checked, so it becomes 1 even when validation stops
        // the request.
        requestType = 1;
        //请求绑定接口
        String payCode = codeEt.getText().toString().trim();
        // An empty code and a code under 6 characters each show a toast and send nothing. For
        // example, "12345" is rejected, while "1234567" passes, because only the minimum length is
        // checked.
        if(TextUtils.isEmpty(payCode)){
            MyToast.show(this,"请输入验证码");
        }else if(payCode.length() < 6){
            MyToast.show(this,"请输入正确的6位验证码");
        }else{
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("memberType", "3");
            params.put("phone", phone);
            // tranceNum and transDate come from the latest apply response, which ties this
            // confirmation to the code request that produced them.
            params.put("tranceNum",bankCardData.getTranceNum());
            params.put("transDate",bankCardData.getTransDate());
            params.put("verificationCode", payCode);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    params.toString());
            // The loading dialog is shown only if it is not already visible, so a repeated tap
            // does not show it twice.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            verifyCodePresenter.bindBankCard(body);
        }

    }
    private void requestVerifyCode(){

        // The body repeats the fields AddBankCardStepTwoActivity sends, built from the forwarded
        // extras plus the stored name and ID number.
        requestType = 2;
        //请求绑定接口
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("memberType", "3");
        params.put("cardNo", bankNum);
        params.put("cardType", cardType);
        params.put("identityNo", RxSPTool.getContent(this, PrefKeys.idCard));
        params.put("name", RxSPTool.getContent(this, PrefKeys.userTruename));
        params.put("phone", phone);
        params.put("unionBank", unionBank);

        // Debit cards arrive with an empty validity period, so it and the cvv2 are left out of the
        // body rather than sent as "".
        if(validate !=null && !"".equals(validate)){
            params.put("validate",validate);
            params.put("cvv2",cvv);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params.toString());
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        bindCardPresenter.applyBindBankCard(body);
    }
    @Override
    public void onError2(String message) {

        // Hides the loading dialog, then shows the server's message as a toast.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        //请求不成功
        MyToast.show(this,message);
    }

    @Override
    public void onSuccess(String message, ApplyBindingBankCardBean t) {

        // When isSuccess is false this method does nothing, and the loading dialog stays visible.
        if( t.isSuccess() ){
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if(requestType == 2){
                // After a successful resend, the new tranceNum and transDate replace the old ones
                // for the next binding request.
                bankCardData = t.getData();
                MyToast.show(this,"获取验证码成功");

            }else{
                MyToast.show(this,"绑定银行卡成功");
            }
            // Both branches close this screen and then every activity that RxActivityTool tracks.
            RxActivityTool.finishActivity(this);
            RxActivityTool.finishAllActivity();


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are released, because either one may still have a request in flight.
        bindCardPresenter.onUnsubscribe();
        verifyCodePresenter.onUnsubscribe();
    }
}
