/*
 * Lets the user pick one of three options by tapping its row, marks the choice with a check image,
 * and hands the picked row's label back to the calling activity. Each tap on a row hides every
 * check, shows the tapped row's check and stores that row's text in the shared sex field. A click
 * on the return image copies sex into the launching intent's extras under "sex", sets the result
 * and closes, so the caller receives the label shown on screen rather than a code.
 */
package com.priletec.supermarket.view.activity.personalsettingmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

public class ChangeSexActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout manLayout;
    private RelativeLayout womanLayout;
    private RelativeLayout confidentialityLayout;
    private TextView manText;
    private TextView womanText;
    private TextView confidentialityText;
    private ImageView manImg;
    private ImageView womanImg;
    private ImageView confidentialityImg;
    /**
     * Holds the visible label of the last chosen row; it stays null until a row is tapped, and
     * whatever it holds is what gets returned.
     */
    private String sex;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_sex);
    }
    /**
     * Clears all three checks first, so only one check is visible after each selection.
     */
    private void  hideAllChecks(){
        manImg.setVisibility(View.GONE);
        womanImg.setVisibility(View.GONE);
        confidentialityImg.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        manLayout = (RelativeLayout) findViewById(R.id.man_rl);
        womanLayout = (RelativeLayout) findViewById(R.id.woman_rl);
        confidentialityLayout = (RelativeLayout) findViewById(R.id.confidentiality_rl);
        manText = (TextView) findViewById(R.id.man_tv);
        womanText = (TextView) findViewById(R.id.woman_tv);
        confidentialityText = (TextView) findViewById(R.id.confidentiality_tv);
        manImg = (ImageView) findViewById(R.id.man_img);
        womanImg = (ImageView) findViewById(R.id.woman_img);
        confidentialityImg = (ImageView) findViewById(R.id.confidentiality_img);

    }

    @Override
    protected void initListeners() {
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        confidentialityLayout.setOnClickListener(this);
        // The man label gets its own listener, and the switch below treats it the same as its row.
        manText.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.man_tv:
            case R.id.man_rl:
                hideAllChecks();
                manImg.setVisibility(View.VISIBLE);
                sex=manText.getText().toString();
                break;
            case R.id.woman_rl:
                hideAllChecks();
                womanImg.setVisibility(View.VISIBLE);
                sex=womanText.getText().toString();
                break;
            case R.id.confidentiality_rl:
                hideAllChecks();
                confidentialityImg.setVisibility(View.VISIBLE);
                sex=confidentialityText.getText().toString();
                break;
            // -1 is Activity.RESULT_OK; the incoming intent is reused, so the caller gets its own
            // extras back plus "sex".
            case R.id.returnImg:
                Intent intent=getIntent();
                Bundle bundle=intent.getExtras();
                bundle.putString("sex", sex);
                intent.putExtras(bundle);
                setResult(-1,intent);
                finish();
                break;
        }
    }
}
