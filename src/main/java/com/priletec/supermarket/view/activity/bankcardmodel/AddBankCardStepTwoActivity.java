/*
 * Second step of binding a bank card. It shows the stored real name and ID number, and the bank
 * name and card number forwarded as extras. It collects the reserved phone, and for card type "2"
 * also the validity period and CVV2. The submit button checks these fields and posts them as JSON
 * through BindBankCardPresenter.applyBindBankCard. On a successful response it starts
 * AddBankCardStepThreeActivity with the response data and every collected field, then closes
 * itself.
 */
package com.priletec.supermarket.view.activity.bankcardmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.BindBankCardPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxSPTool;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class AddBankCardStepTwoActivity extends BaseActivity implements
        View.OnClickListener, ApplyBindingBankCardContract.View2 {

	private ImageView backBtn;
	private TextView titleTv, rightTv;
	private ImageView rightIv;
	private TextView realNameTv, idCardTv, bankNameTv, bankNumTv;
	private EditText phoneEt;
	private TextView protocolTv;
	private Button loginBtn;
	private SafeDialog progressDialog;
	private Toolbar toolbar;

	LinearLayout validityLayout;	//信用卡有效期
	EditText   validityEt;
	View validityView;

	LinearLayout cwLayout;	//信用卡CVV2
	EditText cwEt;
	View phoneView;

	BindBankCardPresenter bindCardPresenter;
	/**
	 * Decides which inputs are shown and required. "1" hides the credit-card fields, and only "2"
	 * makes submitBind read and check the validity and CVV2.
	 */
	String type = "";	//卡类型 1、借记卡   2、信用卡
	String bankName = "";	//银行名称
	String bankNum = "";	//卡号
	String unionBank = ""; //银行联行号
	String phone = "";		//预留手机号
	String validate = "";	//信用卡有效期
	String cvv = "";	//信用卡安全码

	@Override
	protected void setupLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_bank_card_step_two);
		progressDialog = createProgressDialog(this,"加载中");
	}

	@Override
	protected void initViews() {
		backBtn = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.tv_top_tittle); //验证银行卡信息
		rightTv = (TextView) findViewById(R.id.tv_right);
		rightIv = (ImageView) findViewById(R.id.iv_top_right);
		rightIv.setVisibility(View.GONE);

		realNameTv = (TextView) findViewById(R.id.real_name_tv);
		idCardTv = (TextView) findViewById(R.id.idcard_num_tv);
		bankNameTv = (TextView) findViewById(R.id.bankcard_name_tv);
		bankNumTv = (TextView) findViewById(R.id.bankcard_num_tv);
		phoneEt = (EditText) findViewById(R.id.mobilePhone_et);
		protocolTv = (TextView) findViewById(R.id.user_protocol_tv);
		// Colours the characters at index 3 to 8 (the end index 9 is excluded) of the layout's
		// protocol text. The text must be at least 9 characters long, or setSpan throws.
		SpannableStringBuilder style = new SpannableStringBuilder(protocolTv.getText().toString());
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FC586C)),
				3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolTv.setText(style);
		loginBtn = (Button) findViewById(R.id.login_btn);

		validityLayout = (LinearLayout) findViewById(R.id.layout_validity_period);
		validityEt = (EditText) findViewById(R.id.bankcard_validity_period_tv);
		validityView = (View) findViewById(R.id.validity_period_view);
		cwLayout = (LinearLayout) findViewById(R.id.layout_cw);
		cwEt = (EditText) findViewById(R.id.bankcard_cw_tv);
		phoneView = findViewById(R.id.phone_view);
		validityLayout = (LinearLayout) findViewById(R.id.layout_validity_period);
		validityEt = (EditText) findViewById(R.id.bankcard_validity_period_tv);
		validityView = (View) findViewById(R.id.validity_period_view);
		cwLayout = (LinearLayout) findViewById(R.id.layout_cw);
		cwEt = (EditText) findViewById(R.id.bankcard_cw_tv);
		phoneView = findViewById(R.id.phone_view);
		toolbar= (Toolbar) findViewById(R.id.toolbar_add_bankcard_steptwo_layout);
		ImmersionBar.setTitleBar(this,toolbar);
	}

	@Override
	protected void initListeners() {
		backBtn.setOnClickListener(this);
		protocolTv.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleTv.setText("验证银行卡信息");
		realNameTv.setText(RxSPTool.getContent(this,PrefKeys.userTruename));
		idCardTv.setText(RxSPTool.getContent(this,PrefKeys.idCard));
		if(getIntent().hasExtra("type") && getIntent().getStringExtra("type") !=null
				&& !"".equals(getIntent().getStringExtra("type")) ){
			type = getIntent().getStringExtra("type");

			// Any type other than "1" or "2" leaves these views at the visibility the layout sets.
			if(type.equals("1")){
				validityLayout.setVisibility(View.GONE);
				validityView.setVisibility(View.GONE);
				cwLayout.setVisibility(View.GONE);
				phoneView.setVisibility(View.GONE);
			}else if(type.equals("2")){
				validityLayout.setVisibility(View.VISIBLE);
				validityView.setVisibility(View.VISIBLE);
				cwLayout.setVisibility(View.VISIBLE);
				phoneView.setVisibility(View.VISIBLE);
			}

		}
		if(getIntent().hasExtra("bankname") && getIntent().getStringExtra("bankname") !=null
				&& !"".equals(getIntent().getStringExtra("bankname")) ){
			bankName = getIntent().getStringExtra("bankname");
			bankNameTv.setText(bankName);
		}
		if(getIntent().hasExtra("bankNum") && getIntent().getStringExtra("bankNum") !=null
				&& !"".equals(getIntent().getStringExtra("bankNum")) ){
			bankNum = getIntent().getStringExtra("bankNum");
			bankNumTv.setText(bankNum);
		}
		if(getIntent().hasExtra("unionBank") && getIntent().getStringExtra("unionBank") !=null
				&& !"".equals(getIntent().getStringExtra("unionBank")) ){
			unionBank = getIntent().getStringExtra("unionBank");
		}
		bindCardPresenter = new BindBankCardPresenter(this);
	}

	private void submitBind(){
		// The phone is not trimmed, so text made only of spaces passes the empty check.
		phone = phoneEt.getText().toString();
		if(phone != null && !phone.equals("")){
			if(  type.equals("2")){
				//信用卡信息
				validate = validityEt.getText().toString();
				cvv = cwEt.getText().toString();
				// The validity period is checked before the CVV2. Each missing field shows its own
				// toast and returns before any request is built.
				if(validate != null && !validate.equals("")){
					if(cvv != null && !cvv.equals("")){

					}else{
						MyToast.show(this,"请完善信用卡CVV2");
						return;
					}
				}else{
					MyToast.show(this,"请完善信用卡有效期");
					return;
				}
			}
			//请求绑定接口
			com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
			params.put("memberType", "3");
			params.put("cardNo", bankNum);
			params.put("cardType", type);
			params.put("identityNo", RxSPTool.getContent(this, PrefKeys.idCard));
			params.put("name", RxSPTool.getContent(this, PrefKeys.userTruename));
			params.put("phone", phone);
			params.put("unionBank", unionBank);

			// validate and cvv2 are added only when non-empty, which holds only for credit cards.
			if(validate !=null && !"".equals(validate)){
				params.put("validate",validate);
				params.put("cvv2",cvv);
			}

			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
					params.toString());
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
			// The response comes back through onSuccess or onError2. The progress dialog stays up
			// until one of them dismisses it.
			bindCardPresenter.applyBindBankCard(body);
		}else{
			MyToast.show(this,"请完善银行预留手机号");
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.login_btn:
			// With no network the tap does nothing and shows no message.
			if (RxNetTool.isNetworkAvailable(this)) {
				submitBind();
			}
			break;
		// Opens the card-binding protocol page through SkipUtils.
		case R.id.user_protocol_tv:
			SkipUtils.toUrlActivity(this,"https://h5.shop.example/buyer/bindcard-protocol.html");
			break;
		}
	}

	@Override
	public void onError2(String message) {
		// Hides the progress dialog, then shows the server's message as a toast.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		//请求不成功
		MyToast.show(this,message);
	}

	@Override
	public void onSuccess(String message, ApplyBindingBankCardBean t) {
		//请求绑定银行卡成功
		if( t.isSuccess() ){
			// When isSuccess is false nothing happens here, and the progress dialog stays visible.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Intent intent = new Intent();
			intent.setClass(AddBankCardStepTwoActivity.this,AddBankCardStepThreeActivity.class);
			// The response data carries tranceNum and transDate, which step three sends back with
			// the SMS code.
			intent.putExtra("returnbean", t.getData());
			intent.putExtra("phone",phone);
			intent.putExtra("bankNum",bankNum);
			intent.putExtra("unionBank",unionBank);
			// For a debit card validate and cvv are still "". Step three then keeps its own ""
			// defaults and leaves both fields out of a resend.
			intent.putExtra("validate",validate);
			intent.putExtra("cvv2",cvv);
			intent.putExtra("cardType",type);
			startActivity(intent);
			// This screen is closed right after step three starts, so going back from step three
			// skips this form.
			RxActivityTool.finishActivity(this);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the presenter's subscription when the screen is destroyed.
		bindCardPresenter.onUnsubscribe();
	}
}
