/*
 * Binds one product to a two-column product list tile. On each bind it resets visibility, text and
 * listeners on the tile's views, so a recycled holder shows only the current product. bind first
 * handles product set and coming soon state, then the discount, title, badge and sale tag. It
 * posts the image load until the tile is measured, and ends with the price, wishlist and notify me
 * views inside a binding.apply block. Later writes win, so isSalesTag settles the sale tag after
 * the brand branches. Wishlist, notify me and image taps go through private handlers that forward
 * to the ProductActionListener.
 */
package app.plp.rows

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.content2.ScarcitySubscriptionStore
import app.databinding.RowPlp2x2Binding
import app.di.AppPrefs
import app.product2.BaseProduct
import app.product2.ProductActionListener
import app.ui.CustomerRepository
import app.ui.PriceFormatter
import app.ui.alignToEnd
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.shop.plp.products.RowType
import com.lanvetro.app.views.SwatchType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.gpshopper.boohooman.R

// Brand this build is made for
private const val BRAND = "boohooman"

/**
 * discountThreshold is the percentage a discount must exceed before the label shows. showAsterisk
 * marks product set "from" prices with "*".
 */
class ProductRow2x2Holder(
        val binding: RowPlp2x2Binding,
        private val productListener: ProductActionListener,
        private val showAsterisk: Boolean,
        private val discountThreshold: Int
) : ProductRowViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    override fun bind(product: BaseProduct, position: Int, rowType: RowType) {
        val context = binding.root.context

        // Requires a non-null, non-zero percentage on a product that is not a set. It also gates
        // the MENA price resizing further down.
        val showDiscount = product.booPrice.discountPercentage != null &&
                product.booPrice.discountPercentage != 0 &&
                !product.isProductSet

        PlpBorders.applyBorder(binding.root, context)

        // Coming soon
        if (product.isComingSoon) {
            binding.productSetText.visibility = View.VISIBLE
        } else {
            binding.productSetText.visibility = View.GONE
        }

        // Product sets swap the wishlist heart and price for titleText, which later carries the
        // "from" price.
        if (product.isProductSet) {
            binding.wishlistHeart.visibility = View.GONE
            binding.priceView.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
        } else {
            binding.wishlistHeart.visibility = View.VISIBLE
            binding.priceView.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
        }

        // Discount tag
        if (showDiscount) {
            binding.discountPercentageText.run {
                visibility = View.VISIBLE
                // If we have a discount percentage above the threshold, show it
                product.booPrice.discountPercentage?.toInt()?.let {
                    // The test is strictly greater: with a threshold of 20, a 30 percent discount
                    // shows and 20 does not. The separator shows only on the boohooman brand and
                    // is hidden along with the label.
                    if (discountThreshold < it) {
                        text = context.getString(R.string.Discount_off, product.booPrice.discountPercentage.toString())
                        binding.discountSeparator.visibility =
                                if (isBoohoomanBrand()) View.VISIBLE else View.GONE
                    } else {
                        visibility = View.GONE
                        binding.discountSeparator.visibility = View.GONE
                    }
                }
            }
            // The boohooman brand aligns the discount label to the start; other brands align it to
            // the end.
            binding.discountPercentageText.gravity = if (isBoohoomanBrand()) Gravity.START else Gravity.END
        } else {
            binding.discountPercentageText.visibility = View.GONE
            binding.discountSeparator.visibility = View.GONE
        }

        // Swatch preview is hidden for premier products and product sets
        binding.swatchPreview.visibility = if (product.isPremier || product.isProductSet) View.GONE else View.VISIBLE

        binding.rowProduct2x2Title.text = product.productTitle

        binding.overlayText.apply {

            val textBadge = product.c_textBadge
            val badgePosition = product.c_badgePosition

            // Unlike the 1x1 tile, the badge is GONE when absent, so its space collapses.
            if (!textBadge.isNullOrEmpty() && !badgePosition.isNullOrEmpty()) {
                text = textBadge
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // Sale tag
        binding.productSalesTag2x2.run {
            visibility = View.VISIBLE
            text = context.getString(R.string.sale_tag)
            bringToFront()
        }
        if (BRAND == "boohooman") {
            // Vertical sale tag: one character per line
            val builder = StringBuilder()
            val saleTxt = context.getString(R.string.sale_tag)
            binding.productSalesTag2x2.text = saleTxt

            val text = binding.productSalesTag2x2.text
            // Example: a label "ABC" becomes "A\nB\nC"; trim() removes the newline after the last
            // character.
            for (i in 0 until text.length) {
                builder.append(text[i]).append("\n")
            }
            binding.productSalesTag2x2.text = builder.trim().toString()
            binding.productSalesTag2x2.apply {
                bringToFront()
                visibility = View.VISIBLE
            }
        }

        if (BRAND == "karenmillen" || BRAND == "coast") {
            // Pin the sale tag to the top start corner of the image
            val params = binding.productSalesTag2x2.getLayoutParams() as ConstraintLayout.LayoutParams
            params.startToStart = binding.rowProduct2x2Image.id
            params.topToTop = binding.rowProduct2x2Image.id
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            // Assigning layoutParams back applies the changed constraints and requests a new
            // layout.
            binding.productSalesTag2x2.layoutParams = params
            binding.productSalesTag2x2.apply {
                visibility = View.VISIBLE
                text = context.getString(R.string.sale_tag)
                bringToFront()
            }
        }
        // This line has the final say on the sale tag: everything above only styles it, and it is
        // shown only for products flagged isSalesTag.
        binding.productSalesTag2x2.visibility = if (product.isSalesTag) View.VISIBLE else View.GONE

        // Product image
        binding.root.post { // Make sure the w/h are valid for the calculations
            loadImage(product, context, position)
        }

        // Image bottom divider
        binding.imageBottomDivider.visibility = if (isBoohoomanBrand()) View.VISIBLE else View.GONE

        binding.rowProduct2x2Image.setOnClickListener { onImageClicked(product, position, it) }

        // Hide price if no price
        binding.apply {
            priceView.run {
                // Product sets always hide the price here, because their price is shown through
                // titleText. Text resizing for MENA stores happens only when a discount is shown.
                if (product.booPrice.currentPrice != null
                        && product.booPrice.currentPrice != 0.0
                        && !product.isProductSet) {
                    visibility = View.VISIBLE
                    bindPriceModel(product.booPrice, true)

                    // for handling MENA prices
                    if (showDiscount && SettingsRepo(context).currentStore.isMENA())
                        updateTextSizes()
                } else visibility = View.INVISIBLE
            }

            // A set priced 0.0 gets no "from" text. Otherwise the formatted price, with "*" when
            // showAsterisk is set, is substituted into product_set_price_from.
            if (product.isProductSet && product.price != 0.0) {
                binding.titleText.run {
                    visibility = View.VISIBLE
                    var productSetPrice = PriceFormatter.formatPriceWithCurrency(
                            context,
                            product.price,
                            PriceFormatter.getCurrencyCode(context)
                    )
                    if (showAsterisk) productSetPrice += "*"
                    text = String.format(
                            binding.root.context.getString(R.string.product_set_price_from),
                            productSetPrice
                    )
                }
            } else {
                binding.titleText.visibility = View.GONE
            }

            wishlistHeart.run {
                visibility = if (product.isProductSet) View.GONE else View.VISIBLE
                setProduct(product)
                setOnClickListener { onWishlistToggled(context, product, it) }
            }

            // Coming Soon Space
            if (product.isComingSoon) {
                productSetText.visibility = View.VISIBLE
            } else {
                productSetText.visibility = View.GONE
            }

            notifyMeView.run {
                visibility = if (product.isProductSet) View.GONE else View.VISIBLE
                bindProduct(product, AppPrefs.forContext(context).customerId)
                // The notify me tap is routed to onSwatchClicked.
                setOnClickListener { onSwatchClicked(context, product, it) }
            }
        }

        // BRAND is fixed for the build, so alignToEnd runs for every brand except nastygal.
        if (BRAND != "nastygal")
            binding.rowProduct2x2Title.alignToEnd()

        binding.rowProduct2x2Title.isAllCaps = isBoohoomanBrand()

        binding.rowProduct2x2Title.setOnClickListener {
            onImageClicked(product, position, it)
        }
    }

    /**
     * Only a customer whom CustomerRepository reports as logged in toggles the heart: a false
     * result sends a remove and true an add. When not logged in, the heart is left unchanged and
     * onRemoveFromWishlist is called.
     */
    private fun onWishlistToggled(context: Context, product: BaseProduct, view: View) {
        if (CustomerRepository.getInstance().isLoggedIn(context)) {
            if (!binding.wishlistHeart.toggleWishlist()) {
                productListener.onRemoveFromWishlist(product)
            } else {
                productListener.onAddToWishlist(product)
            }
        } else productListener.onRemoveFromWishlist(product)
    }

    /**
     * Calls onNotifyMe when the user is logged in, or when the stored customer id is not
     * subscribed to the selected variant's SKU. Unlike the 1x1 tile, it passes false and no
     * position.
     */
    private fun onSwatchClicked(context: Context, product: BaseProduct, view: View) {
        if (AppPrefs.forContext(context).isLoggedIn() ||
                !ScarcitySubscriptionStore.isSubscribedToSku(
                        product.productSwatchSelectedVariantId,
                        AppPrefs.forContext(context).customerId
                )
        ) {
            productListener.onNotifyMe(product, false, null)
        }
    }

    /**
     * Loads the image at the tile's width and shows the swatch preview.
     */
    private fun loadImage(product: BaseProduct, context: Context, position: Int) {
        // Example: a 360 px wide tile asks Glide for a 360 x 540 image (height 1.5 times the
        // width), and the swatch row is sized with the same 360.
        val imageSize = binding.root.measuredWidth

        Glide.with(binding.rowProduct2x2Image)
                .load(product.getImageUrl(context, imageSize))
                .apply(
                        RequestOptions()
                                .skipMemoryCache(true)
                                .override(imageSize, (imageSize * 1.5f).toInt())
                )
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(binding.rowProduct2x2Image)

        binding.swatchPreview.populateSwatches(
                product,
                productListener,
                position,
                imageSize,
                SwatchType.PLP_2x2
        )
    }

    /**
     * Opens the product when the image is clicked.
     */
    private fun onImageClicked(product: BaseProduct, position: Int, view: View) {
        productListener.onProductImageClicked(product, binding.rowProduct2x2Image, position)
    }
}
