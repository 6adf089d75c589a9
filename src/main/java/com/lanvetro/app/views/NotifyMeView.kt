package com.lanvetro.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.gpshopper.boohooman.R
import app.product2.BaseProduct
import app.content2.ScarcitySubscriptionStore

/** A view that shows whether the current product is in need of being notified when in-stock or not */
class NotifyMeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Whether we are listening for stock, or not.
     */
    var inNotifyMeList: Boolean = false

    /** Sets up this view to monitor 'comingSoon' state for 'BaseProduct' */
    fun bindProduct(product: BaseProduct, channelId: String?) {
        // Products that are not coming soon hide the view.
        if (!product.isComingSoon) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        // The lookup is by selected swatch variant and channel, and it is read only here, so
        // changes show after the next bindProduct call.
        inNotifyMeList = ScarcitySubscriptionStore.isSubscribedToSku(
            product.productSwatchSelectedVariantId, channelId
        )
        when (inNotifyMeList) {
            true -> setImageResource(R.drawable.ic_notification_semi_enabled)
            else -> setImageResource(R.drawable.ic_notification_semi)
        }
    }

}
