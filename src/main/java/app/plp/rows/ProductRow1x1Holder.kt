/*
 * Binds one product to a single-column product list tile. On each bind it sets visibility, text
 * and click handling for the tile's child views, so a recycled holder does not keep state from the
 * previous product. bind works through the tile from top to bottom, and some views are written
 * more than once, so the last write decides: isSalesTag settles the sale tag, and a coming soon
 * product hides the buy button after the price section. Image loading and the optional title split
 * are posted so they run once the tile has been laid out. Clicks go to the ProductActionListener
 * with the adapter position.
 */
package app.plp.rows

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.content2.ScarcitySubscriptionStore
import app.databinding.ProductTile1x1Binding
import app.di.AppPrefs
import app.product2.BaseProduct
import app.product2.ProductActionListener
import app.ui.PriceFormatter
import app.ui.alignToEnd
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.shop.plp.products.RowType
import com.lanvetro.app.utils.setOnThrottledClickListener
import com.lanvetro.app.views.SwatchType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.gpshopper.boohooman.R

// Brand this build is made for
private const val BRAND = "boohooman"

/**
 * showAsterisk appends "*" to product set "from" prices. discountThreshold is the percentage a
 * discount must exceed before the discount label shows.
 */
class ProductRow1x1Holder(
        val binding: ProductTile1x1Binding,
        private val productListener: ProductActionListener,
        private val showAsterisk: Boolean,
        private val discountThreshold: Int
) : ProductRowViewHolder(binding.root) {

    /**
     * Captured once from the inflated layout, before any bind can call setLines(2), so later binds
     * can restore the layout's own line limit.
     */
    private val defaultTitleMaxLines = binding.product1x1Title.maxLines

    override fun bind(product: BaseProduct, position: Int, rowType: RowType) {
        val context = binding.root.context

        // A discount counts only when the percentage is present and non-zero and the product is
        // not a set. This flag drives both the fixed two-line title and the discount label below.
        val showDiscount = product.booPrice.discountPercentage != null &&
                product.booPrice.discountPercentage != 0 &&
                !product.isProductSet

        PlpBorders.applyBorder(binding.root, context)

        // Product share
        binding.product1x1Share.setOnThrottledClickListener { product.shareAction(context as Activity) }

        // Update the cart button icon
        val resourceCode = if (product.isProductSet) R.drawable.ic_list else R.drawable.ic_add_to_bag
        binding.product1x1BuyBtn.setImageDrawable(ContextCompat.getDrawable(context, resourceCode))

        // Text badge overlay
        binding.product1x1Overlay.run {
            val textBadge = product.c_textBadge
            val badgePosition = product.c_badgePosition

            // The badge shows only when both text and position are non-empty. INVISIBLE, not GONE,
            // keeps its space so the tile does not shift between products.
            if (!textBadge.isNullOrEmpty() && !badgePosition.isNullOrEmpty()) {
                text = textBadge
                visibility = View.VISIBLE
            } else {
                visibility = View.INVISIBLE
            }
        }

        // Sale tag
        binding.productSalesTag1x1.run {
            visibility = View.VISIBLE
            text = context.getString(R.string.sale_tag)
            bringToFront()
        }

        // Each character is followed by a newline and trim() drops the trailing one, so a label
        // "ABC" becomes "A\nB\nC" and reads top to bottom.
        if (BRAND == "boohooman") {
            // Vertical sale tag: one character per line
            val builder = StringBuilder()
            val saleTxt = context.getString(R.string.sale_tag)
            binding.productSalesTag1x1.text = saleTxt

            val text = binding.productSalesTag1x1.text
            for (i in 0 until text.length) {
                builder.append(text[i]).append("\n")
            }
            binding.productSalesTag1x1.text = builder.trim().toString()
            binding.productSalesTag1x1.apply {
                bringToFront()
                visibility = View.VISIBLE
            }
        }


        if (BRAND == "karenmillen" || BRAND == "coast") {
            // Pin the sale tag to the top start corner of the image
            val params = binding.productSalesTag1x1.getLayoutParams() as ConstraintLayout.LayoutParams
            params.startToStart = binding.product1x1Image.id
            params.topToTop = binding.product1x1Image.id
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            binding.productSalesTag1x1.requestLayout()
            binding.productSalesTag1x1.apply {
                visibility = View.VISIBLE
                text = context.getString(R.string.sale_tag)
                bringToFront()
            }
        }

        // Sale tag only when the product is flagged for it
        binding.productSalesTag1x1.visibility = if (product.isSalesTag) View.VISIBLE else View.GONE

        // Image bottom divider
        binding.imageBottomDivider.visibility = if (isBoohoomanBrand()) View.VISIBLE else View.GONE

        // Product image
        binding.root.post { // Make sure the w/h are valid for the calculations
            loadImage(product, context, position)
        }

        binding.product1x1Image.setOnClickListener { onProductImageClicked(product, position, it) }

        // Product title
        // Nasty Gal splits the title over two lines, other brands use a single title view
        if (BRAND == "nastygal") {
            // splitTitleLines caches titleLine and titleLine2 on the product, so rebinding reuses
            // the split without measuring again.
            if (product.titleLine != null) { // if it was calculated, reuse it
                binding.product1x1Title.text = product.titleLine
                if (product.titleLine2 == null) {
                    binding.product1x1TitleSecondLine.visibility = View.GONE
                } else {
                    binding.product1x1TitleSecondLine.visibility = View.VISIBLE
                    binding.product1x1TitleSecondLine.text = product.titleLine2
                }
            } else {
                binding.product1x1Title.text = product.productTitle
                // Post to be sure to have the layout and set the lines with the end of the text cut on the second line (if any)
                binding.product1x1Title.post { splitTitleLines(product, this) }
            }

            // Coming Soon Space
            if (product.isComingSoon) {
                binding.comingSoonSpace.visibility = View.VISIBLE
            } else {
                binding.comingSoonSpace.visibility = View.GONE
            }

        } else {
            binding.product1x1Title.apply {
                // With a discount the title is fixed at two lines so tiles stay the same height.
                // Otherwise minLines and maxLines are reset to undo a previous bind's setLines(2).
                if (showDiscount) setLines(2) else {
                    minLines = 0
                    maxLines = defaultTitleMaxLines
                }
            }

            if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                binding.product1x1Title.gravity = Gravity.END
            else
                binding.product1x1Title.gravity = Gravity.START

            binding.product1x1Title.text = product.productTitle

            binding.product1x1Title.alignToEnd()
        }

        // Product sets show the "from" price instead of the wishlist and price views
        if (product.isProductSet) {
            binding.product1x1Wishlist.visibility = View.INVISIBLE
            binding.product1x1BuyBtn.visibility = View.VISIBLE
            binding.product1x1Price.visibility = View.INVISIBLE

            // View for offer item product set
            binding.fromTextLayout.visibility = View.VISIBLE

            // The outer branch already requires a product set, so only a null price leads to the
            // empty label here.
            if (product.isProductSet && product.price != null) {

                // The price is formatted in the context's currency code. With showAsterisk the "*"
                // is appended before the text is substituted into product_set_price_from.
                var priceText = PriceFormatter.formatPriceWithCurrency(
                        context,
                        product.price,
                        PriceFormatter.getCurrencyCode(context)
                )
                if (showAsterisk) {
                    priceText += "*"
                }
                val text = String.format(
                        binding.root.context.getString(R.string.product_set_price_from),
                        priceText
                )
                binding.fromTextLayout.text = text
            } else {
                binding.fromTextLayout.text = ""
            }
        } else {
            binding.product1x1Wishlist.visibility = View.VISIBLE
            binding.product1x1BuyBtn.visibility = View.VISIBLE
            binding.product1x1Price.visibility = View.VISIBLE

            binding.fromTextLayout.visibility = View.GONE

            // Price
            if (product.booPrice.currentPrice != null && product.booPrice.currentPrice != 0.0) {
                binding.product1x1Price.visibility = View.VISIBLE
                binding.product1x1Price.bindPriceModel(product.booPrice, true)

                // for handling MENA prices
                if (SettingsRepo(context).currentStore.isMENA()) {
                    binding.product1x1Price.updateTextSizes()
                }
            } else {
                binding.product1x1Price.visibility = View.INVISIBLE
            }
        }

        // Coming soon product if applicable
        if (product.isComingSoon) {
            if (isBoohoomanBrand()) binding.product1x1SecondaryOverlay.visibility =
                    View.VISIBLE
            else binding.product1x1PrimaryOverlay.visibility = View.VISIBLE

            binding.product1x1BuyBtn.visibility = View.GONE
        } else {
            binding.product1x1SecondaryOverlay.visibility = View.GONE
            binding.product1x1PrimaryOverlay.visibility = View.GONE
        }

        // Discount tag
        if (showDiscount && !(BRAND == "nastygal")) {
            binding.discountPercentage1x1Text.run {
                visibility = View.VISIBLE
                // If we have a discount percentage above the threshold, show it
                product.booPrice.discountPercentage?.toInt()?.let {
                    if (discountThreshold < it) {
                        text = binding.root.context.getString(R.string.Discount_off, product.booPrice.discountPercentage.toString())
                    } else visibility = View.GONE
                }
            }
        } else binding.discountPercentage1x1Text.visibility = View.GONE


        // Swatch preview is hidden for premier products and product sets
        binding.product1x1SwatchPreview.visibility =
                if (product.isPremier || product.isProductSet) View.GONE else View.VISIBLE

        // Wishlist
        binding.product1x1Wishlist.apply {
            visibility = if (product.isProductSet) View.INVISIBLE else View.VISIBLE
            setProduct(product)
            setPDP1Visibility(product)
            // toggleWishlist flips the heart. A false result is sent as a remove and true as an
            // add.
            setOnClickListener {
                // toggles the heart
                if (!toggleWishlist())
                    productListener.onRemoveFromWishlist(product)
                else
                    productListener.onAddToWishlist(product)
            }
        }

        // Notify me button
        binding.product1x1NotifyMeBtn.run {
            visibility = if (product.isProductSet) View.GONE else View.VISIBLE
            bindProduct(product, AppPrefs.forContext(context).customerId)
            setOnClickListener {
                // The listener is called when the user is logged in, or when the stored customer
                // id is not subscribed to the selected variant's SKU. Only a logged-out user who
                // is already subscribed gets no call.
                if (AppPrefs.forContext(context).isLoggedIn() ||
                        !ScarcitySubscriptionStore.isSubscribedToSku(
                                product.productSwatchSelectedVariantId,
                                AppPrefs.forContext(context).customerId
                        )
                ) {
                    productListener.onNotifyMe(product, true, position)
                }
            }
        }

        // add to bag
        binding.product1x1BuyBtn.setOnClickListener {
            // Sets open the product detail, like an image tap, instead of being added to the bag.
            if (product.isProductSet) {
                productListener.onProductImageClicked(
                        product,
                        binding.product1x1Image,
                        position
                )
            } else {
                productListener.onAddToBag(product, position)
            }
        }

        binding.product1x1Title.isAllCaps = isBoohoomanBrand()

        binding.product1x1Title.setOnClickListener {
            productListener.onProductImageClicked(product, binding.product1x1Image, position)
        }
    }

    private fun loadImage(product: BaseProduct, context: Context, position: Int) {
        // Example: a tile measured at 400 px requests a 400 x 600 image, because the height is 1.5
        // times the width. The same width sizes the swatches.
        val imageSize = binding.root.measuredWidth

        // skipMemoryCache makes a rebound tile load the image again from Glide's disk cache or the
        // network, not from memory.
        Glide.with(binding.product1x1Image)
            .load(product.getImageUrl(context, imageSize))
            .apply(RequestOptions()
                    .override(imageSize, (imageSize * 1.5f).toInt())
                    .skipMemoryCache(true))
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .into(binding.product1x1Image)

        binding.product1x1SwatchPreview.populateSwatches(
                product,
                productListener,
                position,
                imageSize,
                SwatchType.PLP_1x1
        )
    }

    private fun onProductImageClicked(product: BaseProduct, position: Int, view: View) {
        productListener.onProductImageClicked(product, binding.product1x1Image, position)
    }

    private fun splitTitleLines(product: BaseProduct, holder: ProductRow1x1Holder) {
        val title = product.productTitle ?: ""

        val ellipsisCount = holder.binding.product1x1Title.layout.getEllipsisCount(0)
        // With no ellipsis the whole title fits on line one, so the second line is hidden.
        if (ellipsisCount > 0) {
            // Bit of back track to get the first line, and put the rest in the second line
            var i = title.length - ellipsisCount
            if (i >= 0) {
                for (j in i downTo 0) {
                    if (title[j] == ' ') {
                        i = j + 1
                        break
                    }
                }
            }
            val sbTitle1 = title.subSequence(0, i)
            holder.binding.product1x1Title.text = sbTitle1
            product.titleLine = sbTitle1.toString()

            // If the backtrack reaches the end of the title, nothing is left for line two and it
            // is hidden.
            if (i < title.length) {
                val sbTitle2 = title.subSequence(i, title.length)
                holder.binding.product1x1TitleSecondLine.text = sbTitle2
                product.titleLine2 = sbTitle2.toString()
                holder.binding.product1x1TitleSecondLine.visibility = View.VISIBLE
            } else {
                holder.binding.product1x1TitleSecondLine.visibility = View.GONE
            }
        } else {
            holder.binding.product1x1TitleSecondLine.visibility = View.GONE
        }
    }
}
