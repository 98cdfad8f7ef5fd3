/*
 * Lists three cooperation options: merchant check-in, business circle owner join and deliveryman
 * recruiting. Each row opens its screen through SkipUtils, and the back button closes the page.
 * Like the owner join page, it listens on RxBus for FirstEvent and finishes on code
 * BusinessCircleMasterRegisterSuccess. So when registration started from here succeeds, this page
 * closes along with the join page it opened. onDestroy releases the subscription.
 */
package com.priletec.supermarket.view.activity.cooperationmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * 我要合作界面
 */
public class ToCooperationActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout merchantsSettledLayout;
    private RelativeLayout businessCircleMasterJoinLayout;
    private RelativeLayout recruitingDeliverymanLayout;
    private Toolbar toolbar;
    private ImageView backButton,topRightImage;
    private TextView titleText;
    /**
     * Set in initListeners and released in onDestroy; null until initListeners runs.
     */
    private rx.Subscription firstEventSubscription;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_to_cooperation);
    }


    @Override
    protected void initViews() {

        merchantsSettledLayout = findViewById(R.id.merchants_settled_rl);
        merchantsSettledLayout.setOnClickListener(this);
        businessCircleMasterJoinLayout = findViewById(R.id.business_circle_master_join_rl);
        businessCircleMasterJoinLayout.setOnClickListener(this);
        recruitingDeliverymanLayout = findViewById(R.id.recruiting_deliveryman_rl);
        recruitingDeliverymanLayout.setOnClickListener(this);
        // The back button is only found here; its listener is attached later in initListeners.
        backButton = (ImageView) findViewById(R.id.btn_back);

        titleText = (TextView) findViewById(R.id.tv_top_tittle);

        topRightImage = (ImageView)findViewById(R.id.iv_top_right);
        topRightImage.setVisibility(View.GONE);
        toolbar = findViewById(R.id.toolbar_coperation_layout);
        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    protected void initListeners() {

        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        topRightImage.setOnClickListener(this);

        // The bus is watched on an io thread, and events are delivered on the main thread because
        // finish() must run on the UI thread.
        firstEventSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleFirstEvent((FirstEvent) o);
                    }

                    public void handleFirstEvent(FirstEvent event) {
                        // Only this code closes the page; other FirstEvent codes are ignored.
                        if (event.getCode().equals("BusinessCircleMasterRegisterSuccess")) {
                            ToCooperationActivity.this.finish();
                        }
                    }
                });

    }

    @Override
    protected void initData() {

        titleText.setText("我要合作");

    }

    @Override
    public void onClick(View v) {

        // Each row id maps to one SkipUtils screen; ids with no case do nothing.
        switch (v.getId()){
            case R.id.merchants_settled_rl:  //商家入驻
                SkipUtils.toBusinessCheckin(this);
        break;
            case R.id.business_circle_master_join_rl:  //商圈群主加盟
                // Opens BusinessOwnersJoinActivity's screen, which closes on the same success
                // event as this page.
                SkipUtils.toBusinessOwnersJoin(this);
        break;
            case R.id.recruiting_deliveryman_rl:  //招募骑手
                SkipUtils.toDeliveryRecruit(this);
        break;

            case R.id.btn_back: //返回
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // The guard covers a subscription that was never created or has already ended.
        if (firstEventSubscription != null && !firstEventSubscription.isUnsubscribed()) {
            firstEventSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
