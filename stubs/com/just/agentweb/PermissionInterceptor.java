// Stand-in for AgentWeb (com.just.agentweb), written for this app.
// Small replacement: a real android.webkit.WebView; only the members the app calls.
package com.just.agentweb;

/**
 * Asked before a page gets a permission; true stops it. The stand-in's pages ask for none, so it
 * is kept but never asked.
 */
public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
