/*
 * Shows the social-account binding screen: it sets its layout, finds the shared top-bar views,
 * closes itself when the back arrow is tapped and puts the title on the bar. initListeners and
 * initData both use views found in initViews, so those lookups must run first.
 */
package com.priletec.supermarket.view.activity.settingmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * 社交账户绑定
 */
public class AccountBindingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_bound);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightText = (TextView) findViewById(R.id.tv_top_right);
    }

    @Override
    protected void initListeners() {
        // The back arrow has its own anonymous listener that only calls finish, which closes this
        // screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        titleText.setText("社交帐号绑定");
    }

    @Override
    public void onClick(View v) {

    }
}
