/*
 * Fills one full bag row from a ProductItem and forwards the row's taps to the
 * BagOverviewListener. bind shows the row at once when the item already carries its
 * relatedProduct. Otherwise it fetches one through RelatedProductLoader and binds only if the
 * holder still holds the same item object when the result arrives. bindRelatedProduct then sets,
 * in order, the save icon, divider, title, price, promo, stock, edit and delete buttons, details,
 * click targets and image. Most steps pick between two layouts through isAlternateLayout.
 */
package com.lanvetro.app.checkout.views.bagoverview.viewHolders

import com.bumptech.glide.request.RequestOptions
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BagOverviewRowBinding
import com.bumptech.glide.Glide
import app.ui.HtmlUtils
import app.ui.ImageUrlBuilder
import app.ui.StringUtils
import app.ui.ContextUtils
import app.ui.alignToEnd
import app.ui.BrandUtils.isAlternateLayout
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.checkout.views.bagoverview.BagOverviewAdapter
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.gpshopper.boohooman.R
import app.di.CountryCache
import androidx.core.content.ContextCompat
import app.product.RelatedProductLoader
import java.util.Locale

class BagFullViewHolder(

    private val binding: BagOverviewRowBinding,

    private val listener: BagOverviewAdapter.BagOverviewListener,

    private val showEditButton: Boolean,

    ) : RecyclerView.ViewHolder(binding.root) {


    /**
     * Taken from the row's own view, so strings, dimensions and colours resolve against the
     * hosting screen.
     */
    private val context: Context = binding.root.context

    /**
     * Records which item this recycled holder currently shows, so that late async results for an
     * earlier item can be dropped.
     */
    private var boundItem: ProductItem? = null

    fun bind(current: ProductItem, hazard: Boolean, isLastItem: Boolean) {

        boundItem = current

        if (current.relatedProduct != null) {
            bindRelatedProduct(current, hazard, isLastItem)
        }
        else {

            // The callback compares by identity with the item passed to this bind; if the holder
            // was rebound to another item meanwhile, the loaded product is ignored.
            RelatedProductLoader.load(context, current) { productItem ->
                if (boundItem === current) onProductLoaded(productItem, hazard, isLastItem)
            }

        }

        // Runs before any async load finishes, so premier rows never flash a wishlist icon;
        // bindSaveButton hides it again later.
        if(current.isPremier()) {
            binding.wishlistIcon.visibility = View.GONE
        }

        // Applied on every bind, even while the related product is still loading.
        applyTextLayout()

    }

    private fun onProductLoaded(
        productItem: ProductItem,
        hazard: Boolean,
        isLastItem: Boolean
    ) {

        bindRelatedProduct(productItem, hazard, isLastItem)


    }

    private fun setupImageClicks(current: ProductItem, imageUrl: String) {
        // On CheckoutActivity no click listeners are attached here at all.
        if (ContextUtils.getActivity(context) !is CheckoutActivity) {

            val listener = View.OnClickListener { onImageClick(current, imageUrl, it) }

            binding.image.setOnClickListener(listener)

            // In the alternate layout, title and price share the image's listener, so tapping any
            // of the three opens the same content link.
            if (isAlternateLayout()) {
                for (view in listOf(binding.title, binding.price)) {
                    view.setOnClickListener(listener)
                }
            }
        }
    }

    private fun onImageClick(
        current: ProductItem,
        imageUrl: String,
        view: View
    ) {
        listener.onContentLinkClicked(
            view, current.product_id, current.relatedProduct?.selectedColorId,
            imageUrl, null
        )
    }

    private fun bindDetails(current: ProductItem, colorName: String?, sizeName: String?) {

        // Details appear only when both colour and size are known and the item is not premier;
        // otherwise both detail views are hidden.
        if (colorName != null && sizeName != null && !current.isPremier()) {
            if(isAlternateLayout()) {

                binding.detailsView.root.visibility = View.VISIBLE

                // The swatch comes from the related product's selected swatch, so it reflects the
                // selectedColorId set in bindRelatedProduct.
                val currentSwatch = current.relatedProduct?.getSelectedSwatch()
                val swatchName = currentSwatch?.value

                val swatchImage = binding.detailsView.swatchImage
                val context = binding.root.context
                val imageUrl = ImageUrlBuilder.buildThumbnailUrl(
                    context, current.relatedProduct?.productId,
                    swatchName,
                    if(current.relatedProduct != null) currentSwatch?.name else null,
                    context.resources.getDimensionPixelSize(R.dimen.swatch_size_pdp)
                )

                // skipMemoryCache(true) makes Glide bypass its in-memory cache for this request,
                // so the image comes from disk or the network each time.
                val ops = RequestOptions().skipMemoryCache(true)
                Glide.with(this.context).applyDefaultRequestOptions(ops).load(imageUrl).into(swatchImage)

                // An empty size string is shown as "-"; anything else gets its first letter
                // capitalized.
                binding.detailsView.sizeText.text = if (sizeName == "") "-" else StringUtils.capitalizeFirst(sizeName)

                // Builds a bold, uppercased Qty label followed by the quantity; for quantity 2 the
                // string is the bold label, a space, then 2.
                binding.detailsView.quantityText.text =
                    HtmlUtils.parseHtml(String.format("<b>%s</b> %s", binding.root.context.getString(R.string.Qty)
                        .uppercase(Locale.ROOT), current.quantity.toString()))

            }
            else {
                binding.details.visibility = View.VISIBLE
                // The format receives the title-cased colour, the configured size prefix joined to
                // the size by a space, and the quantity.
                binding.details.text =
                    String.format(
                        binding.root.context.getString(R.string.bag_item_details),
                        StringUtils.toTitleCase(colorName, false),
                        CountryCache.getAppConfig(context).size_prefix + " " + sizeName,
                        current.quantity.toString()
                    )
            }

        } else {
            binding.details.visibility = View.GONE
            binding.detailsView.root.visibility = View.GONE
        }
    }


    private fun bindEditButton(current: ProductItem) {

        // The alternate layout uses an image button and the other layout a text button; all
        // visibility and click changes target whichever one is chosen.
        val editView: View = if(isAlternateLayout()) binding.editButtonImage else binding.editButton

        if (showEditButton) {

            binding.deleteButton.visibility = View.VISIBLE
            // The delete button forwards to onItemSwiped with the holder's current adapter
            // position, not the position at bind time.
            binding.deleteButton.setOnClickListener {
                onEditClick(current, it)
            }

            var onClickListener: View.OnClickListener? = null

            // Products in this list can't be edited
            if (CountryCache.getAppConfig(context).non_clothing_item_ids.indexOf(current.product_id) != -1) {
                // INVISIBLE keeps the button's space in the layout. The listener stays null, and
                // setOnClickListener(null) below clears any listener left from a previous item.
                editView.visibility = View.INVISIBLE
            } else {
                editView.visibility = View.VISIBLE
                onClickListener = View.OnClickListener {
                    onRemoveClick(current, it)
                }
            }

            editView.setOnClickListener(onClickListener)
            if (isAlternateLayout()) {
                // In the alternate layout the whole details block acts as the edit target,
                // including being cleared for non-editable items.
                binding.detailsView.root.setOnClickListener(onClickListener)
            }
        } else {
            editView.visibility = View.GONE
            binding.deleteButton.visibility = View.GONE
        }
    }

    private fun onEditClick(
        current: ProductItem,
        view: View
    ) {
        listener.onItemSwiped(position = bindingAdapterPosition, item = current)
    }


    private fun onRemoveClick(
        current: ProductItem,
        view: View
    ) {
        listener.onProductSelected(current)
    }

    private fun bindSaveButton(current: ProductItem) {
        // The save icon is offered only when the listener allows swipe-to-delete and the item is
        // not premier.
        if (listener.canSwipeToDelete() && !current.isPremier()) {
            binding.wishlistIcon.setOnClickListener {
               onSaveClick(current, it)
            }
            binding.wishlistIcon.visibility = View.VISIBLE
        } else {
            binding.wishlistIcon.visibility = View.GONE
        }
    }

    private fun onSaveClick(
        current: ProductItem,
        it: View
    ) {
        listener.onProductClicked(current)
    }

    private fun applyTextLayout() {

        binding.details.alignToEnd()
        binding.title.alignToEnd()
        binding.priceAdjustment.alignToEnd()
    }

    private fun bindStock(current: ProductItem) {

        val stockView = binding.productStockWarning

        // Reset on every bind so a recycled row does not keep an out-of-stock overlay from a
        // previous item.
        binding.outOfStockLayout.visibility = View.GONE

        if(current.isPremier()) {
            // Premier items only get their text cleared; the warning's visibility and colour are
            // left as they were.
            stockView.text = null
            return
        }

        //Visually say if product is in stock(or) is running short
        if (current.stock != null) {

            stockView.visibility = View.VISIBLE

            if (current.stock == 0) {

                // Out of stock also calls selectColor on the related product before the warning is
                // shown.
                current.relatedProduct?.selectColor()

                stockView.setTextColor(ContextCompat.getColor(context, R.color.stockUnavailable))
                stockView.setText(if(isAlternateLayout()) R.string.overlay_out_of_stock else R.string.wishList_item_out_of_stock)

                binding.outOfStockLayout.visibility = if (isAlternateLayout()) View.VISIBLE else View.GONE

            } else if (current.stock!! in 1..9) {

                stockView.setTextColor(ContextCompat.getColor(context, R.color.stockUnavailable))
                stockView.text = String.format(
                    context.getString(
                        if(isAlternateLayout())
                            R.string.Onlyn_left_in_stock
                        else
                            R.string.Only_d_in_stock
                    ), current.stock.toString()
                )
            } else {
                stockView.setTextColor(ContextCompat.getColor(context, R.color.stockAvailable))
                stockView.setText(R.string.InStock)
            }

        }

        // Capitalizes whatever text the view holds, including text left unchanged when stock is
        // null.
        if(isAlternateLayout()) {
            stockView.text = StringUtils.capitalizeFirst(stockView.text.toString())
        }


    }

    private fun bindRelatedProduct(current: ProductItem, hazard: Boolean, isLastItem: Boolean) {

        // The save button is bound before the null check, so it is set even when the related
        // product is missing.
        bindSaveButton(current)

        val relatedProduct = current.relatedProduct

        // divider is nullable in the binding, so the safe call skips it when it is absent. The
        // alternate layout always hides it but keeps its space, while the other layout drops it
        // only on the last row.
        binding.divider?.apply{

            if(isAlternateLayout()) {
                visibility = View.INVISIBLE
            }
            else {
                visibility = if (isLastItem) View.GONE else View.VISIBLE
            }
        }

        if (relatedProduct != null) {

            val colorName = relatedProduct.getColorNameFromProductId(relatedProduct.id, current.product_id)
            val size = relatedProduct.getSizeFromProductId(relatedProduct.id)

            // Stored on the related product so that the image click can read the selected colour
            // id when the tap happens.
            relatedProduct.selectedColorId = relatedProduct.getColorIdFromProductId(relatedProduct.id, current.product_id)

            // This card-width URL is used both for the click callback and for the Glide load at
            // the end.
            val imageUrl = relatedProduct.getImageUrl(
                context,
                context.resources.getDimensionPixelSize(R.dimen.card_image_width)
            )


            binding.title.text = current.product_name

            binding.price.bindProduct(relatedProduct, current.quantity, false)

            binding.hazardLayout.visibility = if (hazard) View.VISIBLE else View.GONE


            val promoInfo = relatedProduct.cheapestPromotion

            if (promoInfo != null) {
                binding.priceAdjustment.visibility = View.VISIBLE

                // The promotion's callout message is parsed as HTML; with no promotion, the line
                // is hidden.
                binding.priceAdjustment.text = HtmlUtils.parseHtml(promoInfo.calloutMessage)

            } else {
                binding.priceAdjustment.visibility = View.GONE
            }

            bindStock(current)

            bindEditButton(current)

            bindDetails(current, colorName, size)

            setupImageClicks(current, imageUrl)

            val ops = RequestOptions().skipMemoryCache(true)
            Glide.with(binding.image).applyDefaultRequestOptions(ops)
                .load(imageUrl).into(binding.image)

        }
    }
}
