/*
 * Courier recruitment form: the user enters a name, sex, phone, SMS code and trade area, and the
 * form is submitted as a JSON request through TradeAreaPresenter, which reports back through the
 * EnrolmentCallback methods. A map location helper is started in initData, and coordinates arrive
 * as FirstEvent messages on RxBus. Those coordinates feed the trade-area query, and its result
 * list fills a bottom dialog where the chosen area sets tradeAreaId. The verify-code button runs a
 * countdown that sends the SMS request when it starts, and onDestroy drops the RxBus subscription
 * and unsubscribes the presenter.
 */
package com.priletec.supermarket.view.activity.shopermodel;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.BusinessDistrictAdapter;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.BecomeEnrolmentBean;
import com.priletec.supermarket.bean.SelectTradeArealdBean;
import com.priletec.supermarket.contract.EnrolmentContract;
import com.priletec.supermarket.customview.PaySuccessDialog;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.TradeAreaPresenter;
import com.priletec.supermarket.utils.BaiduMapHelperForScrollView;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.RxCountDown;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxNetTool;

import java.util.List;

import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 配送员招募页面
 */
public class DeliveryRecruitActivity extends BaseActivity implements View.OnClickListener,EnrolmentContract.EnrolmentCallback {
  /**
   * Held so onDestroy can stop location events from reaching this activity after it is gone.
   */
  private rx.Subscription locationSubscription;
  LinearLayout contentLayout;
  ImageView backButton;
  TextView titleView;
  private EditText nameEdit;
  private RadioButton manRadio,womanRadio;
  private RadioGroup sexGroup;
  private EditText mobileEdit;
  private EditText codeEdit;
  private TextView sendCodeView;
  private Button submitButton;
  private LinearLayout tradingAreaLayout;
  private TextView tradingAreaText;
  /**
   * Boxed and null until the first location event; the trade-area request sends whatever is held
   * here at click time.
   */
  Double latitude;
  Double longitude;
  /**
   * Set to 0 for man or 1 for woman only at submit time and then sent in the request; if neither
   * radio is checked it keeps its last value, -1 at first.
   */
  int selectedSex=-1;//默认未选择性别
  /**
   * Kept across dialog openings so the previous selectedIndex can be carried into the next
   * adapter.
   */
  BusinessDistrictAdapter adapter;
  private Toolbar toolbar;
  /**
   * Empty until the user confirms an area in the dialog; sent as tradeAreaId on submit.
   */
  private String tradeAreaId = "";
  TradeAreaPresenter presenter;
  @Override protected void setupLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_delivery_recruit);
  }

  @Override protected void initViews() {
    backButton=(ImageView) findViewById(R.id.btn_back);
    titleView=(TextView) findViewById(R.id.tv_top_tittle);
    nameEdit=(EditText) findViewById(R.id.user_name_et);
    manRadio=(RadioButton) findViewById (R.id.sex_man_rb);
    womanRadio=(RadioButton) findViewById (R.id.sex_woman_rb);
    sexGroup=(RadioGroup) findViewById (R.id.sex_rg);
    mobileEdit=(EditText) findViewById(R.id.user_mobile_et);
    codeEdit =(EditText) findViewById(R.id.mobile_code_et);
    sendCodeView=(TextView) findViewById(R.id.send_verify_code_tv);
    submitButton=(Button) findViewById(R.id.enrolment_submit_btn);
    tradingAreaLayout=(LinearLayout) findViewById(R.id.choose_trading_area_layout);
    tradingAreaText=(TextView) findViewById(R.id.choose_trading_area);
    contentLayout=(LinearLayout) findViewById(R.id.layout_content);
    // The activity is passed as the presenter's callback, so results come back to onFailure and
    // the success methods below.
    presenter = new TradeAreaPresenter(this);
    toolbar = findViewById(R.id.toolbar_delivery_layout);
    ImmersionBar.setTitleBar(this, toolbar);
  }

  @Override protected void initListeners() {
   backButton.setOnClickListener(this);
   manRadio.setOnClickListener(this);
   womanRadio.setOnClickListener(this);
   sexGroup.setOnClickListener(this);
   sendCodeView.setOnClickListener(this);
   submitButton.setOnClickListener(this);
   tradingAreaLayout.setOnClickListener(this);
  }

  @Override protected void initData() {
    titleView.setText("");
    BaiduMapHelperForScrollView.getInstance().init(null).params(this).showLocation();
    // Events are observed on the main thread, so the coordinate fields are written on the same
    // thread that onClick reads them from.
    locationSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1<Object>() {
          @Override
          public void call(Object o) {
            handleEvent((FirstEvent) o);
          }
          public void handleEvent(FirstEvent event) {
            // Only location events are used; parseDouble throws if a coordinate string is not a
            // number.
            if(event.getCode().equals("location")){
              latitude = Double.parseDouble(event.getLatitude());
              longitude = Double.parseDouble(event.getLongitude());
            }
          }
        });
  }

  @Override public void onClick(View v) {
        switch (v.getId()){
          case R.id.sex_man_rb:
            // The radio buttons are toggled by hand so exactly one stays checked after a tap.
            manRadio.setChecked(true);
            womanRadio.setChecked(false);
            break;
          case R.id.sex_woman_rb:
            manRadio.setChecked(false);
            womanRadio.setChecked(true);
            break;
          case R.id.send_verify_code_tv:
            // The checks run in order (non-empty, phone format, network), and the first one that
            // fails shows a toast and stops.
            if(mobileEdit.getText().toString()!=null&&!mobileEdit.getText().toString().equals("")){
              if(Tool.isPhoneNumber(mobileEdit.getText().toString())){
                if (RxNetTool.isNetworkAvailable(DeliveryRecruitActivity.this)) {
                  // The request is sent in doOnSubscribe, so it fires once when the countdown
                  // starts; the button stays unclickable until onCompleted.
                  RxCountDown.countdown(60).doOnSubscribe(new rx.functions.Action0() {
                    @Override public void call() {
                      sendCodeView.setClickable(false);
                      String mobileString = mobileEdit.getText().toString().trim();
                      com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                      params.put("phone", mobileString);
                      RequestBody body =
                          RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), params.toString());
                      presenter.sendVerifyCode(body);
                    }
                  })
                      .subscribe(new Subscriber<Object>() {
                        // When the countdown ends, the button becomes clickable again and its text
                        // is reset.
                        @Override public void onCompleted() {
                          sendCodeView.setClickable(true);
                          sendCodeView.setText("");
                        }
                        @Override public void onError(Throwable e) {
                        }
                        @Override public void onNext(Object o) {
                          // Each emitted value becomes the button text, which gives the visible
                          // countdown.
                          showCountdown((Integer) o);
                        }
                        private void showCountdown(Integer integer) {
                          sendCodeView.setText(integer + "");
                        }
                      });
                }else {
                  MyToast.show(DeliveryRecruitActivity.this, "请检查当前网络状态");
                }
              }else {
                MyToast.show(DeliveryRecruitActivity.this,"请输入正确的手机号码");
              }
            }else {
              MyToast.show(DeliveryRecruitActivity.this,"请完善您的手机号码！");
            }
            break;
          case R.id.enrolment_submit_btn:
            // Validation order is name, phone present, phone format, code, then trade area; the
            // first gap shows its toast and nothing is sent. Sex is read but not required.
            if(nameEdit.getText().toString()!=null&&!nameEdit.getText().toString().equals("")){
              if(manRadio.isChecked()){
                selectedSex=0;
              }else if(womanRadio.isChecked()){
                selectedSex=1;
              }
              if(mobileEdit.getText().toString()!=null&&!mobileEdit.getText().toString().equals("")){
                if(Tool.isPhoneNumber(mobileEdit.getText().toString())){
                  if(codeEdit.getText().toString()!=null&&!codeEdit.getText().toString().equals("")){
                    if(tradingAreaText.getText().toString()!=null&&!tradingAreaText.getText().toString().equals("")){
                      // Builds the enrolment JSON; tradeAreaId comes from the dialog selection
                      // rather than from the displayed area name.
                      com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                      params.put("name", nameEdit.getText().toString());
                      params.put("", selectedSex);
                      params.put("phone", mobileEdit.getText().toString());
                      params.put("code", codeEdit.getText().toString());
                      params.put("tradeAreaId", tradeAreaId);
                      RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), params.toString());
                      presenter.becomeEnrolment(body);
                    }else {
                      MyToast.show(this, "请选择所在商圈！");
                    }
                  }else {
                    MyToast.show(this,"请输入您收到的验证码！");
                  }
                }else {
                  MyToast.show(this,"请输入正确的手机号码");
                }
              }else {
                MyToast.show(this,"请完善您的手机号码！");
              }
            }else {
              MyToast.show(this,"");
            }
            break;
          case R.id.choose_trading_area_layout:
            // Asks for trade areas near the last known location; only the first page of up to 100
            // entries is requested, and the reply arrives in onTradeAreaSuccess.
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            com.alibaba.fastjson.JSONObject pageInfo = new com.alibaba.fastjson.JSONObject();
            pageInfo.put("pageNum", 1);
            pageInfo.put("pageSize", 100);
            params.put("pageInfo",pageInfo);
            RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), params.toString());
            presenter.selectTradeArea(body);
            break;
          case R.id.btn_back:
            finish();
            break;
          default:
            break;
        }
  }

  @Override public void onFailure(String message) {

  }

  @Override public void onBaseSuccess(String type, BaseBean baseBean) {
    // Shows the server's message for plain BaseBean replies.
    MyToast.show(this, baseBean.msg);
  }

  @Override public void onTradeAreaSuccess(String type, SelectTradeArealdBean baseBean) {
    // The dialog opens only for a successful reply with a non-empty list; otherwise nothing
    // visible happens.
    if(baseBean.isSuccess()&&baseBean.getData().getList()!=null&&baseBean.getData().getList().size()>0){
      showTradeAreaDialog(baseBean.getData().getList());
    }
  }

  /**
   * Builds a bottom-anchored dialog from the given list; its close button dismisses it without
   * changing the current choice.
   */
  private void showTradeAreaDialog(final List<SelectTradeArealdBean.DataBean.ListBean> list){
    DialogUtils.getInstance()
        .with(this)
        .setlayoutId(R.layout.choose_business_district_dialog)
        .setlayoutPosition(Gravity.BOTTOM)
        .setlayoutAnimaType(0)
        .setlayoutPading(0, 0, 0, 0)
        .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
          @Override
          public void getChildView(View view, int layoutResId) {
            RecyclerView recyclerView = view.findViewById(R.id.business_district_rv);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(DeliveryRecruitActivity.this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(DeliveryRecruitActivity.this,
                DividerItemDecoration.VERTICAL));
            // A new adapter is built each time for the fresh list but keeps the earlier
            // selectedIndex; on first opening the index starts at 0.
            if(adapter!=null){
              adapter=new BusinessDistrictAdapter(DeliveryRecruitActivity.this,list,adapter.selectedIndex);
            }else {
              adapter=new BusinessDistrictAdapter(DeliveryRecruitActivity.this,list,0);
            }
            recyclerView.setAdapter(adapter);
            TextView closeTypeTv=(TextView) view.findViewById(R.id.close_tv);
            TextView confirmTypeTv=(TextView) view.findViewById(R.id.confirm_tv);
            closeTypeTv.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View view) {
                DialogUtils.dismiss();
              }
            });
            confirmTypeTv.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View view) {
                // When the adapter has a selected name, the text shows that name and the id is
                // taken from the list at selectedIndex. Otherwise the entry at selectedIndex is
                // used, so confirming on first opening without touching the list picks the first
                // area, index 0.
                if(adapter.selectedName!=null&&!adapter.selectedName.equals("")){
                  if(adapter.selectedIndex==0){
                    tradingAreaText.setText(list.get(0).getName());
                    tradeAreaId = list.get(0).getId();
                  }
                  tradingAreaText.setText(adapter.selectedName);
                  tradeAreaId = list.get(adapter.selectedIndex).getId();
                }else {
                  tradingAreaText.setText(list.get(adapter.selectedIndex).getName());
                  tradeAreaId = list.get(adapter.selectedIndex).getId();
                }
                DialogUtils.dismiss();
              }
            });
          }
        })
        .show();
  }

  @Override public void onEnrolmentSuccess(String type, BecomeEnrolmentBean baseBean) {
    // Only a successful enrolment shows the result dialog with the server's data, and confirming
    // that dialog closes the form.
    if(baseBean.isSuccess()){
      new PaySuccessDialog(this)
          .setTitleText("")
          .setContentText("         "+baseBean.getData())
          .setConfirmText("")
          .setConfirmListener(new PaySuccessDialog.OnDialogClickListener() {
            @Override public void onClick(PaySuccessDialog dialog) {
              finish();
            }
          }).show();
    }
  }

  @Override
  protected void onDestroy() {
    // Unsubscribing first stops RxBus from delivering location events to a destroyed activity.
    if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
      locationSubscription.unsubscribe();
    }
    super.onDestroy();
    // The presenter is told to unsubscribe after the activity's own teardown.
    presenter.onUnsubscribe();
  }
}
