/*
 * Hosts the customer service center web page in a WebView and lets that page call back into the
 * activity. JavaScript is enabled, and the page gets a bridge object named scsj. Its javaMethod
 * closes the activity, and its dealTel opens the dialer with a fixed number. LocalWebViewClient
 * keeps link navigation inside the same WebView, and the back key steps back through the WebView
 * history before closing the page. The WebView is found in initData rather than initViews, so
 * onBackPressed relies on initData having run.
 */
package com.priletec.supermarket.view.activity.customerservicemodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * 客服界面
 */
public class CustomerServiceActivity1 extends BaseActivity  {

    private ImageView backButton;
    private WebView webView;
    private Toolbar toolbar;
    private TextView titleText,topRightText;
    /**
     * Holds the address of the start page loaded in initData.
     */
    private String url;
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_service1);
    }

    @Override
    protected void initViews() {

        backButton  = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.tv_top_tittle);
        topRightText = findViewById(R.id.tv_top_right);

        toolbar = findViewById(R.id.toolbar_kefu1_layout);
        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    protected void initListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerServiceActivity1.this.finish();
            }
        });

    }

    @Override
    protected void initData() {

        titleText.setText("客服中心");

        // Looked up here rather than in initViews, so webView is null until initData runs.
        webView = (WebView) findViewById(R.id.webWv);
        webView.getSettings().setUseWideViewPort(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 允许使用js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setAllowFileAccess(true); // 允许访问文件


        webSettings.setPluginState(WebSettings.PluginState.ON); // 支持插件


        webSettings.setAllowContentAccess(true); // 支持通过js访问其它Content
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 支持内置缩放控件
        // With LOAD_NO_CACHE, each load fetches the page from the network instead of the WebView
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webSettings.setDisplayZoomControls(false); // 不显示webview缩放按钮
        // FAR asks the WebView for its zoomed-out default density on the platform versions that
        // still honour this setting.
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        url = "https://h5.market.example/buyer/callCenter.html";
        webView.loadUrl(url);
        webView.setWebViewClient(new LocalWebViewClient());
        // Page script reaches this object as scsj, and on API 17 and later only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new CallCenterJsBridge(this), "scsj");
    }

    private class CallCenterJsBridge{
        private Context context;

        public CallCenterJsBridge(Context context){
            this.context = context;
        }

        @JavascriptInterface
        public void javaMethod(){
            finish();
        }

        @JavascriptInterface
        public void dealTel(){
            // ACTION_DIAL only opens the dialer with the number filled in and leaves placing the
            // call to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + "000 00000000");
            intent.setData(data);
            startActivity(intent);
        }

    }

    private class LocalWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // 网页可后退时先后退，否则关闭页面
        if (webView.canGoBack()) {
            webView.goBack();
        }else{
            finish();
        }
    }

}
