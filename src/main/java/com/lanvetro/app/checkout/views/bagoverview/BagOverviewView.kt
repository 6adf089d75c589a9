/*
 * Shows the bag inside checkout as a collapsible panel: a title with the item count above a
 * RecyclerView whose BagOverviewAdapter switches between a horizontal preview and a vertical full
 * list. While attached to a window, the view follows AppStateStore's basket stream and rebinds on
 * every basket that carries product items, keeping the latest one in mBasket. Edits made in the
 * product dialog go to the service facade; the returned basket is bound, saved to AppStateStore
 * and reported to analytics. Every subscription shares one CompositeDisposable, which is cleared
 * on detach.
 */
package com.lanvetro.app.checkout.views.bagoverview

import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.checkout.AppStateStore
import app.databinding.ViewBagOverviewExpanderBinding
import app.error.handling.ErrorHandler
import app.service.boopi.BoopiServiceLocator
import app.ui.ContextUtils
import app.ui.BrandUtils.isBoohoomanBrand
import app.di.AppPrefs

import com.lanvetro.app.Analytics
import com.lanvetro.app.home.cart.basket.BooProductDialog
import com.lanvetro.app.utils.LanvetroClientException
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.gpshopper.boohooman.R

import androidx.appcompat.app.AlertDialog

import io.reactivex.disposables.CompositeDisposable
class BagOverviewView : FrameLayout, BagOverviewAdapter.BagOverviewListener {

    private val binding: ViewBagOverviewExpanderBinding = ViewBagOverviewExpanderBinding.inflate(
        LayoutInflater.from(context), this)
    private val disposables = CompositeDisposable()
    /**
     * The setter is renamed because the generated setComingFromBagFragment(Boolean) would clash on
     * the JVM with the explicit function of the same signature below.
     */
    @set:JvmName("setComingFromBagFragmentFlag")
    var comingFromBagFragment: Boolean = false

    /**
     * Set by bindBasket and read by onItemSwiped for the basket id, so a swipe before any basket
     * is bound would fail on the non-null assertion.
     */
    private var mBasket: Basket? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
      // The view starts in PREVIEW mode with a horizontal layout, which is the state
      // applyLayoutMode expects when it toggles.
      setupRecyclerView()
        bindClickListeners()
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = BagOverviewAdapter(BagOverviewAdapter.Mode.PREVIEW, false, this@BagOverviewView)
            // Tapping the list toggles it between preview and full layout through
            // onMoreInfoRequested.
            setOnClickListener { onMoreInfoRequested() }
            setHasFixedSize(true)
        }
    }

    private fun bindClickListeners() {
        with(binding) {
            bagExpandImage.setOnClickListener {
                // Collapsing hides the list and turns the arrow to 360 degrees, and expanding
                // turns it to 180 degrees. Each animation runs for 500 ms.
                if (recyclerView.visibility == View.VISIBLE) {
                    recyclerView.visibility = View.GONE
                    bagExpandImage.animate()
                            .rotation(360f)
                            .setDuration(500)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .start()
                    (recyclerView.adapter as? BagOverviewAdapter)?.switchToFullMode()
                    // applyLayoutMode picks its branch from the adapter's mode after the switch
                    // above, so the layout is rebuilt to match that mode while the list is hidden.
                    applyLayoutMode()
                } else {
                    recyclerView.visibility = View.VISIBLE
                    bagExpandImage.animate()
                            .rotation(180f)
                            .setDuration(500)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .start()
                }
            }
            bagOverviewEditButton.setOnClickListener {
                // Showing a dialog for an activity that is already finishing could fail with a
                // window error, so the prompt is skipped in that case.
                if (!ContextUtils.getActivity(context).isFinishing) {
                    AlertDialog.Builder(root.context)
                            .setTitle(R.string.LeaveCheckout)
                            .setMessage(R.string.Areyou_sure_you_want_to_leave_checkout_nAny_information_will_be_removed)
                            .setPositiveButton(R.string.OK) { _, _ ->
                                val activity = ContextUtils.getActivity(context)
                                // Result code 1001 is returned to the calling activity before
                                // checkout closes, once the user confirms leaving.
                                activity.setResult(1001)
                                activity.finish() }
                            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                            .show()
                }
            }
        }
    }

    fun applyLayoutMode() {
        with(binding) {
            // The list is hidden first and faded back in over 1200 ms after the new layout manager
            // is set, so the jump between layouts is not seen.
            recyclerView.alpha = 0f
            val adapter = recyclerView.adapter as? BagOverviewAdapter
            val currentMode = adapter?.mode
            when (currentMode) {
                BagOverviewAdapter.Mode.FULL -> {
                    adapter?.switchToPreviewMode()
                    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    // Holders built for the other layout are dropped so none of them is reused in
                    // the new orientation.
                    recyclerView.recycledViewPool.clear()
                    // The divider is the only decoration this view adds, so index 0 is it. The
                    // count check covers the brand that never gets one.
                    if (recyclerView.itemDecorationCount > 0) {
                        recyclerView.removeItemDecorationAt(0)
                    }
                }
                BagOverviewAdapter.Mode.PREVIEW -> {
                    adapter?.switchToFullMode()
                    with(recyclerView) {
                        layoutManager = LinearLayoutManager(context)
                        recycledViewPool.clear()
                        if (!isBoohoomanBrand()) {
                            addItemDecoration(object : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

                                // no divider below the last item
                                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                                    // An item reports no offset when it is at the last adapter
                                    // position, for example position 4 of 5 items, so no divider
                                    // is drawn under it.
                                    if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                                        outRect.setEmpty()
                                    } else {
                                        super.getItemOffsets(outRect, view, parent, state)
                                    }
                                }
                            })
                        }
                    }
                }
                // With no BagOverviewAdapter attached, nothing is switched, but the list is still
                // faded back in.
                null -> {}
            }
            recyclerView.animate()
                    .alpha(1f)
                    .setDuration(1200)
                    .start()
        }
    }

    override fun onProductSelected(productItem: ProductItem) {
        with(binding) {
            val activity = ContextUtils.getActivity(context)
            val booProductDialog = BooProductDialog(activity, productItem, object : BooProductDialog.DismissListener {
                override fun onSuccess() {
                    //no op
                }
            })
            booProductDialog.enableEditMode(object : BooProductDialog.EditListener {
                override fun onEdit(newProductId: String?, newQuantity: Int) {
                    // The dialog is closed before the request starts. A null product id means
                    // nothing is sent, and the quantity alone is not submitted.
                    booProductDialog.dismissSafely()
                    if (newProductId != null) {
                        updateProduct(productItem.item_id, productItem.product_id, newProductId, productItem.quantity, newQuantity)
                    }
                }
            })
            booProductDialog.display()
        }
    }

    /** Editing the bag leaves checkout, so it is offered only when checkout was opened from the bag. */
    fun setComingFromBagFragment(comingFromBag: Boolean) {
        binding.bagOverviewEditButton.visibility = if (comingFromBag) View.VISIBLE else View.GONE
    }

    fun bindBasket(basket: Basket) {
        with(binding) {
            this@BagOverviewView.mBasket = basket
            // Example: if the plural string formats to 15 characters with '(' at index 8,
            // characters 8 to 15 are drawn at 80% size. When there is no '(', the title keeps one
            // size.
            val count = basket.quantityOfItems
            val primaryTitle = context.resources.getQuantityString(R.plurals.Bag_items, count)
            val formattedString = String.format(primaryTitle, count)
            val spanBuilder = SpannableString(formattedString)
            var extraTextStartPosition = -1
            for (i in formattedString.indices) {
                val character = formattedString[i]
                if (character == '(') {
                    extraTextStartPosition = i
                    break
                }
            }
            if (extraTextStartPosition != -1) {
                spanBuilder.setSpan(RelativeSizeSpan(0.8F), extraTextStartPosition, spanBuilder.length, 0)
            }
            bagOverviewTitle.text = spanBuilder
            (recyclerView.adapter as? BagOverviewAdapter)?.replaceItems(basket.product_items ?: emptyList())
        }
    }

    override fun onItemSwiped(position: Int, productItem: ProductItem) {
        // Only acts when the store holds a basket and uses mBasket's id. canSwipeToDelete returns
        // false for this view.
        if (AppStateStore.getInstance().hasBasket()) {
            val basketId = mBasket!!.basket_id
            deleteProduct(basketId, productItem)
        }
    }

    override fun onProductClicked(productItem: ProductItem) {
    }

    override fun onContentLinkClicked(sharedImageView: View, productId: String, title: String?, titleImageId: String, imageUrls: Array<String>?) {

    }

    override fun onMoreInfoRequested() {
        applyLayoutMode()
    }

    override fun canSwipeToDelete() = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        disposables.add(
            AppStateStore.getInstance().basketObservable.subscribe { basket ->
                if (basket.product_items != null) {
                    bindBasket(basket)
                }
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the stream and any request still running, while leaving the composite
        // usable for the next attach. dispose() would make later adds dispose at once.
        disposables.clear()
    }

    fun updateProduct(productItemIdToRemove: String, oldProductId: String, newProductId: String, previousQuantity: Int, newQuantity: Int) {
        // The replacement item has only the new product id and quantity. The service replaces the
        // line identified by productItemIdToRemove.
        val newItem = ProductItem()
        newItem.product_id = newProductId
        newItem.quantity = newQuantity
        disposables.add(BoopiServiceLocator.getFacade(context)
            .updateItemInBasket(ContextUtils.getActivityFromView(this), AppPrefs.forContext(context).customerId,
                productItemIdToRemove, newItem)
            .subscribe({ basket ->
                bindBasket(basket)
                AppStateStore.getInstance().saveBasket(context, basket)
                // The line for the new product is taken as the last matching one in the returned
                // basket and may be null when none matches.
                val updatedItem = basket.product_items?.lastOrNull { productItem -> productItem.product_id == newItem.product_id }
                // When the product id is unchanged, only the quantity changed, and that change is
                // tracked. When it differs, for example a size change, the old id and the new line
                // are reported separately.
                if (oldProductId == newProductId) {
                    trackItemUpdated(context, updatedItem, previousQuantity, newQuantity, basket.order_total)
                } else {
                    trackItemRemovedById(context, oldProductId)
                    trackItemRemoved(context, updatedItem, basket.order_total)
                }
            })
            { error ->
                if (error is LanvetroClientException) {
                    showError(error)
                } else {
                    showError(error) {
                        updateProduct(productItemIdToRemove, oldProductId, newProductId, previousQuantity, newQuantity) }
                }
            })
    }

    fun deleteProduct(basketId: String, productItem: ProductItem) {
        disposables.add(BoopiServiceLocator.getFacade(context)
            .addItemToBasket(context, productItem)
            .subscribe({ basket ->
                AppStateStore.getInstance().saveBasket(context, basket)},
            { error -> showError(error) { deleteProduct(basketId, productItem) } }))
    }

    fun showError(error: Throwable, block: (() -> Unit)? = null) {
        // The block is passed as the snackbar's retry action. When it is null, no retry is
        // offered.
        ErrorHandler.showErrorSnackbar(this, error, onRetry = block)
    }

    fun trackItemRemoved(context: Context, item: ProductItem?, orderTotal: Double?) {
        val analytics = Analytics.create(context.applicationContext)
        // The analytics instance is built before the null check, and nothing is sent when the item
        // is null.
        if (item == null) return
        analytics.sendAddToCart(listOf(item), orderTotal)
    }

    fun trackItemRemovedById(context: Context, productId: String) {
        var analytics = Analytics.create(context.applicationContext)
        // Only the product id is known here, so a ProductItem carrying just that id is reported.
        analytics.sendRemoveFromCart(listOf(ProductItem.withProductId(productId)))
    }

    fun trackItemUpdated(context: Context, item: ProductItem?, previousQuantity: Int, newQuantity: Int, orderTotal: Double?) {
        val analytics = Analytics.create(context.applicationContext)
        // Analytics is created from the application context on every call, so nothing is held
        // between calls.
        analytics.trackQuantityChange(item!!, previousQuantity, newQuantity, orderTotal)
    }

    companion object {
        const val PREVIEW_ITEM_LIMIT = 8
        /**
         * The simple class name, "BagOverviewView".
         */
        val TAG: String = BagOverviewView::class.java.simpleName
    }
}
