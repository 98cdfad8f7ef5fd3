/*
 * Shows a screen titled for the user's referrer, with a back button that closes it; no data is
 * requested.
 */
package com.priletec.supermarket.view.activity.generalizemodel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * 我的推荐人
 */
public class MyGeneralizeMembersActivity extends BaseActivity {

    private ImageView backBtn;
    private TextView titleTv;
    private TextView rightTv;


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_generalize_members);
    }

    @Override
    protected void initViews() {
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        rightTv = (TextView) findViewById(R.id.tv_top_right);
    }

    @Override
    protected void initListeners() {
        // Finishing the activity returns to the screen that opened it.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        titleTv.setText("我的推荐人");
    }
}
