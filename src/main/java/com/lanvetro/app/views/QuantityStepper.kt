/*
 * Provides a plus/minus quantity selector whose upper limit is a variant's fetched stock, less
 * units of it already in the basket, capped by a server config maximum. setVariant starts an
 * asynchronous stock fetch held in disposables and disables the control until applyFetchedQuantity
 * or onQuantityError runs. Detaching clears the fetch, and reattaching retries it through
 * pendingVariant. Button taps go through increment/decrement to listener, and stock counts go to
 * onStockUpdated. setQuantity always stores its argument, but while minimumQuantity is positive it
 * briefly displays that minimum, clamped to maxQuantity.
 */
package com.lanvetro.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.checkout.BasketManager
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.gpshopper.boohooman.R
import app.di.AppPrefs
import app.di.ConfigStore
import app.databinding.QuantitySelectorBinding
import app.error.handling.ErrorHandler
import app.service.boopi.BoopiServiceLocator
import app.ui.BrandUtils.isSecondaryBrand
import io.reactivex.disposables.CompositeDisposable
class QuantityStepper(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    lateinit var binding: QuantitySelectorBinding

    private var listener: QuantityListener? = null
    private var quantity: Int = 0
    /**
     * Restored by setVariant(null).
     */
    private var originalQuantity: Int? = null
    /**
     * While positive, setQuantity displays this instead of its argument. increment and decrement
     * reset it to the new quantity.
     */
    private var minimumQuantity: Int = 0
    private var onStockUpdated: ((Int?) -> Unit)? = null
    private var inBasket: Boolean = false
    private var inWishlist: Boolean = false
    private var disposables = CompositeDisposable()
    /**
     * Starts unbounded, so until a limit is set the increment button is never dimmed.
     */
    private var maxQuantity: Int = Int.MAX_VALUE
    /**
     * Holds the variant whose stock fetch has not yet finished. It is cleared on success or error
     * and reused by onAttachedToWindow.
     */
    private var pendingVariant: PDPProduct.Variant? = null

    init {
        // inflate attaches the layout and returns this view, which the binding then wraps.
        binding = QuantitySelectorBinding.bind(inflate(getContext(), R.layout.view_quantity_stepper, this))

        binding.decrementButton.setOnClickListener { handleDecrementClick(it) }
        binding.incrementButton.setOnClickListener { handleIncrementClick(it) }
    }

    private fun handleDecrementClick(view: View) {
        decrement()
    }

    private fun handleIncrementClick(view: View) {
        increment()
    }

    /**
     * Stock is reduced by basket units only when it is non-zero and the product is in neither
     * basket nor wishlist. For example, stock 5 with 2 in the basket leaves 3, and a server max of
     * 10 gives max 3.
     */
    private fun applyFetchedQuantity(variant: PDPProduct.Variant, _quantity: Int) {
        var quantity = _quantity
        pendingVariant = null
        if (quantity == 0 || inBasket || inWishlist) {
            //dont bother!
        } else {
            // Subtract what is already in the basket for this variant
            val basket = BasketManager.getInstance().getBasket(context)
            if ((basket?.product_items != null) && (!basket.product_items.isEmpty())) {
                // Every matching basket line is subtracted, so repeated lines for one product all
                // count.
                for (item in basket.product_items) {

                    if (item.product_id == variant.product_id) {
                        quantity -= item.quantity
                    }
                }
            }
        }
        if (quantity < 0) quantity = 0
        onStockUpdated?.invoke(quantity)
        val max = Math.min(quantity, getMaxQuantityAllowedByServer())
        if (this.quantity <= 0 || this.quantity > max) {
            // Resets to 1, or 0 when no stock remains, when the current value is unset or above
            // the new limit.
            this.setQuantity(Math.min(1, Math.max(0, quantity)))
        }
        // Calls setQuantity again, so the display is clamped to the new limit.
        setMaxQuantity(max)
        refreshAndEnable()
    }

    private fun onQuantityError(variant: PDPProduct.Variant, error: Throwable) {
        pendingVariant = null
        // Retrying re-runs setVariant for the same variant.
        ErrorHandler.showErrorDialog(context, error, {
            setVariant(variant)
        })
    }

    private fun setMaxQuantity(max: Int) {
        this.maxQuantity = max
        setQuantity(quantity)
    }

    fun setVariant(variant: PDPProduct.Variant?) {
        // Cancels any earlier fetch, so a stale response cannot apply to the new variant.
        disposables.clear()
        pendingVariant = variant
        if (variant == null) {
            setQuantity(originalQuantity ?: 0)
            setMaxQuantity(getMaxQuantityAllowedByServer())
            // Going through the setEnabled override hides the buttons.
            isEnabled = false
            onStockUpdated?.invoke(null)
        } else {
            disable()
            // The product_id is non-null asserted, so a variant without one throws here.
            disposables.add(BoopiServiceLocator.getFacade(context)
                    .fetchStockForProduct(variant.product_id!!, ConfigStore.getInstance(context).getStoreId())
                    .subscribe({ applyFetchedQuantity(variant, it.toInt()) }, { onQuantityError(variant, it) }))
        }
    }

    fun getMaxQuantityAllowedByServer(): Int = AppPrefs.forContext(context).appConfig.maxQuantityForSingleItem

    fun getQuantity() = quantity

    /**
     * Never goes below 1. The listener is still notified when the value stays at 1.
     */
    fun decrement() {
        if (quantity > 1) {
            quantity--
            setQuantity(quantity)
        }

        minimumQuantity = quantity

        updateViews()
        listener?.onQuantityChanged(quantity)
    }

    fun refreshAndEnable() {
        updateViews()
        isEnabled = true
    }

    fun increment() {
        setQuantity(quantity + 1)

        // For example, with maxQuantity 3 a quantity of 3 becomes 4 and is set back to 3.
        if (quantity > maxQuantity) { //if quantity would exceed limit, set stepper to limit quantity option.
            setQuantity(maxQuantity)
        }

        minimumQuantity = quantity

        updateViews()
        listener?.onQuantityChanged(quantity)
    }

    fun updateViews() {
        binding.quantityText.text = quantity.toString()

        if (quantity <= 1) {
            binding.decrementButton.alpha = 0.3F
        } else {
            binding.decrementButton.alpha = 1.0F
        }

        if (quantity == maxQuantity) {
            binding.incrementButton.alpha = 0.3F
        } else {
            binding.incrementButton.alpha = 1.0F
        }
    }

    fun disable() {
        isEnabled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Refetches only when no fetch is in flight and one was left unfinished, since detaching
        // clears disposables but not pendingVariant.
        if (disposables.size() == 0) pendingVariant?.let { setVariant(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.clear()
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)

        // Runs when a child is removed from this layout, and it also cancels the pending fetch.
        disposables.clear()
    }

    fun setBasket(inBasket: Boolean) {
        this.inBasket = inBasket
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // In the basket, under the brand check, the whole stepper is hidden whatever enabled is.
        val isProductPage = ("brand_one" == "brand_two" || isSecondaryBrand()) && inBasket

        if (isProductPage) {
            isClickable = false
            visibility = GONE
            binding.incrementButton.visibility = GONE
            binding.decrementButton.visibility = GONE
        } else {
            // Shown only when enabled with a positive quantity. INVISIBLE keeps the layout space.
            val isEnable: Boolean = enabled && quantity > 0

            isClickable = isEnable
            visibility = if (isEnable) VISIBLE else INVISIBLE
            binding.incrementButton.visibility = if (isEnable) VISIBLE else INVISIBLE
            binding.decrementButton.visibility = if (isEnable) VISIBLE else INVISIBLE

            if ("brand_one" == "brand_two") {

                binding.quantityText.setTypeface(ResourcesCompat.getFont(context, R.font.category_tab_section_font), 1)
            }
        }
    }

    fun setListener(listener: QuantityListener?) {
        this.listener = listener
    }

    fun setOnStockUpdated(callback: (Int?) -> Unit) {
        this.onStockUpdated = callback
    }

    fun setOriginalQuantity(orig: Int?) {
        // A null argument changes nothing.
        orig?.let {
            minimumQuantity = it
            originalQuantity = orig
        }
    }

    fun setQuantity(quantity: Int) {
        this.quantity = quantity

        if (minimumQuantity > 0) {
            this.quantity = minimumQuantity
        }

        // Display the value clamped to the allowed range, then keep the requested value
        var q = this.quantity
        // Clamps only when maxQuantity is at least 1 and below q. For example, max 3 with 5
        // displays 3 but stores 5. A max of 0 does not clamp.
        if (maxQuantity in 1..(q - 1)) {
            q = maxQuantity
        } else {
            q = Math.max(0, q)
        }
        this.quantity = q
        updateViews()
        this.quantity = quantity
    }

    fun setWishlist(inWishlist: Boolean) {
        this.inWishlist = inWishlist
    }

    interface QuantityListener {
        fun onQuantityChanged(quantity: Int)
    }
}
