// Stand-in for AgentWeb (com.just.agentweb), written for this app.
// Small replacement: a real android.webkit.WebView; only the members the app calls.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Passes the activity's life cycle on to the WebView.
 */
public class WebLifeCycle {

    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    /** onResume. */
    public void a() {
        webView.onResume();
        webView.resumeTimers();
    }

    /** onPause. */
    public void b() {
        webView.onPause();
        webView.pauseTimers();
    }

    /** onDestroy: takes the WebView out of its parent and destroys it. */
    public void c() {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
