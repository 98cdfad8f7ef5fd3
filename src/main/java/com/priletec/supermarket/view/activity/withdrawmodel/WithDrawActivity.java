/*
 * Shows one withdrawal record passed in the launching intent under the extra "item". initData
 * fills in the formatted amount, a state label and a three-step date timeline. Without that extra,
 * only the title is set and the other views keep their layout defaults. initViews must run before
 * initData, since initData writes into the views it looks up.
 */
package com.priletec.supermarket.view.activity.withdrawmodel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectTackCashByPageInfoBean;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

public class WithDrawActivity extends BaseActivity {

    private RecyclerView withdrawRecycler;

    private ImageView backButton;
    private TextView tittle;
    private TextView right;

    private TextView moneyText,identifyText;
    private ImageView img1,img2,img3;
    private TextView dateText1,dateText2,dateText3;

    private Toolbar toolbar;


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_with_draw);

    }

    @Override
    protected void initViews() {
        withdrawRecycler = (RecyclerView) findViewById(R.id.withdraw_rv);

        backButton = (ImageView) findViewById(R.id.btn_back);
        tittle = (TextView) findViewById(R.id.tv_top_tittle);
        right = (TextView) findViewById(R.id.tv_top_right);

        moneyText= (TextView) findViewById(R.id.money_tv);
        identifyText= (TextView) findViewById(R.id.identify_tv);
        img1= (ImageView) findViewById(R.id.img1);
        dateText1= (TextView) findViewById(R.id.date_tv1);
        img2= (ImageView) findViewById(R.id.img2);
        dateText2= (TextView) findViewById(R.id.date_tv2);
        img3= (ImageView) findViewById(R.id.img3);
        dateText3= (TextView) findViewById(R.id.date_tv3);

        toolbar = (Toolbar) findViewById(R.id.toolbar_withdraw_layout);
        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        tittle.setText("余额提现");

        // The extra must be a SelectTackCashByPageInfoBean.DataBean.ListBean; any other
        // serializable type makes the cast throw ClassCastException.
        if (getIntent().hasExtra("item")){
            SelectTackCashByPageInfoBean.DataBean.ListBean listBean = (SelectTackCashByPageInfoBean.DataBean.ListBean) getIntent().getSerializableExtra("item");

                // The amount is formatted by Tool.get2MoneyhasZero before display.
                moneyText.setText(Tool.get2MoneyhasZero(listBean.getCashAmount()));
                // The state codes match those the record list filters by: 1 is under review, 2 is
                // failed and 3 is succeeded. Any other code clears the label.
                switch (listBean.getCashState()){
                    case 1:
                        identifyText.setText("审核中");
                        break;
                    case 2:
                        identifyText.setText("提现失败");
                        break;
                    case 3:
                        identifyText.setText("提现成功");
                        break;
                    default:
                        identifyText.setText("");
                        break;
                }
            // The steps are nested, so a step is marked only when every earlier date is non-null.
            // For example, with the create and take dates present and the pay date null, the first
            // two icons are checked and the third stays at its layout default. Dates are shown as
            // the strings received.
            if (listBean.getCashCreateDate()!=null){
                img1.setImageResource(R.mipmap.ic_checkin);
                dateText1.setText(listBean.getCashCreateDate());
                if (listBean.getCashTakeDate()!=null){
                    img2.setImageResource(R.mipmap.ic_checkin);
                    dateText2.setText(listBean.getCashTakeDate());
                    if (listBean.getPayDate()!=null){
                        img3.setImageResource(R.mipmap.ic_checkin);
                        dateText3.setText(listBean.getPayDate());
                    }
                }
            }

        }

    }

}
