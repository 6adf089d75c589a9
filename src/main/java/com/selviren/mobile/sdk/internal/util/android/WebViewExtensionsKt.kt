/*
 * Runs JavaScript in a WebView. On KitKat and later it uses evaluateJavascript with the optional
 * callback. On earlier versions it loads a javascript: URL through loadUrl, and the callback is
 * never invoked.
 */
package com.selviren.mobile.sdk.internal.util.android

import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView
import com.selviren.mobile.sdk.internal.logging.logd

private const val javascriptPrefix = "javascript:"

fun WebView.isBlank(): Boolean = url.isNullOrBlank()

fun WebView.evaluateJavascriptCompat(script: String, callback: ValueCallback<String>? = null) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        logd(this, "WebView.evaluateJavascript(script, valueCallback)")
        evaluateJavascript(script, callback)
    } else {
        // Adds the prefix only when it is missing, so it never appears twice.
        if (script.startsWith(javascriptPrefix)) {
            logd(this, "WebView.loadUrl(\"script\")")
            loadUrl(script)
        } else {
            logd(this, "WebView.loadUrl(\"javascript:script\")")
            loadUrl(javascriptPrefix + script)
        }
    }
}
