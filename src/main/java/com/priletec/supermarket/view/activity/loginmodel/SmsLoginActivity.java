/*
 * Screen that only inflates sms_login_layout; its view, listener and data hooks are empty, so it
 * shows the layout with no behaviour attached.
 */
package com.priletec.supermarket.view.activity.loginmodel;

import android.os.Bundle;

import com.priletec.supermarket.R;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

public class SmsLoginActivity extends BaseActivity {
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.sms_login_layout);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
