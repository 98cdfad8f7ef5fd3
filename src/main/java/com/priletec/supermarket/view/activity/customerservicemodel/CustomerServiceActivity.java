/*
 * Customer service hub that sends taps to other pages. The four numbered FAQ rows open one web
 * page and differ only by a type value from 1 to 4. The bottom common-questions row opens the same
 * page that the owner join screen uses for its type 4 row. The feedback row opens the survey page,
 * and the back icon closes this screen. All click listeners are attached in initViews, so
 * initListeners and initData have nothing to do.
 */
package com.priletec.supermarket.view.activity.customerservicemodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * 客服页面
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RelativeLayout firstQuestionLayout; //第一个问题界面
    private RelativeLayout twoQuestionLayout; //第二个问题界面
    private RelativeLayout threeQuestionLayout; //第三个问题界面
    private RelativeLayout fourQuestionLayout; //第四个问题界面
    private LinearLayout commonQuestionsLayout; //常见问题界面
    private ImageView topBackImage;
    private RelativeLayout opinionToServiceLayout; //对客服意见界面
    private RelativeLayout phoneToServiceLayout; //电话客服界面

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_service);
    }

    @Override
    protected void initViews() {

        // This layout uses its own back icon id rather than the btn_back id used by the
        // cooperation pages.
        topBackImage = findViewById(R.id.top_back_iv); //返回按钮
        topBackImage.setOnClickListener(this);

        commonQuestionsLayout = findViewById(R.id.common_questions_ll); //常见问题
        commonQuestionsLayout.setOnClickListener(this);
        firstQuestionLayout = findViewById(R.id.first_question_rl); //常见问题1
        firstQuestionLayout.setOnClickListener(this);
        twoQuestionLayout = findViewById(R.id.two_question_rl); //常见问题2
        twoQuestionLayout.setOnClickListener(this);
        threeQuestionLayout = findViewById(R.id.three_question_rl); //常见问题3
        threeQuestionLayout.setOnClickListener(this);
        fourQuestionLayout = findViewById(R.id.four_question_rl); //常见问题4
        fourQuestionLayout.setOnClickListener(this);
        opinionToServiceLayout = findViewById(R.id.opinion_to_service); //对客服意见
        opinionToServiceLayout.setOnClickListener(this);
        phoneToServiceLayout = findViewById(R.id.phone_to_service); //电话客服
        phoneToServiceLayout.setOnClickListener(this);

        // Pads the toolbar by the status bar height, as the other pages do.
        toolbar = findViewById(R.id.toolbar_kefu_layout);
        ImmersionBar.setTitleBar(this, toolbar);

    }

    /**
     * Every listener is set in initViews, so nothing is left to register here.
     */
    @Override
    protected void initListeners() {


    }

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id; an id without a case falls through the switch and does nothing.
        switch (v.getId()) {

            case R.id.common_questions_ll:  //底部常见问题
                // This is the same page and type as the common questions row on the owner join
                // screen, so both open the same content.
                SkipUtils.toUrlActivity(this, "https://h5.market.example/buyer/applyMaster.html?type=4");
                break;
            case R.id.first_question_rl:  //前面的常见问题1
                // The type value 1 to 4 picks which FAQ entry the page shows.
                SkipUtils.toUrlActivity(this, "https://h5.market.example/buyer/faq.html?type=1");
                break;
            case R.id.two_question_rl:  //前面的常见问题2
                SkipUtils.toUrlActivity(this, "https://h5.market.example/buyer/faq.html?type=2");
                break;
            case R.id.three_question_rl:  //前面的常见问题3
                SkipUtils.toUrlActivity(this, "https://h5.market.example/buyer/faq.html?type=3");
                break;
            case R.id.four_question_rl:  //前面的常见问题4
                SkipUtils.toUrlActivity(this, "https://h5.market.example/buyer/faq.html?type=4");
                break;
            case R.id.top_back_iv: //返回
                finish();
                break;
            case R.id.opinion_to_service: //反馈客服
                // Feedback opens a native survey screen instead of a web page.
                SkipUtils.toSurveyFeedbackPage(this);
                break;

        }

    }
}
