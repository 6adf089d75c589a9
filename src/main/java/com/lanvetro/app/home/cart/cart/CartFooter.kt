/*
 * A bottom cart footer view that shows the basket total, any discount and a tax note, starts
 * checkout, and slides up cards asking to confirm or announcing a move of an item to the wishlist.
 * One slide animator and one overlay animator are shared by every show and hide, and each new
 * animation cancels the running pair first, so only one card transition runs at a time. Showing a
 * card blocks touches through TouchBlocker, and hiding one hides the card, shows the footer again
 * and unblocks touches. On checkout, the click checks the basket cap against the total stored by
 * setTotal, then runs a stock check, and on success hides the confirmation card before opening the
 * checkout screen.
 */
package com.lanvetro.app.home.cart.cart

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import app.databinding.CartFooterBinding
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.mobile.service.retro.model.PriceAdjustment
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.forter.mobile.fortersdk.models.NavigationType
import com.gpshopper.boohooman.BuildConfig
import com.gpshopper.boohooman.R
import app.error.handling.ErrorHandler
import app.ui.TouchBlocker
import app.ui.ContextUtils
import app.ui.HtmlUtils
import app.ui.PriceFormatter
import app.ui.StringUtils
import app.ui.BrandUtils.isTitleCaseEnabled
import app.tracking.ScreenTracker
import app.product.info.ProductInfoDialog
import com.github.florent37.viewanimator.ViewAnimator
import androidx.core.content.ContextCompat
import app.di.AppPrefs
import app.di.CountryCache
import app.di.ConfigStore

/**
 * Inflates its layout into itself in init and wires its listeners there, so callers only need to
 * push basket data through setTotal and set the two stock callbacks.
 */
class CartFooter constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding: CartFooterBinding
    /**
     * Fades the container background in or out behind a card, and also toggles whether the
     * container catches clicks.
     */
    private var overlayAnimator: ViewAnimator? = null

    /**
     * Holds the running card slide so that a later show or hide can cancel it before starting its
     * own.
     */
    private var slideAnimator: ViewAnimator? = null
    /**
     * Built with no explicit looper, so it posts to the looper of the thread that constructs the
     * view.
     */
    private val autoHideHandler = Handler()
    private val autoHideRunnable = Runnable { hideCardAndOverlay(binding.movedToWishlistView) }
    /**
     * Receives true just before the stock request and false when it finishes, whether it succeeds
     * or fails.
     */
    var onStockChecking: ((Boolean) -> Unit)? = null
    var onStockError: ((Throwable) -> Unit)? = null

    /**
     * Basket product total from the last setTotal call; it stays null until then, and while it is
     * null the basket cap check is skipped.
     */
    private var productTotal: Double? = null

    init {
        binding = CartFooterBinding.inflate(LayoutInflater.from(context), this, true)
        setupCheckoutButton()
        setupDeliveryInfo()
        setupTotalLabel()
    }

    /**
     * The item name is wrapped in bold tags before it is put into the flavor-specific string, and
     * the HTML is then parsed into styled text.
     */
    fun builderMovedMessage(name: String): Spanned = "<b> $name </b>".let {
        context.getString(
            if (BuildConfig.FLAVOR == "secondbrand") R.string.was_moved_to_crushes else R.string.s_nwas_moved_to_your_Wishlist,
            it
        )
    }.let { HtmlUtils.parseHtml(it) }

    fun hideMoveToWishlistCard() = hideCardAndOverlay(binding.moveToWishlistView)


    fun hideHazmatWarning() {
        binding.hazmatErrorLayout.visibility = GONE
        binding.checkoutButton.isEnabled = true
    }

    /**
     * For example, productCount 2 is formatted into the warning text and checkout stays disabled
     * until hideHazmatWarning runs.
     */
    fun showHazmatWarning(productCount: Int) {
        binding.hazmatErrorLayout.visibility = VISIBLE
        binding.hazmatText.text = context.getString(R.string.Hazmat_basket_warning)
            .format(productCount)
        binding.checkoutButton.isEnabled = false
    }

    /**
     * Slides the card down by its own height over 500 ms while the overlay fades to transparent
     * over 300 ms; onHidden runs only after the slide stops.
     */
    fun hideCardAndOverlay(view: CardView, onHidden: (() -> Unit)? = null) {
        if (view.visibility == VISIBLE) {
            slideAnimator?.cancel()
            overlayAnimator?.cancel()
            val hideCancelButton =
                ViewAnimator.animate(view).translationY(0f, view.height.toFloat())
                    .decelerate().duration(500)
                    .onStop {
                        view.visibility = GONE
                        onHidden?.invoke()
                    }
            slideAnimator = hideCancelButton
            hideCancelButton?.start()
            overlayAnimator =
                ViewAnimator.animate(binding.container).backgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.dialogBackgroundOverlay
                    ), Color.TRANSPARENT
                )
                    .duration(300)
                    .onStop { binding.container.isClickable = false }
                    .decelerate()
            overlayAnimator?.start()
        } else {
            // With no card showing, the callback runs at once, so a caller that chains checkout
            // onto the hide is never left waiting for an animation.
            onHidden?.invoke()
        }
        // These two steps run on both branches, so the footer reappears and touches are unblocked
        // even when no card was visible.
        binding.cartFooterView.visibility = VISIBLE
        TouchBlocker.setBlocked(false)
    }

    /**
     * Has no effect while the confirmation card is already visible, so repeated calls do not stack
     * listeners or animations.
     */
    fun showMoveConfirmation(itemName: String, modalBg: View, onYesClicked: () -> Unit) {
        if (binding.moveToWishlistView.visibility != VISIBLE) {
            modalBg.visibility = VISIBLE
            TouchBlocker.setBlocked(true)
            // Animate once the card is laid out and its height is known
            var onPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null
            // The listener removes itself first so it runs on the first draw only, and it returns
            // true so that this draw still goes ahead.
            onPreDrawListener = ViewTreeObserver.OnPreDrawListener {
                binding.moveToWishlistView.viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)

                binding.moveToWishlistText.text =
                    if (BuildConfig.FLAVOR == "secondbrand") {
                        context.getString(R.string.Areyou_sure_you_want_to_move_s_to_your_Crushes)
                            .format(itemName)
                    } else {
                        context.getString(R.string.Areyou_sure_you_want_to_move_s_to_your_Wishlist)
                            .format(itemName)
                    }

                slideAnimator?.cancel()
                overlayAnimator?.cancel()

                // The card starts below its resting place by its full height and rises to 0; for a
                // 300 px card it slides from 300 to 0 over 500 ms.
                slideAnimator =
                    ViewAnimator.animate(binding.moveToWishlistView).translationY(
                        binding.moveToWishlistView.height.toFloat(), 0f
                    ).decelerate()
                        .duration(500)
                slideAnimator?.start()
                overlayAnimator = ViewAnimator.animate(binding.container).backgroundColor(
                    Color.TRANSPARENT, ContextCompat.getColor(
                        context, R.color.dialogBackgroundOverlay
                    )
                )
                    .duration(300).onStart { binding.container.isClickable = true }.decelerate()
                overlayAnimator?.start()

                true
            }

            binding.moveToWishlistView.viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
            // Making the card visible triggers the layout that the pre-draw listener waits for.
            binding.moveToWishlistView.visibility = VISIBLE
            // The yes handler runs the callback and hides modalBg but does not hide this card
            // itself; showMovedToWishlist is the path that sets it to GONE.
            binding.moveToWishlistYesButton.setOnClickListener {
                onYesClicked()
                modalBg.visibility = GONE
            }
            binding.moveToWishlistNoButton.setOnClickListener {
                hideCardAndOverlay(binding.moveToWishlistView)
                modalBg.visibility = GONE
            }
        }
    }

    /**
     * Hides the footer and the confirmation card and shows the result card, which then hides
     * itself after a delay or when OK is pressed.
     */
    fun showMovedToWishlist(itemName: String) {
        if (binding.movedToWishlistView.visibility != VISIBLE) {
            TouchBlocker.setBlocked(true)
            binding.cartFooterView.visibility = GONE
            binding.moveToWishlistView.visibility = GONE
            binding.movedToWishlistView.visibility = VISIBLE

            // Animate once the card is laid out and its height is known
            var onPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null
            onPreDrawListener = ViewTreeObserver.OnPreDrawListener {
                binding.movedToWishlistView.viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)

                // The text is set inside the listener, just before the card animates in, using the
                // bold-name message built by builderMovedMessage.
                binding.addedToWishlistText.text = builderMovedMessage(itemName)

                slideAnimator?.cancel()
                overlayAnimator?.cancel()

                slideAnimator =
                    ViewAnimator.animate(binding.movedToWishlistView).translationY(
                        binding.movedToWishlistView.height.toFloat(), 0f
                    ).decelerate()
                        .duration(500)
                slideAnimator?.start()

                overlayAnimator = ViewAnimator.animate(binding.container).backgroundColor(
                    Color.TRANSPARENT, ContextCompat.getColor(
                        context,
                        R.color.dialogBackgroundOverlay
                    )
                )
                    .duration(300).onStart { binding.container.isClickable = true }.decelerate()
                overlayAnimator?.start()

                true
            }

            binding.movedToWishlistView.viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
        }
        // This 4 second auto-hide is posted on every call, even when the card was already showing,
        // and replaces any pending one.
        // Hiding a card that is already gone still makes the footer visible and unblocks touches.
        autoHideHandler.removeCallbacks(autoHideRunnable)
        autoHideHandler.postDelayed(autoHideRunnable, 4000)

        // Pressing OK cancels the pending auto-hide so it cannot fire again after the card has
        // been closed.
        binding.okButton.setOnClickListener {
            autoHideHandler.removeCallbacks(autoHideRunnable)
            hideCardAndOverlay(binding.movedToWishlistView)
        }
    }

    fun setupCheckoutButton() {
        binding.checkoutButton.setOnClickListener {
            // A basket cap of -1 turns the limit off. For example, with a cap of 500 and a stored
            // total of 620 the alert is shown and checkout does not start, while a total of 480
            // goes on to the stock check.
            if (CountryCache.accessor.getAppConfig(context).basketCap != -1 && (productTotal != null)) {
                if (productTotal!!.toDouble() > CountryCache.accessor.getAppConfig(context).basketCap) {
                    ErrorHandler.showAlertDialog(
                        context,
                        body = context.getString(R.string.basket_cap_alert).format(
                            PriceFormatter.formatPriceWithCurrency(
                                context,
                                CountryCache.accessor.getAppConfig(context).basketCap.toDouble(),
                                PriceFormatter.getCurrencyCode(context)
                            )
                        ),
                        onClosed = null,
                        fromBackend = true,
                        cancelable = true
                    )
                } else {
                    doStockCheckAndProceed()
                }
            } else {
                doStockCheckAndProceed()
            }
        }
    }

    /**
     * Records the screen and the navigation, then opens the product info dialog from the activity
     * that hosts this view.
     */
    fun setupDeliveryInfo() {
        binding.deliveryInfoButton.setOnClickListener {
            Analytics.trackScreen(ScreenValue.PRODUCT_INFO_WINDOW_DELIVERY)
            ScreenTracker.trackNavigation(
                NavigationType.CART,
                CartFooter::class.java.simpleName
            )
            ProductInfoDialog(ContextUtils.getActivityFromView(this), 0, null, true).showDialog()
        }
    }

    /**
     * Only the first part of the label, which may be title-cased, is bold and 10% larger; the
     * delivery note after the space keeps its plain style.
     */
    fun setupTotalLabel() {
        val totalStyleSpan = StyleSpan(Typeface.BOLD)
        val orderTotal = if (isTitleCaseEnabled()) {
            StringUtils.toTitleCase(
                context.getString(
                    R.string.order_total_excluding_delivery_1
                ), true
            ).toString()
        } else {
            context.getString(
                R.string.order_total_excluding_delivery_1
            )
        }
        val excludingDelivery = context.getString(R.string.order_total_excluding_delivery_2)

        val totalLabel = "$orderTotal $excludingDelivery"
        val totalText = SpannableString(totalLabel)
        // The span covers indices 0 up to orderTotal.length, so for an 11-character first part it
        // ends just before the joining space.
        totalText.setSpan(
            RelativeSizeSpan(1.1f),
            0,
            orderTotal.length,
            0
        )
        totalText.setSpan(
            totalStyleSpan,
            0,
            orderTotal.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderTotalText.text = totalText
    }

    private fun setTaxMessage(@StringRes messageId: Int) {
        binding.taxText.setText(messageId)
    }

    /**
     * Updates the discount line before the price, and stores the total afterwards so that later
     * checkout clicks compare against it.
     */
    fun setTotal(basket: Basket) {
        updateDiscount(basket)
        binding.orderPriceText.text = PriceFormatter.formatPriceWithCurrency(
            context,
            basket.product_total, PriceFormatter.getCurrencyCode(context)
        )
        // The basket decides whether taxes are added on top or already included, and the matching
        // message resource is shown.
        setTaxMessage(if (basket.shouldShowTax(context)) R.string.plus_applicable_taxes else R.string.all_taxes_are_included_in_product_prices)
        productTotal = basket.product_total
    }

    /**
     * Display the discount total
     * @param product_total Basket
     */

    fun updateDiscount(product_total: Basket) {
        // Sums every order price adjustment and counts a null price as zero; for example, -5.0,
        // null and -2.5 give -7.5, and an empty or missing list gives 0.
        val productTotal = product_total.orderPriceAdjustments.orEmpty().fold<PriceAdjustment, Float>(0F) { total, item ->
            total.plus(item.price?.toFloat() ?: 0F)
        }

        // A zero sum hides both the discount label and the discount amount.
        if (productTotal == null||productTotal.equals("")||productTotal.toDouble()==0.0){
            with(binding){
                orderDiscountText.visibility=GONE
                orderDiscountTotal.visibility=GONE
            }

        } else {
            binding.orderDiscountTotal.text = PriceFormatter.formatPriceWithCurrency(
                context,
                productTotal.toDouble(), PriceFormatter.getCurrencyCode(context)
            )

            // The label is filled only while it is empty, so the first promotion text set is kept
            // on later updates.
            if (binding.orderDiscountText.text==null || binding.orderDiscountText.text.length==0){
                // The label text comes from the callout message of the first promotion on the
                // first product item in the basket.
                val productPromotion =  product_total.product_items!![0].relatedProduct?.product_promotions?.firstOrNull()?.calloutMessage
                if (!(productPromotion==null || productPromotion.length==0)){
                    val productPromotionText = product_total.product_items!![0].relatedProduct?.product_promotions?.firstOrNull()?.calloutMessage
                    binding.orderDiscountText.text = resources.getString(R.string.Discount) + " " +productPromotionText
                }
            }

        }
    }

    /**
     * Tells the host that a stock check has started, asks the service facade to check stock for
     * this customer and site, and reports the outcome through the two callbacks.
     */
    fun doStockCheckAndProceed() {
        onStockChecking?.invoke(true)
        BoopiServiceLocator.getFacade(context)
            .checkStockBeforeCheckout(
                ContextUtils.getActivityFromView(this),
                AppPrefs.forContext(context).customerId,
                ConfigStore.getInstance(context).getSiteId()
            )
            .subscribe(
                {
                    onStockChecking?.invoke(false)
                    // Checkout starts from the hide callback, so it opens only after the
                    // confirmation card's slide-down has finished, or at once when that card is
                    // not showing.
                    hideCardAndOverlay(this.binding.moveToWishlistView) {
                        CheckoutActivity.start(ContextUtils.getActivityFromView(this), true)
                    }
                },
                { error ->
                    onStockChecking?.invoke(false)
                    // On failure the error goes to the host, and the footer and cards are left as
                    // they were.
                    onStockError?.invoke(error)
                }
            )
    }
}
