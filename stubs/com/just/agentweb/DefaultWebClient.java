// Stand-in for AgentWeb (com.just.agentweb), written for this app.
// Small replacement: a real android.webkit.WebView; only the members the app calls.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * AgentWeb's own client. It lets http(s), file and javascript URLs load in the WebView; when
 * unknown URLs are intercepted, any other scheme (an app link such as tel: or alipays:) is not
 * loaded.
 */
public class DefaultWebClient extends MiddlewareWebClientBase {

    /** How links that open another app are handled. */
    public enum OpenOtherPageWays {
        ASK
    }

    private final boolean interceptUnknownUrl;

    DefaultWebClient(boolean interceptUnknownUrl) {
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (interceptUnknownUrl && url != null && !isWebScheme(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private static boolean isWebScheme(String url) {
        String lower = url.toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("file:")
                || lower.startsWith("javascript:") || lower.startsWith("about:");
    }
}
