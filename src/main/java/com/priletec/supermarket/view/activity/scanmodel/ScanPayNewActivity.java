/*
 * Pays a store from the user's balance after a scan. The store's details arrive as a JSON string
 * extra, and the user enters an amount, then confirms it in a dialog by typing a six-digit
 * password. The password is RSA-encrypted with a public key parsed once in setupLayout before a
 * JSON request goes to QrCodePayPresenter. onResume sends users who are not logged in to the login
 * screen and closes this one. A loaded reply shows a toast and finishes, while a failure shows the
 * error and keeps the screen.
 */
package com.priletec.supermarket.view.activity.scanmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.EwmPayBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.EwmPayContract;
import com.priletec.supermarket.customview.DecimalInputFilter;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.customview.payview.VerificationCodeView;
import com.priletec.supermarket.presenter.QrCodePayPresenter;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RSAUtil;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.PublicKey;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanPayNewActivity extends BaseActivity implements View.OnClickListener, EwmPayContract.EwmPayCallback{

    private View topView;
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightIcon;
    private TextView shopNameText;
    private ImageView headImg;
    private EditText moneyEt;
    private Button verifyBtn;
    private QrCodePayPresenter presenter;
    private String shopName;
    private SafeDialog loadingDialog;
    private String sellerId;
    private String storeLogoUrl;
    String storeId="";
    private String sellerUserId;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_pay_new);
        try {
            // Parsed once per activity instance. Any exception is only printed, and setup carries
            // on.
            publicKey = RSAUtil.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCl8cD4NK5Vk5+4sS5owduThpmBYw+1GzXdBbFsq9ZX2m2dPqHeqt3EvoVwBMrYDdQr3yhOcdHL+LSqCwmBYQ0YdtuD/Fm2lV7A87vaS6+FWOXtxSgULzJSP42SBlZigxT/J7AaKENihJ9p6Ov5zim0NkMdOcehf8vYXOmAwxT+mwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        // Here the presenter is created in initViews, and the back and verify click listeners are
        // attached inline rather than in initListeners.
        presenter = new QrCodePayPresenter(this);
        topView = findViewById(R.id.view_top);
        backButton = (ImageView) findViewById(R.id.btn_back);backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightIcon = (ImageView) findViewById(R.id.iv_top_right);
        shopNameText = (TextView) findViewById(R.id.shop_nickname_tv);
        headImg = (ImageView) findViewById(R.id.head_iv);
        moneyEt = (EditText) findViewById(R.id.money_et);
        verifyBtn = (Button) findViewById(R.id.verify_btn);verifyBtn.setOnClickListener(this);
        toolbar=(Toolbar)findViewById(R.id.toolbar_scan_pay_layout);
        ImmersionBar.setTitleBar(this,toolbar);
    }

    @Override
    protected void initListeners() {
        // initListeners only installs DecimalInputFilter, which screens each edit to the amount
        // field before it reaches the text.
        InputFilter[] filters = {new DecimalInputFilter()};
        moneyEt.setFilters(filters);
    }

    @Override
    protected void initData() {
        titleText.setText("扫码支付");
        rightIcon.setVisibility(View.INVISIBLE);
        // The extra is a JSON object string. org.json's optString returns "" for absent keys, so
        // missing fields become empty strings rather than null.
        if(getIntent().hasExtra("payMentSellers")){
            String payMentSellers=getIntent().getStringExtra("payMentSellers");
            if(!TextUtils.isEmpty(payMentSellers)){
                try {
                    JSONObject sellers=new JSONObject(payMentSellers);
            sellerId=sellers.optString("id");
             storeLogoUrl=sellers.optString("storeLogo");
                String storeName=sellers.optString("storeName");
                sellerUserId=sellers.optString("userId");
                storeId=sellers.optString("storeId");
                 // The store name is URL-decoded as UTF-8 before display, so "a+b%20c" shows as "a
                 // b c".
                 shopName=URLDecoder.decode(storeName,"UTF-8");
                shopNameText.setText(shopName);
                GlideLoadUtils.getInstance().glideLoad(context,storeLogoUrl,headImg,R.mipmap.shop_logo_img);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            }else {
                Logger.d("未获取到数据》》》",new Object[0]);
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so coming back to this screen after a
        // logout also redirects to login.
        if (!RxSPTool.getBoolean(this, PrefKeys.isLogin)){
            SkipUtils.toLogin(this,"");
            finish();
        }
    }

    private void requestPay(String psd, String money) {
        // Before sending, focus returns to the amount field and the soft keyboard is requested for
        // it.
        moneyEt.setFocusableInTouchMode(true);
        moneyEt.requestFocus();
        InputMethodManager imm=(InputMethodManager)moneyEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(moneyEt,0);



        com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
        requestParams.put("sellerUserId", sellerUserId);
        requestParams.put("payBalance", money);
        requestParams.put("relationId", storeId);
        // relationId carries the store id alongside the fixed relationType "2". The amount is sent
        // as the typed string, and the password only in its encrypted form.
        requestParams.put("relationType", "2");
        requestParams.put("password",psd);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestParams.toString());
        // A single progress dialog is created lazily and reused for repeat payments.
        if (loadingDialog == null){
            loadingDialog = super.createProgressDialog(this, "加载中……");
        }
        loadingDialog.show();
        presenter.payByQrCode(requestBody);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.verify_btn:
                String money = moneyEt.getText().toString().trim();
                // A lone decimal point passes the empty check but is not an amount, so it is
                // rejected too. Any other value goes to the confirmation dialog unchanged.
                if (TextUtils.isEmpty(money) || ".".equals(money)){
                    MyToast.show(this, "支付金额不能为空");
                } else {
                    showPayDialog(money);
                }
                break;
        }
    }

    private void showPayDialog(final String money){
        DialogUtils.getInstance()
                .with(this)
                .setlayoutId(R.layout.banlance_pay_dialog)
                .setlayoutPosition(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL)
                .setlayoutAnimaType(0)
                .setlayoutPading(30,0,30,0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        final ImageView headImg = (ImageView) view.findViewById(R.id.iv_account_show);
                        // When the avatar preference holds text, it is loaded circle-cropped with
                        // the default icon as placeholder and error image. Otherwise the default
                        // icon is set directly.
                        if (!TextUtils.isEmpty(RxSPTool.getContent(ScanPayNewActivity.this, PrefKeys.userAvatar))){
                            Glide.with(ScanPayNewActivity.this).load(RxSPTool.getContent(ScanPayNewActivity.this, PrefKeys.userAvatar)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).placeholder(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).dontAnimate().centerCrop()).into(headImg);
                        } else {
                            headImg.setImageResource(R.mipmap.default_head_icon);
                        }
                        TextView moneyTv = (TextView) view.findViewById(R.id.order_pay_amount_tv);
                        // The amount appears exactly as typed, so "12.5" displays as ￥12.5.
                        moneyTv.setText("￥"+money);
                        view.findViewById(R.id.cancel_pop_iv)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.dismiss();
                                    }
                                });


                        final VerificationCodeView verificationCodeView = (VerificationCodeView) view.findViewById(R.id.icv);
                        verificationCodeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
                            @Override
                            public void inputComplete() {
                                // Only a six-character entry starts the payment, and shorter
                                // content does nothing. The digits are encrypted with publicKey
                                // before they leave the dialog.
                                if (verificationCodeView.getInputContent().length() == 6) {
                                    String psd = RSAUtil.encrypt(publicKey, verificationCodeView.getInputContent());
                                    requestPay(psd, money);
                                    // The password dialog closes after the request starts, while
                                    // the progress dialog from requestPay stays up until a
                                    // presenter callback.
                                    DialogUtils.dismiss();
                                }
                            }

                            @Override
                            public void deleteContent() {

                            }
                        });


                    
                    }
                })
                .show();
    }

    @Override
    public void onEwmPayLoaded(String tag, EwmPayBean ewmPayBean) {
        // The null check is needed because the dialog exists only after requestPay has run at
        // least once.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // This callback shows the success toast and closes the screen without reading ewmPayBean.
        MyToast.show(this,"扫码支付成功");
        finish();
    }

    @Override
    public void onFailure(String error) {
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        MyToast.show(this, error);

    }
    /**
     * Set in setupLayout and read when the password dialog encrypts the typed digits.
     */
    private PublicKey publicKey;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions together with the screen.
        presenter.onUnsubscribe();
    }
}
