/*
 * Passes a deeplink URL string on to the fragment's view model to open.
 */
package com.lanvetro.app.shop.pdp

internal class OpenDeeplinkListener(private val fragment: PDPFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.viewModel.openDeeplink(url)
    }
}
