/*
 * Shows an application-record screen with two tabs whose fragments and titles depend on the
 * intent's type extra, either shangquan or shangjia. initViews reads that extra, fills the titles
 * array and the next-button label, then builds the pager in setupTabs. The next button later uses
 * the same type to choose which registration flow SkipUtils opens, and the back button just closes
 * the screen.
 */
package com.priletec.supermarket.view.activity.shopermodel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.HomePagerAdapter;
import com.priletec.supermarket.customview.NavigationTabStrip.NavigationTabStrip;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.base.BaseFragment;

import java.util.ArrayList;

public class ApplicationRecordActivity extends BaseActivity {

  private NavigationTabStrip tabStrip;
  private ViewPager viewPager;
  private HomePagerAdapter pagerAdapter;
  private ArrayList<BaseFragment> fragments;
  /**
   * Always two entries, allocated in the constructor and filled in initViews before setupTabs
   * hands them to the tab strip.
   */
  private String[] titles;
  private RelativeLayout nextLayout;
  private ImageView backButton;
  private TextView titleView,nextText;
  private ImageView rightImage;
  /**
   * Read once from the intent in initViews; setupTabs and the next button both branch on it, and
   * any value other than shangquan or shangjia leaves the titles unset and the pager with no
   * fragments.
   */
  private String type;
  private Toolbar toolbar;

  public ApplicationRecordActivity() {
    titles = new String[2];
  }

  @Override protected void setupLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_application_record);
  }

  @Override protected void initViews() {
    nextText=(TextView) findViewById(R.id.next_tv);
    // The titles must be filled before setupTabs runs, because setupTabs passes this same array to
    // the tab strip.
    if(getIntent().hasExtra("type")){
      type=getIntent().getStringExtra("type");
      if(type.equals("shangquan")){
        titles[0]="";
        titles[1]="";
        nextText.setText("");
      }
      else if(type.equals("shangjia")){
        titles[0]="";
        titles[1]="";
        nextText.setText("");
      }
    }
    setupTabs();
    nextLayout=(RelativeLayout) findViewById (R.id.registerthird_next_rl);
    backButton = findViewById(R.id.btn_back);
    titleView = findViewById(R.id.tv_top_tittle);
    rightImage = findViewById(R.id.iv_top_right);
    rightImage.setVisibility(View.GONE);
    toolbar = findViewById(R.id.toolbar_record_layout);
    // Lets ImmersionBar fit the toolbar under the immersive status bar.
    ImmersionBar.setTitleBar(this, toolbar);
  }

  @Override protected void initListeners() {
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    nextLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Each type opens a different registration flow; any other type makes the button do
        // nothing.
        if(type.equals("shangquan")){
          SkipUtils.toBusinessCircleMasterRegister(ApplicationRecordActivity.this);
        }else if(type.equals("shangjia")){
          SkipUtils.toRegisterFirstStep(ApplicationRecordActivity.this);
        }
        }
        });
    }

  @Override protected void initData() {
    titleView.setText("");

  }

  @Override protected void onResume() {
    super.onResume();

  }

  private void setupTabs() {
    tabStrip = (NavigationTabStrip) findViewById(R.id.mediator_tab);
    viewPager = (ViewPager) findViewById(R.id.viewpager);
    // With only two pages, a limit of 2 keeps both fragments alive while swiping.
    viewPager.setOffscreenPageLimit(2);
    fragments = new ArrayList<>();
    // Both branches create two ApplicationRecordFragment pages carrying the type, one per tab, so
    // the fragments list and the titles array line up index for index.
    if(type.equals("shangquan")){
      fragments.add(ApplicationRecordFragment.newInstance("", type));
      fragments.add(ApplicationRecordFragment.newInstance("", type));
    }else if(type.equals("shangjia")){
      fragments.add(ApplicationRecordFragment.newInstance("", type));
      fragments.add(ApplicationRecordFragment.newInstance("", type));
    }
    pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(pagerAdapter);
    // The pager is attached first so the strip can follow it; the titles and styling are applied
    // afterwards and the first tab is selected last.
    tabStrip.setViewPager(viewPager, 0);
    tabStrip.setTitles(titles);
    tabStrip.setStripType(NavigationTabStrip.StripType.LINE);
    tabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
    tabStrip.setTabIndex(0, true);
  }
}
