/*
 * First step of adding a card. It shows the stored true name, takes a card number and asks the
 * presenter for the card's BIN details. The number is kept in cardNumber because the success
 * callback needs it after the asynchronous lookup returns. On a successful answer, the card type,
 * bank name, bank code and number go to AddBankCardStepTwoActivity and this screen closes. A
 * failed lookup reaches showErrorMsg, which shows its message.
 */
package com.priletec.supermarket.view.activity.bankcardmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.BankCardTypeBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.BankCardTypeContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.BankCardTypePresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddBankCardStepOneActivity extends BaseActivity implements View.OnClickListener, BankCardTypeContract.BankCardTypeView {


	private ImageView backButton;
	private TextView titleText;
	private ImageView topRightIcon;
	private TextView bankNameText;
	private Button nextButton;
	private BankCardTypePresenter bankCardTypePresenter;
	private SafeDialog loadingDialog;
	private EditText cardNumEdit;

	/**
	 * Holds the number sent with the latest lookup. It is read again on each next click and passed
	 * on as bankNum.
	 */
	String cardNumber = "";
	private Toolbar toolbar;

	@Override protected void setupLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_bank_card_step_one);
		loadingDialog = createProgressDialog(this, "加载中");
	}

	@Override protected void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_top_tittle);
		topRightIcon = (ImageView) findViewById(R.id.iv_top_right);
		topRightIcon.setVisibility(View.GONE);
		bankNameText = (TextView) findViewById(R.id.bankcard_name_et);
		cardNumEdit = (EditText) findViewById(R.id.bankcard_num_et);
		nextButton = (Button) findViewById(R.id.login_btn);
		bankNameText = (TextView) findViewById(R.id.bankcard_name_et);
		cardNumEdit = (EditText) findViewById(R.id.bankcard_num_et);
		nextButton = (Button) findViewById(R.id.login_btn);

		toolbar = (Toolbar) findViewById(R.id.toolbar_add_bankcard_stepone_layout);
		ImmersionBar.setTitleBar(this, toolbar);
	}

	@Override protected void initListeners() {
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override protected void initData() {
		titleText.setText("输入银行卡号");
		bankCardTypePresenter = new BankCardTypePresenter(this);
		// The holder name comes from stored preferences; it is only shown and is not sent with the
		// lookup.
		String truename = RxSPTool.getContent(this, PrefKeys.userTruename);
		bankNameText.setText(truename);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.login_btn:
				cardNumber = cardNumEdit.getText().toString().trim();
				// Only emptiness and a minimum of 12 characters are checked here, with no Luhn or
				// digit test, so the server lookup decides the rest. For example, an 11-digit
				// entry gets the incomplete-number toast and sends no request.
				if (TextUtils.isEmpty(cardNumber) || cardNumber.length() < 12) {
					MyToast.show(this, "请完善银行卡号");
					return;
				}
				com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
				// The lookup body holds only the card number.
				params.put("cardNo", cardNumber);// 银行卡号
				RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				bankCardTypePresenter.loadBankCardTypes(body);
				break;
		}

	}

	@Override public void showSuccessMsg(String tag, BankCardTypeBean typeBean) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// A response with success false only closes the loading dialog, with no message and no
		// navigation.
		if (typeBean.isSuccess()) {
			Intent intent = new Intent();
			intent.setClass(this, AddBankCardStepTwoActivity.class);
			// Concatenating with an empty string sends whatever getCardType returns in its string
			// form.
			intent.putExtra("type", "" + typeBean.getData().getReturnValue().getCardBinInfo().getCardType());
			intent.putExtra("bankname", typeBean.getData().getReturnValue().getCardBinInfo().getBankName());
			intent.putExtra("bankNum", cardNumber);
			intent.putExtra("unionBank", typeBean.getData().getReturnValue().getCardBinInfo().getBankCode());
			startActivity(intent);
			// The screen closes right after starting step two, so going back from step two does
			// not return here.
			com.vondear.rxtool.RxActivityTool.finishActivity(this);
		}
	}

	/**
	 * Unlike showSuccessMsg, this does not null-check loadingDialog, although setupLayout always
	 * creates it.
	 */
	@Override public void showErrorMsg(String msg) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		MyToast.show(this, msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bankCardTypePresenter.onUnsubscribe();
	}
}
