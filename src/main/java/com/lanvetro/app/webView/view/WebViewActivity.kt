/*
 * Sets up a toolbar and a JavaScript-enabled WebView, then loads the URL extra once in onCreate.
 * Subclasses steer it through three hooks read during onCreate: the client factory, whether to use
 * it, and whether the toolbar shows an up arrow, which then acts as back.
 */
package com.lanvetro.app.webView.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ActivityWebViewBinding

/**
 * Shows the page of [EXTRA_URL] under the title [EXTRA_TITLE]; subclasses watch the pages through
 * their own WebViewClient and end with a result.
 */
open class WebViewActivity : AppCompatActivity() {

    protected lateinit var binding: ActivityWebViewBinding

    open fun createWebViewClient(): WebViewClient = WebViewClient()

    open fun usesCustomWebViewClient(): Boolean = true

    open fun isNavigationEnabled(): Boolean = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = intent.getStringExtra(EXTRA_TITLE)
        supportActionBar?.setDisplayHomeAsUpEnabled(isNavigationEnabled())
        binding.webView.settings.javaScriptEnabled = true
        // With the default hooks createWebViewClient is used. Setting any WebViewClient keeps
        // followed links loading inside this view rather than handing them to another app.
        binding.webView.webViewClient = if (usesCustomWebViewClient()) createWebViewClient() else WebViewClient()
        // With no URL extra, the page stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { binding.webView.loadUrl(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        const val EXTRA_URL = "com.lanvetro.app.webView.EXTRA_URL"
        const val EXTRA_TITLE = "com.lanvetro.app.webView.EXTRA_TITLE"
    }
}
