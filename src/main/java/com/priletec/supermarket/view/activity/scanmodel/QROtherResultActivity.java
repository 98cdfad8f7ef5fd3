/*
 * Shows a screen with a result text view and a back image that closes the activity. All setup,
 * including the single click listener, happens in setupLayout, so the other lifecycle hooks are
 * left empty.
 */
package com.priletec.supermarket.view.activity.scanmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

public class QROtherResultActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;
    private TextView resultText;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrother_result);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        resultText = (TextView) findViewById(R.id.textview);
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

    /**
     * Ids other than back fall through the switch without effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
