package com.lanvetro.mobile.service.retro.model.payload

import android.content.Context
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.mobile.service.retro.model.product.PDPProduct

/**
 * Asks to be told when the sku is back in stock; type and location say what was subscribed and
 * from where, locale which language the notice is in.
 */
data class ScarcityProductSubscriptionsBody(
    val sku: String,
    val type: String? = null,
    val location: String? = null,
    val locale: String? = null
) {
    constructor(productId: String, context: Context, type: NotifyMeHelper.TYPE, location: SubscriptionLocation) :
        this(productId, type.name, location.value, localeOf(context))

    constructor(product: PDPProduct, context: Context, location: SubscriptionLocation) :
        this(product.id, NotifyMeHelper.TYPE.ITEM.name, location.value, localeOf(context))

    private companion object {
        fun localeOf(context: Context) = context.resources.configuration.locales[0].toLanguageTag()
    }
}
