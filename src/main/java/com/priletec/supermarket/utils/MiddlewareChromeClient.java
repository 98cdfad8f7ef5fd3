/*
 * Sits in AgentWeb's chrome-client middleware chain, logging JavaScript alerts and progress
 * changes, then hands each call to the base class so the chain and default handling continue.
 */
package com.priletec.supermarket.utils;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class MiddlewareChromeClient extends MiddlewareWebChromeBase {


    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {

        Log.i("Info", "onJsAlert:" + url);

        return super.onJsAlert(webView, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.i("Info", "onProgressChanged:");
    }


}
