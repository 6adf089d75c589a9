/*
 * A WebView client built on c_2 that reports page events and takes over some navigations. When a
 * page starts loading it calls wrapper.f and then wrapper.g, and when a page finishes it calls
 * wrapper.h. Each intercepted resource request is first passed to debugManager, when present, and
 * then to the default handling. Both shouldOverrideUrlLoading overloads defer to a, so the rewrite
 * rules are the same on every platform version.
 */
package com.selviren.mobile.sdk.core.webview.o

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.selviren.mobile.sdk.core.webview.n_2

/**
 * WebView client that reports page events to [wrapper] and rewrites PDF and protocol-relative links.
 */
internal class j_2(sdkComponent: com.selviren.mobile.sdk.a.g.c_2?, private val wrapper: n_2, context: Context) :
    c_2(sdkComponent, context) {

    // PDFs are opened in the Google Docs viewer, protocol-relative URLs are loaded over https.
    private fun a(view: WebView, url: String?): Boolean {
        // A null URL returns false, so the WebView goes on with its own loading.
        if (url != null) {
            // The check is case-sensitive and looks at the whole URL, so a link ending in ".PDF"
            // or carrying a query after ".pdf" is not rewritten.
            if (url.endsWith(".pdf")) {
                val googleDocsUrl = "https://docs.google.com/viewerng/viewer?url=$url"
                view.loadUrl(googleDocsUrl)
                // Returning true cancels the original navigation, since loadUrl has already
                // started the replacement.
                return true
            }
            if (url.startsWith("//")) {
                view.loadUrl("https:$url")
                return true
            }
        }
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        wrapper.h()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        wrapper.f()
        wrapper.g()
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        debugManager?.a(request)
        return super.shouldInterceptRequest(view, request)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Newer platforms call this request-based overload and older ones call the String overload
        // below.
        return a(view, request.url?.toString())
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return a(view, url)
    }
}
