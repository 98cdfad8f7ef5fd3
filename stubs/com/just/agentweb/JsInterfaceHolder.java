// Stand-in for AgentWeb (com.just.agentweb), written for this app.
// Small replacement: a real android.webkit.WebView; only the members the app calls.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebView;

/**
 * Adds Java objects to the page's JavaScript.
 */
public class JsInterfaceHolder {

    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    /** Adds {@code object} to the page under {@code name}. */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }
}
