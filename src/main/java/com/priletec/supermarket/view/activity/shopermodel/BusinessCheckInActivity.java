/*
 * Merchant check-in landing screen: a banner sized to the screen width, five option rows and a
 * back button, all handled by one onClick. Four rows open the same web page with a different type
 * query value. One row starts the merchant registration list with the shangjia type, and back
 * closes the screen.
 */
package com.priletec.supermarket.view.activity.shopermodel;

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
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * 商家入驻页面
 */
public class BusinessCheckInActivity extends BaseActivity implements View.OnClickListener {

  private LinearLayout shopProcessLayout,requiredLayout,chargesLayout,questionsLayout,openNowLayout;
  private ImageView bannerView,backButton;
  private TextView titleView;
  private ImageView rightImage;
  private Toolbar toolbar;

  @Override protected void setupLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_business_checkin);
  }

  @Override protected void initViews() {
    shopProcessLayout=(LinearLayout) findViewById(R.id.openshop_process);
    requiredLayout=(LinearLayout) findViewById(R.id.openshop_required);
    chargesLayout=(LinearLayout) findViewById(R.id.charges_description);
    questionsLayout=(LinearLayout) findViewById(R.id.common_questions);
    openNowLayout=(LinearLayout) findViewById(R.id.openshop_now);
    bannerView= findViewById(R.id.business_banner);
    // Reads the screen size so the banner can span the full width.
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
    lp.width = metrics.widthPixels;
    // Keeps the banner at a 750:411 aspect ratio, multiplying before dividing so integer division
    // loses as little as possible, e.g. a 1080 px wide screen gives 411*1080/750 = 591 px after
    // truncation.
    lp.height = 411*lp.width / 750;
    bannerView.setLayoutParams(lp);
    backButton = findViewById(R.id.btn_back);
    titleView = findViewById(R.id.tv_top_tittle);
    rightImage = findViewById(R.id.iv_top_right);
    rightImage.setVisibility(View.GONE);
    toolbar = findViewById(R.id.toolbar_business_check_layout);
    ImmersionBar.setTitleBar(this, toolbar);
  }

  @Override protected void initListeners() {
    shopProcessLayout.setOnClickListener(this);
    requiredLayout.setOnClickListener(this);
    chargesLayout.setOnClickListener(this);
    questionsLayout.setOnClickListener(this);
    openNowLayout.setOnClickListener(this);
    // The activity itself is the single listener; onClick tells the rows apart by view id.
    backButton.setOnClickListener(this);
  }

  @Override protected void initData() {
    titleView.setText("");
  }

  @Override public void onClick(View v) {
    switch(v.getId()){
      case R.id.openshop_process:
        // The four info rows differ only in the type query value, 1 to 4, passed to the web page.
        SkipUtils.toUrlActivity(BusinessCheckInActivity.this,"https://h5.shop.example/buyer/applyBusiness.html?type=1");
        break;
      case R.id.openshop_required:
        SkipUtils.toUrlActivity(BusinessCheckInActivity.this,"https://h5.shop.example/buyer/applyBusiness.html?type=2");
        break;
      case R.id.charges_description:
        SkipUtils.toUrlActivity(BusinessCheckInActivity.this,"https://h5.shop.example/buyer/applyBusiness.html?type=3");
        break;
      case R.id.common_questions:
        SkipUtils.toUrlActivity(BusinessCheckInActivity.this,"https://h5.shop.example/buyer/applyBusiness.html?type=4");
        break;
      case R.id.openshop_now:
        // Passes shangjia, the same type value that ApplicationRecordActivity branches on.
        SkipUtils.toRegisterList(BusinessCheckInActivity.this, "shangjia");
        break;
      case R.id.btn_back:
        finish();
        break;
      default:
          break;
    }
  }
}
