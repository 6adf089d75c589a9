package com.lanvetro.mobile.service.retro.model.payload

import com.lanvetro.mobile.service.retro.model.OrderAddress

/**
 * Sets up a PayPal payment for an order; PayPal sends the buyer back to one of redirect_urls.
 */
data class PaypalSetupBody(
    val order_no: String,
    val amount: String,
    val currency: String,
    val billing_address: OrderAddress,
    val redirect_urls: RedirectUrls = RedirectUrls()
) {
    data class RedirectUrls(
        val return_url: String = "lanvetro://paypal/return",
        val cancel_url: String = "lanvetro://paypal/cancel"
    )
}
