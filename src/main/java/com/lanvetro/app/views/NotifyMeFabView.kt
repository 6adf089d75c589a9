/*
 * Floating action button that, for a coming-soon product, shows one of two notify-me icons
 * depending on whether the subscription store reports a subscription for the product's selected
 * variant, and hides itself for other products.
 */
package com.lanvetro.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gpshopper.boohooman.R
import app.product2.BaseProduct
import app.content2.ScarcitySubscriptionStore

class NotifyMeFabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FloatingActionButton(context, attrs, defStyleAttr) {
    /**
     * Set on each bind of a coming-soon product; left unchanged for other products.
     */
    var inNotifyMeList: Boolean = false

    init {
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.fabBg)
        imageTintList = ContextCompat.getColorStateList(context, R.color.fabIcon)
    }

    fun bindProduct(product: BaseProduct?, channelId: String?) {
        // A null product returns before any change, so visibility, icon and inNotifyMeList keep
        // their previous values.
        if(product == null) return

        // check if product is a coming soon product
        if (!product.isComingSoon) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        // check if notify me has already been enabled
        inNotifyMeList =
            ScarcitySubscriptionStore.isSubscribedToSku(
                product.productSwatchSelectedVariantId, channelId
            )

        when (inNotifyMeList) {
            true -> setImageResource(R.drawable.ic_notify_me_enabled)
            else -> setImageResource(R.drawable.ic_notify_me)
        }
    }

}
