/*
 * Shows the business circle owner join page. Four info rows open web pages through
 * SkipUtils.toUrlActivity, and they differ only by a type value from 1 to 4; the join button opens
 * the registration screen. The banner is stretched to the full screen width at a fixed 750:411
 * ratio. An RxBus subscription closes the page when a FirstEvent with code
 * BusinessCircleMasterRegisterSuccess arrives, and onDestroy releases that subscription.
 * initListeners uses joinNowLayout and backButton, so it relies on initViews having found them
 * first.
 */
package com.priletec.supermarket.view.activity.cooperationmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * 商圈群主加盟页面
 */
public class BusinessOwnersJoinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept so onDestroy can unsubscribe; it stays null if initListeners never ran, which onDestroy
     * checks for.
     */
    private rx.Subscription registerSuccessSubscription;

    private LinearLayout applicationProcessLayout; //申请流程界面
    private LinearLayout joinRequiredLayout; //加盟要求界面
    private LinearLayout chargesDescriptionLayout; //费用说明界面
    private LinearLayout commonQuestionsLayout; //常见问题界面

    private Toolbar toolbar;
    private ImageView banner, bannerView, backButton, topRightImage;
    private TextView titleText;
    private LinearLayout joinNowLayout;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_business_owners_join);
    }

    @Override
    protected void initViews() {

        banner = findViewById(R.id.business_banner);
        applicationProcessLayout = findViewById(R.id.application_process_ll);
        applicationProcessLayout.setOnClickListener(this);
        joinRequiredLayout = findViewById(R.id.jion_required_ll);
        joinRequiredLayout.setOnClickListener(this);
        chargesDescriptionLayout = findViewById(R.id.charges_description_ll);
        chargesDescriptionLayout.setOnClickListener(this);
        commonQuestionsLayout = findViewById(R.id.common_questions_ll);
        commonQuestionsLayout.setOnClickListener(this);

        joinNowLayout = findViewById(R.id.join_now);

        // This looks up the same business_banner id as banner above, so both fields point at one
        // view.
        bannerView = findViewById(R.id.business_banner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        params.width = displayMetrics.widthPixels;
        // The integer math keeps the banner at 750:411 for any screen; a 1080-pixel-wide screen
        // gives 1080 * 411 / 750 = 591, with the fraction 591.84 cut off.
        params.height = displayMetrics.widthPixels * 411 / 750;//等比例缩放
        bannerView.setLayoutParams(params);

        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.tv_top_tittle);
        topRightImage = findViewById(R.id.iv_top_right);
        // The top-right icon is hidden on this page and gets no click listener in this class.
        topRightImage.setVisibility(View.GONE);

        toolbar = findViewById(R.id.toolbar_business_join_layout);
        // ImmersionBar pads the toolbar by the status bar height so the title stays below the
        // status bar.
        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    protected void initListeners() {

        joinNowLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Events are listened for on a background scheduler and handled on the Android main
        // thread, since finish() must run on the UI thread. The subscription is released in
        // onDestroy.
        registerSuccessSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The cast relies on the stream being requested for FirstEvent.class.
                        handleFirstEvent((FirstEvent) o);
                    }

                    public void handleFirstEvent(FirstEvent event) {
                        // Only this code closes the page; any other FirstEvent leaves it open.
                        if (event.getCode().equals("BusinessCircleMasterRegisterSuccess")) {
                            BusinessOwnersJoinActivity.this.finish();
                        }
                    }
                });


    }

    @Override
    protected void initData() {
        titleText.setText("圈主加盟");
    }

    @Override
    public void onClick(View view) {

        // Clicks are dispatched by view id, and ids with no case do nothing.
        switch (view.getId()) {

            case R.id.application_process_ll: //跳转申请流程界面
                // Rows 1 to 4 open the same web page, and only the type value selects the section
                // shown.
                SkipUtils.toUrlActivity(this, "https://h5.market.example/buyer/applyMaster.html?type=1");
                break;
            case R.id.jion_required_ll:  //跳转加盟要求界面
                SkipUtils.toUrlActivity(this, "https://h5.market.example/buyer/applyMaster.html?type=2");
                break;
            case R.id.charges_description_ll:  //跳转费用描述界面
                SkipUtils.toUrlActivity(this, "https://h5.market.example/buyer/applyMaster.html?type=3");
                break;
            case R.id.common_questions_ll:  //常见问题界面
                SkipUtils.toUrlActivity(this, "https://h5.market.example/buyer/applyMaster.html?type=4");
                break;
            case R.id.btn_back: //返回
                finish();
                break;
            case R.id.join_now:
                // When registration succeeds, the FirstEvent subscription in initListeners closes
                // this page.
                SkipUtils.toBusinessCircleMasterRegister(this);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a later event from calling finish() on a destroyed activity and lets
        // the bus drop its reference to this page.
        if (registerSuccessSubscription != null && !registerSuccessSubscription.isUnsubscribed()) {
            registerSuccessSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
