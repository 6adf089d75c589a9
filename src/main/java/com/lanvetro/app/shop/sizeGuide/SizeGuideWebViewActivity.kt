/*
 * Shows the size guide page in a WebView. start builds the page URL from the share URL of the
 * current store plus a fixed path, and passes it to the activity in an intent extra. onCreate sets
 * up the toolbar and enables JavaScript and DOM storage. It shows a loading overlay until a page
 * finishes loading, then loads the URL from the extra.
 */
package com.lanvetro.app.shop.sizeGuide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.databinding.ActivityWebViewBinding
import app.di.CountryCache
import app.ui.BaseActivity
import app.ui.AppBarElevation.flattenIfNeeded
import com.lanvetro.app.Analytics
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.gpshopper.boohooman.R

class SizeGuideWebViewActivity(
) : BaseActivity() {

    companion object {

        /**
         * This extra key must match the one read in onCreate.
         */
        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, SizeGuideWebViewActivity::class.java)
                    .putExtra("com.lanvetro.app.sizeguide.url", url)
        }

        fun start(context: Context?)    {
            // A null context starts nothing.
            context?.let {
                val store = SettingsRepo(it).currentStore
                val url = LanvetroApp.appConfig.resolveShareUrl(it, store) + "/page/size-guide.html?gpshopper"
                it.startActivity(createIntent(it, url))
            }
        }
    }

    private lateinit var binding: ActivityWebViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackScreen(ScreenValue.SIZE_GUIDE)

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        // Stays visible until onPageFinished hides it.
        binding.loadingLayout.visibility = View.VISIBLE

        flattenIfNeeded(binding.webViewAppBar)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {    // NPE-safe
            title = getString(R.string.Sizeguide)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.loadingLayout.visibility = View.GONE
            }

            override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
        }

        // Without the extra nothing is loaded, so the loading overlay stays visible.
        intent.getStringExtra("com.lanvetro.app.sizeguide.url")?.let {
            binding.webView.loadUrl(it)
        }

        // The bound views were inflated above, so they can be set up before being attached here.
        setContentView(binding.root)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including Up, is handled as back navigation.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // On every resume, asks CountryCache to refresh startup data when it is stale.
        CountryCache.refreshStartupIfStale(this)
    }

}
