// Stand-in for AgentWeb (com.just.agentweb), written for this app.
// Small replacement: a real android.webkit.WebView; only the members the app calls.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView put into a parent view and pointed at a URL. Built with
 * {@code AgentWeb.with(activity).setAgentWebParent(parent, params).useDefaultIndicator()...
 * createAgentWeb().ready().go(url)}: the WebView (a new one, or the one of the given
 * {@link IWebLayout}) gets JavaScript and DOM storage, the middleware clients in the order given,
 * then {@link DefaultWebClient}, then the app's own clients.
 */
public final class AgentWeb {

    /** How strictly the Java objects added to the page are checked. */
    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView webView;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.jsInterfaceHolder = new JsInterfaceHolder(webView);
        this.webLifeCycle = new WebLifeCycle(webView);
    }

    /** Starts building for {@code activity}. */
    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Goes back in the page history on the back key; true when it did. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The life cycle to call from the activity. */
    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Adds Java objects to the page. */
    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    /** First step: the activity. */
    public static final class AgentBuilder {

        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /** Sets the parent view the web page goes into. */
        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    /** Second step: the progress indicator. The stand-in draws none. */
    public static final class IndicatorBuilder {

        private final CommonBuilder commonBuilder;

        IndicatorBuilder(CommonBuilder commonBuilder) {
            this.commonBuilder = commonBuilder;
        }

        /** Uses the default indicator. */
        public CommonBuilder useDefaultIndicator() {
            return commonBuilder;
        }
    }

    /** Third step: the clients and settings. */
    public static final class CommonBuilder {

        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private final List<MiddlewareWebClientBase> clientMiddlewares = new ArrayList<>();
        private final List<MiddlewareWebChromeBase> chromeMiddlewares = new ArrayList<>();
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private IWebLayout webLayout;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /** Sets the permission interceptor; pages here ask for no permission, so it is not asked. */
        public CommonBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            return this;
        }

        /** Sets the error page layout and its retry view; the stand-in shows no error page. */
        public CommonBuilder setMainFrameErrorView(int errorLayout, int reloadViewId) {
            return this;
        }

        /** Sets the security check; every object the app adds is taken as it is. */
        public CommonBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        /** Sets how app links are opened; no other app is opened here, so it changes nothing. */
        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            return this;
        }

        /** Adds a chrome middleware; the first added is asked first. */
        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            chromeMiddlewares.add(middleware);
            return this;
        }

        /** Adds a client middleware; the first added is asked first. */
        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            clientMiddlewares.add(middleware);
            return this;
        }

        /** Keeps URLs of schemes other than the web's from loading. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        /** Builds the WebView and puts it into the parent. */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(build());
        }

        @SuppressLint("SetJavaScriptEnabled")
        private AgentWeb build() {
            WebView webView;
            ViewGroup.LayoutParams params = layoutParams != null ? layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The WebView goes straight into the parent, whereas AgentWeb wraps it in its own
            // layout that also holds the indicator and error page.
            if (webLayout != null && webLayout.getWebView() != null) {
                webView = webLayout.getWebView();
                parent.addView(webLayout.getLayout(), params);
            } else {
                webView = new WebView(activity);
                parent.addView(webView, params);
            }
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);

            MiddlewareWebClientBase clientTail = new DefaultWebClient(interceptUnknownUrl);
            clientTail.setNext(webViewClient);
            WebViewClient clientHead = clientTail;
            for (int i = clientMiddlewares.size() - 1; i >= 0; i--) {
                MiddlewareWebClientBase middleware = clientMiddlewares.get(i);
                middleware.setNext(clientHead);
                clientHead = middleware;
            }
            webView.setWebViewClient(clientHead);

            WebChromeClient chromeHead = webChromeClient;
            for (int i = chromeMiddlewares.size() - 1; i >= 0; i--) {
                MiddlewareWebChromeBase middleware = chromeMiddlewares.get(i);
                middleware.setNext(chromeHead);
                chromeHead = middleware;
            }
            if (chromeHead != null) {
                webView.setWebChromeClient(chromeHead);
            }
            return new AgentWeb(webView);
        }
    }

    /** Last step: load the page. */
    public static final class PreAgentWeb {

        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /** Ready to load. */
        public PreAgentWeb ready() {
            return this;
        }

        /** Loads {@code url} (nothing for an empty one). */
        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
