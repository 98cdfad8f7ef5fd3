/*
 * Collects a cardholder name, card number and branch for adding a bank card. It checks the number
 * locally with the Luhn rule and, when the number passes, asks the presenter for the card's bank
 * and type. The text watcher clears bankName and cardTypeCode on every valid number, and onSuccess
 * fills them in again from the lookup result and from a bundled BankCard.json asset that maps bank
 * codes to names. The next button forwards the form only once all five values are present and the
 * card type code is 1 or 2. A later OK result for request code 2 closes this screen too.
 */
package com.priletec.supermarket.view.activity.bankcardmodel;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.QueryCardBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.BankCardContract;
import com.priletec.supermarket.customview.utils.StreamUtils;
import com.priletec.supermarket.presenter.BankCardPresenter;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxSPTool;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener, BankCardContract.BankCardView {

	/**
	 * The last typed number that passed isValidBankCardNumber, or null when the current text
	 * fails. The next button uses this value and does not reread the field.
	 */
	private String cardNumber;
	private EditText userNameEdit, bankCardNumEdit, subBranchEdit;
	private TextView bankOfDepositText;
	private ImageView bankIconView;
	/**
	 * Set only by parseCardType as a side effect of the lookup: 1 for a debit card, 2 for a credit
	 * card, 3 and 4 for the other two known types, and 0 for an unknown non-empty type.
	 */
	private String cardTypeCode;
	private String userAccount;
	private BankCardPresenter bankCardPresenter;
	private String bankName;
	private String cardTypeName;
	private Button nextButton;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	private Toolbar toolbar;

	@Override protected void setupLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_bank_card_layout);
	}

	@Override protected void initViews() {
		userNameEdit = (EditText) findViewById(R.id.user_name_et);
		bankCardNumEdit = (EditText) findViewById(R.id.Bank_card_num_edt);
		subBranchEdit = (EditText) findViewById(R.id.bank_sub_branch_tv);
		bankOfDepositText = (TextView) findViewById(R.id.bank_of_deposit_tv);// 开户银行
		bankIconView = (ImageView) findViewById(R.id.ic_bank_iv);
		nextButton = (Button) findViewById(R.id.next_btn);
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_top_tittle);
		rightText = (TextView) findViewById(R.id.tv_top_right);
		toolbar = (Toolbar) findViewById(R.id.toolbar_add_bankcard_layout);
		ImmersionBar.setTitleBar(this, toolbar);


	}

	@Override protected void initListeners() {
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		bankCardNumEdit.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override public void afterTextChanged(Editable s) {
				// 当editText值发生改变时
				String cardNumberText = s.toString();// 获取用户输入的值
				if (cardNumberText != null && isValidBankCardNumber(cardNumberText)) {// 校验卡号是否有效
					// cardNumber holds the current valid number; the bank details are cleared until
					// the lookup for this number returns.
					cardNumber = cardNumberText;
					bankName = null;
					cardTypeCode = null;
					bankOfDepositText.setVisibility(View.VISIBLE);
					//根据卡号查询bin
					bankCardPresenter.queryBankCard(cardNumberText);
					bankIconView.setVisibility(View.VISIBLE);
				} else {
					// Clearing cardNumber makes the next button refuse the form until a valid
					// number is typed again.
					cardNumber = null;
					bankOfDepositText.setVisibility(View.INVISIBLE);
					bankIconView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	private String placeholder = "";

	@Override protected void initData() {
		titleText.setText("添加银行卡");
		userAccount = RxSPTool.getContent(this, PrefKeys.userTruename);
		// The text watcher calls this presenter, so it must exist before the user can type a
		// number.
		bankCardPresenter = new BankCardPresenter(this);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next_btn:
				// 下一步
				HashMap<String, String> map = new HashMap<>();
				String userName = userNameEdit.getText().toString().trim();
				String subBranch = subBranchEdit.getText().toString().trim();
				if (TextUtils.isEmpty(userName)) {
					MyToast.show(this, "请输入您的姓名");
					return;
				}
				// bankName stays null until a lookup for the current number finds its bank code in
				// BankCard.json. A valid number whose lookup failed, or whose bank is missing from
				// the asset, is still rejected here.
				if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(bankName)) {
					MyToast.show(this, "请输入正确的银行卡号");
					return;
				}
				if (TextUtils.isEmpty(subBranch)) {
					MyToast.show(this, "请输入开户行");
					return;
				}
				// Only debit (1) and credit (2) cards go on; a null code, 0, 3 or 4 stops here.
				// For example, a lookup type of SCC sets 3 and shows the unsupported-type toast.
				if (!"1".equals(cardTypeCode) && !"2".equals(cardTypeCode)) {
					MyToast.show(this, "暂时不支持此种银行卡类型");
					return;
				}
				map.put("name", userName);
				map.put("cardNo", cardNumber);
				map.put("bankOpen", subBranch);
				map.put("bankName", bankName);
				map.put("cardType", cardTypeCode);
				// These five keys are what the verification step receives. The name comes from the
				// form, not from the stored true name.
				SkipUtils.toVerificationCard(this, map);
				break;
			case R.id.btn_back:
				finish();
				break;
		}
	}

	/**
	 * 验证银行卡是否有效
	 */
	public static boolean isValidBankCardNumber(String bankCardNumber) {
		boolean flag;

		// Lengths outside 15 to 19 fail before any digit check. The argument must not be null.
		if (bankCardNumber.length() < 15 || bankCardNumber.length() > 19) {
			flag = false;
		} else {

			// The check digit is computed from every character but the last and then compared with
			// the last one. A prefix that contains a non-digit gives 'N', which a digit never
			// equals.
			char bit = calculateLuhnCheckDigit(bankCardNumber.substring(0, bankCardNumber.length() - 1));
			if (bit == ('N')) {
				flag = false;
			} else {
				flag = bankCardNumber.charAt(bankCardNumber.length() - 1) == bit;
			}
		}
		return flag;
	}

	/**
	 * 按Luhn算法计算校验位，参数不合法时返回'N'
	 */
	public static char calculateLuhnCheckDigit(String numberStr) {
		//判断传入的参数是否合法
		if (numberStr == null || numberStr.trim().length() == 0 || !numberStr.matches("\\d+")) {
			return 'N';
		}
		//将不含校验位的卡号转为字符数组
		char[] str;
		str = numberStr.trim().toCharArray();
		// c is the running sum, d the current digit, and z the position counted from the right
		// starting at 0, so the rightmost payload digit is doubled. For example, for 7992739871
		// the values from the right are 2,7,7,9,6,7,4,9,9,7 (16 becomes 1+6=7 and 18 becomes 9),
		// which sum to 67, so the result is 10 - 7 = 3.
		int c = 0;
		int d = 0;
		int z = 0;
		//对逆序的字符串奇数位乘以2（偶数位即为字符串正序的奇数位），再求和
		for (int i = str.length - 1; i >= 0; i--) {
			d = str[i] - 48;//利用ascii转化为数字
			//当前位为偶数位时，乘以2
			if (z % 2 == 0) {
				d *= 2;
				//判断乘以2后，两位数中十位为几，都加到求和中
				d = d / 10 + d % 10;
			}
			//累加求和
			c += d;
			z += 1;
		}
		//将求和取模并换算为对应的数字，返回
		if (c % 10 == 0) {
			return '0';
		} else {
			// 48 is the character code of '0', so this turns the distance to the next multiple of
			// ten into a digit character. The c % 10 == 0 branch keeps that distance from becoming
			// 10.
			return (char) (10 - c % 10 + 48);
		}
	}

	/**
	 * Runs once for each lookup. parseCardType sets cardTypeCode before the bank name is resolved,
	 * and both the label and the icon are refreshed even when reading the asset fails.
	 */
	@Override public void onSuccess(String tag, QueryCardBean queryCardBean) {
		Logger.d("queryCardBean==>" + queryCardBean.toString());
		String bankCode = queryCardBean.getBank();
		cardTypeName = parseCardType(queryCardBean.getCardType());
		AssetManager assets = getAssets();
		InputStream open = null;
		try {
			// The asset is read and parsed again on every lookup.
			open = assets.open("BankCard.json");
			String jsons = StreamUtils.readString(open);
			JSONObject obj = new JSONObject(jsons);
			// An unknown code leaves bankName at its previous value, which is null for the
			// current number.
			if (obj.has(bankCode)) {
				bankName = obj.optString(bankCode);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bankOfDepositText.setText(bankName + " " + cardTypeName);
		// The bank icon is loaded from an image URL that ends with the bank code returned by the
		// lookup.
		String s = "https://apimg.alipay.com/combo.png?d=cashier&t=" + bankCode;
		GlideLoadUtils.getInstance().glideLoad(AddBankCardActivity.this, s, bankIconView, 0);
	}

	/**
	 * Maps the lookup's card type string to a display name and, as a side effect, sets
	 * cardTypeCode. An empty or null input returns null and leaves cardTypeCode unchanged; an
	 * unrecognised input returns null and sets code 0.
	 */
	private String parseCardType(String card_type) {
		if (!TextUtils.isEmpty(card_type)) {
			String sz_type = null;
			if ("DC".equals(card_type)) {
				sz_type = "储蓄卡";
				cardTypeCode = "1";
			} else if ("CC".equals(card_type)) {
				sz_type = "信用卡";
				cardTypeCode = "2";
			} else if ("SCC".equals(card_type)) {
				sz_type = "准贷记卡";
				cardTypeCode = "3";
			} else if ("PC".equals(card_type)) {
				sz_type = "预付费卡";
				cardTypeCode = "4";
			} else {
				cardTypeCode = "0";
			}
			return sz_type;
		}
		return null;
	}

	/**
	 * A failed lookup only logs, so bankName stays null and the next button rejects the number.
	 */
	@Override public void onError(String msg) {
		Logger.d("queryCardBean=error=>" + msg);

	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 2 with RESULT_OK closes this screen as well.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bankCardPresenter.onUnsubscribe();
	}
}
