/*
 * Test screen with ten buttons, each of which opens the goods-details screen through SkipUtils
 * with a fixed goods id from "0" to "9". The base-class hooks set the layout, look up the buttons
 * and register this activity as the one click listener they share. onClick turns the clicked
 * view's id into the goods id.
 */
package com.priletec.supermarket.view.activity.testmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.priletec.supermarket.R;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

public class TestGoodsTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are filled by initViews from the layout, and initListeners dereferences them, so
     * initViews must have run first or the listener setup throws a NullPointerException.
     */
    private Button button1,button2,button3,button4,button5,button6,button7,button8,button9,button10;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test_goods_type);
    }

    @Override
    protected void initViews() {
        // The first button uses the layout id R.id.button rather than button1, and onClick matches
        // that same id.
        button1=(Button) findViewById(R.id.button);
        button2=(Button) findViewById(R.id.button2);
        button3=(Button) findViewById(R.id.button3);
        button4=(Button) findViewById(R.id.button4);
        button5=(Button) findViewById(R.id.button5);
        button6=(Button) findViewById(R.id.button6);
        button7=(Button) findViewById(R.id.button7);
        button8=(Button) findViewById(R.id.button8);
        button9=(Button) findViewById(R.id.button9);
        button10=(Button) findViewById(R.id.button10);
    }

    @Override
    protected void initListeners() {
        // All ten buttons share this activity as their listener, so onClick has to tell them apart
        // by view id.
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button10.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The goods id is the button's number minus one, passed as text: button4 sends
        // String.valueOf(3), which is "3". A click from any other view matches no case and does
        // nothing.
        switch (v.getId()){
            case R.id.button:
                SkipUtils.toGoodsDetails(this,String.valueOf(0));
                break;
            case R.id.button2:
                SkipUtils.toGoodsDetails(this,String.valueOf(1));
                break;
            case R.id.button3:
                SkipUtils.toGoodsDetails(this,String.valueOf(2));
                break;
            case R.id.button4:
                SkipUtils.toGoodsDetails(this,String.valueOf(3));
                break;
            case R.id.button5:
                SkipUtils.toGoodsDetails(this,String.valueOf(4));
                break;
            case R.id.button6:
                SkipUtils.toGoodsDetails(this,String.valueOf(5));
                break;
            case R.id.button7:
                SkipUtils.toGoodsDetails(this,String.valueOf(6));
                break;
            case R.id.button8:
                SkipUtils.toGoodsDetails(this,String.valueOf(7));
                break;
            case R.id.button9:
                SkipUtils.toGoodsDetails(this,String.valueOf(8));
                break;
            case R.id.button10:
                SkipUtils.toGoodsDetails(this,String.valueOf(9));
                break;
        }
    }
}
