/*
 * Shows a blocking no-network screen that closes itself once connectivity returns. setupLayout
 * registers a connectivity broadcast receiver, and onDestroy unregisters it. The receiver finishes
 * the activity when a Wi-Fi or mobile connection reports connected and available. The hardware
 * back key is swallowed, so the toolbar back button and a restored connection are the ways out.
 */
package com.priletec.supermarket.view.activity.baseactivitymodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;

public class NoNetWorkActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleText;
    private Toolbar toolbar;
    private NetworkChangeReceiver networkReceiver;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.no_network_layout);

        // 注册网络变化广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        // Registration happens inside onCreate, and onDestroy unregisters this same instance, so
        // the two calls must stay paired.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        toolbar = (Toolbar) findViewById(R.id.toolbar_no_net_layout);

        // Adjusts the toolbar for the status bar height used by the immersive setup, which
        // BaseActivity runs right after initViews.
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
        titleText.setText("无网络");
    }

    /**
     * Finishes the screen only when the broadcast carries a NetworkInfo that is CONNECTED,
     * available, and of type Wi-Fi or mobile. A missing extra or a disconnect is ignored.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                //监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
                NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                //获取联网状态的NetWorkInfo对象
                if (info != null) {
                    //如果当前的网络连接成功并且网络连接可用
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        // Any other connection type keeps the screen open even when it is
                        // connected and available.
                        if (info.getType() == ConnectivityManager.TYPE_WIFI
                                || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            finish();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration done in setupLayout.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Returning true consumes the back key, so it cannot dismiss the screen; other keys
            // fall through to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
