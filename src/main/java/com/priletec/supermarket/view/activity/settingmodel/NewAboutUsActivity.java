/*
 * Shows the about-us screen, with a back button and two rows that open another screen through
 * SkipUtils: one shows the agreement page in the in-app URL screen, the other shows the survey
 * feedback page. Views are found in initViews, the back listener is set in initListeners, the
 * title is set in initData, and onClick routes each click by view id.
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
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

public class NewAboutUsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backBtn;
    private TextView titleTv;
    private RelativeLayout agreementRl;
    private RelativeLayout surveyFeedbackRl;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initViews() {
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        agreementRl = (RelativeLayout) findViewById(R.id.rl_agreement_statement);
        agreementRl.setOnClickListener(this);
        surveyFeedbackRl = (RelativeLayout) findViewById(R.id.rl_survey_feedback);
        surveyFeedbackRl.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_about_us_layout);
        // Lets ImmersionBar fit the toolbar under the status bar, as the other settings screens
        // do.
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("关于我们");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_agreement_statement:
                // The agreement address is a fixed string handed straight to
                // SkipUtils.toUrlActivity.
                SkipUtils.toUrlActivity(this, "https://h5.shop.example/buyer/protocol.html");
                break;
            case R.id.rl_survey_feedback:
                SkipUtils.toSurveyFeedbackPage(this);
                break;
        }
    }

}
