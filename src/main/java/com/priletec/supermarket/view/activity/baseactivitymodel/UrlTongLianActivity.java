/*
 * Runs a web flow in AgentWeb and closes itself when a navigation URL reports success. The "url",
 * "type" and "from" intent extras are read before loading. Both shouldOverrideUrlLoading overloads
 * of webViewClient decode a JSON query parameter from each navigation. Depending on from and type,
 * they finish the activity and sometimes post a FirstEvent on RxBus. The rest works like a plain
 * web screen: the toolbar shows the page title, the up button asks before closing, a scsj
 * JavaScript bridge opens the dialer, and the lifecycle and key events go to AgentWeb.
 */
package com.priletec.supermarket.view.activity.baseactivitymodel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.priletec.supermarket.R;
import com.priletec.supermarket.customview.RefreshWebView;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.MiddlewareChromeClient;
import com.priletec.supermarket.utils.MiddlewareWebViewClient;
import com.priletec.supermarket.utils.RxBus;
import com.vondear.rxtool.RxPermissionsTool;

import java.net.URLDecoder;
import java.util.HashMap;

public class UrlTongLianActivity extends BaseActivity {


    String url = "";

    /**
     * Both come from intent extras in initViews and choose which success check the URL callbacks
     * apply. A missing extra leaves them null, which matches none of the named cases.
     */
    String type = "";
    String from = "";
    protected WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int i) {

        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            String s2;
            // Titles over 10 characters keep the first 10 plus "...", so a 12-character title
            // becomes 13 characters.
            if (titleText != null && !TextUtils.isEmpty(s) && s.length() > 10) {
                s2 = s.substring(0, 10).concat("...");
            } else {
                s2 = s;
            }
            titleText.setText(s2);

        }
    };

    protected WebViewClient webViewClient = new WebViewClient() {

        private HashMap<String, Long> loadTimes = new HashMap<>();

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Collects the outcome so finish is called in one place, after whichever branch
            // matched.
            boolean isFinish = false;
            Uri uri = request.getUrl();
            // Opaque URIs such as tel: or mailto: have no query part, and Uri.getQueryParameter
            // throws on them, so they are returned before any parsing.
            if (uri.isOpaque()) {
                return false;
            }

            // When from is fromH5, the rps parameter is decoded and parsed as JSON; a status of OK
            // posts the FirstEvent carrying "tofahuo" and closes the screen.
            if ("fromH5".equals(from)) {
                if (!TextUtils.isEmpty(uri.getQueryParameter("rps"))) {
                    String postCertifyId = uri.getQueryParameter("rps").toString();
                    String decode = URLDecoder.decode(postCertifyId);
                    if ("OK".equals(JSONObject.parseObject(decode).getString("status"))) {
                        RxBus.getDefault().post(new FirstEvent("tofahuo"));
                        isFinish = true;

                    }
                }
            } else if ("fromPaypwd".equals(from)) {
                // When from is fromPaypwd, the signedValue parameter must decode to JSON whose
                // result is OK.
                if (!TextUtils.isEmpty(uri.getQueryParameter("signedValue"))) {
                    String postCertifyId = uri.getQueryParameter("signedValue").toString();
                    String decode = URLDecoder.decode(postCertifyId);
                    if ("OK".equals(JSONObject.parseObject(decode).getString("result"))) {
                        isFinish = true;
                    }
                }
            } else {
                // Every other from value, null included, checks signedValue for a payStatus of
                // success. Type pay also posts the FirstEvent, recharge and withdraw only close,
                // and any other type keeps the page open.
                if (!TextUtils.isEmpty(uri.getQueryParameter("signedValue"))) {
                    String postCertifyId = uri.getQueryParameter("signedValue").toString();
                    String decode = URLDecoder.decode(postCertifyId);
                    // Example: with type pay, a signedValue whose decoded JSON has payStatus
                    // success posts the event and sets isFinish; the same value with type null
                    // changes nothing.
                    if ("success".equals(JSONObject.parseObject(decode).getString("payStatus"))) {
                        if ("pay".equals(type)) {
                            RxBus.getDefault().post(new FirstEvent("tofahuo"));
                            isFinish = true;

                        } else if ("recharge".equals(type)) {
                            isFinish = true;

                        } else if ("withdraw".equals(type)) {
                            isFinish = true;

                        }
                    }
                }
            }


            if (isFinish) {
                finish();
            }

            // super is WebViewClient's default, which passes request.getUrl().toString() to the
            // String overload below. That overload's checks therefore also run, and its false
            // becomes the result.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

            return super.shouldInterceptRequest(webView, webResourceRequest);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {

            // Callback that gets only the URL string; it repeats the from and type checks but
            // never posts a FirstEvent.
            boolean isFinish = false;

            Uri uri = Uri.parse(s);
            if (uri.isOpaque()) {
                return false;
            }

            if ("fromH5".equals(from)) {
                if (!TextUtils.isEmpty(uri.getQueryParameter("rps"))) {
                    String postCertifyId = uri.getQueryParameter("rps").toString();
                    String decode = URLDecoder.decode(postCertifyId);
                    if ("OK".equals(JSONObject.parseObject(decode).getString("status"))) {
                        isFinish = true;
                    }
                }
            } else if ("fromPaypwd".equals(from)) {

                if (!TextUtils.isEmpty(uri.getQueryParameter("signedValue"))) {
                    String postCertifyId = uri.getQueryParameter("signedValue").toString();
                    String decode = URLDecoder.decode(postCertifyId);
                    if ("OK".equals(JSONObject.parseObject(decode).getString("result"))) {
                        isFinish = true;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(uri.getQueryParameter("signedValue"))) {
                    String postCertifyId = uri.getQueryParameter("signedValue").toString();
                    String decode = URLDecoder.decode(postCertifyId);
                    if ("success".equals(JSONObject.parseObject(decode).getString("payStatus"))) {
                        // 充值、提现在此处不关闭页面
                        if ("pay".equals(type)) {
                            // Unlike the request overload, a successful pay closes the screen here
                            // without posting a FirstEvent.
                            isFinish = true;

                        }
                    }
                }
            }


            if (isFinish) {
                finish();
            }

            // Always false, so the WebView loads the URL itself even while the activity is
            // finishing.
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Start times are kept per URL string, and a repeated load overwrites the earlier
            // value.
            loadTimes.put(s, System.currentTimeMillis());
        }


        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (loadTimes.get(s) != null) {
                long curTime = System.currentTimeMillis();
                Long startTime = loadTimes.get(s);

            }

        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s2) {

            super.onReceivedError(webView, i, s, s2);

        }
    };

    private Gson gson = new Gson();


    /**
     * Exposed to page scripts as scsj; dealTel is its only method that JavaScript can call.
     */
    private class TongLianJsBridge {

        private AgentWeb agentWeb;
        private Context context;

        public TongLianJsBridge(AgentWeb agentWeb, Context Context) {
            this.agentWeb = agentWeb;
            this.context = Context;

        }


        @JavascriptInterface
        public void dealTel() {

            RxPermissionsTool.with(UrlTongLianActivity.this)
                    .addPermission("android.permission.CALL_PHONE")
                    .initPermission();

            // The dial intent opens the dialer prefilled with a fixed number and leaves placing
            // the call to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000 12345678"));
            UrlTongLianActivity.this.startActivity(intent);
        }

    }

    protected AgentWeb agentWeb;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
    }

    private LinearLayout container;
    private Toolbar toolbar;
    private TextView titleText;

    @Override
    protected void initViews() {

        // Read in initViews, before initData starts loading, so from and type are set before any
        // URL callback can use them.
        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");

        container = (LinearLayout) findViewById(R.id.container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("");
        titleText = (TextView) findViewById(R.id.toolbar_title);
        // Making the toolbar the action bar enables the up arrow, whose clicks go to
        // showCloseDialog instead of finishing directly.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showCloseDialog();

            }
        });

        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

        long startInitTime = System.currentTimeMillis();
        // Loading of getUrl starts as soon as go runs. Layout params of -1 mean MATCH_PARENT for
        // both width and height.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient) // 设置 WebChromeClient
                .setWebViewClient(webViewClient) // 设置 WebViewClient。

                .setPermissionInterceptor(permissionInterceptor) // 配置权限拦截器

                //错误页布局,错误页配置ID。
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)

                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)

                .setWebLayout(new RefreshWebView(this))

                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)

                //WebChromeClient
                .useMiddlewareWebChrome(createChromeClient())
                //WebViewClient
                .useMiddlewareWebClient(createWebViewClient())

                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getUrl());

        // Added after go has begun loading; scripts reach it under the name scsj.
        agentWeb.getJsInterfaceHolder().addJavaObject("scsj", new UrlTongLianActivity.TongLianJsBridge(agentWeb, this));


        Log.i("Info", "init used time:" + (System.currentTimeMillis() - startInitTime));

    }

    public String getUrl() {

        // Read again on each call; it is null when the intent has no url extra.
        url = getIntent().getStringExtra("url");

        return url;

    }


    private AlertDialog closeDialog;

    private void showCloseDialog() {

        // Built on first use and reused; Cancel only dismisses, while OK dismisses and then
        // finishes the activity.
        if (closeDialog == null) {
            closeDialog = new AlertDialog.Builder(this)
                    .setMessage("您确定要关闭该页面吗?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            if (closeDialog != null) {

                                closeDialog.dismiss();

                            }

                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            if (closeDialog != null) {
                                closeDialog.dismiss();
                            }
                            UrlTongLianActivity.this.finish();
                        }
                    }).create();
        }
        closeDialog.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb handles the key first, such as back navigation through the page history; keys
        // it does not handle fall through.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before super.onPause, which lowers BaseActivity.activeCount.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        // The web view resumes first, then super.onResume raises the shared counter.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The web view is torn down after BaseActivity's onDestroy has released its own resources.
        agentWeb.getWebLifeCycle().onDestroy();
    }


    private MiddlewareWebClientBase middlewareWebViewClient;

    protected MiddlewareWebClientBase createWebViewClient() {

        middlewareWebViewClient = new MiddlewareWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Reports URLs starting with "agentweb" as handled so they are not loaded; other
                // URLs go to the superclass.
                return url.startsWith("agentweb") || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        };

        return middlewareWebViewClient;
    }


    private MiddlewareWebChromeBase middlewareChromeClient;

    protected MiddlewareWebChromeBase createChromeClient() {

        middlewareChromeClient = new MiddlewareChromeClient() {

        };

        return middlewareChromeClient;

    }

    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {

        // Never intercepts, so permission requests proceed through AgentWeb's own handling.
        @Override
        public boolean intercept(String url, String[] permissions,
                                 String action) {
            // return false 表示不拦截。
            return false;
        }
    };


}
