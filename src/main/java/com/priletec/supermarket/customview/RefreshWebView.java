/*
 * Supplies the agentweb IWebLayout hook with a TwinklingRefreshLayout inflated from a layout file,
 * plus the WebView found inside it, which the two getters hand back unchanged.
 */
package com.priletec.supermarket.customview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.priletec.supermarket.R;

public class RefreshWebView implements IWebLayout {

    private WebView webView = null;
    private final TwinklingRefreshLayout refreshLayout;
    private Activity activity;

    public RefreshWebView(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so whoever takes getLayout() attaches it; pure scroll mode
        // keeps only the elastic over-scroll of the refresh layout.
        this.refreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(this.activity).inflate(R.layout.fragment_twk_web, null);
        refreshLayout.setPureScrollModeOn();
        WebView webView = (WebView) refreshLayout.findViewById(R.id.webView);
        this.webView = webView;
    }

    @Override
    public ViewGroup getLayout() {
        return this.refreshLayout;
    }

    @Override
    public WebView getWebView() {
        return this.webView;
    }

}
