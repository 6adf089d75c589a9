/*
 * Shows a wishlist heart that flips a local wishlisted flag and animates when the product is
 * added. toggleWishlist is debounced. When the flag turns on, it plays a grow-and-fade animation
 * whose end action calls resetHeartAfterAnimation to show the added icon. setProduct decides
 * visibility and enabled state from the product's flags and reads the initial state from
 * WishlistManager. Toggling itself does not call WishlistManager.
 */
package com.lanvetro.app.views

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import app.product2.BaseProduct
import wishlist.WishlistManager
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductSearchHit
import com.gpshopper.boohooman.R

class WishlistHeartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    /**
     * Changed only by toggleWishlist and setProduct.
     */
    var wishlisted: Boolean = false
        private set

    /* Debounce user clicks: toggles within 500 ms of the last one are ignored */
    private var lastToggleTime: Long = 0L
    /**
     * For example, if the last toggle was at 1000 ms, a call at 1300 ms is 300 ms later, under
     * 500, and returns the unchanged flag. A call at 1600 ms flips it.
     */
    fun toggleWishlist(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastToggleTime < 500L) {
            return wishlisted
        }

        lastToggleTime = SystemClock.elapsedRealtime()
        wishlisted = !wishlisted
        if (wishlisted) {
            setImageResource(R.drawable.ic_wishlist_filled)
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
            // The heart fades to 0 while scaling to three times its size. The view property
            // animation starts without an explicit start call, and the end action restores alpha,
            // scale and icon.
            animate()
                .alpha(0f)
                .withEndAction { resetHeartAfterAnimation(this) }
                .scaleX(3f)
                .scaleY(3f)
                .setInterpolator(AccelerateInterpolator())
        } else {
            // Removing the product only swaps the icon, without any animation.
            setImageResource(R.drawable.ic_wishlist_transparent)
        }
        return wishlisted
    }

    /**
     * Products that are not coming soon leave the current visibility and enabled state as they
     * were.
     */
    fun setPDP1Visibility(product: BaseProduct) {
        if (product.isComingSoon) {
            visibility = INVISIBLE
            isEnabled = false
        }
    }

    fun setProduct(product: BaseProduct) {
        // These products are hidden early, so isEnabled, wishlisted and the icon keep whatever
        // values they had before.
        if (product.isPremier || product.isProductSet || (product is ProductSearchHit && product.isComingSoon)) {
            visibility = INVISIBLE
            return
        }

        // A coming-soon PDP product is both disabled and hidden, unlike the early-return case
        // above.
        if (product is PDPProduct && product.isComingSoon) {
            isEnabled = false
            visibility = INVISIBLE
        } else {
            visibility = VISIBLE
            isEnabled = true
            // The saved state uses ic_wishlist_added, the same icon the animation ends on.
            wishlisted = WishlistManager.containsProduct(product.productId)
            if (wishlisted) {
                setImageResource(R.drawable.ic_wishlist_added)
            } else {
                setImageResource(R.drawable.ic_wishlist_transparent)
            }
        }
    }

    companion object {
        /**
         * Kept in the companion, so the heart is passed explicitly from the end action.
         */
        private fun resetHeartAfterAnimation(heart: WishlistHeartView) {
            heart.setImageResource(R.drawable.ic_wishlist_added)
            heart.alpha = 1f
            heart.scaleX = 1f
            heart.scaleY = 1f
        }
    }
}
