/*
 * Renders a bag summary asset: a title built from the bag contents and the customer's first name,
 * then either one full product card or a row of two or three product tiles, with a way to dismiss
 * it. bind picks the layout from the number of unique products and, when a callback exists, fills
 * either fullBagView or rootLayout while hiding the other. Tapping a product opens its product
 * page with a shared-image transition. Both that and dismissing may refresh homeBasketTimestamp in
 * AppPrefs. If the title wraps past one line, it is rebuilt without the name, checked once before
 * the next draw.
 */
package app.zalmelin.banner

import com.bumptech.glide.request.RequestOptions
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import app.content2.ContentActions
import app.databinding.ItemAssetBasketBinding
import app.databinding.ItemProductBasketBinding
import com.bumptech.glide.Glide
import app.ui.DateUtils
import app.ui.HtmlUtils
import app.ui.StringUtils
import app.ui.BrandUtils.isAlternateLayout
import app.di.AppPrefs
import app.di.CountryCache
import app.di.NavigationDirections
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetBasket
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.gpshopper.boohooman.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import java.util.ArrayList
import java.util.Date

class ContentAssetBasketViewHolder(private val binding: ItemAssetBasketBinding) : ContentAssetViewHolder(binding.root) {

    private val context: Context = binding.root.context

    /**
     * Read-only access to the holder's context, used for strings, dimensions and the app config.
     */
    val itemContext get() = context

    /**
     * Pending title check from the latest bindTitle, kept so a rebind can remove it.
     */
    private var titlePreDrawListener: OneShotPreDrawListener? = null

    override fun bind(callback: ContentActions?, data: ContentAsset) {
        // The callback is handed to the layout binding before the type cast, so it is set even if
        // the cast fails.
        binding.assetItem = callback
        data as ContentAssetBasket
        binding.assetBasket = data
        val itemList = data.uniqueProductList
        // The title is bound even when callback is null; the product views below are only filled
        // when there is a callback.
        bindTitle(itemList)
        // With three or more products only the first three are shown; one product gets the full
        // card and two go straight to the tile row.
        when (itemList.size) {
            1 -> {
                callback?.also { bindSingleItem(itemList[0], it) }

            }
            2 -> {
                callback?.also {
                    // The asset's left and right padding are summed and passed on, so bindItemList
                    // can take them off each tile's width.
                    bindItemList(it, itemList, data.paddingLeft + data.paddingRight)
                }
            }
            else -> {
                callback?.also {
                    bindItemList(it, arrayListOf(itemList[0], itemList[1], itemList[2]), data.paddingLeft + data.paddingRight)
                }
            }
        }
    }

    /**
     * Shows the full card for a single product and hides the tile row and action button, so a
     * holder that showed tiles can be reused.
     */
    private fun bindSingleItem(item: ProductItem, callback: ContentActions) {
        val stockView = binding.fullBagView.stockOverlayTextView
        updateStockLabel(item, stockView)
        if (binding.rootLayout.visibility == View.VISIBLE) {
            binding.rootLayout.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
        }
        binding.fullBagView.contentLayout.visibility = View.VISIBLE
        // On the alternate layout the root gets only horizontal padding, and the title's padding
        // is cleared.
        if (isAlternateLayout()) {
            binding.root.setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.default_view_padding),
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.default_view_padding),
                    0)
            binding.title.setPadding(0, 0, 0, 0)
        }
        binding.fullBagView.apply {
            sizeText.text = item.product_name
            // relatedProduct is asserted non-null here, so a single item without a related product
            // throws at this line.
            priceView.bindProduct(item.relatedProduct!!, item.quantity, showDiscount = false)
            val imageUrl = item.relatedProduct?.getImageUrl(itemContext, itemContext.resources.getDimensionPixelSize(R.dimen.card_image_width))
            // Memory caching is skipped for this image, while disk caching keeps the decoded
            // resource.
            Glide.with(iconImage).applyDefaultRequestOptions(RequestOptions().skipMemoryCache(true))
                    .load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iconImage)

            val colorName = item.relatedProduct?.let {
                val id = it.id
                it.getColorNameFromProductId(id, item.product_id)
            }
            val size = item.relatedProduct?.getSizeFromProductId(item.relatedProduct?.id)
            // The format gets colour name, size prefix plus size, and quantity; on the alternate
            // layout the string's pipe separators are padded with spaces first.
            val formattedString = String.format(
                    if (isAlternateLayout()) {
                        itemContext.getString(R.string.bag_item_details).replace("|", " | ")
                    } else {
                        itemContext.getString(R.string.bag_item_details)
                    },
                    colorName,
                    "${CountryCache.getAppConfig(itemContext).size_prefix} $size",
                    item.quantity.toString()
            )
            nameText.text = StringUtils.toTitleCase(formattedString, isAlternateLayout())

            iconImage.setOnClickListener { view ->
                openProductDetails(item, view)
            }

            // On this card the add button dismisses the asset rather than adding anything.
            addButton.setOnClickListener {
                dismiss(callback)
            }
        }
    }

    // Opens the product page with a shared image transition from the single item view
    private fun openProductDetails(item: ProductItem, view: View) {
        val imageUrl = item.relatedProduct!!.getImageUrl(context, null)
        view.transitionName = imageUrl
        val extras = FragmentNavigatorExtras(view to imageUrl)
        val action = NavigationDirections.navigateToPdp(item.relatedProduct!!.productId)
        action.setTitleImageUrl(imageUrl)
        action.setSelectedColorId(item.relatedProduct?.currentColorId)
        action.setSource(null)
        view.findNavController().navigate(action, extras)
        // The stored timestamp is replaced with now only while daysFromNow of it is below 8.
        if (DateUtils.helper.daysFromNow(AppPrefs.forContext(context).homeBasketTimestamp) < 8) {
            AppPrefs.forContext(context).homeBasketTimestamp = Date().time
        }
    }

    // Opens the product page with a shared image transition from an item of the list
    private fun openItemDetails(item: ProductItem, view: View) {
        val imageUrl = item.relatedProduct!!.getImageUrl(binding.rootLayout.context, null)
        view.transitionName = imageUrl
        val extras = FragmentNavigatorExtras(view to imageUrl)
        val action = NavigationDirections.navigateToPdp(item.relatedProduct!!.productId)
        action.setTitleImageUrl(imageUrl)
        action.setSelectedColorId(item.relatedProduct?.currentColorId)
        action.setSource(null)
        view.findNavController().navigate(action, extras)
        if (DateUtils.helper.daysFromNow(AppPrefs.forContext(binding.rootLayout.context).homeBasketTimestamp) < 8) {
            AppPrefs.forContext(binding.rootLayout.context).homeBasketTimestamp = Date().time
        }
    }

    /**
     * Sets the title text with the customer's first name and picks its font.
     */
    private fun bindTitle(items: ArrayList<ProductItem>) {
        val customerName = AppPrefs.forContext(context).customerFirstName
        binding.title.text = buildBagTitle(items, customerName)

        // The real line count is known only after layout, so the title is checked once, just
        // before its next draw. The listener removes itself after that draw or when the view is
        // detached, and a rebind removes the one left by the previous bind.
        titlePreDrawListener?.removeListener()
        titlePreDrawListener = OneShotPreDrawListener.add(binding.title) {
            updateTextIfMultiline(items)
        }

        // Each comparison is between two fixed literals, and as written all three are false, so
        // app_font is the font applied.
        val isPap = "boohooman" == "pap"
        val isCoast = "boohooman" == "coast"
        val isKarenMillen = "boohooman" == "karenmillen"
        if (isPap || isCoast || isKarenMillen) {
            binding.title.typeface = ResourcesCompat.getFont(context, R.font.basket_asset_font)
        } else {
            binding.title.typeface = ResourcesCompat.getFont(context, R.font.app_font)

        }

    }

    /**
     * A null layout counts as zero lines, so the text is left alone until the title has been laid
     * out.
     */
    private fun updateTextIfMultiline(items: ArrayList<ProductItem>): Boolean {
        if ((binding.title.layout?.lineCount ?: 0) > 1) {
            // replaceItems = true drops the name, so a title like "<name>, two items are in your
            // bag" falls back to the shorter string without it.
            binding.title.text = buildBagTitle(items, replaceItems = true)
        }
        return true
    }

    /**
     * Notifies the callback first, then applies the same timestamp rule as the navigation paths.
     */
    private fun dismiss(callback: ContentActions) {
        callback.onCleared()
        if (DateUtils.helper.daysFromNow(AppPrefs.forContext(context).homeBasketTimestamp) < 8) {
            AppPrefs.forContext(context).homeBasketTimestamp = Date().time
        }
    }

    /**
     * Builds the row of product tiles for two or three items and shows the action button, which
     * dismisses the asset.
     */
    private fun bindItemList(callback: ContentActions, items: ArrayList<ProductItem>, padding: Int) {
        if (binding.fullBagView.contentLayout.visibility == View.VISIBLE) {
            binding.fullBagView.contentLayout.visibility = View.GONE
        }
        binding.actionButton.setOnClickListener {
            dismiss(callback)
        }
        binding.actionButton.visibility = View.VISIBLE
        // Gaps between tiles plus the asset padding: with 3 items, a 12px basket_3_padding and
        // 32px padding this is 12 * 2 + 32 = 56.
        val itemHorizontalPadding =
                context.resources.getDimensionPixelSize(if (items.size == 2) R.dimen.basket_2_padding else R.dimen.basket_3_padding) *
                        (items.size - 1) + padding
        // Width comes from the whole screen, not the parent view: a 1080px screen with 3 items and
        // 56 from above gives 1080 / 3 - 56 = 304px per tile.
        val itemSize = (Resources.getSystem().displayMetrics.widthPixels / items.size) - itemHorizontalPadding
        // Tiles are rebuilt only when the child count differs from the item count; each item adds
        // two children, its tile and a spacer or divider.
        if (binding.rootLayout.childCount != items.size) {
            binding.rootLayout.removeAllViews()
            binding.rootLayout.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(binding.root.context)
            for (item in items) {
                val itemBinding = ItemProductBasketBinding.inflate(inflater)
                val height =
                        (itemSize * HtmlUtils.getFloatResource(binding.rootLayout.context, R.dimen.usual_image_ratio)).toInt()
                val params = LinearLayout.LayoutParams(itemSize, height)
                itemBinding.root.layoutParams = params
                itemBinding.basketItem = callback
                itemBinding.container.setOnClickListener { view ->
                    openItemDetails(item, view)
                }
                itemBinding.product = item.relatedProduct
                updateStockLabel(item, itemBinding.stockCount)
                val imageUrl = item.relatedProduct?.getImageUrl(itemView.context, itemSize)
                Glide.with(itemView.context)
                        .load(imageUrl)
                        .placeholder(R.drawable.home_slider_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(itemBinding.productImage)
                binding.rootLayout.addView(itemBinding.root)
                // The check uses equals, so any item equal to the first one also gets the inset
                // padding.
                if (isAlternateLayout() && item == items[0]) {
                    itemBinding.container.setPadding(
                            binding.rootLayout.context.resources.getDimensionPixelSize(R.dimen.smallest_padding),
                            binding.rootLayout.context.resources.getDimensionPixelSize(R.dimen.smallest_padding),
                            0,
                            binding.rootLayout.context.resources.getDimensionPixelSize(R.dimen.smallest_padding)
                    )
                }
                // The plain layout adds an empty spacer half the default padding wide and 1px tall
                // after every tile; the alternate layout adds a coloured divider as tall as the
                // tile.
                if (!isAlternateLayout()) {
                    binding.rootLayout.addView(
                            View(binding.rootLayout.context),
                            binding.rootLayout.context.resources.getDimensionPixelSize(R.dimen.default_view_padding_half),
                            1
                    )
                } else {
                    binding.rootLayout.addView(
                            View(binding.rootLayout.context).apply {
                                setBackgroundColor(resources.getColor(R.color.content_asset_divider))
                            }, binding.rootLayout.context.resources.getDimensionPixelSize(R.dimen.smallest_padding), height
                    )
                }
            }
        }
    }

    /**
     * The label shows only for non-premier items with 1 to 10 in stock; stock 4 shows it, while 0
     * or 11 hides it.
     */
    private fun updateStockLabel(item: ProductItem, stockView: AppCompatTextView) {
        stockView.visibility = if (!item.isPremier() && item.stock != null && item.stock!!.toInt() in 1..10) View.VISIBLE else View.GONE
        // The text is set whenever stock is 1 to 10, even for premier items whose label stays
        // hidden.
        item.stock?.toInt()?.takeIf { it in 1..10 }?.let { quantity ->
            stockView.text =
                    String.format(itemContext.getString(R.string.d_in_stock), item.stock.toString())
        }
    }

    /**
     * Picks the title string from quantities and item count and fills in the name only when one is
     * given and replaceItems is false.
     */
    private fun buildBagTitle(
            items: ArrayList<ProductItem>,
            userName: String? = null,
            replaceItems: Boolean = false): String {
        val showUserName = userName != null && !replaceItems
        // Any item with quantity above 1 selects the multiple-items strings whatever the item
        // count, so one item with quantity 2 reads as multiple.
        val hasMultipleItems = items.any { it.quantity > 1 }
        val resourceId =
                if (hasMultipleItems) {
                    if (showUserName) R.string.name_multiple_items_in_bag else R.string.multiple_items_in_bag
                } else {
                    // With all quantities at 1, one or two items get their own strings and any
                    // other count falls back to the multiple-items strings.
                    when (items.size) {
                        1 -> if (showUserName) R.string.name_item_in_bag else R.string.item_in_bag
                        2 -> if (showUserName) R.string.name_two_items_in_bag else R.string.two_items_in_bag
                        else -> if (showUserName) R.string.name_multiple_items_in_bag else R.string.multiple_items_in_bag
                    }
                }
        return if (showUserName) {
            context.getString(resourceId, userName)
        } else {
            context.getString(resourceId)
        }
    }

    /**
     * Nothing is released on recycle; Glide loads made here are not cleared.
     */
    override fun recycle() {}

}
