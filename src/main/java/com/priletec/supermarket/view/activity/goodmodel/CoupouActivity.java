/*
 * Shows the coupon screen: a tab strip over a ViewPager with three fragment pages for unused, used
 * and expired coupons. setupLayout itself calls initViews, initData and initListeners in that
 * order, so the views exist before the title is set and the listeners are attached. initTabs pairs
 * the fragment list with tabTitles by index.
 */
package com.priletec.supermarket.view.activity.goodmodel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.HomePagerAdapter;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.base.BaseFragment;
import com.priletec.supermarket.view.fragment.coupon.CouponOverdueFragment;
import com.priletec.supermarket.view.fragment.coupon.CouponUnusedFragment;
import com.priletec.supermarket.view.fragment.coupon.CouponUsedFragment;

import java.util.ArrayList;

/**
 * 优惠券
 */
public class CoupouActivity extends BaseActivity implements View.OnClickListener {

    // ToolBar
    private LinearLayout backLayout, detailLayout;
    private TextView titleText;
    private NavigationTabStrip tabStrip;
    private ViewPager viewPager;

    private ArrayList<BaseFragment> fragments;
    private HomePagerAdapter pagerAdapter;
    /**
     * Titles are matched to pages by position, so their order must follow the order in which
     * initTabs adds the fragments.
     */
    private String[] tabTitles = {"未使用", "已使用", "已过期"};


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        // initViews must run first, because both initData and initListeners use the views it
        // finds.
        setContentView(R.layout.activity_coupou);
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void initViews() {
        backLayout = findViewById(R.id.back_ll);
        detailLayout = findViewById(R.id.detail_ll);
        titleText = findViewById(R.id.toolbar_title);
        initTabs();
    }

    @Override
    protected void initData() {
        titleText.setText("优惠券");
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back layout's id has a case here; any other id falls through to default.
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            default:
                break;
        }
    }

    // 点击分页 -- Tab
    private void initTabs() {
        tabStrip = findViewById(R.id.mediator_tab);
        viewPager = findViewById(R.id.viewpager);
        // With three pages and a limit of 3, every page stays loaded when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        CouponUnusedFragment unusedFragment = new CouponUnusedFragment();
        CouponUsedFragment usedFragment = new CouponUsedFragment();
        CouponOverdueFragment overdueFragment = new CouponOverdueFragment();
        fragments = new ArrayList<>();
        fragments.add(unusedFragment);
        fragments.add(usedFragment);
        fragments.add(overdueFragment);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The strip is bound to the pager before the titles are set, starting at page 0.
        // setTabIndex(0, true) then selects the first tab, the unused coupons.
        tabStrip.setViewPager(viewPager, 0);
        tabStrip.setTitles(tabTitles);
        tabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        tabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        tabStrip.setTabIndex(0, true);
    }
}
