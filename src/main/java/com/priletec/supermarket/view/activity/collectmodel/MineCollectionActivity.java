/*
 * Hosts the 我的收藏 screen: a toolbar with a back button above a two-page ViewPager whose tabs are
 * driven by a NavigationTabStrip. Page 0 is a CollectListFragment of type 0 for shops and page 1
 * one of type 1 for goods, in the same order as the tab titles. setupLayout must set the content
 * view before initViews looks up views, and initListeners needs the backButton that initViews
 * finds.
 */
package com.priletec.supermarket.view.activity.collectmodel;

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
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionActivity extends BaseActivity implements View.OnClickListener {

    private List<BaseFragment> fragments;
    private ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    private CollectListFragment storeFragment;
    private CollectListFragment goodsFragment;
    private Toolbar toolbar;
    private NavigationTabStrip tabStrip;
    private TextView titleText, rightText;
    private ImageView rightImage, backButton;
    /**
     * Order must match the fragments list: index 0 is shops, index 1 is goods.
     */
    private String[] tabTitles = {"店铺", "商品"};
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_collection);
    }

    @Override
    protected void initViews() {
        titleText = findViewById(R.id.tv_top_tittle);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.iv_top_right);
        backButton = findViewById(R.id.btn_back);

        rightImage.setVisibility(View.GONE);

        toolbar=findViewById(R.id.toolbar_mine_collect_layout);
        // ImmersionBar.setTitleBar makes the toolbar leave room for the status bar.
        ImmersionBar.setTitleBar(this, toolbar);

        initTabs();
    }

    private void initTabs() {
        // 初始化界面
        tabStrip=findViewById(R.id.mediator_tab);
        viewPager = findViewById(R.id.viewpager);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs neither
        // rebuilds them nor repeats their first load.
        viewPager.setOffscreenPageLimit(2);

        //填充界面
        fragments = new ArrayList<BaseFragment>();
        // Each fragment gets this activity as its context, which its error toasts use.
        storeFragment=new CollectListFragment(0,this);
        fragments.add(storeFragment);
        goodsFragment=new CollectListFragment(1,this);
        fragments.add(goodsFragment);
        //将数据与界面绑定
        pagerAdapter = new HomePagerAdapter(this.getSupportFragmentManager(), (ArrayList) fragments);
        viewPager.setAdapter(pagerAdapter);
        //绑定导航条和切换页面
        tabStrip.setViewPager(viewPager,0);
        //设置stripTabs的tab标题
        tabStrip.setTitles(tabTitles);
        //设置条的类型和方向
        tabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        // The indicator is a line along the bottom of the strip, and tab 0 (shops) is then
        // selected.
        tabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        //设置默认选择某Tab标签项
        tabStrip.setTabIndex(0, true);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("我的收藏");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back finishes the activity, and both fragments go with it.
                MineCollectionActivity.this.finish();
                break;
            default:
                break;
        }
    }

}
