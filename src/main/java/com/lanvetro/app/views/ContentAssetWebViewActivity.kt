/*
 * Hosts a WebView that shows the page named by the "assetWebViewUrl" extra, with an optional
 * "SMARTZER" mode that adds a back arrow, a JavaScript bridge and an "isApp" query marker.
 * onCreate sets up the window and binds the view model; onStart configures the toolbar and loads
 * the page once. Bridge calls from the page go to WebViewViewModel, which adds the product to the
 * bag, or stores that step as a callback until the user logs in and onResume runs it. View-model
 * states drive the loading indicator, error dialog and product-added overlay, and the overlay's
 * end posts a SUCCESS message back to the page.
 */
package com.lanvetro.app.views

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di.AppModule
import app.di.AppPrefs
import com.lanvetro.app.utils.SmartzerObject
import com.lanvetro.app.views.dialog.LoginPromptDialog
import com.gpshopper.boohooman.R
import app.databinding.ContentAssetWebViewBinding
import app.error.handling.ErrorHandler
import io.reactivex.disposables.CompositeDisposable

class ContentAssetWebViewActivity : AppCompatActivity() {

    private lateinit var binding : ContentAssetWebViewBinding
    var compositeDisposable = CompositeDisposable()
    lateinit var viewModel : WebViewViewModel
    /**
     * Set on the first load so that later onStart calls, such as returning from the login prompt,
     * keep the current page instead of reloading it.
     */
    private var webViewLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = intent
        if (intent.extras != null) {
            val isSmartzer = intent.extras!!.getBoolean("SMARTZER", false)
            if (isSmartzer) {
                // Window features must be requested before content is added, so this runs before
                // super.onCreate and setContentView.
                window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
                supportActionBar?.setBackgroundDrawable(
                    ColorDrawable(resources.getColor(R.color.transparent))
                )
            }
        }
        super.onCreate(savedInstanceState)
        binding = ContentAssetWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val factory = AppModule.provideViewModelFactory(this)
        viewModel = ViewModelProvider(this, factory)[WebViewViewModel::class.java]

        // The observer is tied to this activity's lifecycle, so state changes are delivered only
        // while it is at least started.
        viewModel.uiState.observe(this) { state ->
            onStateChanged(state)
        }
    }

    /**
     * Handles button clicks for custom buttons.
     *
     * @param item The menu item related to this event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Back arrow.
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Runs the deferred add-to-bag action stored when a logged-out user picked a product, so
        // it fires when the activity comes back to the front after the login prompt. The stored
        // value is left in place after it runs.
        if (viewModel.navigationEvents.value != null) {
            val callback = viewModel.navigationEvents.value as (() -> Unit)?
            callback?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()

        var assetWebViewUrl = intent?.extras?.getString("assetWebViewUrl")
        val addCustomerDetails = intent.extras!!.getBoolean("ADD_CUSTOMER_DETAILS", false)
        val isSmartzerApp = intent?.extras?.getBoolean("SMARTZER", false)

        // The toolbar setup runs on every onStart, so the Smartzer and plain layouts are applied
        // again each time the activity becomes visible.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        if (isSmartzerApp == true) {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_back)
                binding.closeButton.run {
                    visibility = View.GONE
                    setOnClickListener(null)
                }
            }
        } else {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(false)
                setHomeAsUpIndicator(null)
                binding.closeButton.run {
                    visibility = View.VISIBLE
                    // In plain mode the close button is the only way back, since the home arrow is
                    // turned off.
                    setOnClickListener { super.onBackPressed() }
                }
            }
        }

        if (assetWebViewUrl != null && !webViewLoaded) with(binding.webView) {
            webViewLoaded = true
            // This prevents links in the web view leaving the app.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            if (isSmartzerApp == true) {
                // The page calls this bridge under the name "smrtzrApp" with a product URL. That
                // URL is kept as pendingUrl in both the logged-in and logged-out branches.
                addJavascriptInterface(
                    SmartzerObject(
                        this@ContentAssetWebViewActivity
                    ) { url ->
                        viewModel.pendingUrl = url

                        if (!AppPrefs.forContext(baseContext).isLoggedIn()) {
                            // User is not logged in. This will display the correct prompt and remember the URL.
                            viewModel.navigationEvents.value = {
                                viewModel.addProductToBag(url)
                            }

                            LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.SHOPPABLE, this@ContentAssetWebViewActivity)
                        } else {
                            viewModel.addProductToBag(url)
                        }
                    },
                    "smrtzrApp"
                )
            }

            // Adds the customer id before the Smartzer marker, so "page" becomes
            // "page?customerid=<id>" and then "page?customerid=<id>&isApp".
            if (addCustomerDetails && AppPrefs.forContext(baseContext).isLoggedIn()) {
                assetWebViewUrl = Uri.parse(assetWebViewUrl).buildUpon()
                    .appendQueryParameter("customerid", AppPrefs.forContext(baseContext).customerId)
                    .build().toString()
            }
            assetWebViewUrl?.let {
                // Picks the separator from the URL. For example, "page?a=1" becomes
                // "page?a=1&isApp", while "page" becomes "page?isApp".
                loadUrl(if (isSmartzerApp == true) (if (it.contains("?")) "$it&isApp" else "$it?isApp") else it)
            }
        }

        if (assetWebViewUrl == null) {
            // There is no target web page. Close this view.
            super.onBackPressed()
        }
    }

    /**
     * Loading and Idle only toggle the spinner. Error shows the view model's lastError and tells
     * the view model when the dialog closes. ProductAdded shows the confirmation overlay.
     */
    private fun onStateChanged(state: WebViewViewModel.ViewState) {
        if (state == WebViewViewModel.ViewState.Loading) {
            binding.zeroState.setLoading(true)
        } else if (state == WebViewViewModel.ViewState.Idle) {
            binding.zeroState.setLoading(false)
        } else if (state is WebViewViewModel.ViewState.Error) {
            ErrorHandler.showErrorDialog(binding.root.context, viewModel.lastError, onClosed = {
                viewModel.notifyBackFromSmartzerVideo()
            } )
        } else if (state is WebViewViewModel.ViewState.ProductAdded) {
            binding.zeroState.setLoading(false)
            runOnUiThread {
                binding.productAddedLayout.apply {
                    visibility = View.VISIBLE
                    // Tapping the overlay ends it early through the same path the timer uses.
                    setOnClickListener {
                        notifyWebPageSuccess()
                    }
                }
                // Start the animation.
                binding.animationView.playAnimation()
                binding.productLabel.text = state.productName ?: ""
            }

            // Return control to the webpage after a few seconds.
            Handler().postDelayed(
                {
                    notifyWebPageSuccess()
                },
                3000
            )
        }
    }

    /**
     * Hides the overlay on the UI thread, then runs a script that posts a SUCCESS message to the
     * page's window.
     */
    fun notifyWebPageSuccess() {
        runOnUiThread {
            binding.animationView.cancelAnimation()
            binding.productAddedLayout.visibility = View.GONE
        }
        val callback = "(function() { window.postMessage({ code: msg.data.callbackAwaitCode, status: 'SUCCESS' }); })();"
        binding.webView.evaluateJavascript(callback, null)
    }

}
