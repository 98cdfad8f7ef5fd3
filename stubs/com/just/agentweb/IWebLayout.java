// Stand-in for AgentWeb (com.just.agentweb), written for this app.
// Small replacement: a real android.webkit.WebView; only the members the app calls.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A layout of the app's own that holds the WebView AgentWeb uses.
 */
public interface IWebLayout {

    /** The view put into the parent. */
    ViewGroup getLayout();

    /** The WebView inside it. */
    WebView getWebView();
}
