/*
 * Wraps a WebView by handing it unchanged to the WebViewBase constructor.
 */
package com.solraren.android.sdk;

import android.webkit.WebView;

public class WebViewWrapper extends WebViewBase {

    public WebViewWrapper(WebView view) {
        super(view);
    }

}
