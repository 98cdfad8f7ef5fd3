/*
 * A menu screen for promotion: each of its three rows opens another promotion screen through
 * SkipUtils, and the back button closes it.
 */
package com.priletec.supermarket.view.activity.generalizemodel;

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

/**
 * Holds no data of its own; it only routes clicks.
 */
public class GeneralizeActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout refereeLayout; //我的推荐人
    private RelativeLayout promoteLayout; //我要推广
    private RelativeLayout membersLayout; //我邀请的人们
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private Toolbar toolbar;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_generalize);
    }

    @Override
    protected void initViews() {
        refereeLayout = (RelativeLayout) findViewById(R.id.my_referee_rl1);
        promoteLayout = (RelativeLayout) findViewById(R.id.want_promote_rl2);
        membersLayout = (RelativeLayout) findViewById(R.id.members_of_promotion_rl3);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightText = (TextView) findViewById(R.id.tv_top_right);
        toolbar = (Toolbar) findViewById(R.id.toolbar_generailze_layout);
        // Registers the toolbar with ImmersionBar as the title bar, so the bar library can fit it
        // under the status bar.
        ImmersionBar.setTitleBar(this,toolbar);
    }

    @Override
    protected void initListeners() {
        refereeLayout.setOnClickListener(this);
        promoteLayout.setOnClickListener(this);
        membersLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only the title is set; rightText is looked up but is given no text here.
        titleText.setText("我要推广");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.my_referee_rl1:
                // The "my referee" row goes to toMyGeneralizeMembers, while the members row below
                // goes to toGeneralizeMembers.
                SkipUtils.toMyGeneralizeMembers(this);
                break;
            case R.id.want_promote_rl2:
                SkipUtils.toToGeneralize(this);
                break;
            case R.id.members_of_promotion_rl3:
                SkipUtils.toGeneralizeMembers(this);
                break;
            case R.id.btn_back:
                finish();
                break;
        }

    }

}
