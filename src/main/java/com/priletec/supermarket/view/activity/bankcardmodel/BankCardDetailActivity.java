/*
 * Shows one bound bank card passed in by the previous screen and lets the user unbind it.
 * setupLayout reads the card from the "DataBean" extra. initViews finds the views and inflates the
 * password popup once, and initData fills in the bank name, card type and masked number from that
 * card. Unbinding takes three steps through onClick: a confirmation dialog, then a password popup
 * built by showPopupWindow, then a JSON request sent through the presenter. The presenter's reply
 * arrives in onSuccess, which closes the loading dialog and finishes the screen only when the
 * reply reports success.
 */
package com.priletec.supermarket.view.activity.bankcardmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.QueryBankCardBean;
import com.priletec.supermarket.bean.UnbindBankCardBean;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.contract.UnbindBankCardContract;
import com.priletec.supermarket.presenter.UnbindBankCardPresenter;
import com.priletec.supermarket.utils.AAMyAlertDialog;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 银行卡详情
 */

public class BankCardDetailActivity extends BaseActivity implements View.OnClickListener, UnbindBankCardContract.View2 {


    /**
     * title_bar
     */
    private ImageView backBtn;
    private TextView  titleTv;
    private ImageView rightIv;
    /**
     * Bank card pager
     */
    private ImageView bankLogoBgIv;
    private ImageView bankLogoIv;//银行Logo图标
    private RelativeLayout bankLogoLayout;//银行Logo图标布局（那个圆圈）

    private TextView bankNameTv;
    private TextView cardTypeTv;
    private TextView defaultCardTv;

    private TextView bankNumberTv;

    private CheckBox selectCheckBox;
    private ImageView deleteIv;
    private RelativeLayout bottomLayout;

    private RelativeLayout bgLayout;
    private TextView unbindTv;
    /**
     * pop_input_pwd.xml
     */
    private View popupView;
    private PopupWindow popupWindow;
    private EditText pswEdit;//登录密码
    private ImageView closeIv;
    private TextView forgetPswTv;
    private TextView ensureTv;

    /**
     * Card received from the previous screen; it supplies every value initData shows and the full
     * cardNo sent in the unbind request.
     */
    private QueryBankCardBean.DataBean.BindCardListBean bindCardBean;
    /**
     * Created on the first confirm tap and reused after that; onSuccess closes it.
     */
    private SafeDialog loadingDialog;//加载中....
    private Toolbar toolbar;
    /**
     * presenter
     */
    private UnbindBankCardPresenter presenter;

    /**
     * Trimmed password from the popup, kept only to build the request body.
     */
    private String password;//登录密码


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_card_detail);

        presenter = new UnbindBankCardPresenter(this);

        // Without the extra, only a toast is shown and bindCardBean stays null.
        if (getIntent().hasExtra("DataBean")) {
            bindCardBean = (QueryBankCardBean.DataBean.BindCardListBean) getIntent().getSerializableExtra("DataBean");
        } else {
            MyToast.show(this, "未获取到上一页面传递过来的数据");
        }
    }

    @Override
    protected void initViews() {

        //title_bar
        backBtn = findViewById(R.id.btn_back);
        titleTv = findViewById(R.id.tv_top_tittle);
        rightIv = findViewById(R.id.iv_top_right);
        bankLogoBgIv = findViewById(R.id.bank_logo_bg_iv);
        bankLogoIv = findViewById(R.id.bank_logo_iv);
        bankLogoLayout = findViewById(R.id.bank_logo_rl);

        bankNameTv = findViewById(R.id.bank_name_tv);
        cardTypeTv = findViewById(R.id.bank_card_type_tv);
        defaultCardTv = findViewById(R.id.defaut_bank_card_tv);

        bankNumberTv = findViewById(R.id.bank_number_tv);

        selectCheckBox = findViewById(R.id.select_bank_card);
        deleteIv = findViewById(R.id.delete_bank_card);
        bottomLayout = findViewById(R.id.bottom_layout);

        bgLayout = findViewById(R.id.rl_bg);
        unbindTv = findViewById(R.id.unbind_tv);
        // Inflated once with no parent. The same view and its children are handed to every
        // PopupWindow that showPopupWindow creates, so the click listeners set in initListeners
        // keep working after the popup is recreated.
        popupView = View.inflate(this, R.layout.pop_input_pwd, null);
        closeIv = popupView.findViewById(R.id.close_iv);
        pswEdit = popupView.findViewById(R.id.psw_et);
        forgetPswTv = popupView.findViewById(R.id.forget_psw_tv);
        ensureTv = popupView.findViewById(R.id.ensure_tv);
        toolbar = findViewById(R.id.toolbar_add_bankcard_details_layout);

        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(this);
        unbindTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        ensureTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("银行卡详情");
        rightIv.setVisibility(View.INVISIBLE);

        bankNameTv.setText(bindCardBean.getBankName());

        // Only type 1 gets the debit-card label; any other value is shown as a credit card.
        if (bindCardBean.getCardType() == 1) {
            cardTypeTv.setText("借记卡");
        } else {
            cardTypeTv.setText("信用卡");
        }

        String bankCardNo = bindCardBean.getBankCardNo();

        StringBuilder stringBuilder = new StringBuilder(bankCardNo);
        String replace = "";
        // Builds one asterisk for each digit except the last four. For a 16-digit number such as
        // 6222021234567890, the loop runs 12 times, and the replace below turns the number into
        // ************7890.
        for (int i = 0; i < bankCardNo.length() - 4; i++) {
            replace += "*";
        }

        stringBuilder.replace(0, bankCardNo.length() - 4, replace);
        bankNumberTv.setText(stringBuilder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.unbind_tv:
                // A fresh dialog on each tap, declared final so both button handlers can dismiss
                // it. Its positive button only opens the password popup; nothing is sent yet.
                final AAMyAlertDialog alertDialog = new AAMyAlertDialog(this);
                alertDialog.setMessage("解除绑定");
                alertDialog.setMessageRed("解除后银行服务将不可用");
                alertDialog.setPositiveButton("去解绑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            showPopupWindow();
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                alertDialog.show();
                break;
            case R.id.close_iv:
                // Dismissing fires the popup's dismiss listener, which restores full window alpha.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.ensure_tv:
                //发送解绑银行卡请求
                password = pswEdit.getText().toString().trim();
                // Both checks run on the trimmed text. A password made only of spaces counts as
                // empty, "12345" is rejected as too short, and "123456" passes.
                if (TextUtils.isEmpty(password)) {
                    MyToast.show(BankCardDetailActivity.this, "请输入登录密码");
                    return;
                }
                if (password.length() < 6) {
                    MyToast.show(BankCardDetailActivity.this, "您输入的登录密码长度不够");
                    return;
                }
                // The body carries the unmasked card number from bindCardBean, the constant
                // memberType 3 and the typed password, serialized with fastjson.
                com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
                requestParams.put("cardNo", bindCardBean.getBankCardNo());
                requestParams.put("memberType", 3);
                requestParams.put("password", password);

                RequestBody unbindBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestParams.toString());
                if (loadingDialog == null) {
                    loadingDialog = createProgressDialog(this, "解绑中……");
                }
                // Shown before the request so it covers the wait; only onSuccess closes it.
                loadingDialog.show();
                presenter.unbindBankCard(unbindBody);
                break;

        }
    }

    private void showPopupWindow() {
        // A new PopupWindow is built whenever none is showing, replacing the old reference; a call
        // while one is already showing does nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            // Full width and content height, so the popup is sized by its layout and not by the
            // screen.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                //在dismiss中恢复透明度
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });

            //设置背景颜色变暗
            setBackgroundAlpha(0.5f);
            //设置可以获取焦点
            popupWindow.setFocusable(true);

            //输入法弹出时调整布局大小
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            //显示PopupWindow
            popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

        }


    }

    /**
     * 设置窗口透明度
     */
    public void setBackgroundAlpha(float f) {
        // The attributes must be written back with setAttributes for the new alpha to apply. 0.5
        // dims the whole activity window behind the popup, and 1 restores it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().setAttributes(layoutParams);

    }

    @Override
    public void onSuccess(String tag, UnbindBankCardBean bean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // On a failed unbind the screen stays open with the server's message shown, and the
        // password popup is still up for another try.
        if (bean.isSuccess()) {
            MyToast.show(this, "解绑成功");
            finish();
        } else {
            MyToast.show(this, bean.getMsg());
        }
    }

    @Override
    public void onFailure(String tag) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter through onUnsubscribe that this view is gone, after the framework's
        // own teardown.
        presenter.onUnsubscribe();
    }
}
