/*
 * Payment settings screen with two rows: one changes the payment password, the other opens the
 * code-verification screen in recover mode. initListeners subscribes to FirstEvent on the RxBus
 * and finishes the screen when the FinishPaymentSettingsActivity code arrives, so whatever posts
 * that code can close it. onDestroy releases that subscription first and then the presenter.
 */
package com.priletec.supermarket.view.activity.settingmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.contract.PlaceholderContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.AccountPresenter;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

public class PaymentSettingsActivity extends BaseActivity implements View.OnClickListener, PlaceholderContract.View2 {

    private ImageView backBtn;
    private TextView titleTv;
    private TextView rightTv;
    private RelativeLayout changePwdRl;
    private RelativeLayout retrievePwdRl;
    private Toolbar toolbar;
    /**
     * Created in setupLayout with this screen as its view and released in onDestroy.
     */
    private AccountPresenter paymentPresenter;
    private rx.Subscription finishSubscription;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payment_settings);
        paymentPresenter = new AccountPresenter(this);
    }

    @Override
    protected void initViews() {
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        rightTv = (TextView) findViewById(R.id.tv_top_right);
        changePwdRl = (RelativeLayout) findViewById(R.id.change_payment_password);
        changePwdRl.setOnClickListener(this);
        retrievePwdRl = (RelativeLayout) findViewById(R.id.retrieve_payment_password);
        retrievePwdRl.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_payment_setting_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(this);
        // The subscription is made on the io scheduler and observed on the main thread, so
        // finish() runs on the UI thread.
        finishSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleEvent((FirstEvent) o);
                    }

                    public void handleEvent(FirstEvent loginEvent1) {
                        // Every other event code is ignored.
                        if (loginEvent1.getCode().equals("FinishPaymentSettingsActivity")) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        titleTv.setText("支付设置");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.change_payment_password:
                SkipUtils.toChangePaymentPwd(this);
                break;
            case R.id.retrieve_payment_password:
                // Passing false selects recover mode, so the verification screen shows its
                // recover-password title and passes false on to the reset screen.
                SkipUtils.toRetrievePaymentPwd(this, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initListeners ran; isUnsubscribed prevents a
        // second release.
        if (finishSubscription != null && !finishSubscription.isUnsubscribed()) {
            finishSubscription.unsubscribe();
        }
        super.onDestroy();
        paymentPresenter.onUnsubscribe();
    }

}
