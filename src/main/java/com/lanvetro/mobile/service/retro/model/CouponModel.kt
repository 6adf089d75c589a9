package com.lanvetro.mobile.service.retro.model

import android.text.Html
import android.text.Spanned

/**
 * A coupon line for display: its code and its promotion's callout, as sent (HTML) and rendered.
 */
data class CouponModel(val code: String, val rawCalloutMessage: String?) {
    val calloutMessage: Spanned?
        get() = rawCalloutMessage?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }
}
