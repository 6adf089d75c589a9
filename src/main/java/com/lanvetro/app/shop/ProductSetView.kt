/*
 * Shows a vertical list of product set rows, one per PDPProduct, and reports user actions back
 * through four optional callback properties. setProducts installs a ProductSetAdapter over the
 * list, and each row's bind fills the image, price, swatches, detail panel, wishlist heart and
 * promotion text. Each product's showProductSetDetails flag is the state shared between bind and
 * the details button: bind draws the panel from it, and onDetailsClick flips it and animates the
 * arrow and panel. Swatch choices write selectedColorId onto the product before
 * swatchSelectedListener runs, so the listener sees the new color.
 */
package com.lanvetro.app.shop

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide

import app.databinding.ProductSetRowBinding
import app.databinding.ProductSetsBinding
import app.product2.BaseProduct
import app.product2.ProductActionListener
import app.ui.HtmlUtils
import app.ui.BrandUtils.isBoohoomanBrand

import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.shop.swatches.SwatchBottomSheetDialog
import com.lanvetro.app.views.SwatchType
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.gpshopper.boohooman.R

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
/**
 * A LinearLayout wrapping one RecyclerView; the listeners below stay null until the host sets
 * them, and a null listener makes the matching action do nothing.
 */
class ProductSetView
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
): LinearLayout(context, attrs, defStyle) {
    private lateinit var binding: ProductSetsBinding
    // Receives the product after its selectedColorId has been updated from a swatch tap or a
    // bottom sheet choice.
    var swatchSelectedListener: ((PDPProduct) -> Unit)? = null
    var buyProductListener: ((PDPProduct) -> Unit)? = null
    // Both wishlist listeners receive the row's productId; which one runs depends on the heart's
    // wishlisted state at click time.
    var addToWishlistListener: ((String) -> Unit)? = null
    var removeFromWishlistListener: ((String) -> Unit)? = null

    init {
        // attachToRoot is true, so the inflated layout and its RecyclerView become children of
        // this view.
        binding = ProductSetsBinding.inflate(LayoutInflater.from(context), this, true)
        // Replaces any size given in XML: full parent width, height from content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        with(binding.productSetsRecycler) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    // An empty list leaves visibility and the current adapter untouched; a non-empty list swaps in
    // a new adapter rather than updating the old one.
    fun setProducts(productList: List<PDPProduct>) {
        if (productList.isNotEmpty()) {
            visibility = View.VISIBLE
            binding.productSetsRecycler.adapter = ProductSetAdapter(products = productList)
        }
    }

    // Inner class so holders can reach the outer view's listeners, context and resources.
    inner class ProductSetAdapter(
            private val products: List<PDPProduct>
    ): RecyclerView.Adapter<ProductSetViewHolder>() {
        override fun getItemCount(): Int = products.size

        /**
         * The position is passed on as the row index that the swatch callbacks receive.
         */
        override fun onBindViewHolder(holder: ProductSetViewHolder, position: Int) {
            val product = products[position]
            holder.bind(product, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductSetViewHolder {
            val binding = ProductSetRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProductSetViewHolder(binding)
        }
    }

    inner class ProductSetViewHolder(
            private val binding: ProductSetRowBinding
    ): RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so view state that depends on the product is set again on every
         * bind.
         */
        fun bind(product: PDPProduct, position: Int) {
            binding.bindProduct(product)
            // Screen width left for the swatches next to the product image
            val swatchLayoutWidth =
                    (context.resources.displayMetrics.widthPixels - context.resources.getDimension(R.dimen.card_image_width) - context.resources.getDimension(
                            R.dimen.swatches_product_set_margin_sum)).toInt()
            // Loads the image at 104 dp converted to pixels, skipping the memory cache, with a 300
            // ms cross-fade.
            Glide.with(binding.root).load(product.getImageUrl(context, HtmlUtils.toPixelsFromXdpi(context, 104))).apply(RequestOptions().skipMemoryCache(true)).transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(binding.badgeImage)
            // The last argument is true only when the current settings store is Store.US.
            binding.priceView.bindProduct(
                    product,
                    1,
                    false,
                    SettingsRepo(binding.root.context).currentStore == Store.US)
            // The same listener object is passed again as this when the bottom sheet repopulates
            // the swatches.
            binding.swatchPreview.populateSwatches(
                    product, object: ProductActionListener {
                override fun onRowTypeChanged(productIndex: Int) {
                    val bottomSheet = SwatchBottomSheetDialog(context, product)
                    // onSwatchSelected runs first to set the color, notify the host and reload the
                    // image; the swatches are then redrawn so the preview shows the new selection.
                    bottomSheet.onColorSelected = { color ->
                        onSwatchSelected(productIndex, color)
                        product.selectedColorId = color
                        binding.swatchPreview.populateSwatches(product, this, productIndex, swatchLayoutWidth, SwatchType.PDP)
                    }
                    bottomSheet.show()
                }

                // Works on this row's captured product; productRow is not read.
                override fun onSwatchSelected(productRow: Int, colorId: String) {
                    product.selectedColorId = colorId
                    swatchSelectedListener?.invoke(product)
                    // Reloads at card_image_width pixels, without skipping the memory cache this
                    // time.
                    Glide.with(binding.root).load(product.getImageUrl(context, resources.getDimensionPixelSize(R.dimen.card_image_width))).transition(DrawableTransitionOptions.withCrossFade(300)).into(binding.badgeImage)
                }

                // The remaining callbacks are empty; wishlist and bag actions come from the row's
                // own buttons instead.
                override fun onProductImageClicked(product: BaseProduct, sharedElementView: View, position: Int) { }

                override fun onAddToWishlist(product: BaseProduct) { }
                override fun onRemoveFromWishlist(product: BaseProduct) { }
                override fun onAddToBag(product: BaseProduct, quantity: Int) { }
                override fun onNotifyMe(product: BaseProduct, isFlagSelected: Boolean, wishlistId: Int?) { }
            }, position, swatchLayoutWidth, SwatchType.PDP)
            // Restores the open state without animation; alpha is reset to 1 because a finished
            // collapse leaves it at 0 on a recycled holder, and the arrow is turned 180 degrees.
            if (product.showProductSetDetails) {
                binding.contentAsset.visibility = View.VISIBLE
                binding.contentAsset.alpha = 1f
                binding.contentAsset.setAsset(product.generateProductDetailContentAsset(context), object:
                        HtmlUtils.LinkClickListener {
                    override fun onLinkClick(url: String, newWindow: Boolean?) {
                        HtmlUtils.openUrl(url, context)
                    }
                }, null)
                binding.imageView.setRotation(180f)
            } else {
                binding.contentAsset.visibility = View.GONE
                binding.imageView.setRotation(0f)
            }
            binding.contentAsset.visibility = if (product.showProductSetDetails) View.VISIBLE else View.GONE
            // The details button toggles the panel through onDetailsClick.
            binding.secondButton.setOnClickListener {
                onDetailsClick(product, this, this@ProductSetView, it)
            }
            binding.addButton.setOnClickListener {
                onBuyClick(this@ProductSetView, product, it)
            }
            binding.wishlistHeart.setProduct(product)
            binding.wishlistHeart.setOnClickListener {
                onWishlistClick(this, this@ProductSetView, product, it)
            }
            // The promotion callout is handled only when the brand check passes.
            if (isBoohoomanBrand()) {
                // Show the promotion callout only when there is a message to show
                val renderPmp = !product.cheapestPromotion?.calloutMessage.isNullOrEmpty() && product.hasProductPromotions()
                if (renderPmp) {
                    binding.nameText.visibility = View.VISIBLE
                    binding.nameText.text = HtmlUtils.parseHtml(product.cheapestPromotion!!.calloutMessage)
                } else binding.nameText.visibility = View.GONE
            }
        }

        /**
         * Only holder and productSetView are read; target is unused.
         */
        private fun onWishlistClick(
                holder: ProductSetViewHolder,
                productSetView: ProductSetView,
                product: PDPProduct,
                target: View
        ) {
            if (holder.binding.wishlistHeart.wishlisted) {
                productSetView.addToWishlistListener?.invoke(product.productId)
            } else {
                productSetView.removeFromWishlistListener?.invoke(product.productId)
            }
        }

        private fun onDetailsClick(
                product: PDPProduct,
                holder: ProductSetViewHolder,
                productSetView: ProductSetView,
                target: View
        ) {
            // The flag is flipped before animating so that later binds of this product match the
            // new state.
            product.showProductSetDetails = !product.showProductSetDetails
            if (product.showProductSetDetails) {
                holder.binding.contentAsset.run {
                    visibility = View.VISIBLE
                    // Made visible at alpha 0 so the fade below starts from transparent.
                    alpha = 0f
                    val animatorImage = ObjectAnimator.ofFloat(holder.binding.imageView, "rotation", 0f, 180f).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        // Arrow and fade share the platform short animation time and run together
                        // in one AnimatorSet.
                        duration = productSetView.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    }
                    val animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        duration = productSetView.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    }
                    AnimatorSet().apply {
                        play(animatorImage).with(animatorAlpha)
                        start()
                    }
                    // The detail content is regenerated from the product on every open, after the
                    // animation has started.
                    setAsset(product.generateProductDetailContentAsset(productSetView.context), object:
                            HtmlUtils.LinkClickListener {
                        override fun onLinkClick(url: String, newWindow: Boolean?) {
                            HtmlUtils.openUrl(url, productSetView.context)
                        }
                    }, null)
                }
            } else {
                // Collapsing reverses the arrow and fades the panel from 1 to 0.
                val animatorImage = ObjectAnimator.ofFloat(holder.binding.imageView, "rotation", 180f, 0f).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = productSetView.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                }
                val animatorAlpha = ObjectAnimator.ofFloat(holder.binding.contentAsset, "alpha", 1f, 0f).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = productSetView.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    // Checked on every frame; the panel is removed from layout only once the fade
                    // completes.
                    addUpdateListener {
                        hideDetailsAfterFade(holder, it)
                    }
                }
                // Kept visible during the fade so it can be seen disappearing.
                holder.binding.contentAsset.visibility = View.VISIBLE
                AnimatorSet().apply {
                    play(animatorImage).with(animatorAlpha)
                    start()
                }
            }
        }
        private fun hideDetailsAfterFade(
                holder: ProductSetViewHolder,
                it: ValueAnimator?
        ) {
            // A null animator counts as finished; otherwise the panel goes GONE only when
            // animatedFraction reaches 1.
            if (it == null || it.animatedFraction >= 1f) {
                holder.binding.contentAsset.visibility = View.GONE
            }
        }

        private fun onBuyClick(
                productSetView: ProductSetView,
                product: PDPProduct,
                target: View
        ) {
            // Forwards the row's product; nothing happens if no listener is set.
            productSetView.buyProductListener?.invoke(product)
        }
    }
}
