/*
 * Binds one wish-list card with its product image, name, price, stock label and action buttons.
 * bind clears the old image, then binds at once if the product is loaded, or fetches it through
 * ProductLoader and rebinds only if the holder still shows the same item. bindDetails works out
 * whether the item is orderable, which may replace the item's product_id with the default variant.
 * It then picks one of two layouts by the brand check: edit, add-to-bag and show-similar buttons,
 * or swatch, size and promo text. Every button tap is forwarded to the ItemActionListener.
 */
package app.product

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.WishlistItemBinding
import com.bumptech.glide.Glide
import app.ui.ContextUtils
import app.ui.HtmlUtils
import app.ui.ImageUrlBuilder
import app.ui.SyteSettings
import app.ui.StringUtils
import app.ui.VariationSelector
import app.ui.BrandUtils.isBoohoomanBrand
import app.di.AppPrefs
import app.di.CountryCache
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.mobile.service.retro.model.CustomerProductListItem
import com.gpshopper.boohooman.R
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
class WishListItemViewHolder(val binding: WishlistItemBinding, val listener: ProductListAdapter.ItemActionListener) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Context of the row's root view, used for resources, preferences and image loading.
     */
    val context = binding.root.context

    /**
     * Last item passed to bind; async results for any other item are dropped.
     */
    private var boundItem: CustomerProductListItem? = null

    fun bind(item: CustomerProductListItem, removing: Boolean) {
        // Clears the recycled image so a previous item's picture is not shown while details load.
        binding.wishlistProduct.setImageDrawable(null)
        boundItem = item
        item.product?.let {
            bindDetails(item, removing)
        } ?: ProductLoader.loadProductDetails(context, item, object : ProductListAdapter.Callback<CustomerProductListItem> {
            override fun onResult(result: CustomerProductListItem) {
                if (boundItem === item) {
                    refreshDetails(this@WishListItemViewHolder, result, removing)
                }
            }
        })

        // The delete listener is set before details arrive, so removal works even while the
        // product is still loading.
        binding.wishlistDeleteButton.setOnClickListener {
            onItemClick(this@WishListItemViewHolder, item, it)
        }
    }

    private fun bindImageClick(item: CustomerProductListItem, imageUrl: String) {
        // No image click listener is set when the row is hosted by CheckoutActivity.
        val activity = ContextUtils.getActivity(context)
        if (activity !is CheckoutActivity) {
            binding.wishlistProduct.setOnClickListener {
                onImageClick(this@WishListItemViewHolder, item, imageUrl, it)
            }
        }
    }

    /**
     * Does nothing when the product is null, since every view update below depends on it.
     */
    private fun bindDetails(item: CustomerProductListItem, removing: Boolean) {
        val product = item.product
        product?.let {
            // Size, colour id and colour name are all derived from the item's product_id matched
            // against the product's id.
            val size = product.getSizeFromProductId(item.product_id)
            val selectedColorId = product.getColorIdFromProductId(product.id, item.product_id)
            val colorName = product.getColorNameFromProductId(product.id, item.product_id)
            product.selectedColorId = selectedColorId

            // The image URL is sized to the card_image_width dimension rather than to the view's
            // measured size.
            val imageUrl = product.getImageUrl(context, context.resources.getDimensionPixelSize(R.dimen.card_image_width))

            binding.wishlistProductName.text = if (isBoohoomanBrand()) product.name?.uppercase() else product.name
            binding.wishlistProductPrice.currency = product.currency
            binding.wishlistProductPrice.setPrices(product.getBasePriceForColor(selectedColorId),
                    product.getPromoPriceForColor(selectedColorId))

            // Only the brand check swaps the card background; other cases leave the background
            // unchanged.
            if (isBoohoomanBrand()) {
                binding.root.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_unpreferred)
            }

            // An item is orderable when its region is available. Otherwise, for a product with no
            // size or a single size, product_id switches to the default variant id when one
            // exists. Orderability then needs that variant in stock and a non-null stock count.
            var isProductOrderable = AppPrefs.forContext(context).isRegionAvailable(item.product_id ?: product.productId)
            if (!isProductOrderable) {
                val sizeValues = VariationSelector(product, null).getSizeValues()
                if (sizeValues == null
                        || sizeValues.isEmpty()
                        || sizeValues.size == 1) {
                    item.product_id = product.c_default_variant_id ?: item.product_id
                }
                isProductOrderable = product.isVariantInStock(item.product_id ?: product.productId) && item.stock != null
            }
            // Button layout for the non-brand case: when the region is available, all three
            // buttons hide. Otherwise, an orderable item gets Edit plus Add to bag, with Edit
            // disabled when there are no sizes. Any other item gets the large Edit button, plus
            // Show similar only when the image endpoint setting is enabled and a colour name
            // exists.
            if (!isBoohoomanBrand()) {
                // Fills the bag_item_details template with the title-cased colour (empty if null),
                // the size prefix plus size, and the quantity.
                binding.wishlistColorSizeQtyText.text =
                        context.getString(R.string.bag_item_details).format(
                                StringUtils.toTitleCase(colorName, false) ?: "",
                                "${CountryCache.getAppConfig(context).size_prefix} $size",
                                item.quantity.toString())

                if (AppPrefs.forContext(context).isRegionAvailable(item.product_id ?: product.productId)) {
                    binding.wishlistSmallEditButton.visibility = View.GONE
                    binding.wishlistAddToBagButton.visibility = View.GONE
                    binding.wishlistLargeEditButton.visibility = View.GONE
                } else {
                    // noSizesAvailable is true for a null or empty size list, and it disables
                    // whichever Edit button is shown.
                    val sizeValues = VariationSelector(product, null).getSizeValues()
                    binding.wishlistSmallEditButton.visibility = View.VISIBLE
                    val noSizesAvailable = sizeValues == null || sizeValues.size == 0
                    if (isProductOrderable && item.isOrderable()) {
                        binding.wishlistSmallEditButton.setText(R.string.edit)
                        binding.wishlistSmallEditButton.setOnClickListener {
                            onEditClick(this@WishListItemViewHolder, item, it)
                        }
                        binding.wishlistSmallEditButton.isEnabled = !noSizesAvailable
                        binding.wishlistSmallEditButton.isClickable = !noSizesAvailable
                        binding.wishlistAddToBagButton.visibility = View.VISIBLE
                        binding.wishlistLargeEditButton.visibility = View.GONE
                        binding.wishlistAddToBagButton.setText(R.string.ADDTO_BAG)

                        binding.wishlistAddToBagButton.setOnClickListener {
                            onAddToBagClick(this@WishListItemViewHolder, item, it)
                        }

                    } else {
                        if (SyteSettings.isImageEndpointEnabled(context)) {
                            binding.wishlistSmallEditButton.visibility = View.VISIBLE
                            binding.wishlistSmallEditButton.setText(R.string.show_similar)
                            binding.wishlistSmallEditButton.setOnClickListener {
                                onShowSimilarClick(this@WishListItemViewHolder, item, it)
                            }
                            binding.wishlistSmallEditButton.isEnabled = !colorName.isNullOrBlank()
                            binding.wishlistSmallEditButton.isClickable = !colorName.isNullOrBlank()
                        } else {
                            binding.wishlistSmallEditButton.visibility = View.GONE
                        }
                        binding.wishlistAddToBagButton.visibility = View.GONE
                        binding.wishlistLargeEditButton.visibility = View.VISIBLE
                        binding.wishlistLargeEditButton.setText(R.string.edit)

                        binding.wishlistLargeEditButton.setOnClickListener {
                            onEditInfoClick(this@WishListItemViewHolder, item, it)
                        }
                        binding.wishlistLargeEditButton.isEnabled = !noSizesAvailable
                        binding.wishlistLargeEditButton.isClickable = !noSizesAvailable
                    }
                }
            } else if (isBoohoomanBrand()) {

                // Brand layout: the swatch thumbnail is built from the selected swatch and loaded
                // bypassing Glide's memory cache.
                val swatchName = product.getSelectedSwatch()?.value
                val imageSwatchUrl = ImageUrlBuilder.buildThumbnailUrl(binding.viewDetailsWishlist.swatchImage.context,
                        product.productId,
                        swatchName,
                        product.getSelectedSwatch()?.name,
                        context.resources.getDimensionPixelSize(R.dimen.swatch_size_pdp))

                Glide.with(context)
                        .applyDefaultRequestOptions(RequestOptions().skipMemoryCache(true))
                        .load(imageSwatchUrl).into(binding.viewDetailsWishlist.swatchImage)

                // An empty size shows as a dash.
                val sizeText = if (size == "") "-" else size
                binding.viewDetailsWishlist.sizeText.text = sizeText

                binding.wishlistButtonLanvetroLayout.editSwatchButton.setOnClickListener {
                    onEditSwatchClick(this@WishListItemViewHolder, item, it)
                }

                binding.wishlistButtonLanvetroLayout.addSwatchToBagButton.setOnClickListener {
                    onAddSwatchToBagClick(this@WishListItemViewHolder, item, it)
                }

                // The cheapest promotion's callout is parsed as HTML; a missing promotion passes
                // null to the parser.
                binding.promoCodeText.text = HtmlUtils.parseHtml(product.cheapestPromotion?.calloutMessage)

            }

            // Stock text shows only for non-premier items with a size selected. A known stock
            // picks the wording: 0 gives out of stock in the error colour, and 10 or more gives In
            // stock. A stock of 3, for example, fills the low-stock template with "3" in the error
            // colour. Null or negative stock falls back to isProductOrderable.
            if (!item.isPremier()  && item.isSizeSelected()) {
                val (stockStringCode, stockColorId) = when {
                    item.stock != null && item.stock!! >= 0 -> {
                        when {
                            item.stock == 0 -> context.getString(R.string.wishList_item_out_of_stock) to R.color.error
                            item.stock!! >= 10 -> context.getString(R.string.InStock) to if (isBoohoomanBrand()) R.color.wishlist_in_stock else R.color.secondaryText
                            else -> context.getString(if (isBoohoomanBrand()) R.string.Onlyn_left_in_stock else R.string.Only_d_in_stock).format(item.stock.toString()) to R.color.error
                        }
                    }
                    else -> {
                        context.getString(if (!isProductOrderable) R.string.wishList_item_out_of_stock else R.string.InStock) to
                                if (!isProductOrderable) R.color.error else R.color.secondaryText
                    }
                }
                val stockStringText = StringUtils.toColoredText(context, stockStringCode, stockColorId)
                binding.wishlistInfoText.text = stockStringText
            } else {
                binding.wishlistInfoText.text = null
            }

            ProductLoader.loadImage(context, binding.wishlistProduct, imageUrl)
            bindImageClick(item, imageUrl)
            // The divider hides while the row is in its removing state.
            binding.divider.visibility = if (removing) View.GONE else View.VISIBLE
        }
    }

    companion object {
        private fun refreshDetails(holder: WishListItemViewHolder, item: CustomerProductListItem, removing: Boolean) = holder.bindDetails(item, removing)
        /**
         * The position is read at tap time, so it reflects later moves; it can be
         * RecyclerView.NO_POSITION once the row has left the adapter.
         */
        private fun onItemClick(holder: WishListItemViewHolder, item: CustomerProductListItem, view: View) = holder.listener.onItemRemoved(holder.getAdapterPosition(), item)
        /**
         * Passes product_id as it is, with no master-id fallback.
         */
        private fun onImageClick(holder: WishListItemViewHolder, item: CustomerProductListItem, imageUrl: String, view: View) = holder.listener.onContentClick(view, item.product_id, item.product.selectedColorId, imageUrl, null)
        private fun onEditClick(holder: WishListItemViewHolder, item: CustomerProductListItem, view: View) = holder.listener.onItemDelete(item)
        private fun onAddToBagClick(holder: WishListItemViewHolder, item: CustomerProductListItem, view: View) = holder.listener.onItemSelected(item)
        private fun onShowSimilarClick(holder: WishListItemViewHolder, item: CustomerProductListItem, view: View) = holder.listener.onItemEdit(item)
        private fun onEditInfoClick(holder: WishListItemViewHolder, item: CustomerProductListItem, view: View) = holder.listener.onItemDelete(item)
        private fun onEditSwatchClick(holder: WishListItemViewHolder, item: CustomerProductListItem, view: View) = holder.listener.onItemDelete(item)
        private fun onAddSwatchToBagClick(holder: WishListItemViewHolder, item: CustomerProductListItem, view: View) = holder.listener.onItemSelected(item)
    }
}
