/*
 * Shows the member's bound bank cards and lets the user unbind one. onResume requests the list
 * each time the screen comes to the front. The list callback then either fills the swipe list with
 * a new adapter or shows the empty layout, which opens AddBankCardStepOneActivity just as the add
 * button does. A right click on a row leads to a confirm dialog, then a password popup, then an
 * unbind request whose result arrives in the second onSuccess or in onFailure, and a successful
 * unbind reloads the list. Both request bodies are JSON built with fastjson and sent through
 * separate presenters.
 */
package com.priletec.supermarket.view.activity.bankcardmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.BankCardAdapter;
import com.priletec.supermarket.bean.QueryBankCardBean;
import com.priletec.supermarket.bean.UnbindBankCardBean;
import com.priletec.supermarket.contract.QueryBankCardContract;
import com.priletec.supermarket.contract.UnbindBankCardContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.BankCardListPresenter;
import com.priletec.supermarket.presenter.UnbindBankCardPresenter;
import com.priletec.supermarket.utils.AAMyAlertDialog;
import com.priletec.supermarket.utils.BankCardSwipeRecyclerView;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 银行卡图标界面
 */
public class AddBankCardPicActivity extends BaseActivity
		implements View.OnClickListener, QueryBankCardContract.View2, UnbindBankCardContract.View2 {

	private Toolbar toolbar;
	private BankCardListPresenter queryPresenter;
	private BankCardSwipeRecyclerView cardListView;
	private Button addCardButton;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	private ImageView topRightIcon;
	private RelativeLayout emptyLayout;
	private ImageView emptyIcon;
	private TextView emptyText;
	/**
	 * Shown while the card list loads. It is created once in setupLayout and reused for every
	 * query.
	 */
	private SafeDialog loadingDialog;
	private NestedScrollView scrollView;
	private UnbindBankCardPresenter unbindPresenter;
	private BankCardAdapter cardAdapter;
	/**
	 * Created on the first unbind attempt and reused after that.
	 */
	private SafeDialog unbindLoadingDialog;
	/**
	 * Written whenever the popup is requested. The confirm click itself uses the position captured
	 * in its own listener.
	 */
	private int selectedPosition;
	/**
	 * Cards from the last successful list query. Unbind takes the card number from this list by
	 * row position, so positions must match the adapter built from it.
	 */
	private List<QueryBankCardBean.DataBean.BindCardListBean> bankCardList;
	private View popupView;
	private PopupWindow popupWindow;
	private ImageView closePwdIcon;
	private EditText pswEdit;
	private TextView ensureText;
	private TextView forgetPswText;
	/**
	 * The password from the last confirm click that had a non-empty value.
	 */
	private String password;

	@Override protected void setupLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_bank_card_pic);
		// Both presenters are made here once and reused for every request of their kind.
		queryPresenter = new BankCardListPresenter(this);
		unbindPresenter = new UnbindBankCardPresenter(this);
		loadingDialog = createProgressDialog(this, "加载中");
	}

	@Override protected void initViews() {
		emptyLayout = (RelativeLayout) findViewById(R.id.null_rl);
		emptyIcon = (ImageView) findViewById(R.id.null_iv);
		emptyText = (TextView) findViewById(R.id.null_tv);

		emptyIcon.setImageResource(R.mipmap.null_card);
		emptyText.setText("您还没有绑定的银行卡,点击去绑定");
		scrollView = (NestedScrollView) findViewById(R.id.smrf);
		// Tapping the empty-state area starts the add-card flow, the same target as the add
		// button.
		emptyLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(AddBankCardPicActivity.this, AddBankCardStepOneActivity.class);
				startActivity(intent);
			}
		});

		cardListView = (BankCardSwipeRecyclerView) findViewById(R.id.bank_card_pic_rv);
		cardListView.setHasFixedSize(true);
		cardListView.setNestedScrollingEnabled(true);

		addCardButton = (Button) findViewById(R.id.add_bank_card_btn);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		cardListView.setLayoutManager(manager);

		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_top_tittle);
		rightText = (TextView) findViewById(R.id.tv_top_right);
		topRightIcon = (ImageView) findViewById(R.id.iv_top_right);
		// 输入密码pop
		popupView = View.inflate(this, R.layout.pop_input_pwd, null);
		closePwdIcon = (ImageView) popupView.findViewById(R.id.close_iv);
		pswEdit = (EditText) popupView.findViewById(R.id.psw_et);
		forgetPswText = (TextView) popupView.findViewById(R.id.forget_psw_tv);


		toolbar = (Toolbar) findViewById(R.id.toolbar_add_bankcard_pic_layout);
		ImmersionBar.setTitleBar(this, toolbar);

	}

	@Override protected void initListeners() {
		addCardButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		closePwdIcon.setOnClickListener(this);
		forgetPswText.setOnClickListener(this);

		// position is the row index later used to pick the card out of bankCardList.
		cardListView.setRightClickListener(new BankCardSwipeRecyclerView.OnRightClickListener() {
			@Override public boolean onRightClick(int position, String id) {
				showUnbindConfirm(position);
				return true;
			}
		});
	}

	/**
	 * 查询绑定银行卡列表
	 */
	private void queryBankCards() {
		com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
		// The member type is sent as the string 3 here but as the number 3 in the unbind request.
		params.put("memberType", "3");
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
		// onResume and a successful unbind both call this, and the check keeps the dialog from
		// being shown twice.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		queryPresenter.queryBankCards(body);
	}

	/**
	 * 提示将要解绑银行卡
	 */
	private void showUnbindConfirm(final int position) {
		final AAMyAlertDialog dialog = new AAMyAlertDialog(this);
		dialog.setMessage("解除绑定");
		dialog.setMessageRed("解除后银行服务将不可用");
		dialog.setPositiveButton("去解绑", new View.OnClickListener() {
			@Override public void onClick(View v) {
				try {
					// 输入密码
					showPasswordPopup(position);
					dialog.dismiss();
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		});
		dialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override public void onClick(View v) {
				try {
					dialog.dismiss();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
		dialog.show();
	}

	/**
	 * 输入密码
	 * 弹窗
	 */
	private void showPasswordPopup(final int position) {
		this.selectedPosition = position;
		// A new PopupWindow is built only when none is showing. If one is already open, the call
		// only updates selectedPosition, and the open popup keeps the listener for its original
		// position.
		if (popupWindow == null || !popupWindow.isShowing()) {
			//设置宽高
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Dims the whole activity to half opacity behind the popup.
			setWindowAlpha(0.5f);
			popupWindow.setFocusable(true);
			//设置软键盘不遮挡输入框
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			//显示在屏幕正中间
			popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
			//聚焦输入框
			pswEdit.requestFocus();
			//显示软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard state, so it shows the keyboard only if the
			// keyboard is currently hidden.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			ensureText = (TextView) popupView.findViewById(R.id.ensure_tv);
			ensureText.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					//输入密码后的点击事件
					password = pswEdit.getText().toString().trim();
					// Passwords must have at least six characters after trimming; shorter ones
					// stay local with a toast. For example, 12345 gets the too-short toast and
					// sends nothing.
					if (TextUtils.isEmpty(password)) {
						MyToast.show(AddBankCardPicActivity.this, "请输入登录密码");
					} else if (password.length() < 6) {
						MyToast.show(AddBankCardPicActivity.this, "您输入的登录密码长度不够");
					} else {
						com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
						// The card is picked by the row position captured when this popup was
						// built.
						params.put("cardNo", bankCardList.get(position).getBankCardNo());
						params.put("memberType", 3);//用户类型
						Logger.d("解绑银行卡入参==》" + params.toString());
						// The password is added after the log line, so the logged parameters hold
						// only the card number and the member type.
						params.put("password", password);
						RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
						if (unbindLoadingDialog == null) {
							unbindLoadingDialog = createProgressDialog(AddBankCardPicActivity.this, "解绑中……");
						}
						if (unbindLoadingDialog != null && !unbindLoadingDialog.isShowing()) {
							unbindLoadingDialog.show();
						}

						// The popup stays open until the result comes back. Success or the
						// server-error message closes it; other failures leave it open for another
						// try.
						unbindPresenter.unbindBankCard(body);
					}
				}
			});
			//设置popupwindow的消失监听
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override public void onDismiss() {
					//弹窗关闭时恢复背景透明度
					setWindowAlpha(1f);
				}
			});
		}
	}


	@Override protected void initData() {
		titleText.setText("银行卡");
		topRightIcon.setVisibility(View.INVISIBLE);

	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_bank_card_btn:
				startActivity(new Intent(this, AddBankCardStepOneActivity.class));
				break;
			case R.id.btn_back:
				finish();
				break;
			case R.id.close_iv:
				// Dismisses the popup only if it is showing, and the dismiss listener then
				// restores the window opacity.
				if (!(popupWindow == null) && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				break;
			case R.id.forget_psw_tv:
				SkipUtils.toForgetPassWord(this);
				break;
		}
	}

	@Override public void onSuccess(String tag, QueryBankCardBean cardsBean) {
		Logger.d("银行卡图标列表==》" + new Gson().toJson(cardsBean));
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The list is shown only for a successful response with at least one card. A false success
		// flag or missing data shows the empty layout instead.
		if (cardsBean.isSuccess() && cardsBean.getData() != null && cardsBean.getData().getBindCardList().size() > 0) {
			cardListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			this.bankCardList = cardsBean.getData().getBindCardList();
			// Each refresh replaces both the list reference and the adapter, which keeps them in
			// step for later unbind lookups.
			cardAdapter = new BankCardAdapter(this, bankCardList);
			cardListView.setAdapter(cardAdapter);
		} else {// 没有数据
			cardListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override public void onSuccess(String tag, UnbindBankCardBean bankCardBean) {
		//解绑银行卡结果
		if (unbindLoadingDialog != null && unbindLoadingDialog.isShowing()) {
			unbindLoadingDialog.dismiss();
		}
		// On success the list is reloaded so the unbound card disappears. On a false flag the
		// server message is shown and the popup stays open.
		if (bankCardBean.isSuccess()) {
			MyToast.show(this, "解绑成功");
			queryBankCards();
			if (!(popupWindow == null) && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} else {
			MyToast.show(this, bankCardBean.getMsg());
		}
	}

	@Override public void onFailure(String msg) {
		if (unbindLoadingDialog != null && unbindLoadingDialog.isShowing()) {
			unbindLoadingDialog.dismiss();
		}
		// This exact message is treated as a request that may still go through, so the user is
		// told to wait and come back rather than retry at once.
		if ("服务器出错".equals(msg)) {
			MyToast.show(this, "解绑申请已提交，请过两分钟之后重新进入此页面尝试");
			if (!(popupWindow == null) && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} else {
			MyToast.show(this, msg);
		}
	}

	/**
	 * Errors from the list query land here; they show the empty layout together with the message.
	 */
	@Override public void onError7(String msg) {
		cardListView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		MyToast.show(this, msg);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	//设置添加屏幕的背景透明度
	public void setWindowAlpha(float alpha) {
		// Changing the window's alpha dims or restores the whole activity: 0.5 while the password
		// popup is open, 1 after it closes.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	@Override protected void onResume() {
		super.onResume();
		// Reloads every time the screen returns to the front, which also picks up cards added in
		// the add-card screens.
		queryBankCards();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queryPresenter.onUnsubscribe();
		unbindPresenter.onUnsubscribe();
	}
}
