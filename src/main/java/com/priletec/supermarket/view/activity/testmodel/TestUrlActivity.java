/*
 * Test screen that shows a product specification web page in a WebView with JavaScript enabled,
 * for the goods id passed in the launching intent's "goodsid" extra.
 */
package com.priletec.supermarket.view.activity.testmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.priletec.supermarket.R;

public class TestUrlActivity extends AppCompatActivity {
    WebView webView;
    String goodsId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_web);
        webView = (WebView) this.findViewById(R.id.webview_layout);
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptEnabled(true);
        Intent intent = getIntent();
        // If the extra is absent, getStringExtra returns null, and the concatenation below then
        // ends the URL with the text "null".
        goodsId = intent.getStringExtra("goodsid");

        String webUrl = "https://h5.shop.example/buyer/goodsSpecification.html?goodsid="+ goodsId;
        webView.loadUrl(webUrl);
        webView.setWebChromeClient(new WebChromeClient());
    }
}
