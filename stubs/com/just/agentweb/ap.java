// Stand-in for AgentWeb (com.just.agentweb), written for this app.
// Small replacement: a real android.webkit.WebView; only the members the app calls.
package com.just.agentweb;

/**
 * The chrome middleware base under the name the app's code extends.
 */
public class ap extends MiddlewareWebChromeBase {
}
