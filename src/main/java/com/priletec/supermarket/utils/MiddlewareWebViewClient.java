package com.priletec.supermarket.utils;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebClientBase;

/**
 * The web client middleware of the web screens: only adds logging and passes every call on
 * down the chain, like {@link MiddlewareChromeClient} for the chrome client.
 */
public class MiddlewareWebViewClient extends MiddlewareWebClientBase {

    /**
     * Newer WebViews call this form. The URL is only logged; the decision stays with the next
     * client in the chain.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.i("Info", "MiddlewareWebViewClient -- >  shouldOverrideUrlLoading:" + request.getUrl().toString());
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Older WebViews call this string form, so their loads are logged too.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("Info", "MiddlewareWebViewClient -- >  shouldOverrideUrlLoading:" + url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
