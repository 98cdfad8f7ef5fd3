/*
 * Shows the user's orders as a ViewPager of TotalOrderFragment pages, with a tab strip above them.
 * The "order_state" intent extra chooses the layout: 5 gives refund mode, a single page with the
 * strip hidden, and any other value opens that index among five tabs. setupTabs builds the
 * fragments, adapter and strip settings again each time it runs. It runs first from initData, and
 * again whenever RxBus posts a FirstEvent with code "tofahuo", which moves to index 2. onDestroy
 * releases that RxBus subscription.
 */
package com.priletec.supermarket.view.activity.ordermodel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.HomePagerAdapter;
import com.priletec.supermarket.customview.NavigationTabStrip.NavigationTabStrip;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.base.BaseFragment;
import com.priletec.supermarket.view.order.total.TotalOrderFragment;

import java.util.ArrayList;

/**
 * 我的订单主页面
 */
public class MyOrderActivity extends BaseActivity {
    private View mainLayout;
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private Toolbar toolbar;

    /**
     * Index of the tab to open. 5 means refund mode, and -1 means the intent had no "order_state"
     * extra. The RxBus handler can change it to 2.
     */
    private int orderState;

    private ViewPager viewPager;

    private NavigationTabStrip tabStrip;

    //定义Fragment列表
    private ArrayList<BaseFragment> fragments;

    private HomePagerAdapter pagerAdapter;

    /**
     * Kept so that onDestroy can unsubscribe. Otherwise the RxBus listener would stay registered
     * after the activity is gone.
     */
    private rx.Subscription eventSubscription;

    //定义tab标题
    private String[] tabTitles = {"全部", "待付款", "待发货", "待收货", "待评价"};
    /**
     * The one title used in refund mode, matching the single fragment added there.
     */
    private String[] refundTabTitles = {"退款/售后"};

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void initViews() {
        mainLayout = findViewById(R.id.main_ly);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightText = (TextView) findViewById(R.id.tv_top_right);
        toolbar = (Toolbar) findViewById(R.id.toolbar_my_order_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // initViews must have run before this, because titleText is set in the next lines.
        orderState = getIntent().getIntExtra("order_state", -1);
        // The same test on 5 chooses refund mode in setupTabs, so the title and the tabs always
        // agree.
        if (5 == orderState) {
            titleText.setText("退款");
        } else {
            titleText.setText("我的订单");
        }

        setupTabs();

        //收到跳转事件时切换到待发货页
        eventSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<FirstEvent>() {
                    @Override
                    public void call(FirstEvent event) {
                        // Index 2 is the third title, "待发货". Calling setupTabs again rebuilds the
                        // pager and opens that page. observeOn puts this on the main thread, which
                        // the view changes need.
                        if (event.getCode().equals("tofahuo")) {
                            orderState = 2;
                            setupTabs();
                        }
                    }
                });
    }

    private void setupTabs() {
        tabStrip = (NavigationTabStrip) findViewById(R.id.mediator_tab);
        tabStrip.setPadding(20.0F);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to four pages on each side alive, so all five order fragments stay created once
        // built.
        viewPager.setOffscreenPageLimit(4);

        // A fresh list is made on every call, so fragments from an earlier call are not reused.
        fragments = new ArrayList<BaseFragment>();
        if (5 == orderState) {
            tabStrip.setVisibility(View.GONE);
            // The fragment receives state 5 itself, not a tab index.
            fragments.add(new TotalOrderFragment(orderState));
            pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            tabStrip.setViewPager(viewPager, 0);
            tabStrip.setTabIndex(0, true);
            tabStrip.setTitles(refundTabTitles);
        } else {
            tabStrip.setVisibility(View.VISIBLE);
            for (int i = 0; i < tabTitles.length; i++) {
                // Each fragment's index matches its title position: 0 "全部" through 4 "待评价".
                fragments.add(new TotalOrderFragment(i));
            }

            pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // For example, orderState 3 opens the fourth page, "待收货", and highlights the same tab
            // on the strip.
            viewPager.setCurrentItem(orderState);
            tabStrip.setViewPager(viewPager, orderState);
            tabStrip.setTabIndex(orderState, true);
            tabStrip.setTitles(tabTitles);
        }

        tabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        tabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
    }

    @Override
    protected void onDestroy() {
        // The guard skips unsubscribing when initData never subscribed or the subscription has
        // already ended.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Returns the root view found in initViews. It is null before initViews runs.
     */
    public View getMainLayout() {
        return mainLayout;
    }
}
