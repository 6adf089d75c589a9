/*
 * Binds one Product into a recycled product-list cell whose PlpBinding holds three alternative
 * layouts (full-width 1x1, half-width 2x2, third-width 3x4), chosen per call by RowType. Each
 * branch shows its own container and hides the other two. It estimates an image width from the
 * screen width minus a margin dimension, uses that width to request the image URL and size the
 * swatches, and loads the image with Glide. It then resets badges, prices, sale tags and buttons.
 * Clicks go back through the ProductListener with the product and its adapter index. Each view's
 * visibility and listener is set again on every bind, because holders are reused for different
 * products.
 */
package com.lanvetro.app.shop.plp.products

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.utils.setOnClick
import com.lanvetro.app.views.SwatchType
import com.lanvetro.core.AppContainer
import com.lanvetro.core.databinding.PlpBinding
import com.lanvetro.core.helpers.FontUtils
import com.lanvetro.core.helpers.PriceFormatter
import com.lanvetro.core.helpers.UserHelper
import com.bumptech.glide.Glide as ImageLoader
import com.lanvetro.core.notifyme.NotifyMeUtils
import com.lanvetro.core.product.Product
import com.lanvetro.core.product.ProductListener
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.gpshopper.boohooman.R
import org.jetbrains.anko.sdk27.coroutines.onClick
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/**
 * The holder owns the generated binding for the whole cell and the listener that receives its
 * clicks; it keeps no per-product state of its own beyond the click lambdas made at bind time.
 */
internal class PLPViewHolder(private val binding: PlpBinding,
                             private val productListener: ProductListener)
    : RecyclerView.ViewHolder(binding.root) {

    var products = arrayListOf<PDPProduct>()

    /**
     * Called on every (re)bind; productIndex is forwarded unchanged to the listener callbacks so
     * the receiver can map a click back to the adapter position.
     */
    fun bindProduct(product: Product, productIndex: Int, rowType: RowType) {
        val context = binding.root.context
        // Raw screen width in pixels, not the RecyclerView's width; every image width below is
        // estimated from it.
        val width = context.resources.displayMetrics.widthPixels
        // A discount counts only when the percent is present and non-zero, and product sets never
        // count. For example, 30 gives true, while null or 0 gives false.
        val hasDiscount = product.booPrice.discountPercent != null &&
                product.booPrice.discountPercent != 0 && !product.isProductSet
        // Exactly one branch runs per bind, and it toggles all three containers so a holder reused
        // across row types never shows two layouts at once.
        when (rowType) {
            RowType.ROW_1x1 -> {
                binding.plp1x1Layout.visibility = View.VISIBLE
                binding.plp2x2Layout.visibility = View.GONE
                binding.plp3x4Layout.visibility = View.GONE
                binding.product1x1Share.setOnClick(ProductShareClickListener(product, context))

                // The buy button shows a list icon for product sets, matching its click below,
                // which opens the product instead of adding to bag.
                binding.product1x1BuyBtn.setImageDrawable(
                        if (product.isProductSet) ContextCompat.getDrawable(context, R.drawable.ic_list)
                        else ContextCompat.getDrawable(context, R.drawable.ic_add_to_bag)
                )

                with(binding.product1x1Badge) {
                    val badgeText = product.c_textBadge
                    val badgePosition = product.c_badgePosition
                    // The badge appears only when both text and position are non-empty; the 1x1
                    // cell hides it with INVISIBLE, which keeps its space, whereas the 2x2 cell
                    // uses GONE.
                    if (!badgeText.isNullOrEmpty() && !badgePosition.isNullOrEmpty()) {
                        text = badgeText
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.INVISIBLE
                    }
                }
                binding.productSalesTag1x1.visibility = View.VISIBLE
                binding.productSalesTag1x1.text = "SALE"
                binding.productSalesTag1x1.bringToFront()

                if ("boohooman" == "boohooman") {
                    // Stack the label's letters vertically, one per line
                    val sb = StringBuilder()
                    binding.productSalesTag1x1.text = "SALE"
                    // The loop reads the label back from the view rather than from the literal, so
                    // it splits whatever text was just set.
                    for (i in 0 until binding.productSalesTag1x1.text.length) {
                        sb.append(binding.productSalesTag1x1.text[i])
                        sb.append("\n")
                    }
                    // For "SALE" the loop builds "S\nA\nL\nE\n"; trim drops the trailing newline,
                    // leaving four one-letter lines.
                    binding.productSalesTag1x1.text = sb.trim().toString()
                    binding.productSalesTag1x1.bringToFront()
                    binding.productSalesTag1x1.visibility = View.VISIBLE
                }
                if ("boohooman" == "karenmillen" ||
                        "boohooman" == "coast") {
                    val params = binding.productSalesTag1x1.layoutParams as ConstraintLayout.LayoutParams
                    params.topToTop = binding.product1x1Image.id
                    params.startToStart = binding.product1x1Image.id
                    params.endToEnd = -1
                    binding.productSalesTag1x1.requestLayout()
                    binding.productSalesTag1x1.text = "SALE"
                    binding.productSalesTag1x1.bringToFront()
                    binding.productSalesTag1x1.visibility = View.VISIBLE
                }
                // This line decides the sale tag's final visibility; the VISIBLE settings above
                // only prepare the text and z-order.
                binding.productSalesTag1x1.visibility = if (product.isSalesTag) View.VISIBLE else View.GONE
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.plp1x1Layout)

                // getDimension returns pixels, so for a 1080 px screen and a 32 px margin sum the
                // request width is 1048.
                val imageWidth = (width - context.resources.getDimension(R.dimen.row_1x1_margin_sum)).toInt()

                // Glide.with(view) ties the request to that view, and into() on a reused view
                // replaces its earlier request. Memory caching is skipped for these loads, and the
                // image fades in over 300 ms.
                ImageLoader.with(binding.product1x1Image)
                        .load(product.getImageUrl(context, imageWidth))
                        .apply(RequestOptions().skipMemoryCache(true))
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(binding.product1x1Image)

                // Anko's onClick replaces any listener from a previous bind, so only the current
                // product is reported.
                binding.product1x1Image.onClick {
                    productListener.onProductClicked(product, binding.product1x1Image, productIndex)
                }

                if ("boohooman" == "nastygal") {
                    // Check if we have two lines of title
                    // line 1 and line 2
                    if (product.titleLine != null) {
                        binding.product1x1Title.text = product.titleLine
                        // Check if we have two line
                        if (product.titleLine2 == null) {
                            // Hide the second line to avoid an empty line
                            binding.product1x1TitleSecondLine.visibility = View.GONE
                        } else {
                            binding.product1x1TitleSecondLine.visibility = View.VISIBLE
                            binding.product1x1TitleSecondLine.text = product.titleLine2
                        }
                    } else {
                        binding.product1x1Title.text = product.productTitle
                        binding.product1x1Title.post {
                            val title = product.productTitle ?: ""

                            if (binding.product1x1Title != null) {
                                val ellipsisCount = binding.product1x1Title.layout.getEllipsisCount(0)

                                if (ellipsisCount > 0) {
                                    // Break the first line after the last whole word that fits
                                    var endOfLastWord = title.length - ellipsisCount
                                    var lastSpace = title.length - ellipsisCount
                                    while (lastSpace >= 0) {
                                        if (title[lastSpace] == ' ') {
                                            endOfLastWord = lastSpace + 1
                                            break
                                        }
                                        lastSpace--
                                    }
                                    var text = title.subSequence(0, endOfLastWord)
                                    binding.product1x1Title.text = text
                                    product.titleLine = text.toString()
                                    // --- Second line of title
                                    if (endOfLastWord < title.length) {
                                        text = title.subSequence(endOfLastWord, title.length)
                                        binding.product1x1TitleSecondLine.text = text
                                        product.titleLine2 = text.toString()
                                        binding.product1x1TitleSecondLine.visibility = View.VISIBLE
                                    } else {
                                        binding.product1x1TitleSecondLine.visibility = View.GONE
                                    }
                                } else {
                                    binding.product1x1TitleSecondLine.visibility = View.GONE
                                }
                            }
                        }
                    }
                    // Show comingSoonSpace if product is ComingSoon
                    binding.comingSoonSpace.visibility = if (product.isComingSoon) View.VISIBLE else View.GONE
                } else {
                    // setLines(2) fixes the title at exactly two lines when a discount label is
                    // shown; otherwise only the minimum is cleared.
                    if (hasDiscount) {
                        binding.product1x1Title.setLines(2)
                    } else {
                        binding.product1x1Title.minLines = 0
                    }

                    // --- for RTL ---
                    val configuration = context.resources.configuration
                    // Title alignment follows the device's layout direction, read from the current
                    // configuration on each bind.
                    if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        binding.product1x1Title.gravity = Gravity.END
                    } else {
                        binding.product1x1Title.gravity = Gravity.START
                    }
                    binding.product1x1Title.text = product.productTitle
                    // The font is applied after the text is set, on every bind.
                    FontUtils.applyFont(binding.product1x1Title)
                }

                // The overlay is shown only for coming-soon products.
                binding.product1x1PrimaryOverlay.visibility = if (product.isComingSoon) View.VISIBLE else View.GONE

                // Product sets hide wishlist, buy button and price and show a "from" price line
                // instead.
                if (product.isProductSet) {
                    binding.product1x1Wishlist.visibility = View.GONE
                    binding.product1x1BuyBtn.visibility = View.GONE
                    binding.product1x1Price.visibility = View.GONE
                    binding.fromTextLayout.visibility = View.VISIBLE
                    // Without a price, the "from" text is cleared.
                    if (product.isProductSet && product.price != null) {
                        // PriceFormatter formats the set's price in the current currency, and the
                        // result fills the product_set_price_from template.
                        val currency = PriceFormatter.format(context, product.price, PriceFormatter.currency(context))
                        binding.fromTextLayout.text = String.format(binding.root.context.getString(R.string.product_set_price_from), currency)
                    } else {
                        binding.fromTextLayout.text = ""
                    }
                } else {
                    binding.product1x1Wishlist.visibility = View.VISIBLE
                    binding.product1x1BuyBtn.visibility = View.VISIBLE
                    binding.product1x1Price.visibility = View.VISIBLE
                    binding.fromTextLayout.visibility = View.GONE
                    // A missing price or one of exactly 0.00 makes the price INVISIBLE, keeping
                    // its space so neighbouring views do not shift.
                    if (product.booPrice.price != null && product.booPrice.price != 0.00) {
                        binding.product1x1Price.visibility = View.VISIBLE
                        binding.product1x1Price.setPrice(product.booPrice, true)
                        // A new SettingsRepo is built on every bind to read the selected country.
                        // In the 1x1 cell the MENA adjustment applies whether or not there is a
                        // discount, while the 2x2 cell applies it only to discounted prices.
                        if (SettingsRepo(context).selectedCountry().isMENA()) {
                            binding.product1x1Price.adjustForMena()
                        }
                    } else {
                        binding.product1x1Price.visibility = View.INVISIBLE
                    }
                }

                if (hasDiscount && "boohooman" != "nastygal") {
                    binding.discountPercentage1x1Text.visibility = View.VISIBLE
                    // The percent is turned into text as-is; a value of 30 gives "30" as the
                    // argument to the Discount_off string.
                    val discountPercentage = product.booPrice.discountPercent.toString()
                    binding.discountPercentage1x1Text.text = binding.root.context.getString(R.string.Discount_off, discountPercentage)
                } else {
                    binding.discountPercentage1x1Text.visibility = View.GONE
                }

                // Swatches are hidden for premier products and product sets.
                binding.product1x1SwatchPreview.visibility = if (!product.isPremier && !product.isProductSet) View.VISIBLE else View.GONE

                binding.product1x1Wishlist.let {
                    it.visibility = if (product.isProductSet) View.GONE else View.VISIBLE
                    it.setProduct(product)
                    it.setPDP1Visibility(product)
                    // The click handler gets the wishlist view, this holder and the product, and
                    // is recreated each bind so it never points at a previous product.
                    it.setOnClickListener(WishlistClickListener(it, this, product))
                }
                binding.product1x1NotifyMe.let {
                    it.visibility = if (product.isProductSet) View.GONE else View.VISIBLE
                    it.setup(product, AppContainer.getInstance(context).notifyMeList())
                    it.setOnClickListener {
                        // The listener is called when the user is logged in, or when the selected
                        // variant is not yet in the notify-me list. A signed-out tap on an
                        // already-notified variant does nothing. This cell passes true and its
                        // index.
                        if (AppContainer.getInstance(context).isLoggedIn() ||
                                !NotifyMeUtils.isVariantNotified(product.productSwatchSelectedVariantId, AppContainer.getInstance(context).notifyMeList())) {
                            productListener.onNotifyMeClicked(product, true, productIndex)
                        }
                    }
                }
                // Swatches receive the same estimated image width used for the image URL.
                binding.product1x1SwatchPreview.bindSwatches(
                        product,
                        productListener,
                        productIndex,
                        imageWidth,
                        SwatchType.PLP_1x1)
                binding.product1x1BuyBtn.onClick {
                    // The buy button opens product sets like an image tap, and adds anything else
                    // to the bag.
                    if (product.isProductSet) {
                        productListener.onProductClicked(product, binding.product1x1Image, productIndex)
                    } else {
                        productListener.onAddToBagClicked(product, productIndex)
                    }
                }
                binding.product1x1Title.onClick {
                    productListener.onProductClicked(product, binding.product1x1Image, productIndex)
                }
            }
            RowType.ROW_2x2 -> {
                binding.plp1x1Layout.visibility = View.GONE
                binding.plp2x2Layout.visibility = View.VISIBLE
                binding.plp3x4Layout.visibility = View.GONE
                binding.rowProduct2x2PrimaryOverlay.visibility = if (product.isComingSoon) View.VISIBLE else View.GONE

                // These visibilities are the defaults for the 2x2 cell; the price block below can
                // still set the price INVISIBLE.
                if (product.isProductSet) {
                    binding.rowProduct2x2Wishlist.visibility = View.GONE
                    binding.rowProduct2x2Price.visibility = View.GONE
                    binding.rowProduct2x2ProductSetText.visibility = View.VISIBLE
                } else {
                    binding.rowProduct2x2Wishlist.visibility = View.VISIBLE
                    binding.rowProduct2x2Price.visibility = View.VISIBLE
                    binding.rowProduct2x2ProductSetText.visibility = View.GONE
                }
                if (hasDiscount) {
                    binding.discountPercentage2x2Text.visibility = View.VISIBLE
                    // The discount text is built the same way as in the 1x1 cell, but the title
                    // keeps its default line count here.
                    binding.discountPercentage2x2Text.text = binding.root.context.getString(R.string.Discount_off, product.booPrice.discountPercent.toString())
                } else {
                    binding.discountPercentage2x2Text.visibility = View.GONE
                }

                binding.rowProduct2x2PlpDoubleSwatchPreview.visibility = if (!product.isPremier && !product.isProductSet) View.VISIBLE else View.GONE
                binding.rowProduct2x2Title.text = product.productTitle

                with(binding.product2x2Badge) {
                    val badgeText = product.c_textBadge
                    val badgePosition = product.c_badgePosition
                    if (!badgeText.isNullOrEmpty() && !badgePosition.isNullOrEmpty()) {
                        text = badgeText
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
                binding.productSalesTag2x2.visibility = View.VISIBLE
                binding.productSalesTag2x2.text = "SALE"
                binding.productSalesTag2x2.bringToFront()

                if ("boohooman" == "boohooman") {
                    // Stack the label's letters vertically, one per line
                    val sb = StringBuilder()
                    binding.productSalesTag2x2.text = "SALE"
                    for (i in 0 until binding.productSalesTag2x2.text.length) {
                        sb.append(binding.productSalesTag2x2.text[i])
                        sb.append("\n")
                    }
                    binding.productSalesTag2x2.text = sb.trim().toString()
                    binding.productSalesTag2x2.bringToFront()
                    binding.productSalesTag2x2.visibility = View.VISIBLE
                }
                if ("boohooman" == "karenmillen" ||
                        "boohooman" == "coast") {
                    val params = binding.productSalesTag2x2.layoutParams as RelativeLayout.LayoutParams
                    params.addRule(RelativeLayout.ALIGN_PARENT_START)
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    params.removeRule(RelativeLayout.ALIGN_PARENT_END)
                    binding.productSalesTag2x2.layoutParams = params
                    binding.productSalesTag2x2.text = "SALE"
                    binding.productSalesTag2x2.bringToFront()
                    binding.productSalesTag2x2.visibility = View.VISIBLE
                }

                binding.productSalesTag2x2.visibility = if (product.isSalesTag) View.VISIBLE else View.GONE

                // The margin sum is removed and half the rest is taken; for 1080 px and 48 px
                // margins, that is (1080 - 48) * 0.5 = 516.
                val imageWidth = ((width - context.resources.getDimension(R.dimen.row_2x2_margin_sum)) * 0.5).toInt()

                // After layout, the image height is set to 1.5 times its real width. This local
                // imageWidth is the measured width, while the outer estimate is used only for the
                // URL and swatches.
                binding.rowProduct2x2Image.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removing the listener first makes it run once per registration, because
                        // setting layoutParams below triggers another layout pass.
                        binding.rowProduct2x2Image.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams = binding.rowProduct2x2Image.layoutParams
                        val imageWidth = binding.rowProduct2x2Image.width
                        // A measured width of 340 gives a height of 510, a 2:3 portrait cell.
                        layoutParams.height = (imageWidth * 1.5f).toInt()
                        binding.rowProduct2x2Image.layoutParams = layoutParams
                        // Returning true lets the current frame draw; the new height takes effect
                        // on the following pass.
                        return true
                    }
                })

                ImageLoader.with(binding.rowProduct2x2Image)
                        .load(product.getImageUrl(context, imageWidth))
                        .apply(RequestOptions().skipMemoryCache(true))
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(binding.rowProduct2x2Image)

                binding.rowProduct2x2Image.onClick {
                    productListener.onProductClicked(product, binding.rowProduct2x2Image, productIndex)
                }

                binding.rowProduct2x2Price.let { priceView ->
                    if (product.booPrice.price != null && product.booPrice.price != 0.00 && !product.isProductSet) {
                        priceView.visibility = View.VISIBLE
                        priceView.setPrice(product.booPrice, true)
                        if (hasDiscount) {
                            if (SettingsRepo(context).selectedCountry().isMENA()) {
                                priceView.adjustForMena()
                            }
                        }
                    } else {
                        priceView.visibility = View.INVISIBLE
                    }
                }
                binding.rowProduct2x2ProductSetText.let {
                    // Text is filled only for sets whose price is not 0.00; visibility otherwise
                    // stays as set in the product-set branch above.
                    if (product.isProductSet && product.price != 0.00) {
                        it.visibility = View.VISIBLE
                        val localCurrency = product.price
                        val currency = PriceFormatter.format(context, localCurrency, PriceFormatter.currency(context))
                        it.text = String.format(binding.root.context.getString(R.string.product_set_price_from), currency)
                    }
                }
                binding.rowProduct2x2Wishlist.let {
                    it.visibility = if (product.isProductSet) View.GONE else View.VISIBLE
                    it.setProduct(product)
                }
                // When signed in, an already-wishlisted product goes to onWishlistClicked and any
                // other to onWishlistAdd; when signed out, every tap goes to onWishlistClicked.
                binding.rowProduct2x2Wishlist.setOnClickListener {
                    if (UserHelper.getInstance().isSignedIn(context)) {
                        if (binding.rowProduct2x2Wishlist.isWishlisted()) {
                            productListener.onWishlistClicked(product)
                        } else {
                            productListener.onWishlistAdd(product)
                        }
                    } else {
                        productListener.onWishlistClicked(product)
                    }
                }
                binding.rowProduct2x2PrimaryOverlay.visibility = if (product.isComingSoon) View.VISIBLE else View.GONE
                binding.rowProduct2x2NotifyMe.let {
                    it.visibility = if (product.isProductSet) View.GONE else View.VISIBLE
                    it.setup(product, AppContainer.getInstance(context).notifyMeList())
                    it.setOnClickListener {
                        // The notify-me rule is the same as in the 1x1 cell, but this cell passes
                        // false and no index.
                        if (AppContainer.getInstance(context).isLoggedIn() ||
                                !NotifyMeUtils.isVariantNotified(product.productSwatchSelectedVariantId, AppContainer.getInstance(context).notifyMeList())) {
                            productListener.onNotifyMeClicked(product, false, null)
                        }
                    }
                }

                if ("boohooman" != "nastygal") {
                    FontUtils.applyFont(binding.rowProduct2x2Title)
                }

                // SwatchType.PLP_2x2 is passed along with the half-width estimate.
                binding.rowProduct2x2PlpDoubleSwatchPreview.bindSwatches(
                        product,
                        productListener,
                        productIndex,
                        imageWidth,
                        SwatchType.PLP_2x2)

                binding.rowProduct2x2Title.onClick {
                    productListener.onProductClicked(product, binding.rowProduct2x2Image, productIndex)
                }
            }
            RowType.ROW_3x4 -> {
                // The 3x4 cell binds only its image and image click; its price views are filled
                // only inside the brand-conditional block.
                binding.plp1x1Layout.visibility = View.GONE
                binding.plp2x2Layout.visibility = View.GONE
                binding.plp3x4Layout.visibility = View.VISIBLE

                if ("boohooman" == "nastygal") {
                    with(binding.row3x4Price) {
                        if (product.booPrice.price != null && product.booPrice.price != 0.00 && !product.isProductSet) {
                            visibility = View.VISIBLE
                            setPrice(product.booPrice, false)
                            if (hasDiscount) {
                                if (SettingsRepo(context).selectedCountry().isMENA()) {
                                    adjustForMena()
                                }
                            }
                        } else {
                            visibility = View.INVISIBLE
                        }
                    }
                    with(binding.row3x4ProductSetText) {
                        if (product.isProductSet && product.price != 0.00) {
                            visibility = View.VISIBLE
                            val localCurrency = product.price
                            val currency = PriceFormatter.format(context, localCurrency, PriceFormatter.currency(context))
                            text = String.format(binding.root.context.getString(R.string.product_set_price_from), currency)
                        } else {
                            visibility = View.INVISIBLE
                        }
                    }
                }

                // The margin dimension, already in pixels, is subtracted, and the rest is split
                // three ways.
                val imageWidth = ((width - context.resources.getDimension(R.dimen.row_3x4_margin_sum)) / 3).toInt()
                binding.row3x4Image.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        binding.row3x4Image.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams = binding.row3x4Image.layoutParams
                        val imageWidth = binding.row3x4Image.width
                        // Same 2:3 sizing as the 2x2 image, using the measured width; for example,
                        // 340 px gives 510 px.
                        layoutParams.height = (imageWidth * 1.5f).toInt()
                        binding.row3x4Image.layoutParams = layoutParams
                        return true
                    }
                })

                // With a 1080 px screen and a 60 px margin sum, the URL is requested for (1080 -
                // 60) / 3 = 340 px.
                ImageLoader.with(binding.row3x4Image)
                        .load(product.getImageUrl(context, imageWidth))
                        .apply(RequestOptions().skipMemoryCache(true))
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(binding.row3x4Image)

                // Tapping the image opens the product and passes the image view, so it can serve
                // as the source view for the transition.
                binding.row3x4Image.onClick {
                    productListener.onProductClicked(product, binding.row3x4Image, productIndex)
                }
            }
        }
    }
}
